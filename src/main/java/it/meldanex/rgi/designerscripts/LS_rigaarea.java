/*
 * Scales all views at a rate of 0.8. It then fits panareatecnica inside the row with equal margins
 * and gives both labels the panel's width. The title and description are then placed as a pair
 * centred vertically in the panel.
 */
package it.meldanex.rgi.designerscripts;

public class LS_rigaarea{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Uses the panel's own offset for both margins. A width of 1000 with a left of 10 gives 980.
views.get("panareatecnica").vw.setWidth((int)((width) * 1.0 - (views.get("panareatecnica").vw.getLeft()) * 2.0));
views.get("labtitoloarea").vw.setWidth((int)(views.get("panareatecnica").vw.getWidth()));
views.get("labdescrizione").vw.setWidth((int)(views.get("panareatecnica").vw.getWidth()));
// Must come before the label placements, which read this height.
views.get("panareatecnica").vw.setHeight((int)((height) * 1.0 - (views.get("panareatecnica").vw.getTop()) * 2.0));
// The pair is centred, whatever the two heights. Height 200 and labels of 40 give tops of 60 and
// 100.
views.get("labtitoloarea").vw.setTop((int)(((views.get("panareatecnica").vw.getHeight()) / 2.0) - (views.get("labdescrizione").vw.getHeight()) / 2.0 - (views.get("labtitoloarea").vw.getHeight()) / 2));
// Just below the title.
views.get("labdescrizione").vw.setTop((int)(((views.get("panareatecnica").vw.getHeight()) / 2.0) + (views.get("labtitoloarea").vw.getHeight()) / 2.0 - (views.get("labdescrizione").vw.getHeight()) / 2));
}
}
