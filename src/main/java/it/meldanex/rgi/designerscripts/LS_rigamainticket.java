/*
 * Fits the ticket row to the given size. panreport is stretched with equal margins on all sides.
 * The state panel and the select image are then centred vertically in it, and the description,
 * type and date labels are sized or right-aligned from its width. Every step after the first two
 * reads panreport's new size.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Positions and sizes the views of this layout.
 */
public class LS_rigamainticket {

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		//stretch the container, keeping the same margins on all sides
		views.get("panreport").vw.setWidth((int) (1d * width - 2d * views.get("panreport").vw.getLeft()));
		views.get("panreport").vw.setHeight((int) (1d * height - 2d * views.get("panreport").vw.getTop()));
		// Centres panstato, halving its height with integer division: panel 100 and view 25 give
		// 50 - 12 = 38.
		views.get("panstato").vw.setTop((int) (((double) views.get("panreport").vw.getHeight() / 2d) - (views.get("panstato").vw.getHeight() / 2)));
		// Leaves 50 scaled units free to the right of the description label.
		views.get("labdescrizione").vw.setWidth((int) (views.get("panreport").vw.getWidth() - views.get("labdescrizione").vw.getLeft() - 50d * scale));
		// labtipo copies the width just computed, so this order must hold.
		views.get("labtipo").vw.setWidth(views.get("labdescrizione").vw.getWidth());
		views.get("imageseleziona").vw.setLeft(views.get("panreport").vw.getWidth() - views.get("imageseleziona").vw.getWidth());
		// Uses the same vertical centring as panstato.
		views.get("imageseleziona").vw.setTop((int) ((views.get("panreport").vw.getHeight() / 2d) - (views.get("imageseleziona").vw.getHeight() / 2)));
		// Both date labels end 27 scaled units from the panel's right edge.
		views.get("labdatagiorno").vw.setLeft((int) (views.get("panreport").vw.getWidth() - 27d * scale - views.get("labdatagiorno").vw.getWidth()));
		views.get("labdatamese").vw.setLeft((int) (views.get("panreport").vw.getWidth() - 27d * scale - views.get("labdatamese").vw.getWidth()));

	}
}
