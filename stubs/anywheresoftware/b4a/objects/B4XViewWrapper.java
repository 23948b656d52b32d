// Stand-in for the B4A runtime's cross-platform view wrapper and its XUI helper.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

@SuppressWarnings("deprecation")
public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private ViewWrapper<View> view() {
		ViewWrapper<View> v = new ViewWrapper<View>();
		v.setObject(getObject());
		return v;
	}

	public int getWidth() {
		return view().getWidth();
	}

	public int getHeight() {
		return view().getHeight();
	}

	/**
	 * The duration is ignored and the view moves at once, unlike B4X, which animates the change
	 * over that many milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		((View) getObject()).setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, left, top));
	}

	public void LoadLayout(String layout, BA ba) throws Exception {
		LayoutBuilder.loadLayout(layout, ba, (ViewGroup) getObject());
	}

	public static class XUI {
		public static final int Color_Red = 0xFFFF0000;
		public static final int Color_Green = 0xFF00FF00;
		public static final int Color_Blue = 0xFF0000FF;
		public static final int Color_Yellow = 0xFFFFFF00;

		public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
			B4XViewWrapper p = new B4XViewWrapper();
			p.setObject(new BALayout(ba.context));
			return p;
		}
	}
}
