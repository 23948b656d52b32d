/*
 * Lays out the login screen after scaling all views. The full-screen panels match the given size,
 * and the input panel runs from its own top to past the screen bottom. The text, PIN and button
 * rows share pantesto's width and are centred horizontally. The logo image and the access button
 * are stacked upward from the bottom of the input panel, and the labels are centred inside
 * pantesto or panpin. Later lines read positions and sizes set by earlier ones, so the order
 * cannot change.
 */
package it.meldanex.rgi.designerscripts;

public class LS_login{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// scaleAll runs after this call, which sets a rate of 0.6.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.6);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pannellologin").vw.setWidth((int)((1) * width));
views.get("pannellologin").vw.setHeight((int)((1) * height));
views.get("pansfumaturaalta").vw.setWidth((int)((1) * width));
views.get("panattiva").vw.setWidth((int)((1) * width));
views.get("panattiva").vw.setHeight((int)((1) * height));

views.get("paninput").vw.setWidth((int)((1) * width));
// The height reaches 30 scaled units past the screen bottom. A height of 1920, a top of 800 and a
// scale of 2 give 1180.
views.get("paninput").vw.setHeight((int)((1) * height - (views.get("paninput").vw.getTop()) + 30.0 * scale ));
// Pantesto keeps its own left offset as the margin on both sides. The PIN panel and the button
// copy this width on the next lines.
views.get("pantesto").vw.setWidth((int)((views.get("paninput").vw.getWidth()) - 2 * views.get("pantesto").vw.getLeft()));
views.get("panpin").vw.setWidth((int)(views.get("pantesto").vw.getWidth()));
views.get("cmdaccedi").vw.setWidth((int)(views.get("pantesto").vw.getWidth()));
views.get("imagelogo").vw.setLeft((int)((0.5) * width - (views.get("imagelogo").vw.getWidth()) / 2));
views.get("cmdaccedi").vw.setLeft((int)((0.5) * width - (views.get("cmdaccedi").vw.getWidth()) / 2));
views.get("imageage").vw.setLeft((int)((0.5) * width - (views.get("imageage").vw.getWidth()) / 2));
views.get("pantesto").vw.setLeft((int)((0.5) * width - (views.get("pantesto").vw.getWidth()) / 2));
views.get("lablocale").vw.setLeft((int)(((views.get("pantesto").vw.getWidth()) / 2.0) - (views.get("lablocale").vw.getWidth()) / 2));
views.get("panpin").vw.setLeft((int)((0.5) * width - (views.get("panpin").vw.getWidth()) / 2));
// Sits 45 scaled units above the bottom of paninput. A height of 1180, a scale of 2 and an image
// 100 high give a top of 990.
views.get("imageage").vw.setTop((int)((views.get("paninput").vw.getHeight()) - 15.0 * scale  - 30.0 * scale  - (views.get("imageage").vw.getHeight())));
// Must follow the image's placement, because the button sits 30 scaled units above the image's
// top.
views.get("cmdaccedi").vw.setTop((int)((views.get("imageage").vw.getTop()) - 30.0 * scale  - (views.get("cmdaccedi").vw.getHeight())));
views.get("labnomeutente").vw.setLeft((int)(((views.get("pantesto").vw.getWidth()) / 2.0) - (views.get("labnomeutente").vw.getWidth()) / 2));
views.get("label2").vw.setLeft((int)(((views.get("pantesto").vw.getWidth()) / 2.0) - (views.get("label2").vw.getWidth()) / 2));
// Centred both ways relative to panpin, not to the screen.
views.get("pancentra").vw.setLeft((int)(((views.get("panpin").vw.getWidth()) / 2.0) - (views.get("pancentra").vw.getWidth()) / 2));
views.get("pancentra").vw.setTop((int)(((views.get("panpin").vw.getHeight()) / 2.0) - (views.get("pancentra").vw.getHeight()) / 2));
views.get("imageutente").vw.setLeft((int)((0.5) * width - (views.get("imageutente").vw.getWidth()) / 2));
views.get("labrecupero").vw.setWidth((int)(views.get("panpin").vw.getWidth()));
// Placed 60 scaled units below the bottom edge of panpin.
views.get("labrecupero").vw.setTop((int)(views.get("panpin").vw.getHeight()+(views.get("panpin").vw.getTop()) + 60.0 * scale));


// The right edge touches the screen's right edge.
views.get("labversione").vw.setLeft((int)((1) * width - (views.get("labversione").vw.getWidth())));
}
}
