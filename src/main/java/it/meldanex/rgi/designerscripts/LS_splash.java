/*
 * Lays out a splash screen. It scales the views, fills the screen with the splash view, and
 * centres two images horizontally.
 */
package it.meldanex.rgi.designerscripts;

public class LS_splash
{

  public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// The later rate of 0.9 is the one that scaleAll uses.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.9);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("splash").vw.setTop((int)(0));
views.get("splash").vw.setLeft((int)(0));
views.get("splash").vw.setHeight((int)((100d / 100.0d) * height));
views.get("splash").vw.setWidth((int)((100d / 100.0d) * width));
// Left is half the screen width minus half the scaled image width; for example, a width of 720 and
// an image width of 200 give 260.
views.get("imageview1").vw.setLeft((int)((50d / 100.0d) * width-views.get("imageview1").vw.getWidth() / 2));
views.get("imageview1").vw.setTop((int)((16d / 100.0d) * height));
views.get("logoage").vw.setLeft((int)((50d / 100.0d) * width-views.get("logoage").vw.getWidth() / 2));
views.get("logoage").vw.setTop((int)((5d) * scale));
return;
}
}
