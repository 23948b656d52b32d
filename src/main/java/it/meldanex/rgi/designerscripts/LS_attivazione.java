/*
 * Lays out the activation screen for the given width and height. It scales all views, stretches
 * the outer panels to full screen size, and then derives every other size and position from values
 * set just before. Because of that, each statement relies on the ones above it. Every key used
 * must be in the map: a missing key makes get return null, and the .vw access then throws.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_attivazione{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.6);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pannelloattivazione").vw.setWidth((int)((1)*(width)));
views.get("pannelloattivazione").vw.setHeight((int)((1)*(height)));
views.get("panattiva").vw.setWidth((int)((1)*(width)));
views.get("panattiva").vw.setHeight((int)((1)*(height)));
views.get("paninput").vw.setWidth((int)((1)*(width)));
// paninput keeps its scaled top and extends 30*scale past the bottom edge. For example, height
// 1280, top 400 and scale 2 give 1280-400+60=940.
views.get("paninput").vw.setHeight((int)((1)*(height)-views.get("paninput").vw.getTop()+30.0*scale));
// This reads the paninput width set just above, and insets pantesto on both sides by its own left
// margin.
views.get("pantesto").vw.setWidth((int)(views.get("paninput").vw.getWidth()-2*views.get("pantesto").vw.getLeft()));
views.get("panpin").vw.setWidth((views.get("pantesto").vw.getWidth()));
views.get("cmdattiva").vw.setWidth((views.get("pantesto").vw.getWidth()));
// Each of these views is centered on the screen midpoint: with width 720 and a 200-wide view, left
// is 360-100=260. The widths of panpin and cmdattiva were copied from pantesto earlier, so these
// lines must follow those copies.
views.get("imagelogo").vw.setLeft((int)(50*width/(double)100-views.get("imagelogo").vw.getWidth()/2));
views.get("cmdattiva").vw.setLeft((int)(50*width/(double)100-views.get("cmdattiva").vw.getWidth()/2));
views.get("imageage").vw.setLeft((int)(50*width/(double)100-views.get("imageage").vw.getWidth()/2));
views.get("pantesto").vw.setLeft((int)(50*width/(double)100-views.get("pantesto").vw.getWidth()/2));
views.get("panpin").vw.setLeft((int)(50*width/(double)100-views.get("panpin").vw.getWidth()/2));
// imageage sits 45*scale above the bottom of paninput. cmdattiva is then placed 30*scale above
// imageage, so this line must run first.
views.get("imageage").vw.setTop((int)(views.get("paninput").vw.getHeight()-15.0*scale-30.0*scale-views.get("imageage").vw.getHeight()));
views.get("cmdattiva").vw.setTop((int)(views.get("imageage").vw.getTop()-30.0*scale-views.get("cmdattiva").vw.getHeight()));
// These views are centered on half of pantesto's or panpin's width rather than the screen's, and
// pancentra is centered vertically in panpin as well.
views.get("label1").vw.setLeft((int)(views.get("pantesto").vw.getWidth()/(double)2-views.get("label1").vw.getWidth()/2));
views.get("label2").vw.setLeft((int)(views.get("pantesto").vw.getWidth()/(double)2-views.get("label2").vw.getWidth()/2));
views.get("pancentra").vw.setLeft((int)(views.get("panpin").vw.getWidth()/(double)2-views.get("pancentra").vw.getWidth()/2));
views.get("pancentra").vw.setTop((int)(views.get("panpin").vw.getHeight()/(double)2-views.get("pancentra").vw.getHeight()/2));
views.get("pansfumaturaalta").vw.setWidth((int)((1)*(width)));
// Keeps the right edge of labversione 5*scale from the screen's right edge.
views.get("labversione").vw.setLeft((int)((1)*(width)-5.0*scale-views.get("labversione").vw.getWidth()));
}
}
