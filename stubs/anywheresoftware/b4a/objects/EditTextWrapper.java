// Stand-in for the B4A runtime's edit text wrapper.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public void SelectAll() {
		getObject().selectAll();
	}
}
