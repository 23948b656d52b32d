/*
 * Lays out a screen after scaling every view. The main, top and data panels and the title stretch
 * to the screen width, and the bottom bar is pinned to the screen bottom. The list fills the data
 * panel from its own top down to the bar, with equal side margins.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmmessaggi {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("panprincipale").vw).setWidth((int)((1.0d * width)));
(views.get("panprincipale").vw).setHeight((int)((1.0d * height)));
(views.get("pansfumaturaalta").vw).setWidth((int)((1.0d * width)));
(views.get("labtitolo").vw).setWidth((int)((1.0d * width)));
(views.get("pandati").vw).setWidth((int)((1.0d * width)));
(views.get("pandati").vw).setHeight((int)((1.0d * height - (views.get("pandati").vw).getTop() + 30)));
(views.get("panbarrabasso").vw).setWidth((int)((1.0d * width)));
views.get("panbarrabasso").vw.setTop((int)((1.0d * height - (views.get("panbarrabasso").vw).getHeight())));
// Centres the image: a screen width of 480 and an image width of 60 give left 240 - 30 = 210.
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw).getWidth() / 2)));
(views.get("clvlista").vw).setWidth((int)((1.0d * width - 2*(views.get("clvlista").vw).getLeft())));
(views.get("clvlista").vw).setHeight((int)((views.get("pandati").vw.getHeight() - (views.get("clvlista").vw).getTop() - (views.get("panbarrabasso").vw).getHeight())));
}
}
