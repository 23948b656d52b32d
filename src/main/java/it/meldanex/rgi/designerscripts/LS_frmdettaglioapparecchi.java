/*
 * Lays out the device detail screen. After scaling, the panels span the screen and the bottom bar
 * is pinned. clvlista leaves room for three button heights, and cmdguasto and cmdincassi are
 * stacked upward from the bar. The icons are right-aligned to the list. The statements depend on
 * one another's results, so they cannot be reordered freely.
 */
package it.meldanex.rgi.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmdettaglioapparecchi{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.8);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panprincipale").vw.setWidth((int)((1)*(width)));
views.get("panprincipale").vw.setHeight((int)((1)*(height)));
views.get("pansfumaturaalta").vw.setWidth((int)((1)*(width)));
views.get("labtitolo").vw.setWidth((int)((1)*(width)));
views.get("labinformazioni").vw.setWidth((int)((1)*(width)-views.get("labinformazioni").vw.getLeft()*2));
views.get("cmdguasto").vw.setWidth((int)((1)*(width)-views.get("cmdguasto").vw.getLeft()*2));
// cmdincassi copies the width just computed for cmdguasto, so this line must follow it.
views.get("cmdincassi").vw.setWidth((views.get("cmdguasto").vw.getWidth()));
views.get("pandati").vw.setWidth((int)((1)*(width)));
views.get("pandati").vw.setHeight((int)((1)*(height)-views.get("pandati").vw.getTop()+30));
views.get("panbarrabasso").vw.setWidth((int)((1)*(width)));
views.get("panbarrabasso").vw.setTop((int)((1)*(height)-views.get("panbarrabasso").vw.getHeight()));
views.get("imageage").vw.setLeft((int)(50*width/(double)100-views.get("imageage").vw.getWidth()/2));
views.get("clvlista").vw.setWidth((int)((1)*(width)-views.get("clvlista").vw.getLeft()*2));
// Reserves three times the height of cmdincassi below the list, where the two stacked buttons go.
// For example, 900-100-120-3*80=440.
views.get("clvlista").vw.setHeight((int)(views.get("pandati").vw.getHeight()-views.get("clvlista").vw.getTop()-views.get("panbarrabasso").vw.getHeight()-views.get("cmdincassi").vw.getHeight()*3));
views.get("cmdbusta").vw.setLeft((int)(views.get("clvlista").vw.getLeft()+views.get("clvlista").vw.getWidth()-views.get("cmdbusta").vw.getWidth()));
views.get("cmdbusta").vw.setTop(views.get("cmdsetup").vw.getTop());
views.get("labnummsg").vw.setTop(views.get("cmdbusta").vw.getTop());
views.get("labnummsg").vw.setLeft(views.get("cmdbusta").vw.getLeft()+views.get("cmdbusta").vw.getWidth()-views.get("labnummsg").vw.getWidth());
// cmdguasto sits 30*scale above the bottom bar. This needs pandati and panbarrabasso already
// sized.
views.get("cmdguasto").vw.setTop((int)(views.get("pandati").vw.getHeight()-views.get("panbarrabasso").vw.getHeight()-30.0*scale-views.get("cmdguasto").vw.getHeight()));
// cmdincassi goes 4*scale above cmdguasto, so this reads the top set just before.
views.get("cmdincassi").vw.setTop((int)(views.get("cmdguasto").vw.getTop()-4.0*scale-views.get("cmdincassi").vw.getHeight()));
}
}
