// Stand-in for the B4A runtime's intent wrapper.
package anywheresoftware.b4a.objects;

public class IntentWrapper extends AbsObjectWrapper<android.content.Intent> {
}
