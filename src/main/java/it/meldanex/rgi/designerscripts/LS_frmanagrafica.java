/*
 * Lays out the profile data screen. After scaling, the panels span the screen and panbarrabasso is
 * pinned to the bottom. clvlista fills the space inside pandati above a gap and cmdsalvaprofilo,
 * and the button is placed right under the list. Each statement reads sizes set earlier, so the
 * order must be kept.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmanagrafica{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panprincipale").vw.setWidth((int)((1)*(width)));
views.get("panprincipale").vw.setHeight((int)((1)*(height)));
views.get("pansfumaturaalta").vw.setWidth((int)((1)*(width)));
// The right margin of imageprofilo equals its own top. For example, width 720, top 20 and width
// 100 give left 600.
views.get("imageprofilo").vw.setLeft((int)((1)*(width)-views.get("imageprofilo").vw.getTop()-views.get("imageprofilo").vw.getWidth()));
views.get("pandati").vw.setWidth((int)((1)*(width)));
views.get("pandati").vw.setHeight((int)((1)*(height)-views.get("pandati").vw.getTop()+30));
views.get("panbarrabasso").vw.setWidth((int)((1)*(width)));
views.get("panbarrabasso").vw.setTop((int)((1)*(height)-views.get("panbarrabasso").vw.getHeight()));
views.get("imageage").vw.setLeft((int)(50*width/(double)100-views.get("imageage").vw.getWidth()/2));
views.get("clvlista").vw.setWidth((int)((1)*(width)-views.get("clvlista").vw.getLeft()*2));
// The list height is pandati height minus the list top, the bottom bar, 30*scale and the button
// height, which leaves room for cmdsalvaprofilo below.
views.get("clvlista").vw.setHeight((int)(views.get("pandati").vw.getHeight()-views.get("clvlista").vw.getTop()-views.get("panbarrabasso").vw.getHeight()-30.0*scale-views.get("cmdsalvaprofilo").vw.getHeight()));
views.get("cmdsalvaprofilo").vw.setTop((int)(views.get("clvlista").vw.getTop()+views.get("clvlista").vw.getHeight()));
views.get("cmdsalvaprofilo").vw.setWidth((int)((1)*(width)-views.get("cmdsalvaprofilo").vw.getLeft()*2));
// Insets labnomelocale by its left margin on both sides and also subtracts imageprofilo's width,
// so the label ends before the image area.
views.get("labnomelocale").vw.setWidth((int)((1)*(width)-views.get("labnomelocale").vw.getLeft()*2-views.get("imageprofilo").vw.getWidth()));
}
}
