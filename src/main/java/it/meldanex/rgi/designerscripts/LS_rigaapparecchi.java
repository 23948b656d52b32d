/*
 * Lays out a device report row. Panreport fills the given size less equal margins, and the bottom
 * strip and panel1 span its width at its foot. Panel2, panstato and imagepuntini are right-aligned
 * at fixed scaled distances from its right edge, and labinfopag spans it less its own offset on
 * both sides.
 */
package it.meldanex.rgi.designerscripts;

public class LS_rigaapparecchi{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The left offset serves as both margins. A width of 1000 with a left of 10 gives 980.
views.get("panreport").vw.setWidth((int)((width) * 1.0 - (views.get("panreport").vw.getLeft()) * 2.0));
views.get("panreport").vw.setHeight((int)((height) * 1.0 - (views.get("panreport").vw.getTop()) * 2.0));
// Must follow the height change so that the strip lands at the new bottom.
views.get("panbasso1").vw.setTop((int)(views.get("panreport").vw.getHeight() - (views.get("panbasso1").vw.getHeight())));
views.get("panbasso1").vw.setWidth((int)(views.get("panreport").vw.getWidth()));
views.get("panel1").vw.setWidth((int)(views.get("panbasso1").vw.getWidth()));
views.get("labinfopag").vw.setWidth((int)((views.get("panreport").vw.getWidth()) - (views.get("labinfopag").vw.getLeft()) * 2.0));
views.get("panel2").vw.setLeft((int)((views.get("panreport").vw.getWidth()) - scale * 13.0 - (views.get("panel2").vw.getWidth())));
// Its right edge sits 20 scaled units left of panel2's right edge.
views.get("panstato").vw.setLeft((int)((views.get("panreport").vw.getWidth()) - scale * 13.0 - 20.0 * scale  - (views.get("panstato").vw.getWidth())));
views.get("imagepuntini").vw.setLeft((int)((views.get("panreport").vw.getWidth()) - 10.0 * scale - (views.get("imagepuntini").vw.getWidth())));
}
}
