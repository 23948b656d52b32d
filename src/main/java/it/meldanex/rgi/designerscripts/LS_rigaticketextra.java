/*
 * Fits this row to the given width. The background fills it, panel1 keeps its left as a margin on
 * both sides, and the extra-description field does the same inside panel1.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigaticketextra {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//the background takes the full width
		views.get("panfondo").vw.setWidth((int) (1d * width));
		views.get("panel1").vw.setWidth((int) (views.get("panfondo").vw.getWidth() - 2d * views.get("panel1").vw.getLeft()));
		// Reads panel1's new width, so this must follow the line above.
		views.get("txtdescrizioneextra").vw.setWidth((int) (views.get("panel1").vw.getWidth() - 2d * views.get("txtdescrizioneextra").vw.getLeft()));

	}
}
