/*
 * Shows a screen for composing a message (title and body) and sends it to a server as JSON over
 * HTTP. Android lifecycle callbacks are passed to the BA runtime, which raises named events such
 * as activity_create, activity_resume, key and menu clicks into the static handlers near the end.
 * The static mostCurrent pointer and the shared processBA connect each live instance to those
 * static handlers. Creation has two phases: onCreate installs an empty layout, WaitForLayout polls
 * until it has a size, then afterFirstLayout builds the activity-level BA and raises create and
 * resume. Sending is a resumable state machine that reads a stored token from SQLite, posts it
 * with the text, waits for the job, and on success saves the returned token and closes the screen.
 */
package it.meldanex.rgi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class messagginuovo extends Activity implements B4AActivity{
	/**
	 * Points at the visible instance. It is set in onCreate and onResume and cleared in onPause,
	 * so static handlers and delayed runnables check it before touching views.
	 */
	public static messagginuovo mostCurrent;
	/**
	 * Reset to false on every onCreate so WaitForLayout polls again. It is set true once the
	 * layout has been measured.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
	/**
	 * Shared by every instance of this screen. It is built only when null, so a recreated activity
	 * reuses the same process-level BA and its loaded subs.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing. A later onCreate finishes
     * it if it is still alive and is not the new instance, so only one copy stays open.
     */
    public static WeakReference<Activity> previousOne;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// First creation in the process sets up the process BA, loads handler subs from this class
		// and records the display density for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.rgi", "it.meldanex.rgi.messagginuovo");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (messagginuovo).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout raises resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The no-title feature must be requested before setContentView, which follows below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
        // Drops the link to any old activity BA until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The polling runnable is posted here only when the starter helper returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms while the layout width is still 0. Once it is nonzero, for example
	 * 1080, it pins the layout params to the measured width and height and calls afterFirstLayout
	 * exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while polling was pending.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.rgi", "it.meldanex.rgi.messagginuovo");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts generated view ids for the views this screen will create.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.rgi.messagginuovo", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before per-activity globals, so create handlers can use both.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (messagginuovo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// activity_create may finish or replace this screen, so it is checked again before resume
		// is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (messagginuovo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection so items added during create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }

	/**
	 * Items are collected before the menu exists. The list is created lazily and consumed in
	 * onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler sub for it exists.
            // Reflection failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no menu when no items were added.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, so a click raises "<eventname>_click" in
            // lowercase.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return messagginuovo.class;
	}
    /**
     * These start as null and are filled from subExists on the first key event, then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {		
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and the handler runs later on the main
			// thread. runDirectly then decides whether to finish.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * The result is null or true when the handler consumed the key. A false result finishes
		 * the screen if the key is Back; otherwise it returns false so onKeyDown passes the key to
		 * the default handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as keypress: a null or true result consumes the key, and false falls through
		// to super.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pause can arrive before the first layout finished, when there is no wrapper to raise
        // events on.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (messagginuovo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending ResumeMessage and WaitForLayout runs. The instance is
        // remembered only if it is not finishing, so a later onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout, so the posted resume is only for later
        // returns, once activityBA exists.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			messagginuovo mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (messagginuovo) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives only the request and result codes, not the returned intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        // Each permission is raised as its own event, granted when its result equals 0, which is
        // PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Calls initializeProcessGlobals on the main class by reflection. Any failure is
            // rethrown unchecked.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * These view wrappers are created empty in _globals and bound by the layout loaded in
 * _activity_create.
 */
public PanelWrapper _panprincipale = null;
public EditTextWrapper _txttitolo = null;
public EditTextWrapper _txtmessaggio = null;
public LabelWrapper _labdatagiorno = null;
public LabelWrapper _labdatamese = null;
public dateutils dateutilsModule = null;
public main mainModule = null;
public starter starterModule = null;
public funz funzModule = null;
public database databaseModule = null;
public frmprincipale frmprincipaleModule = null;
public dettaglioincassi dettaglioincassiModule = null;
public bonifici bonificiModule = null;
public report reportModule = null;
public frmdatianagrafici frmdatianagraficiModule = null;
public dettaglioapparecchi dettaglioapparecchiModule = null;
public ticketnuovo ticketnuovoModule = null;
public dettaglioticket dettaglioticketModule = null;
public opzioni opzioniModule = null;
public dbutils dbUtilsModule = null;
public statemanager statemanagerModule = null;
public frmfoto frmfotoModule = null;
public messaggi messaggiModule = null;
public installazioni installazioniModule = null;
public areaticket areaticketModule = null;
public listaticket listaticketModule = null;
public configurazione configurazioneModule = null;
public messaggilettura messaggiletturaModule = null;
public dettaglioapparecchiincassi dettaglioapparecchiincassiModule = null;
public httputils2service httputils2serviceModule = null;
/**
 * Loads the layout, tiles the background, and shows today's day as two digits and the month as its
 * short name. The DateTime date format is left set to "MMM" afterwards.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
long _oggi = 0L;
mostCurrent._activity.LoadLayout("FrmMessaggiNuovo",mostCurrent.activityBA);
_loadbackgroundimage();
_oggi = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd");
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_oggi)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("MMM");
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_oggi)));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static void  _cmdinvia_click() throws Exception{
// Starts the send flow with a null parent. The subclass reaches views through mostCurrent instead.
ResumableSub_CmdInvia_Click rsub = new ResumableSub_CmdInvia_Click(null);
rsub.resume(processBA, null);
}
/**
 * Each case sets its next state before acting. A break loops back to the switch, and a return ends
 * or suspends the flow. After WaitFor suspends it, resume re-enters with state 20 and the finished
 * job in result[0].
 */
public static class ResumableSub_CmdInvia_Click extends BA.ResumableSub {
public ResumableSub_CmdInvia_Click(it.meldanex.rgi.messagginuovo parent) {
this.parent = parent;
}
it.meldanex.rgi.messagginuovo parent;
/**
 * These fields are kept on the object so values survive the suspension while the HTTP job runs.
 */
SQL.CursorWrapper _rst = null;
httpjob _job = null;
Map _m = null;
JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
JSONParser _parser = null;
List _rows = null;
boolean _success = false;
String _error = "";
String _token = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Text that is empty after trimming goes to state 2, which warns and refocuses the field without
// sending.
if ((mostCurrent._txtmessaggio.getText().trim()).equals("")) { 
this.state = 2;
}if (true) break;

case 2:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bisogna inserire il testo del messaggio"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._txtmessaggio.RequestFocus();
return;

case 1:
this.state = 4;
_rst = new SQL.CursorWrapper();
_rst.setObject((mostCurrent.mainModule._sqlconnection.ExecQuery("select * from rtm_token")));
// With no stored token the cursor is closed and the flow stops in state 3.
if (_rst.getRowCount()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = -1;
_rst.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Token non presente, messaggio non inviato"),anywheresoftware.b4a.keywords.Common.True);
return;

case 4:
this.state = 5;
// Only the first token row is read.
_rst.setPosition(0);
_job = new httpjob();
_job._initialize(messagginuovo.processBA,"InviaMessaggio",messagginuovo.getObject());
_m = new Map();
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"apikey","","method","putmessaggio","token",_rst.GetString("token"),"oggetto",mostCurrent._txttitolo.getText(),"messaggio",mostCurrent._txtmessaggio.getText()});
_rst.Close();
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_m);
// Content type and the 10000 ms timeout are set on the request after posting, before the flow
// waits for completion.
_job._poststring(mostCurrent.mainModule._serveraddress,_jg.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout(10000);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"),anywheresoftware.b4a.keywords.Common.False);
// Suspends here and continues at state 20 when the job's jobdone event fires.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", messagginuovo.processBA, this, _job);
this.state = 20;
return;
case 20:
this.state = 5;
_job = (httpjob) result[0];
if (true) break;

case 5:
this.state = 16;
// From here on, an exception while reading the reply jumps to state 15.
this.catchState = 15;
if (_job._success) { 
this.state = 6;
}else {
this.state = 14;
}
if (true) break;

case 6:
this.state = 16;
_strreturn = _job._getstring();
_parser = new JSONParser();
// Wrapping the reply in brackets makes a single object parse as a one-element array. For example,
// {"success":true} becomes [{"success":true}] and rows holds one map.
_parser.Initialize("["+_strreturn+"]");
_rows = new List();
_rows = _parser.NextArray();
// An empty array leaves the state at 16, which releases the job and reports the raw reply.
if (_rows.getSize()>0) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 16;
_m = new Map();
_m.setObject((Map.MyMap)(_rows.Get(0)));
_success = BA.ObjectToBoolean(_m.Get("success"));
_error = BA.ObjectToString(_m.Get("error"));
_token = BA.ObjectToString(_m.Get("token"));
anywheresoftware.b4a.keywords.Common.LogImpl("","Success:"+BA.ObjectToString(_success),0);
if (_success) { 
this.state = 8;
}else {
this.state = 10;
}
if (true) break;

case 8:
this.state = -1;
// Resetting catchState to 0 makes any later exception propagate instead of looping back into a
// catch state.
this.catchState = 0;
// Has no WHERE clause, so every row in rtm_token gets the token returned by the server.
mostCurrent.mainModule._sqlconnection.ExecNonQuery2("Update rtm_token set token=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_token}));
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Messaggio inviato"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return;

case 10:
this.state = -1;
this.catchState = 0;
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita"+anywheresoftware.b4a.keywords.Common.CRLF+_error),anywheresoftware.b4a.keywords.Common.True);
return;

case 14:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("",_job._errormessage,0);
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita"+anywheresoftware.b4a.keywords.Common.CRLF+_job._errormessage),anywheresoftware.b4a.keywords.Common.True);
return;

case 15:
this.state = -1;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_strreturn),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_job._release();
return;

case 16:
this.state = -1;
this.catchState = 0;
_job._release();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_strreturn),anywheresoftware.b4a.keywords.Common.True);
return;
}
        } catch (Exception e) {
            // With no catch state the exception propagates. Otherwise the loop jumps to the catch
            // state, after storing the exception so state 15 can log it through LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            messagginuovo.processBA.setLastException(e);
        }
}
}
}
/**
 * Left empty because WaitFor in the send flow receives this event directly.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Creates the view wrappers before the layout is loaded in _activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._panprincipale = new PanelWrapper();
mostCurrent._txttitolo = new EditTextWrapper();
mostCurrent._txtmessaggio = new EditTextWrapper();
mostCurrent._labdatagiorno = new LabelWrapper();
mostCurrent._labdatamese = new LabelWrapper();
return "";
}
/**
 * Loads Background.png from assets and sets it to repeat on both axes through reflection on
 * setTileModeXY. It is applied only when the panel was initialized by the loaded layout.
 */
public static String  _loadbackgroundimage() throws Exception{
BitmapDrawable _bd = null;
Reflection _r = null;
_bd = new BitmapDrawable();
_bd.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Background.png").getObject());
if (mostCurrent._panprincipale.IsInitialized()) { 
_r = new Reflection();
_r.Target = _bd.getObject();
_r.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground(_bd.getObject());
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
