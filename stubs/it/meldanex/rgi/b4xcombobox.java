// Stand-in for the B4XComboBox library module (compiles into the app's package): a drop-down list
// built by the layout loader inside its placeholder panel; raises <name>_selectedindexchanged(index).
package it.meldanex.rgi;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class b4xcombobox {
	private BA ba;
	private String eventName;
	private PanelWrapper base;
	private Spinner spinner;

	public String _initialize(BA ba, Object callback, String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		return "";
	}

	/**
	 * Takes only the base panel and reads no designer properties, unlike B4XComboBox, whose
	 * DesignerCreateView also gets a label and a property map.
	 */
	public void _designercreateview(Object base) {
		this.base = (PanelWrapper) base;
		spinner = new Spinner(ba.context, Spinner.MODE_DROPDOWN);
		this.base.AddView(spinner, 0, 0, this.base.getWidth(), this.base.getHeight());
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEventFromUI(b4xcombobox.this, eventName + "_selectedindexchanged", position);
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public String _setitems(List items) {
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < items.getSize(); i++)
			texts.add(String.valueOf(items.Get(i)));
		spinner.setAdapter(new ArrayAdapter<String>(ba.context, android.R.layout.simple_spinner_item, texts));
		return "";
	}

	public String _setselectedindex(int index) {
		spinner.setSelection(index);
		return "";
	}

	public int _getselectedindex() {
		return spinner.getSelectedItemPosition();
	}

	public B4XViewWrapper _getbase() {
		B4XViewWrapper v = new B4XViewWrapper();
		v.setObject(base.getObject());
		return v;
	}
}
