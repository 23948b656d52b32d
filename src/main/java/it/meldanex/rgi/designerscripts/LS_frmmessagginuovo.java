/*
 * Lays out a screen after scaling its views. panfondo leaves 1.8 bar heights below it instead of
 * one, which makes room for cmdinvia. cmdinvia spans the width with equal margins and sits just
 * above the bottom bar. paneloggetto copies panfondo's width, so it must come after panfondo is
 * sized.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmmessagginuovo {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("panprincipale").vw).setWidth((int)((1.0d * width)));
(views.get("panprincipale").vw).setHeight((int)((1.0d * height)));
(views.get("pansfumaturaalta").vw).setWidth((int)((1.0d * width)));
(views.get("txttitolo").vw).setWidth((int)((1.0d * width - (views.get("txttitolo").vw).getLeft() * 2 - (views.get("labdatagiorno").vw).getWidth() * 1.5)));
(views.get("pandati").vw).setWidth((int)((1.0d * width)));
(views.get("pandati").vw).setHeight((int)((1.0d * height - (views.get("pandati").vw).getTop() + 30)));
(views.get("panbarrabasso").vw).setWidth((int)((1.0d * width)));
views.get("panbarrabasso").vw.setTop((int)((1.0d * height - (views.get("panbarrabasso").vw).getHeight())));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw).getWidth() / 2)));
(views.get("panfondo").vw).setWidth((int)((1.0d * width - 2 * (views.get("panfondo").vw).getLeft())));
(views.get("panfondo").vw).setHeight((int)((views.get("pandati").vw.getHeight() - (views.get("panfondo").vw).getTop() - (views.get("panbarrabasso").vw).getHeight() * 1.8)));
(views.get("txtmessaggio").vw).setWidth((int)((views.get("panfondo").vw.getWidth() - 2 * (views.get("txtmessaggio").vw).getLeft())));
(views.get("txtmessaggio").vw).setHeight((int)((views.get("panfondo").vw.getHeight() - 2 * (views.get("txtmessaggio").vw).getTop())));
// Right-aligns both date labels 27*scale from the data panel's right edge. The txttitolo width
// computed earlier already reserved 1.5 times this label's width plus twice its own left margin.
views.get("labdatagiorno").vw.setLeft((int)((views.get("pandati").vw.getWidth() - (27d * scale) - (views.get("labdatagiorno").vw).getWidth())));
(views.get("labdatamese").vw).setLeft((int)((views.get("pandati").vw.getWidth() - (27d * scale) - (views.get("labdatamese").vw).getWidth())));
(views.get("cmdinvia").vw).setWidth((int)((1.0d * width - 2 * (views.get("cmdinvia").vw).getLeft())));
// Places cmdinvia 10*scale above the bar's top, which is read after the bar was pinned. With bar
// top 740, scale 2 and button height 60, the top is 740 - 20 - 60 = 660.
views.get("cmdinvia").vw.setTop((int)((views.get("panbarrabasso").vw.getTop() - (10d * scale) - (views.get("cmdinvia").vw).getHeight())));
(views.get("paneloggetto").vw).setWidth((int)((views.get("panfondo").vw).getWidth()));
}
}
