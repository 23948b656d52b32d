/*
 * Lays out a screen after scaling its views. The panels stretch to the screen, and panfondo fills
 * the data panel between its top and the bottom bar. labelmessaggio fills panfondo inside margins
 * equal to its own left and top, and the two date labels are right-aligned. The title width reads
 * labdatagiorno's width before that label is moved, which has no effect because only the label's
 * left changes.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmmessaggilettura {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("panprincipale").vw).setWidth((int)((1.0d * width)));
(views.get("panprincipale").vw).setHeight((int)((1.0d * height)));
(views.get("pansfumaturaalta").vw).setWidth((int)((1.0d * width)));
(views.get("labtitolo").vw).setWidth((int)((1.0d * width - (views.get("labtitolo").vw).getLeft() * 2 - (views.get("labdatagiorno").vw).getWidth() * 1.5)));
(views.get("pandati").vw).setWidth((int)((1.0d * width)));
(views.get("pandati").vw).setHeight((int)((1.0d * height - (views.get("pandati").vw).getTop() + 30)));
(views.get("panbarrabasso").vw).setWidth((int)((1.0d * width)));
views.get("panbarrabasso").vw.setTop((int)((1.0d * height - (views.get("panbarrabasso").vw).getHeight())));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw).getWidth() / 2)));
(views.get("panfondo").vw).setWidth((int)((1.0d * width - 2 * (views.get("panfondo").vw).getLeft())));
(views.get("panfondo").vw).setHeight((int)((views.get("pandati").vw.getHeight() - (views.get("panfondo").vw).getTop() - (views.get("panbarrabasso").vw).getHeight())));
(views.get("labelmessaggio").vw).setWidth((int)((views.get("panfondo").vw.getWidth() - 2 * (views.get("labelmessaggio").vw).getLeft())));
(views.get("labelmessaggio").vw).setHeight((int)((views.get("panfondo").vw.getHeight() - 2 * (views.get("labelmessaggio").vw).getTop())));
// Right-aligns the label 27*scale from the data panel's right edge. With panel width 480, scale 2
// and label width 80, the left is 480 - 54 - 80 = 346. labdatamese gets the same right edge.
views.get("labdatagiorno").vw.setLeft((int)((views.get("pandati").vw.getWidth() - (27d * scale) - (views.get("labdatagiorno").vw).getWidth())));
(views.get("labdatamese").vw).setLeft((int)((views.get("pandati").vw.getWidth() - (27d * scale) - (views.get("labdatamese").vw).getWidth())));
}
}
