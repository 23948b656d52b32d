/*
 * Sizes the registry form's views to the screen width. The background panel takes the full width,
 * and each inner panel takes that width minus twice panel1's left offset. The text fields take
 * panel1's width minus twice their own left offset, and pancentra is centred in panel9. Each line
 * reads sizes set by the lines above it, so the order must be kept. A name missing from the map
 * makes views.get return null, and the call then throws.
 */
package it.meldanex.rgi.designerscripts;

public class LS_insanagrafica{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("panfondo").vw.setWidth((int)((1) * width));
// Panel1's left offset is the margin for every panel, so all panels share one width. A width of
// 1080 with a left of 20 gives 1040.
views.get("panel1").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel2").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel3").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel4").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel7").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel8").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel9").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel5").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
views.get("panel6").vw.setWidth((int)((views.get("panfondo").vw.getWidth()) - (views.get("panel1").vw.getLeft()) * 2.0));
// Must run after panel1 is sized. The five fields below copy this width instead of computing their
// own.
views.get("txtnome").vw.setWidth((int)((views.get("panel1").vw.getWidth()) - (views.get("txtnome").vw.getLeft()) * 2.0));
views.get("txtlocale").vw.setWidth((int)(views.get("txtnome").vw.getWidth()));
views.get("txtindirizzo").vw.setWidth((int)(views.get("txtnome").vw.getWidth()));
views.get("txtcitta").vw.setWidth((int)(views.get("txtnome").vw.getWidth()));
views.get("txtcellulare").vw.setWidth((int)(views.get("txtnome").vw.getWidth()));
views.get("txtmail").vw.setWidth((int)(views.get("txtnome").vw.getWidth()));
// Centred inside panel9. A panel 1040 wide and pancentra 300 wide give a left of 370; an odd
// pancentra width loses the half pixel to integer division.
views.get("pancentra").vw.setLeft((int)(((views.get("panel9").vw.getWidth()) / 2.0) - (views.get("pancentra").vw.getWidth()) / 2));
views.get("txtesattore").vw.setWidth((int)((views.get("panel6").vw.getWidth()) - (views.get("txtesattore").vw.getLeft()) * 2.0));
}
}
