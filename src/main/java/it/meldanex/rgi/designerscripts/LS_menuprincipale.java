/*
 * Lays out the main menu after scaling all views at a rate of 0.8. It splits the width into three
 * equal tiles: panawp on the left, panchange centred and panaccessori on the right. A second group
 * of panels gets a tile's width less 5 scaled units and is placed left, centred or right in the
 * same way. The list view fills pandati between its own top and the bottom bar. The envelope
 * button and its count label line up with the setup button. Panawp must be sized before every line
 * that copies its width.
 */
package it.meldanex.rgi.designerscripts;

public class LS_menuprincipale{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);

views.get("panprincipale").vw.setWidth((int)((1) * width));
views.get("panprincipale").vw.setHeight((int)((1) * height));
views.get("pansfumaturaalta").vw.setWidth((int)((1) * width));
// The image's top offset doubles as its right margin. A width of 1080, a top of 20 and an image
// 100 wide give a left of 960.
views.get("imageprofilo").vw.setLeft((int)((1) * width - (views.get("imageprofilo").vw.getTop()) - (views.get("imageprofilo").vw.getWidth())));
// Takes 2.5 times panawp's left offset off the width, then divides by three. A width of 1080 and a
// left of 20 give 1030/3, truncated to 343.
views.get("panawp").vw.setWidth((int)((((1) * width - (views.get("panawp").vw.getLeft()) * 2.5))/3.0));
views.get("panaccessori").vw.setWidth((int)(views.get("panawp").vw.getWidth()));
views.get("panchange").vw.setWidth((int)(views.get("panawp").vw.getWidth()));
// The right margin mirrors panawp's left offset.
views.get("panaccessori").vw.setLeft((int)((1) * width - (views.get("panawp").vw.getLeft()) - (views.get("panaccessori").vw.getWidth())));
views.get("panchange").vw.setLeft((int)((0.5) * width - (views.get("panchange").vw.getWidth()) / 2));
// Leaves room for the profile image and for the label's own left offset on both sides.
views.get("labnomelocale").vw.setWidth((int)((1) * width - (views.get("imageprofilo").vw.getWidth()) - 2 * views.get("labnomelocale").vw.getLeft() ));
views.get("pandati").vw.setWidth((int)((1) * width));
// Adds a fixed 30, not multiplied by scale, past the screen bottom.
views.get("pandati").vw.setHeight((int)((1) * height - (views.get("pandati").vw.getTop()) + 30 ));
// A tile 343 wide with a scale of 2 gives 333 for each panel of this group.
views.get("pannuovot").vw.setWidth((int)((views.get("panawp").vw.getWidth()) -  5.0 * scale ));
views.get("panmessaggio").vw.setWidth((int)((views.get("panawp").vw.getWidth()) -  5.0 * scale ));
views.get("panticket").vw.setWidth((int)((views.get("panawp").vw.getWidth()) -  5.0 * scale ));
views.get("panstatistiche").vw.setWidth((int)((views.get("panawp").vw.getWidth()) -  5.0 * scale ));
views.get("panbonifici").vw.setWidth((int)((views.get("panawp").vw.getWidth()) -  5.0 * scale ));
views.get("panincassi").vw.setWidth((int)((views.get("panawp").vw.getWidth()) -  5.0 * scale ));
// These three labels are centred using panaccessori's width, which equals panawp's after the lines
// above.
views.get("labaccessori").vw.setLeft((int)(((views.get("panaccessori").vw.getWidth()) / 2.0) - (views.get("labaccessori").vw.getWidth()) / 2));
views.get("labchange").vw.setLeft((int)(((views.get("panaccessori").vw.getWidth()) / 2.0) - (views.get("labchange").vw.getWidth()) / 2));
views.get("labawp").vw.setLeft((int)(((views.get("panaccessori").vw.getWidth()) / 2.0) - (views.get("labawp").vw.getWidth()) / 2));
views.get("labnumawp").vw.setLeft((int)(((views.get("panawp").vw.getWidth()) / 2.0) - (views.get("labnumawp").vw.getWidth()) / 2));
views.get("labnumchange").vw.setLeft((int)(((views.get("panawp").vw.getWidth()) / 2.0) - (views.get("labnumchange").vw.getWidth()) / 2));
views.get("labnumaccessori").vw.setLeft((int)(((views.get("panawp").vw.getWidth()) / 2.0) - (views.get("labnumaccessori").vw.getWidth()) / 2));
// The right margin mirrors pannuovot's left offset, which this method reads but does not set.
views.get("panticket").vw.setLeft((int)((1) * width - (views.get("pannuovot").vw.getLeft()) - (views.get("panticket").vw.getWidth())));
views.get("panincassi").vw.setLeft((int)((1) * width - (views.get("pannuovot").vw.getLeft()) - (views.get("panincassi").vw.getWidth())));
views.get("panmessaggio").vw.setLeft((int)((0.5) * width - (views.get("panmessaggio").vw.getWidth()) / 2));
views.get("panbonifici").vw.setLeft((int)((0.5) * width - (views.get("panbonifici").vw.getWidth()) / 2));
views.get("panbarrabasso").vw.setWidth((int)((1) * width));
// Pinned to the bottom edge of the screen.
views.get("panbarrabasso").vw.setTop((int)((1) * height - (views.get("panbarrabasso").vw.getHeight())));
views.get("imageage").vw.setLeft((int)((0.5) * width - (views.get("imageage").vw.getWidth()) / 2));
views.get("clvlista").vw.setWidth((int)((1) * width - 2 * views.get("clvlista").vw.getLeft()));
// Fills pandati below the list's own top, less the bar's height and 25 scaled units. It must
// follow the line that sets pandati's height.
views.get("clvlista").vw.setHeight((int)((views.get("pandati").vw.getHeight()) - views.get("clvlista").vw.getTop() - views.get("panbarrabasso").vw.getHeight() - 25.0 * scale ));
// Aligns the button's right edge with the list's right edge, so the list must be sized first.
views.get("cmdbusta").vw.setLeft((int)(views.get("clvlista").vw.getLeft()+(views.get("clvlista").vw.getWidth()) - (views.get("cmdbusta").vw.getWidth())));
views.get("cmdbusta").vw.setTop((int)(views.get("cmdsetup").vw.getTop()));
views.get("labnummsg").vw.setTop((int)(views.get("cmdbusta").vw.getTop()));
// Puts the count label in the top-right corner of the envelope button.
views.get("labnummsg").vw.setLeft((int)(views.get("cmdbusta").vw.getLeft()+(views.get("cmdbusta").vw.getWidth()) - (views.get("labnummsg").vw.getWidth())));
// The six images are centred using pannuovot's width, which every panel of the second group
// shares.
views.get("imageview1").vw.setLeft((int)(((views.get("pannuovot").vw.getWidth()) / 2.0) - (views.get("imageview1").vw.getWidth()) / 2));
views.get("imageview2").vw.setLeft((int)(((views.get("pannuovot").vw.getWidth()) / 2.0) - (views.get("imageview2").vw.getWidth()) / 2));
views.get("imageview3").vw.setLeft((int)(((views.get("pannuovot").vw.getWidth()) / 2.0) - (views.get("imageview3").vw.getWidth()) / 2));
views.get("imageview4").vw.setLeft((int)(((views.get("pannuovot").vw.getWidth()) / 2.0) - (views.get("imageview4").vw.getWidth()) / 2));
views.get("imageview5").vw.setLeft((int)(((views.get("pannuovot").vw.getWidth()) / 2.0) - (views.get("imageview5").vw.getWidth()) / 2));
views.get("imageview6").vw.setLeft((int)(((views.get("pannuovot").vw.getWidth()) / 2.0) - (views.get("imageview6").vw.getWidth()) / 2));
}
}
