package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigainfo {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		// Scaling runs first, so the sizes read below are the scaled ones.
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
		//align the version label to the right edge
		views.get("labver").vw.setLeft((int) (1d * width - scale * 2d - views.get("labver").vw.getWidth()));
		// Keeps the separator on the bottom edge.
		views.get("pansep").vw.setTop((int) (1d * height - views.get("pansep").vw.getHeight()));
		views.get("pansep").vw.setWidth((int) (1d * width - 2d * views.get("pansep").vw.getLeft()));

	}
}
