// Stand-in for the B4A runtime's layout loading: inflates res/layout/<name>, binds each named view
// (android:tag) to the module's field of the same name, wires the events the module has subs for,
// builds custom views and runs the layout's compiled designer script.
package anywheresoftware.b4a.keywords;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

public class LayoutBuilder {
	private static double scaleRate;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales each view by 1 + rate * (screen size / standard 320x480 dip size - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		double standard = Math.sqrt(320 * 320 + 480 * 480);
		double screen = Math.sqrt(Math.pow(dm.widthPixels / dm.density, 2) + Math.pow(dm.heightPixels / dm.density, 2));
		double scale = 1 + scaleRate * (screen / standard - 1);
		// Only position and size are scaled here; B4A's AutoScale also scales the text size of
		// views that show text.
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) (v.vw.getLeft() * scale));
			v.vw.setTop((int) (v.vw.getTop() * scale));
			v.vw.setWidth((int) (v.vw.getWidth() * scale));
			v.vw.setHeight((int) (v.vw.getHeight() * scale));
		}
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
		String lower = name.toLowerCase(Locale.US);
		// Layouts are Android XML resources here, looked up by their lower-case name, unlike B4A,
		// which loads its own designer files from the assets.
		int id = ba.context.getResources().getIdentifier(lower, "layout", BA.applicationContext.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		int before = parent.getChildCount();
		LayoutInflater.from(ba.context).inflate(id, parent, true);
		ArrayList<View> added = new ArrayList<View>();
		for (int i = before; i < parent.getChildCount(); i++)
			collect(parent.getChildAt(i), added);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		Object module = ba.activity;
		for (View v : added) {
			String viewName = ((String) v.getTag()).toLowerCase(Locale.US);
			ViewWrapper<View> vw = new ViewWrapper<View>();
			vw.setObject(v);
			views.put(viewName, new ViewWrapperAndAnchor(vw));
			bind(ba, module, viewName, v);
			wireEvents(ba, viewName, v);
		}
		Class<?> script = Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + lower);
		ViewWrapper<View> pw = new ViewWrapper<View>();
		pw.setObject(parent);
		script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class).invoke(null, views, pw.getWidth(), pw.getHeight(), Common.Density);
	}

	private static void collect(View v, ArrayList<View> out) {
		if (v.getTag() instanceof String)
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Sets the module's field _name to a new wrapper of the field's own type around the view. */
	private static void bind(BA ba, Object module, String name, View v) throws Exception {
		if (module == null)
			return;
		Field f;
		try {
			f = module.getClass().getField("_" + name);
		} catch (NoSuchFieldException e) {
			return;
		}
		Object wrapper = f.getType().getDeclaredConstructor().newInstance();
		if (wrapper instanceof anywheresoftware.b4a.objects.AbsObjectWrapper) {
			((anywheresoftware.b4a.objects.AbsObjectWrapper<?>) wrapper).setObject(v);
		} else {
			PanelWrapper base = new PanelWrapper();
			base.setObject(v);
			f.getType().getMethod("_initialize", BA.class, Object.class, String.class).invoke(wrapper, ba, module.getClass(), name);
			f.getType().getMethod("_designercreateview", Object.class).invoke(wrapper, base);
		}
		f.set(module, wrapper);
	}

	private static void wireEvents(final BA ba, final String name, final View v) {
		if (ba.subExists(name + "_click"))
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEventFromUI(view, name + "_click");
				}
			});
		if (ba.subExists(name + "_longclick"))
			v.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					ba.raiseEventFromUI(view, name + "_longclick");
					return true;
				}
			});
		if (ba.subExists(name + "_focuschanged"))
			v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				public void onFocusChange(View view, boolean hasFocus) {
					ba.raiseEventFromUI(view, name + "_focuschanged", hasFocus);
				}
			});
		if (!(v instanceof TextView))
			return;
		if (ba.subExists(name + "_textchanged"))
			((TextView) v).addTextChangedListener(new TextWatcher() {
				String old;

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent2(v, false, name + "_textchanged", false, old, s.toString());
				}
			});
		if (ba.subExists(name + "_enterpressed"))
			((TextView) v).setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
					ba.raiseEventFromUI(view, name + "_enterpressed");
					return true;
				}
			});
	}
}
