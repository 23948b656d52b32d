/*
 * Lays out a completed-transfer row. Panreport fills the given size less equal margins, and the
 * bottom strip and panel1 match its width at its foot. Labimporto is right-aligned, and labinfopag
 * spans the panel less its own offset on both sides.
 */
package it.meldanex.rgi.designerscripts;

public class LS_rigabonificieffettuati{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
views.get("panreport").vw.setWidth((int)((width) * 1.0 - (views.get("panreport").vw.getLeft()) * 2.0));
views.get("panreport").vw.setHeight((int)((height) * 1.0 - (views.get("panreport").vw.getTop()) * 2.0));
views.get("panbasso1").vw.setTop((int)(views.get("panreport").vw.getHeight() - (views.get("panbasso1").vw.getHeight())));
views.get("panbasso1").vw.setWidth((int)(views.get("panreport").vw.getWidth()));
views.get("panel1").vw.setWidth((int)(views.get("panbasso1").vw.getWidth()));
// Labperiodo's left offset doubles as labimporto's right margin. A width of 980, an offset of 10
// and a label 200 wide give a left of 770.
views.get("labimporto").vw.setLeft((int)(views.get("panreport").vw.getWidth() - views.get("labperiodo").vw.getLeft() - views.get("labimporto").vw.getWidth()));
views.get("labinfopag").vw.setWidth((int)((views.get("panreport").vw.getWidth()) - (views.get("labinfopag").vw.getLeft()) * 2.0));
}
}
