/*
 * Widens the bottom strip to the given width with equal side margins, then matches panel1 to it.
 * It right-aligns the shaded panel and the incassi label from the new strip width, and leaves
 * heights as designed.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigareportcoda {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//stretch the container, keeping the same margin on both sides
		views.get("panbasso1").vw.setWidth((int) (1d * width - 2d * views.get("panbasso1").vw.getLeft()));
		views.get("panel1").vw.setWidth(views.get("panbasso1").vw.getWidth());
		// labnomeawp's left inset is the right margin: strip 320, inset 12 and panel 80 give left
		// 228.
		views.get("pansfumato").vw.setLeft(views.get("panbasso1").vw.getWidth() - views.get("labnomeawp").vw.getLeft() - views.get("pansfumato").vw.getWidth());
		// labincassi ends one labnomeawp inset inside pansfumato's right edge.
		views.get("labincassi").vw.setLeft(views.get("pansfumato").vw.getLeft() + views.get("pansfumato").vw.getWidth() - views.get("labnomeawp").vw.getLeft() - views.get("labincassi").vw.getWidth());

	}
}
