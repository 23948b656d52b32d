// Stand-in for the xCustomListView library: a vertical scrolling list of panels with a value each,
// built by the layout loader inside its placeholder panel.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.util.ArrayList;

public class customlistview {
	private BA ba;
	private String eventName;
	private PanelWrapper base;
	private LinearLayout items;
	private final ArrayList<Object> values = new ArrayList<Object>();

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		return "";
	}

	/**
	 * Takes only the base panel and reads no designer properties, unlike xCustomListView, whose
	 * DesignerCreateView also gets a label and a property map.
	 */
	public void _designercreateview(Object base) {
		this.base = (PanelWrapper) base;
		ScrollView sv = new ScrollView(ba.context);
		items = new LinearLayout(ba.context);
		items.setOrientation(LinearLayout.VERTICAL);
		sv.addView(items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.base.AddView(sv, 0, 0, this.base.getWidth(), this.base.getHeight());
		sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
				ba.raiseEventFromUI(customlistview.this, eventName + "_scrollchanged", y);
			}
		});
	}

	public String _add(B4XViewWrapper panel, final Object value) {
		View p = (View) panel.getObject();
		items.addView(p, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.getHeight()));
		values.add(value);
		p.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ba.raiseEventFromUI(customlistview.this, eventName + "_itemclick", items.indexOfChild(v), value);
			}
		});
		p.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				ba.raiseEventFromUI(customlistview.this, eventName + "_itemlongclick", items.indexOfChild(v), value);
				return true;
			}
		});
		return "";
	}

	public String _clear() {
		items.removeAllViews();
		values.clear();
		return "";
	}

	public int _getsize() {
		return values.size();
	}

	public Object _getvalue(int index) {
		return values.get(index);
	}

	public B4XViewWrapper _asview() {
		B4XViewWrapper v = new B4XViewWrapper();
		v.setObject(base.getObject());
		return v;
	}

	public B4XViewWrapper _getbase() {
		return _asview();
	}
}
