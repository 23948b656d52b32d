/*
 * Fits the log row to the given size. panreport is stretched with equal margins on all sides and
 * the bottom strip is pinned to its bottom. The info label is then sized, and panstato and label2
 * are right-aligned from the panel's new width.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigaticketlog {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//stretch the container, keeping the same margins on all sides
		views.get("panreport").vw.setWidth((int) (1d * width - 2d * views.get("panreport").vw.getLeft()));
		// Must precede the strip placement, which reads this height.
		views.get("panreport").vw.setHeight((int) (1d * height - 2d * views.get("panreport").vw.getTop()));
		views.get("panbasso1").vw.setTop(views.get("panreport").vw.getHeight() - views.get("panbasso1").vw.getHeight());
		views.get("panbasso1").vw.setWidth(views.get("panreport").vw.getWidth());
		views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
		// Keeps the label's left inset on both sides: panel 400 and left 15 give 370.
		views.get("labinfopag").vw.setWidth((int) (views.get("panreport").vw.getWidth() - 2d * views.get("labinfopag").vw.getLeft()));
		// panstato and label2 both end 13 scaled units from the right edge.
		views.get("panstato").vw.setLeft((int) (views.get("panreport").vw.getWidth() - 13d * scale - views.get("panstato").vw.getWidth()));
		views.get("label2").vw.setLeft((int) (views.get("panreport").vw.getWidth() - 13d * scale - views.get("label2").vw.getWidth()));

	}
}
