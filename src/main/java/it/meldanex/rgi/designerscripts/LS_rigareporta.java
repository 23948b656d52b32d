/*
 * Fits this report row to the given size. The bottom strip is widened with equal side margins and
 * made 30 scaled units taller than the row. panel1, the shaded panel, the incassi label and panel3
 * are then laid out from the strip's width.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigareporta {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//stretch the container, keeping the same margin on both sides
		views.get("panbasso1").vw.setWidth((int) (1d * width - 2d * views.get("panbasso1").vw.getLeft()));
		// The strip is taller than the row: height 100 at scale 1.5 gives 145.
		views.get("panbasso1").vw.setHeight((int) (1d * height + 30d * scale));
		views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
		// labnome's left inset is used as the right margin of pansfumato.
		views.get("pansfumato").vw.setLeft(views.get("panbasso1").vw.getWidth() - views.get("labnome").vw.getLeft() - views.get("pansfumato").vw.getWidth());
		// Reads pansfumato's new left, so the order of these two lines matters.
		views.get("labincassi").vw.setLeft(views.get("pansfumato").vw.getLeft() + views.get("pansfumato").vw.getWidth() - views.get("labnome").vw.getLeft() - views.get("labincassi").vw.getWidth());
		views.get("panel3").vw.setWidth((int) (views.get("panbasso1").vw.getWidth() - 2d * views.get("panel3").vw.getLeft()));
		// Aligns panel3 to the row's bottom, not to the taller strip's.
		views.get("panel3").vw.setTop((int) (1d * height - views.get("panel3").vw.getHeight()));

	}
}
