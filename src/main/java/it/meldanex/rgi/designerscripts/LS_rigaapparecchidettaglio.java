/*
 * Sizes a device detail form to the screen width. Panfondo fills that width, and each listed panel
 * takes it minus twice panel1's left offset. All text fields share one width taken from panel1.
 * Only widths change, and each line relies on the widths set above it.
 */
package it.meldanex.rgi.designerscripts;

public class LS_rigaapparecchidettaglio{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("panfondo").vw.setWidth((int)((1) * width));
// Panel1's left offset is the shared margin. A width of 720 with a left of 16 gives 688.
views.get("panel1").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel2").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel3").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel4").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel7").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel8").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel5").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
// Must follow panel1's sizing. A panel width of 688 with a field left of 12 gives 664, which the
// six fields below copy.
views.get("txtidentificativo").vw.setWidth((int)((views.get("panel1").vw.getWidth()) - (views.get("txtidentificativo").vw.getLeft()) * 2.0));
views.get("txtmodello").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtconcessionario").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtperc").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtincasso").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtinstallazione").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
views.get("txtlettura").vw.setWidth((int)(views.get("txtidentificativo").vw.getWidth()));
}
}
