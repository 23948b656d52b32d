/*
 * Fits the message row to the given size. panfondod is stretched with equal margins, and the title
 * and info labels, the select image, the date labels and the state image are then sized or placed
 * from its new size.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigamessaggio {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//stretch the container, keeping the same margins on all sides
		views.get("panfondod").vw.setWidth((int) (1d * width - 2d * views.get("panfondod").vw.getLeft()));
		views.get("panfondod").vw.setHeight((int) (1d * height - 2d * views.get("panfondod").vw.getTop()));
		// Leaves room for two select-image widths plus 20 scaled units: panel 400, image 40 and
		// scale 1 give 300.
		views.get("labtitolo").vw.setWidth((int) (views.get("panfondod").vw.getWidth() - 2d * views.get("imageseleziona").vw.getWidth() - 20d * scale));
		// Copies the title width, so it must follow the line above.
		views.get("labinfolavoro").vw.setWidth(views.get("labtitolo").vw.getWidth());
		views.get("imageseleziona").vw.setLeft(views.get("panfondod").vw.getWidth() - views.get("imageseleziona").vw.getWidth());
		// Both date labels end 27 scaled units from the right edge.
		views.get("labdatagiorno").vw.setLeft((int) (views.get("panfondod").vw.getWidth() - 27d * scale - views.get("labdatagiorno").vw.getWidth()));
		views.get("labdatamese").vw.setLeft((int) (views.get("panfondod").vw.getWidth() - 27d * scale - views.get("labdatamese").vw.getWidth()));
		// Centres the state image vertically, with its half height truncated by integer division.
		views.get("imagestatodoc").vw.setTop((int) (views.get("panfondod").vw.getHeight() / 2d - views.get("imagestatodoc").vw.getHeight() / 2));
		
	}
}
