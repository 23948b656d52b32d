// Stand-in for the B4A runtime's dialog answers (the values of Android's dialog buttons).
package anywheresoftware.b4a.keywords.constants;

import android.content.DialogInterface;

public class DialogResponse {
	public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
	public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
}
