/*
 * Sizes a ticket-header row to the given width. A background view spans the full width, and the
 * inner panels are inset by panel1's left margin on both sides. The labels fill panel1 in the same
 * way.
 */
package it.meldanex.rgi.designerscripts;

public class LS_rigatickettestata
{

  public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.30);
views.get("panfondo").vw.setWidth((int)((100d / 100.0d) * width));
// Each panel uses panel1's left offset as an equal margin on both sides. It reads panfondo's
// width, which is set just above; for example, a width of 720 and a left of 10 give 700.
views.get("panel1").vw.setWidth((int)((views.get("panfondo").vw.getWidth())-(views.get("panel1").vw.getLeft() * 2.0)));
views.get("panel2").vw.setWidth((int)((views.get("panfondo").vw.getWidth())-(views.get("panel1").vw.getLeft() * 2.0)));
views.get("panel3").vw.setWidth((int)((views.get("panfondo").vw.getWidth())-(views.get("panel1").vw.getLeft() * 2.0)));
views.get("panel4").vw.setWidth((int)((views.get("panfondo").vw.getWidth())-(views.get("panel1").vw.getLeft() * 2.0)));
views.get("panel7").vw.setWidth((int)((views.get("panfondo").vw.getWidth())-(views.get("panel1").vw.getLeft() * 2.0)));
// The other labels copy this width, so this line must come before them; for example, a panel1
// width of 700 and a left of 8 give 684.
views.get("labapparecchio").vw.setWidth((int)((views.get("panel1").vw.getWidth())-(views.get("labapparecchio").vw.getLeft() * 2.0)));
views.get("labtecnico").vw.setWidth((int)((views.get("labapparecchio").vw.getWidth())));
views.get("labstato").vw.setWidth((int)((views.get("labapparecchio").vw.getWidth())));
views.get("labdata").vw.setWidth((int)((views.get("labapparecchio").vw.getWidth())));
views.get("labdescrizione").vw.setWidth((int)((views.get("labapparecchio").vw.getWidth())));
return;
}
}
