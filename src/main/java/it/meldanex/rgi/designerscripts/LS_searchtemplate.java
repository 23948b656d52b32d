package it.meldanex.rgi.designerscripts;

public class LS_searchtemplate
{

  public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Runs after the rate is set, so every view scales at rate 0.3.
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
return;
}
}
