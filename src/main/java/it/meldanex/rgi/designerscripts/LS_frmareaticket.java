/*
 * Lays out the ticket screen. The panels and title stretch to the screen, panbarrabasso is pinned
 * to the bottom, and clvlista fills pandati above the bar. cmdbusta and labnummsg are placed top
 * right. Positions read values set earlier in the method, so the order matters, and every key used
 * must be in the map.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmareaticket{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panprincipale").vw.setWidth((int)((1)*(width)));
views.get("panprincipale").vw.setHeight((int)((1)*(height)));
views.get("pansfumaturaalta").vw.setWidth((int)((1)*(width)));
views.get("labtitolo").vw.setWidth((int)((1)*(width)));
views.get("labinformazioni").vw.setWidth((int)((1)*(width)-2*views.get("labinformazioni").vw.getLeft()));
views.get("pandati").vw.setWidth((int)((1)*(width)));
views.get("pandati").vw.setHeight((int)((1)*(height)-views.get("pandati").vw.getTop()+30));
views.get("panbarrabasso").vw.setWidth((int)((1)*(width)));
views.get("panbarrabasso").vw.setTop((int)((1)*(height)-views.get("panbarrabasso").vw.getHeight()));
views.get("imageage").vw.setLeft((int)(50*width/(double)100-views.get("imageage").vw.getWidth()/2));
// The right edge of cmdbusta sits 15*scale from the screen edge. Its top copies cmdsetup, which
// this method leaves at its scaled designer position.
views.get("cmdbusta").vw.setLeft((int)((1)*(width)-15.0*scale-views.get("cmdbusta").vw.getWidth()));
views.get("cmdbusta").vw.setTop(views.get("cmdsetup").vw.getTop());
views.get("labnummsg").vw.setTop(views.get("cmdbusta").vw.getTop());
// labnummsg shares cmdbusta's top and right edge. It must follow both cmdbusta lines.
views.get("labnummsg").vw.setLeft(views.get("cmdbusta").vw.getLeft()+views.get("cmdbusta").vw.getWidth()-views.get("labnummsg").vw.getWidth());
views.get("clvlista").vw.setWidth((int)((1)*(width)-2*views.get("clvlista").vw.getLeft()));
// The list runs to the top of the bottom bar, less a 30*scale gap.
views.get("clvlista").vw.setHeight((int)(views.get("pandati").vw.getHeight()-views.get("clvlista").vw.getTop()-views.get("panbarrabasso").vw.getHeight()-30.0*scale));
}
}
