/*
 * Stretches this row's outer panel to the given width and places the bottom strip, panel1, the
 * amount label and the shaded panel from it, one step after another. Unlike some sibling layouts,
 * it leaves panreport at its designed height.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigadettagliobonificit {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//stretch the container, keeping the same margin on both sides
		views.get("panreport").vw.setWidth((int) (1d * width - 2d * views.get("panreport").vw.getLeft()));
		// Uses panreport's designed height, since this layout never resizes it.
		views.get("panbasso1").vw.setTop(views.get("panreport").vw.getHeight() - views.get("panbasso1").vw.getHeight());
		views.get("panbasso1").vw.setWidth(views.get("panreport").vw.getWidth());
		views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
		// The right margin here is labperiodo's left inset, not panreport's.
		views.get("labimporto").vw.setLeft(views.get("panreport").vw.getWidth() - views.get("labperiodo").vw.getLeft() - views.get("labimporto").vw.getWidth());
		// The right edge of pansfumato is set to meet the right edge of labimporto.
		views.get("pansfumato").vw.setLeft(views.get("labimporto").vw.getLeft() + views.get("labimporto").vw.getWidth() - views.get("pansfumato").vw.getWidth());

	}
}
