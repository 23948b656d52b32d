/*
 * Lays out a list screen after scaling its views. The panels and the title span the screen width,
 * the bottom bar is pinned to the screen bottom, and the list fills the data panel above the bar.
 * The envelope button and counter label then right-align to the list, so they must follow the
 * list's sizing.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmopzioni {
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
// With height 800 and a bar of 60, the bar's top becomes 740. The list height below subtracts
// these 60 from the data panel height, so the bar must keep its height here.
views.get("panbarrabasso").vw.setTop((int)((1.0d * height - (views.get("panbarrabasso").vw).getHeight())));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw).getWidth() / 2)));
(views.get("clvlista").vw).setWidth((int)((1.0d * width - 2*(views.get("clvlista").vw).getLeft())));
(views.get("clvlista").vw).setHeight((int)((views.get("pandati").vw.getHeight() - (views.get("clvlista").vw).getTop() - (views.get("panbarrabasso").vw).getHeight())));
(views.get("cmdbusta").vw).setLeft((int)(((views.get("clvlista").vw).getLeft()+(views.get("clvlista").vw).getWidth() - (views.get("cmdbusta").vw).getWidth())));
views.get("cmdbusta").vw.setTop((views.get("cmdsetup").vw).getTop());
(views.get("labnummsg").vw).setTop((views.get("cmdbusta").vw).getTop());
(views.get("labnummsg").vw).setLeft((int)(((views.get("cmdbusta").vw).getLeft()+(views.get("cmdbusta").vw).getWidth() - (views.get("labnummsg").vw).getWidth())));
}
}
