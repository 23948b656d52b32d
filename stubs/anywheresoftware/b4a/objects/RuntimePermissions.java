// Stand-in for the B4A runtime's permissions helper.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public String GetSafeDirDefaultExternal(String subFolder) {
		java.io.File dir = new java.io.File(BA.applicationContext.getExternalFilesDir(null), subFolder);
		dir.mkdirs();
		return dir.toString();
	}

	/** Raises activity_permissionresult with whether the permission is granted. */
	public void CheckAndRequest(BA ba, String permission) {
		// Only checks; B4A also shows the system request dialog when missing.
		boolean granted = BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
		ba.raiseEventFromUI(null, "activity_permissionresult", permission, granted);
	}
}
