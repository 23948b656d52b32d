/*
 * Lays out one screen after the library scales its views. Each later statement either stretches a
 * view to the screen size or places it using the scaled sizes and positions of other views.
 * Statement order matters, because many lines read values set just before them, such as the list
 * height taken from the data panel height.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmlistaticket {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
// Must run before the explicit sizing below, or scaling would overwrite those sizes.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
(views.get("panprincipale").vw).setWidth((int)((1.0d * width)));
(views.get("panprincipale").vw).setHeight((int)((1.0d * height)));
(views.get("pansfumaturaalta").vw).setWidth((int)((1.0d * width)));
(views.get("labtitolo").vw).setWidth((int)((1.0d * width)));
(views.get("labinformazioni").vw).setWidth((int)((1.0d * width - (views.get("imageadd").vw).getTop() * 2 - (views.get("imageadd").vw).getWidth() - (views.get("labinformazioni").vw).getLeft())));
// Leaves a right margin of twice the image's top offset. Example: width 480, top 10, image 40
// gives left 420. The label width set above leaves the same margin, so the label ends where the
// image starts.
views.get("imageadd").vw.setLeft((int)((1.0d * width - (views.get("imageadd").vw).getTop() * 2 - (views.get("imageadd").vw).getWidth())));
(views.get("pandati").vw).setWidth((int)((1.0d * width)));
(views.get("pandati").vw).setHeight((int)((1.0d * height - (views.get("pandati").vw).getTop() + 30)));
(views.get("panbarrabasso").vw).setWidth((int)((1.0d * width)));
// Pins the bottom bar to the screen bottom. The data panel above ends 30 units past the screen
// bottom, since its height is the screen height minus its top plus 30. The list height below
// subtracts this bar's height.
views.get("panbarrabasso").vw.setTop((int)((1.0d * height - (views.get("panbarrabasso").vw).getHeight())));
views.get("imageage").vw.setLeft((int)((0.5d * width - (views.get("imageage").vw).getWidth() / 2)));
(views.get("clvlista").vw).setWidth((int)((1.0d * width - 2 * (views.get("clvlista").vw).getLeft())));
(views.get("clvlista").vw).setHeight((int)((views.get("pandati").vw.getHeight() - (views.get("clvlista").vw).getTop() - (views.get("panbarrabasso").vw).getHeight())));
(views.get("cmdbusta").vw).setLeft((int)(((views.get("clvlista").vw).getLeft()+(views.get("clvlista").vw).getWidth() - (views.get("cmdbusta").vw).getWidth())));
// Copies cmdsetup's top, which this method never changes. The label that follows then takes this
// button's top and lines up with its right edge.
views.get("cmdbusta").vw.setTop((views.get("cmdsetup").vw).getTop());
(views.get("labnummsg").vw).setTop((views.get("cmdbusta").vw).getTop());
(views.get("labnummsg").vw).setLeft((int)(((views.get("cmdbusta").vw).getLeft()+(views.get("cmdbusta").vw).getWidth() - (views.get("labnummsg").vw).getWidth())));
}
}
