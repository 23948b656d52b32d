/*
 * Lays out the photo screen. After scaling, the main panels span the screen width and
 * panbarrabasso is pinned to the bottom. pnlcamera then takes the height left inside pandati, and
 * btnrecord goes directly beneath it. Later lines read sizes written by earlier ones, so the
 * statement order matters.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_fotoprofilo{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panprincipale").vw.setWidth((int)((1)*(width)));
views.get("panprincipale").vw.setHeight((int)((1)*(height)));
views.get("pansfumaturaalta").vw.setWidth((int)((1)*(width)));
views.get("pandati").vw.setWidth((int)((1)*(width)));
// Unlike the other offsets in this method, this 30 is not multiplied by scale.
views.get("pandati").vw.setHeight((int)((1)*(height)-views.get("pandati").vw.getTop()+30));
views.get("panbarrabasso").vw.setWidth((int)((1)*(width)));
views.get("panbarrabasso").vw.setTop((int)((1)*(height)-views.get("panbarrabasso").vw.getHeight()));
views.get("imageage").vw.setLeft((int)(50*width/(double)100-views.get("imageage").vw.getWidth()/2));
views.get("pnlcamera").vw.setWidth((int)((1)*(width)-views.get("pnlcamera").vw.getLeft()*2));
// pandati height minus pnlcamera's top, the bottom bar, a 30*scale gap and btnrecord's height; for
// example 900-100-120-60-80=540.
views.get("pnlcamera").vw.setHeight((int)(views.get("pandati").vw.getHeight()-views.get("pnlcamera").vw.getTop()-views.get("panbarrabasso").vw.getHeight()-30.0*scale-views.get("btnrecord").vw.getHeight()));
// btnrecord starts exactly at pnlcamera's bottom, using the height computed just above.
views.get("btnrecord").vw.setTop((int)(views.get("pnlcamera").vw.getTop()+views.get("pnlcamera").vw.getHeight()));
views.get("btnrecord").vw.setWidth((int)((1)*(width)-views.get("btnrecord").vw.getLeft()*2));
}
}
