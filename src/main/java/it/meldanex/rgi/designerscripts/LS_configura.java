/*
 * Scales the setup layout's views, stretches sfondo, panel1 and label6 across the full screen, and
 * centers pannellosetup and imageview1 horizontally. Each key used must be present in the map, or
 * the .vw access on a null entry throws.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_configura{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// 100*width/100 is just width, so the result is half the screen width minus half of the view's
// scaled width.
views.get("pannellosetup").vw.setLeft((int)((100*width/(double)100)/(double)2-(views.get("pannellosetup").vw.getWidth())/(double)2));
views.get("panel1").vw.setWidth((int)(100*width/(double)100));
views.get("sfondo").vw.setLeft((int)(0*scale));
views.get("sfondo").vw.setTop((int)(0*scale));
views.get("sfondo").vw.setHeight((int)(100*height/(double)100));
views.get("sfondo").vw.setWidth((int)(100*width/(double)100));
views.get("label6").vw.setWidth((int)(100*width/(double)100));
views.get("imageview1").vw.setLeft((int)(50*width/(double)100-views.get("imageview1").vw.getWidth()/(double)2));
}
}
