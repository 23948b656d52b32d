/*
 * Lays out one detail row by resizing and moving its named views to fit the given width and
 * height. A single static method looks up each view by name and sets its size or position in a
 * fixed order, so later steps read sizes set by earlier ones. The order is the outer panel, then
 * the bottom strip and panel1, then the amount label, the shaded panel and four right-aligned
 * labels. A name absent from the map makes the lookup return null and the call throw.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigadettaglioapparecchioinc {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//stretch the container, keeping the same margin on both sides
		views.get("panreport").vw.setWidth((int) (1d * width - 2d * views.get("panreport").vw.getLeft()));
		// Keeps the top margin at the bottom as well, so height 200 with top 10 gives 180.
		views.get("panreport").vw.setHeight((int) (1d * height - 2d * views.get("panreport").vw.getTop()));
		// Pins the bottom strip to the bottom of panreport, so this must follow the height change
		// above.
		views.get("panbasso1").vw.setTop(views.get("panreport").vw.getHeight() - views.get("panbasso1").vw.getHeight());
		views.get("panbasso1").vw.setWidth(views.get("panreport").vw.getWidth());
		views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
		// Right-aligns the amount label, using labperiodo's left inset as the right margin: panel
		// width 400, inset 8 and label width 100 give left 292.
		views.get("labimporto").vw.setLeft(views.get("panreport").vw.getWidth() - views.get("labperiodo").vw.getLeft() - views.get("labimporto").vw.getWidth());
		// Makes the right edge of pansfumato line up with the right edge of labimporto.
		views.get("pansfumato").vw.setLeft(views.get("labimporto").vw.getLeft() + views.get("labimporto").vw.getWidth() - views.get("pansfumato").vw.getWidth());
		// These four labels share one right edge, which is the right edge of pansfumato less
		// label2's left inset.
		views.get("labconcessionario").vw.setLeft(views.get("pansfumato").vw.getLeft() + views.get("pansfumato").vw.getWidth() - views.get("label2").vw.getLeft() - views.get("labconcessionario").vw.getWidth());
		views.get("labrete").vw.setLeft(views.get("pansfumato").vw.getLeft() + views.get("pansfumato").vw.getWidth() - views.get("label2").vw.getLeft() - views.get("labrete").vw.getWidth());
		views.get("labaams").vw.setLeft(views.get("pansfumato").vw.getLeft() + views.get("pansfumato").vw.getWidth() - views.get("label2").vw.getLeft() - views.get("labaams").vw.getWidth());
		views.get("labtasse").vw.setLeft(views.get("pansfumato").vw.getLeft() + views.get("pansfumato").vw.getWidth() - views.get("label2").vw.getLeft() - views.get("labtasse").vw.getWidth());
		// All three panels take panel3's left as their margin on both sides.
		views.get("panel3").vw.setWidth((int) (views.get("panbasso1").vw.getWidth() - 2d * views.get("panel3").vw.getLeft()));
		views.get("panel4").vw.setWidth((int) (views.get("panbasso1").vw.getWidth() - 2d * views.get("panel3").vw.getLeft()));
		views.get("panel5").vw.setWidth((int) (views.get("panbasso1").vw.getWidth() - 2d * views.get("panel3").vw.getLeft()));

	}
}
