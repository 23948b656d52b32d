/*
 * Sizes the change variant of the device detail form to the screen width. Panfondo takes the full
 * width, and each panel is inset by twice panel1's left offset. Every text field copies the width
 * computed for txtidentificativo. No view is scaled or moved, and each line depends on widths set
 * before it.
 */
package it.meldanex.rgi.designerscripts;

public class LS_rigaapparecchiodettagliochange{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("panfondo").vw.setWidth((int)((1) * width));
// Every panel uses panel1's left offset as its margin, not its own. A width of 1080 with a left of
// 24 gives 1032.
views.get("panel1").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel2").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel3").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel4").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel7").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel8").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel5").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
// Needs panel1's new width. A width of 1032 with a field left of 16 gives 1000, and the six fields
// below reuse it.
views.get("txtidentificativo").vw.setWidth((int)((views.get("panel1").vw.getWidth()) - (views.get("txtidentificativo").vw.getLeft()) * 2.0));
views.get("txtmodello").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtconcessionario").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtperc").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtincasso").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtinstallazione").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtlettura").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
}
}
