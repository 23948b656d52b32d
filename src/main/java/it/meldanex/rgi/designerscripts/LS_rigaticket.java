/*
 * Fits the ticket row to the given size. panreport is stretched with equal margins on all sides
 * and the bottom strip is pinned to its bottom. The info label, panel2, the state panel, the dots
 * image and the description are then sized or right-aligned from its width, with each step reading
 * values set earlier.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigaticket {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//stretch the container, keeping the same margins on all sides
		views.get("panreport").vw.setWidth((int) (1d * width - 2d * views.get("panreport").vw.getLeft()));
		// Must precede the strip placement below, which reads this height.
		views.get("panreport").vw.setHeight((int) (1d * height - 2d * views.get("panreport").vw.getTop()));
		views.get("panbasso1").vw.setTop(views.get("panreport").vw.getHeight() - views.get("panbasso1").vw.getHeight());
		views.get("panbasso1").vw.setWidth(views.get("panreport").vw.getWidth());
		views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());

		views.get("labinfopag").vw.setWidth((int) (views.get("panreport").vw.getWidth() - 2d * views.get("labinfopag").vw.getLeft()));
		views.get("panel2").vw.setLeft((int) (views.get("panreport").vw.getWidth() - 13d * scale - views.get("panel2").vw.getWidth()));
		// panstato ends 33 scaled units from the right, 20 more than panel2.
		views.get("panstato").vw.setLeft((int) (views.get("panreport").vw.getWidth() - 13d * scale - 20d * scale - views.get("panstato").vw.getWidth()));
		// imagepuntini ends 10 scaled units from the right edge.
		views.get("imagepuntini").vw.setLeft((int) (views.get("panreport").vw.getWidth() - 10d * scale - views.get("imagepuntini").vw.getWidth()));
		// Subtracts both insets, panstato's width and 20 scaled units: panel 400, left 10, state
		// 50 and scale 1 give 310.
		views.get("labdescrizione").vw.setWidth((int) ((views.get("panreport").vw.getWidth() - 2d * views.get("labdescrizione").vw.getLeft() - views.get("panstato").vw.getWidth()) - 20d * scale));

	}
}
