/*
 * Scales all views at rate 0.3, then stretches the title label to full height and to the full
 * width minus equal side margins.
 */
package it.meldanex.rgi.designerscripts;

public class LS_rigatitolo
{

  public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The left used here is already scaled; for example, a width of 480 and a left of 12 give 456.
views.get("labrigatitolo").vw.setWidth((int)((100d / 100.0d) * width-views.get("labrigatitolo").vw.getLeft()*2));
views.get("labrigatitolo").vw.setHeight((int)((100d / 100.0d) * height));
return;
}
}
