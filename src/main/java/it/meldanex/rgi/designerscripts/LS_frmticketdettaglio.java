/*
 * Lays out a screen after scaling its views. The panels span the screen, and pannome is
 * right-aligned 5*scale from the screen edge. The list fills the data panel above the bar minus
 * two heights of cmdsalvaticket. That button gets equal side margins and is placed last. The
 * envelope button and counter label align to the list's right edge, so they follow the list
 * sizing.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmticketdettaglio {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("panprincipale").vw).setWidth((int)((1.0d * width)));
(views.get("panprincipale").vw).setHeight((int)((1.0d * height)));
(views.get("pansfumaturaalta").vw).setWidth((int)((1.0d * width)));
(views.get("labtitolo").vw).setWidth((int)((1.0d * width)));
(views.get("cmdsalvaticket").vw).setWidth((int)((1.0d * width - 2d * (views.get("cmdsalvaticket").vw).getLeft())));
(views.get("pandati").vw).setWidth((int)((1.0d * width)));
(views.get("pandati").vw).setHeight((int)((1.0d * height - (views.get("pandati").vw).getTop() + 30)));
(views.get("pannome").vw).setLeft((int)((1.0d * width - (5d * scale) - (views.get("pannome").vw).getWidth())));
(views.get("panbarrabasso").vw).setWidth((int)((1.0d * width)));
// Pins the bar to the screen bottom before the list height and the cmdsalvaticket top read its
// height.
views.get("panbarrabasso").vw.setTop((int)((1.0d * height - (views.get("panbarrabasso").vw).getHeight())));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw).getWidth() / 2)));
(views.get("clvlista").vw).setWidth((int)((1.0d * width - 2*(views.get("clvlista").vw).getLeft())));
(views.get("clvlista").vw).setHeight((int)((views.get("pandati").vw.getHeight() - (views.get("clvlista").vw).getTop() - (views.get("panbarrabasso").vw).getHeight() - (views.get("cmdsalvaticket").vw).getHeight()*2d)));
(views.get("cmdbusta").vw).setLeft((int)(((views.get("clvlista").vw).getLeft()+(views.get("clvlista").vw).getWidth() - (views.get("cmdbusta").vw).getWidth())));
views.get("cmdbusta").vw.setTop((views.get("cmdsetup").vw).getTop());
(views.get("labnummsg").vw).setTop((views.get("cmdbusta").vw).getTop());
(views.get("labnummsg").vw).setLeft((int)(((views.get("cmdbusta").vw).getLeft()+(views.get("cmdbusta").vw).getWidth() - (views.get("labnummsg").vw).getWidth())));
// Sets the top from the data panel height rather than the screen height. With a panel height of
// 700, bar 60, scale 1.5 and button 50, the top is 700 - 60 - 45 - 50 = 545. The list height reads
// only this button's height, so setting its top last changes no earlier result.
views.get("cmdsalvaticket").vw.setTop((int)((views.get("pandati").vw.getHeight() - (views.get("panbarrabasso").vw).getHeight() - (30d * scale) - (views.get("cmdsalvaticket").vw).getHeight())));
}
}
