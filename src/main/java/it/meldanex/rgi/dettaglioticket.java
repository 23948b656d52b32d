/*
 * Shows the detail of the ticket chosen in listaticket. It reads the ticket and its log from
 * main's local SQL connection and fills a custom list view with a header row, one row per log
 * entry and, for an open ticket, a row for a new note. The Activity lifecycle methods forward to
 * the B4A runtime through processBA, which raises the underscore-named event subs such as
 * _activity_create and _activity_resume. The static mostCurrent points at the visible instance,
 * and the static subs reach views through it. _aggiornadati rebuilds the screen on create and on
 * each resume, and it stores the ticket's status and area ids in statics. The save routine then
 * sends those ids with the note as an HTTP request, waits for the job, writes the returned log id
 * and token to the local tables, and closes the activity.
 */
package it.meldanex.rgi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class dettaglioticket extends Activity implements B4AActivity {
	/**
	 * Set to the instance being created or resumed and cleared in onPause. The static event subs
	 * and the runnables reach views through it, and several lifecycle steps return early when it
	 * no longer points at their own instance.
	 */
	public static dettaglioticket mostCurrent;
	/**
	 * False until WaitForLayout sees a measured layout. It is shared by all instances, so onCreate
	 * resets it for each new one.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in this process; afterFirstLayout passes it to the
	 * event and then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context, built by the first onCreate and reused by later instances; it
	 * looks up and raises the event subs of this class.
	 */
	public static BA processBA;
	/**
	 * Per-instance context tied to the layout. It is created only in afterFirstLayout, so it is
	 * null before the first layout pass.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Instance that paused without finishing; the next onCreate finishes it, so an old hidden copy
     * does not stay alive next to the new one.
     */
    public static WeakReference<Activity> previousOne;
    public static B4XViewWrapper.XUI _xui = null;
    public static int _pendingcounter = 0;
    /**
     * Status id and area id of the shown ticket, written by _aggiornadati and sent by the save
     * routine; they keep their last value until the next refresh.
     */
    public static int _ticketstatusid = 0;
    public static int _areaid = 0;
        
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA and loads its subs; later creations
		// instead check for a stale previous instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.rgi", "it.meldanex.rgi.dettaglioticket");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (dettaglioticket).");
				p.finish();
			}
		}
        // The runtime stays marked as paused until afterFirstLayout has raised activity_create and
        // clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features must be requested before setContentView, so this has to precede setting
        // the layout below.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Drops the link to the old activity context until afterFirstLayout stores a weak
		// reference to the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Creation continues asynchronously: WaitForLayout waits until the root layout has a size,
        // and only then are the event subs run.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms on the main handler until the root layout has a nonzero width, then pins
	 * the layout params to the measured size and hands over to afterFirstLayout. It stops without
	 * effect if layout already ran or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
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
        // A newer instance may have replaced this one while it waited for layout; only the current
        // one goes on.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.rgi", "it.meldanex.rgi.dettaglioticket");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.rgi.dettaglioticket", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The whole app's process globals are set up through main before this activity's globals,
        // and _globals creates the view wrappers before activity_create loads the layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (dettaglioticket) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may itself finish or replace this activity; in that case the resume step
		// is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (dettaglioticket) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so that onCreateOptionsMenu runs again and
        // picks up items added during activity_create.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

    /**
     * Collects items added by the event subs; they become real MenuItems only in
     * onCreateOptionsMenu.
     */
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a sub for its click exists. The reflective
            // calls keep this working where ActionBar is missing, and any failure is only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // With no items, returning false tells Android not to show a menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item moves into
                        // the action bar when there is space.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The listener raises the lowercased event name plus _click; for example, an event
            // name Save raises save_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action-bar home button is routed to activity_actionbarhomeclick and consumed; other
    // items go to the framework.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only if its sub exists, so focus changes cost nothing otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Gives other modules the class to start, for example as the target of Common.StartActivity.
     */
    public static Class<?> getObject() {
		return dettaglioticket.class;
	}
	/**
	 * Cached lookups of activity_keypress and activity_keyup: null means not yet checked, and
	 * after the first key the answer is kept for this instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is answered asynchronously. The event is posted and
			// the key is reported as handled at once, so any finish happens later inside
			// HandleKeyDelayed.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
					HandleKeyDelayed hk = new HandleKeyDelayed();
					hk.keyCode = keyCode;
					BA.handler.post(hk);
					return true;
			}
			else {
				// Other keys are handled synchronously, so the sub's return value decides whether
				// the system also sees the key.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * Returns true to consume the key. A null or true result from activity_keypress consumes
		 * it. A false result on the back key finishes the activity here, and a false result on any
		 * other key leaves it to the system.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Makes getIntent return the newest intent for the event subs.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before the first layout pass has nothing to pause, because _activity is created
        // only in afterFirstLayout.
        if (_activity == null)
            return;
		// A replaced instance that pauses late must not raise events meant for the current one.
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (dettaglioticket) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes ResumeMessage and WaitForLayout stand down until onResume
        // sets it again.
        mostCurrent = null;

        // Kept only when not finishing, so a later onCreate can finish this hidden instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised later on the handler, and ResumeMessage checks that this instance
        	// is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the resumed activity weakly, so a pending message neither keeps it alive nor resumes
      * it after another instance has taken over.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (dettaglioticket) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
        // The runtime receives the full result first; the hook gets only the two codes, without
        // the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
    public void onRequestPermissionsResult(int requestCode,
 		   String permissions[], int[] grantResults) {
 		for (int i = 0;i < permissions.length;i++) {
 			// A grantResults value of 0 is PackageManager.PERMISSION_GRANTED, so each permission
 			// is raised with a boolean; for example, two requested permissions raise
 			// activity_permissionresult twice.
 			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
 			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
 		}
         
   }
    /**
     * Runs main's initializeProcessGlobals by reflection, with the class found from the package
     * name. Any failure is rethrown unchecked and aborts the activity's setup.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public Common __c = null;
/**
 * View fields get new wrappers from _globals on each create and are bound to real views when a
 * layout with matching names loads.
 */
public ButtonWrapper _cmdsetup = null;
public ImageViewWrapper _imageage = null;
public PanelWrapper _panbarrabasso = null;
public PanelWrapper _pandati = null;
public PanelWrapper _panprincipale = null;
public PanelWrapper _pansfumaturaalta = null;
public LabelWrapper _label1 = null;
public EditTextWrapper _txttitolo = null;
public EditTextWrapper _txtmessaggio = null;
public customlistview _clvlista = null;
public ImageViewWrapper _cmdbusta = null;
public ButtonWrapper _cmdsalvaticket = null;
public LabelWrapper _labnummsg = null;
public LabelWrapper _labtitolo = null;
public PanelWrapper _pannome = null;
public b4xcombobox _cmbapparecchio = null;
public b4xcombobox _cmbtipo = null;
public LabelWrapper _label2 = null;
public PanelWrapper _panel1 = null;
public PanelWrapper _panel2 = null;
public PanelWrapper _panfondo = null;
public EditTextWrapper _txtdescrizione = null;
public EditTextWrapper _txtdescrizioneextra = null;
public LabelWrapper _labnumticket = null;
public LabelWrapper _labapparecchio = null;
public LabelWrapper _labdata = null;
public LabelWrapper _label3 = null;
public LabelWrapper _label4 = null;
public LabelWrapper _label5 = null;
public LabelWrapper _label7 = null;
public LabelWrapper _labstato = null;
public LabelWrapper _labtecnico = null;
public PanelWrapper _panel3 = null;
public PanelWrapper _panel4 = null;
public PanelWrapper _panel7 = null;
public LabelWrapper _labdescrizione = null;
public LabelWrapper _labinfopag = null;
public PanelWrapper _panbasso1 = null;
public PanelWrapper _panreport = null;
public PanelWrapper _panstato = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public funz _funz = null;
public database _database = null;
public frmprincipale _frmprincipale = null;
public dettaglioincassi _dettaglioincassi = null;
public bonifici _bonifici = null;
public report _report = null;
public frmdatianagrafici _frmdatianagrafici = null;
public dettaglioapparecchi _dettaglioapparecchi = null;
public ticketnuovo _ticketnuovo = null;
public messagginuovo _messagginuovo = null;
public opzioni _opzioni = null;
public dbutils _dbutils = null;
public statemanager _statemanager = null;
public frmfoto _frmfoto = null;
public messaggi _messaggi = null;
public installazioni _installazioni = null;
public areaticket _areaticket = null;
public listaticket _listaticket = null;
public configurazione _configurazione = null;
public messaggilettura _messaggilettura = null;
public dettaglioapparecchiincassi _dettaglioapparecchiincassi = null;
public httputils2service _httputils2service = null;
/**
 * Chooses the layout from the ticket's chiuso flag, tiles the background and fills the data. It
 * reads the first row of the query for listaticket.selectedId, so that id must refer to an
 * existing ticket row before this activity starts.
 */
public static String  _activity_create(boolean _firstTime) throws Exception{
SQL.ResultSetWrapper _rst = null;
int _chiuso = 0;
_rst = new SQL.ResultSetWrapper();
// The int id is concatenated into the SQL text; for example, id 42 gives select * from ticket
// where idticket=42.
_rst.setObject(main._sqlconnection.ExecQuery(("select * from ticket where idticket="+BA.NumberToString(listaticket.selectedId)+" ")));
_rst.NextRow();
_chiuso = _rst.GetInt("chiuso");
_rst.Close();
// A closed ticket uses a read-only layout.
if (_chiuso==1) { 
mostCurrent._activity.LoadLayout("FrmTicketDettaglioChiuso",mostCurrent.activityBA);
 }else {
mostCurrent._activity.LoadLayout("FrmTicketDettaglio",mostCurrent.activityBA);
 };
// The background is set after LoadLayout because _setbackgroundimage acts only when panprincipale
// has been loaded.
_setbackgroundimage();
_aggiornadati();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Refreshing on every resume updates the log rows and the unread counter, for example after
 * returning from the messages screen.
 */
public static String  _activity_resume() throws Exception{
_aggiornadati();
return "";
}
/**
 * Rebuilds the screen from the local database. It clears the list, adds the header row, adds one
 * row per ticket_log entry ordered by data and, for an open ticket, adds the note row. It also
 * sets the technician, status, date and unread counter. It runs on each create and resume, so it
 * cannot assume an empty list.
 */
public static String  _aggiornadati() throws Exception{
SQL.ResultSetWrapper _rst = null;
String _strtecnico = "";
CanvasWrapper.BitmapWrapper _bmp = null;
SQL.CursorWrapper _rsmessaggi = null;
SQL.ResultSetWrapper _rstlog = null;
String _str = "";
int _chiuso = 0;
long _d = 0L;
// The area name from areaticket shows first; it is replaced below by the ticket row's area column,
// or by an empty text when that column is null.
mostCurrent._labtitolo.setText(BA.ObjectToCharSequence(areaticket._nomearea));
mostCurrent._labnumticket.setText(BA.ObjectToCharSequence(Integer.valueOf(listaticket.selectedId)));
_rst = new SQL.ResultSetWrapper();
_rst.setObject(main._sqlconnection.ExecQuery(("select * from ticket where idticket="+BA.NumberToString(listaticket.selectedId)+" ")));
_rst.NextRow();
// Clearing first keeps repeated refreshes from stacking duplicate rows.
mostCurrent._clvlista._clear();
mostCurrent._labtitolo.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("area"))));
// The header row is loaded before the labels below are set, so those labels fill the header's
// views.
mostCurrent._clvlista._add(_createtestatarow(),new Object());
mostCurrent._labapparecchio.setText(BA.ObjectToCharSequence(_rst.GetString("Nome")));
mostCurrent._labstato.setText(BA.ObjectToCharSequence(_rst.GetString("status")));
// Kept in statics because the save routine reads them after this sub has returned.
_ticketstatusid = _rst.GetInt("idstatus");
_areaid = _rst.GetInt("idarea");
_chiuso = _rst.GetInt("chiuso");
_str = funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("dataapertura"));
try { 
// Stored timestamps carry a trailing .0 fraction that the pattern has no field for; removing it
// lets yyyy-MM-dd HH:mm:ss match.
_str = _str.replace(".0","");
// DateTime's date format is process-wide, so it is set right before each parse and each format.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_d = DateTime.DateParse(_str);
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
// An unparsable opening date falls back to the current time instead of leaving the label unset.
_d = DateTime.getNow();
Common.LogImpl("412386333",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
try { 
DateTime.setDateFormat("dd MMMM yyyy HH:mm");
mostCurrent._labdata.setText(BA.ObjectToCharSequence(DateTime.Date(_d)));
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
// If formatting fails, the raw stored text is shown instead.
mostCurrent._labdata.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("dataapertura"))));
Common.LogImpl("412386340",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// The stored description holds escaped line breaks.
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(_rst.GetString("problema").replace("\\n","\n")));
_rst.Close();
// The technician comes from the last log row in date order. For example, rows by A and then B show
// B; with no log rows it stays empty and becomes (non assegnato).
_strtecnico = "";
_rstlog = new SQL.ResultSetWrapper();
_rstlog.setObject(main._sqlconnection.ExecQuery(("select * from ticket_log where idticket="+BA.NumberToString(listaticket.selectedId)+" order by data ")));
while (_rstlog.NextRow()) {
_strtecnico = _rstlog.GetString("tecnico");
Common.LogImpl("412386352",_rstlog.GetString("pk"),0);
mostCurrent._clvlista._add(_createlogrow(_rstlog),new Object());
 }
;
_rstlog.Close();
if ((_strtecnico).equals("")) { 
_strtecnico = "(non assegnato)";};
mostCurrent._labtecnico.setText(BA.ObjectToCharSequence(_strtecnico));
// A closed ticket hides the save button and gets no row for a new note.
if (_chiuso==1) { 
mostCurrent._cmdsalvaticket.setVisible(false);
 }else {
mostCurrent._clvlista._add(_createdescrizionerow(),new Object());
 };
// The unread check has its own try, so a failing query leaves the envelope as it was and only logs
// the error.
try { 
_rsmessaggi = new SQL.CursorWrapper();
// Unread messages.
_rsmessaggi.setObject(main._sqlconnection.ExecQuery(("SELECT Messaggi.* from Messaggi left join LetturaMessaggi on Messaggi.pk_messaggio=LetturaMessaggi.pk_messaggio where LetturaMessaggi.Letto is null or letturamessaggi.Letto=0")));
// The count is the number of messages with no reading record or with Letto=0. For example, 3 such
// rows show 3 on a visible label with the open envelope; 0 hides the label and shows the closed
// envelope.
mostCurrent._labnummsg.setText(BA.ObjectToCharSequence(Integer.valueOf(_rsmessaggi.getRowCount())));
if (_rsmessaggi.getRowCount()==0) { 
_bmp = Common.LoadBitmap(File.getDirAssets(),"bustaChiusa.png");
mostCurrent._cmdbusta.setBitmap(_bmp.getObject());
mostCurrent._labnummsg.setVisible(false);
 }else {
_bmp = Common.LoadBitmap(File.getDirAssets(),"busta1.png");
mostCurrent._cmdbusta.setBitmap(_bmp.getObject());
mostCurrent._labnummsg.setVisible(true);
 };
_rsmessaggi.Close();
 } 
       catch (Exception e69) {
			processBA.setLastException(e69);
Common.LogImpl("412386407",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _cmbapparecchio_selectedindexchanged(int _index) throws Exception{
return "";
}
public static String  _cmbtipo_selectedindexchanged(int _index) throws Exception{
return "";
}
/**
 * Opens the messages screen; on return, activity_resume refreshes the counter.
 */
public static String  _cmdbusta_click() throws Exception{
Common.StartActivity(processBA,messaggi.getObject());
return "";
}
/**
 * Starts the save routine at state 0. The call returns when the routine first waits for the HTTP
 * job or stops early, and the rest runs when the job completes.
 */
public static void  _cmdsalvaticket_click() throws Exception{
ResumableSub_CmdSalvaTicket_Click rsub = new ResumableSub_CmdSalvaTicket_Click(null);
rsub.resume(processBA, null);
}
// Sends the new log entry to the server and stores the reply locally.
public static class ResumableSub_CmdSalvaTicket_Click extends BA.ResumableSub {
public ResumableSub_CmdSalvaTicket_Click(dettaglioticket parent) {
this.parent = parent;
}
dettaglioticket parent;
/**
 * Bounds and steps of the two counting loops, stored as fields like every other local, so loop
 * progress lives in the object rather than in resume's stack.
 */
int limitClv;
int limitRows;
int stepClv;
int stepRows;
/**
 * All locals are fields because resume returns at the wait and is called again later, so values
 * such as _job and _rst must survive across calls.
 */
IME _ime = null;
SQL.CursorWrapper _rst = null;
Map _ticketlog = null;
List _extra_field = null;
Map _extra_field_map = null;
int _i = 0;
main._valorelista _campo = null;
httpjob _job = null;
Map _m = null;
JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
JSONParser _parser = null;
List _rows = null;
boolean _success = false;
int _idlog = 0;
String _productversion = "";
String _method = "";
String _error = "";
String _errorcode = "";
String _token = "";
String _productplatform = "";
Map _m1 = null;
List _listcampi1 = null;
List _listcampi = null;

/**
 * Runs the routine as a state machine. Each case does one step and sets the next state; continue
 * moves to that state, and break leaves resume, either to wait (state 51 next) or to stop.
 * Exceptions jump to catchState when it is set (44 while the reply is handled) and are rethrown
 * when it is 0. Flow: 1 checks the note, 6 to 9 read the token and build the request map, 49 and
 * 50 scan the list, 17 posts the job, 51 resumes with it, 21 to 38 handle the reply rows, and 48
 * closes the activity.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
                        break;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 6;
                        // An empty note leads to state 5, which stops the routine with the
                        // keyboard open; the user can type a note and tap save again.
                        if (!dettaglioticket.mostCurrent._txtdescrizione.getText().equals("")) {
                            this.state = 3;
                            continue;
                        }
                        this.state = 5;
                        continue;
                    case 3:
                        this.state = 6;
                        continue;
                    case 5:
                        this.state = 6;
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Bisogna inserire una descrizione"),false);
                        dettaglioticket.mostCurrent._txtdescrizione.RequestFocus();
                        _ime = new IME();
                        _ime.ShowKeyboard(dettaglioticket.mostCurrent._txtdescrizione.getObject());
                        break;
                    case 6:
                        this.state = 7;
                        _rst = new SQL.CursorWrapper();
                        // Only the first row of rtm_token is read; its token authenticates the
                        // server call.
                        _rst.setObject(main._sqlconnection.ExecQuery("select * from rtm_token"));
                        continue;
                    case 7:
                        this.state = 48;
                        // With no stored token the routine goes to state 47 and closes the
                        // activity without contacting the server.
                        if (_rst.getRowCount()>0) {
                            this.state = 9;
                            continue;
                        }
                        this.state = 47;
                        continue;
                    case 9:
                        this.state = 10;
                        _rst.setPosition(0);
                        _ticketlog = new Map();
                        _ticketlog.Initialize();
                        DateTime.setDateFormat("dd/MM/yyyy");
                        // The request carries the area, ticket and status ids stored by
                        // _aggiornadati plus the typed note; for example, area 3, ticket 42 and
                        // status 2 become idarea 3, idticket 42 and idstatus 2.
                        _ticketlog.Put("idarea",dettaglioticket._areaid);
                        _ticketlog.Put("idticket",listaticket.selectedId);
                        _ticketlog.Put("idstatus",dettaglioticket._ticketstatusid);
                        _ticketlog.Put("nota",dettaglioticket.mostCurrent._txtdescrizione.getText());
                        _ticketlog.Put("idassegnato_a",0);
                        _extra_field = new List();
                        _extra_field.Initialize();
                        _extra_field_map = new Map();
                        continue;
                    case 10:
                        this.state = 17;
                        this.stepClv = 1;
                        // Loops over every list row from index 0 to size-1; with an empty list the
                        // limit is -1, and state 49 skips the body at once.
                        this.limitClv = dettaglioticket.mostCurrent._clvlista._getsize()-1;
                        _i = 0;
                        this.state = 49;
                        continue;
                    case 12:
                        this.state = 13;
                        continue;
                    case 13:
                        this.state = 16;
                        // Only rows whose stored value is a main._valorelista give an extra field;
                        // rows added with a plain Object, as this class adds them, are skipped.
                        if (dettaglioticket.mostCurrent._clvlista._getvalue(_i) instanceof main._valorelista) {
                            this.state = 15;
                        }
                        continue;
                    case 15:
                        this.state = 16;
                        _campo = (main._valorelista) dettaglioticket.mostCurrent._clvlista._getvalue(_i);
                        // The same Map wrapper is reinitialized for each field before its object
                        // is added to _extra_field.
                        _extra_field_map.Initialize();
                        _extra_field_map.Put("idextra",_campo.id);
                        _extra_field_map.Put("value",_campo.ValoreTesto.getText());
                        _extra_field.Add(_extra_field_map.getObject());
                        continue;
                    case 16:
                        this.state = 50;
                        continue;
                    case 17:
                        this.state = 18;
                        _job = new httpjob();
                        _job._initialize(dettaglioticket.processBA,"Registra",dettaglioticket.getObject());
                        _m = new Map();
                        // The token is read from the cursor's first row, which is why the cursor
                        // can be closed right after.
                        _m = Common.createMap(new Object[]{"apikey","YOUR_API_KEY","method","putticket_log","token",_rst.GetString("token"),"ticket_log",_ticketlog.getObject()});
                        _rst.Close();
                        _jg = new JSONParser.JSONGenerator();
                        _jg.Initialize(_m);
                        Common.LogImpl("412714043","putticket_log",0);
                        _job._poststring(main._serveraddress,_jg.ToString());
                        _job._getrequest().SetContentType("application/json");
                        // The request times out after 10000 ms, that is 10 seconds.
                        _job._getrequest().setTimeout(10000);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"),false);
                        // resume returns here. The runtime calls it again with the finished job in
                        // result[0] once jobdone is raised for _job, and the routine continues at
                        // state 51.
                        Common.WaitFor("jobdone", dettaglioticket.processBA, this, _job);
                        this.state = 51;
                        break;
                    case 18:
                        this.state = 45;
                        // From here until state 45, any exception goes to state 44 instead of
                        // propagating.
                        this.catchState = 44;
                        this.state = 20;
                        continue;
                    case 20:
                        this.state = 21;
                        this.catchState = 44;
                        continue;
                    case 21:
                        this.state = 42;
                        if (_job._success) {
                            this.state = 23;
                        }else {
                            _error = _job._errormessage;
                            this.state = 37;
                        }
                        continue;
                    case 23:
                        this.state = 24;
                        _strreturn = "";
                        Common.LogImpl("412714056",_job._jobname,0);
                        _strreturn = _job._getstring();
                        continue;
                    case 24:
                        this.state = 41;
                        if (_job._jobname.equals("Registra")) {
                            this.state = 26;
                        }
                        continue;
                    case 26:
                        this.state = 27;
                        _i = 0;
                        _parser = new JSONParser();
                        _strreturn = _job._getstring();
                        // Wrapping the reply in brackets turns a single object into a one-element
                        // array; for example, {"success":true} becomes [{"success":true}]. A reply
                        // that is already an array becomes nested, and the cast in state 32 then
                        // throws into state 44.
                        _parser.Initialize("["+_strreturn+"]");
                        _rows = new List();
                        _rows = _parser.NextArray();
                        continue;
                    case 27:
                        this.state = 40;
                        // An empty array skips the row loop and goes straight to releasing the job
                        // and closing.
                        if (_rows.getSize()>0) {
                            this.state = 29;
                        }
                        continue;
                    case 29:
                        this.state = 30;
                        _i = 0;
                        continue;
                    case 30:
                        this.state = 39;
                        this.stepRows = 1;
                        this.limitRows = _rows.getSize()-1;
                        _i = 0;
                        this.state = 52;
                        continue;
                    case 32:
                        this.state = 33;
                        _m = new Map();
                        // Each row must be a JSON object; anything else throws and lands in state
                        // 44.
                        _m.setObject((Map.MyMap) _rows.Get(_i));
                        _success = false;
                        _idlog = 0;
                        _success = BA.ObjectToBoolean(_m.Get("success"));
                        _productversion = "";
                        _method = "";
                        _error = "";
                        _errorcode = "";
                        _token = "";
                        _productplatform = "";
                        _idlog = (int) BA.ObjectToNumber(_m.Get("pk_log"));
                        _productversion = BA.ObjectToString(_m.Get("productVersion"));
                        _method = BA.ObjectToString(_m.Get("method"));
                        _error = BA.ObjectToString(_m.Get("error"));
                        _errorcode = BA.ObjectToString(_m.Get("errorcode"));
                        _token = BA.ObjectToString(_m.Get("token"));
                        _productplatform = BA.ObjectToString(_m.Get("productPlatform"));
                        Common.LogImpl("412714095","Success:"+BA.ObjectToString(_success),0);
                        continue;
                    case 33:
                        this.state = 38;
                        if (_success) {
                            this.state = 35;
                            continue;
                        }
                        this.state = 37;
                        continue;
                    case 35:
                        this.state = 38;
                        _m1 = new Map();
                        _listcampi1 = new List();
                        _listcampi1.Initialize();
                        _m1.Initialize();
                        DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The local timestamp gets the same .0 suffix as the stored values, so
                        // _createlogrow parses it after stripping.
                        _m1.Put("data",DateTime.Date(DateTime.getNow())+".0");
                        _m1.Put("idticket",listaticket.selectedId);
                        _m1.Put("pk",_idlog);
                        _m1.Put("tecnico",dettaglioticket.mostCurrent._labtecnico.getText());
                        _m1.Put("nota",dettaglioticket.mostCurrent._txtdescrizione.getText());
                        _listcampi1.Add(_m1.getObject());
                        dbutils._insertmaps(dettaglioticket.mostCurrent.activityBA,main._sqlconnection,"ticket_log",_listcampi1);
                        // The new log entry is written locally under the server's pk_log, so the
                        // list shows it without another sync; its ticket takes the note's date.
                        funz._registerlogid(dettaglioticket.mostCurrent.activityBA,_idlog);
                        // The server returns a new token that replaces the stored one.
                        main._sqlconnection.ExecNonQuery("delete from rtm_token");
                        _m = new Map();
                        _listcampi = new List();
                        _listcampi.Initialize();
                        _m.Initialize();
                        _m.Put("productVersion",_productversion);
                        _m.Put("method",_method);
                        _m.Put("error",_error);
                        _m.Put("errorcode",_errorcode);
                        _m.Put("productPlatform",_productplatform);
                        _m.Put("token",_token);
                        _listcampi.Add(_m.getObject());
                        // Each successful row replaces the token table, so when several rows
                        // succeed the last row's token remains.
                        dbutils._insertmaps(dettaglioticket.mostCurrent.activityBA,main._sqlconnection,"rtm_token",_listcampi);
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Codice valido"),false);
                        continue;
                    case 37:
                        this.state = 38;
                        // On a failed job or the first row that reports failure, the routine
                        // releases the job and stops here. The activity stays open and any later
                        // rows are not processed.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita\n"+_error),false);
                        _job._release();
                        break;
                    case 38:
                        this.state = 53;
                        continue;
                    case 39:
                        this.state = 40;
                        continue;
                    case 40:
                        this.state = 41;
                        continue;
                    case 41:
                        this.state = 42;
                        continue;
                    case 42:
                        this.state = 45;
                        // Releases the job on the success path.
                        _job._release();
                        continue;
                    case 44:
                        this.state = 45;
                        this.catchState = 0;
                        // Shows the raw reply text, which was read before parsing, so a malformed
                        // answer is visible to the user.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_strreturn),true);
                        Common.LogImpl("412714153",BA.ObjectToString(Common.LastException(dettaglioticket.mostCurrent.activityBA)),0);
                        _job._release();
                        continue;
                    case 45:
                        this.state = 48;
                        this.catchState = 0;
                        continue;
                    case 47:
                        this.state = 48;
                        _rst.Close();
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Tocken non presente "+_strreturn),true);
                        continue;
                    case 48:
                        this.state = -1;
                        // Success, a missing token and a JSON error all end here and close the
                        // activity.
                        dettaglioticket.mostCurrent._activity.Finish();
                        continue;
                    case 49:
                        this.state = 17;
                        // Counting-loop test for either step sign; stepClv is set only to 1, so it
                        // loops while _i <= limitClv.
                        if (this.stepClv > 0 && _i <= this.limitClv || this.stepClv < 0 && _i >= this.limitClv) {
                            this.state = 12;
                        }
                        continue;
                    case 50:
                        this.state = 49;
                        _i = _i + 0 + this.stepClv;
                        continue;
                    case 51:
                        this.state = 18;
                        // The finished job delivered by the wait replaces _job before its result
                        // is checked.
                        _job = (httpjob) result[0];
                        Common.ProgressDialogHide();
                        continue;
                    case 52:
                        this.state = 39;
                        if (this.stepRows > 0 && _i <= this.limitRows || this.stepRows < 0 && _i >= this.limitRows) {
                            this.state = 32;
                        }
                        continue;
                    case 53:
                        this.state = 52;
                        _i = _i + 0 + this.stepRows;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            dettaglioticket.processBA.setLastException(e);
        }
    }
}
}
/**
 * Target sub of the jobdone event; the completed job reaches the waiting save routine through Wait
 * For.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * The setup button only closes this screen.
 */
public static String  _cmdsetup_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Creates the header row: a panel as wide as the list and 380 dip tall, scaled by DipToCurrent,
 * with RigaTicketTestata loaded into it. The caller sets the header labels after this returns.
 */
public static B4XViewWrapper  _createtestatarow() throws Exception{
B4XViewWrapper _p = null;
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_p.SetLayoutAnimated(0,0,0,mostCurrent._clvlista._asview().getWidth(),Common.DipToCurrent(380));
_p.LoadLayout("RigaTicketTestata",mostCurrent.activityBA);
return _p;
}
/**
 * Creates the 230 dip row that holds the new-note input, loaded from RigaTicketDescrizione at the
 * list's width.
 */
public static B4XViewWrapper  _createdescrizionerow() throws Exception{
B4XViewWrapper _p = null;
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_p.SetLayoutAnimated(0,0,0,mostCurrent._clvlista._asview().getWidth(),Common.DipToCurrent(230));
_p.LoadLayout("RigaTicketDescrizione",mostCurrent.activityBA);
return _p;
}
/**
 * Builds a 120 dip row for one ticket_log record and fills it from the cursor's current row, so
 * the caller must already have advanced _rst with NextRow. Loading RigaTicketLog binds the label
 * fields to this row's views, which is why they are set right after the load.
 */
public static B4XViewWrapper  _createlogrow(SQL.ResultSetWrapper _rst) throws Exception{
B4XViewWrapper _p = null;
String _str = "";
long _d = 0L;
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_p.SetLayoutAnimated(0,0,0,mostCurrent._clvlista._asview().getWidth(),Common.DipToCurrent(120));
_p.LoadLayout("RigaTicketLog",mostCurrent.activityBA);
// Same date handling as the opening date: strip .0, parse, fall back to now, and show the raw text
// on a format error.
_str = funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("data"));
try { 
_str = _str.replace(".0","");
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_d = DateTime.DateParse(_str);
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
_d = DateTime.getNow();
Common.LogImpl("412451857",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
try { 
DateTime.setDateFormat("dd MMMM yyyy HH:mm");
mostCurrent._labdata.setText(BA.ObjectToCharSequence(DateTime.Date(_d)));
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
mostCurrent._labdata.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("data"))));
Common.LogImpl("412451864",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
// The Nome column goes into the row's description label, and the technician goes into its status
// label.
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("Nome"))));
// A null or empty note shows a placeholder text instead.
if ((funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("nota"))).equals("") == false) { 
mostCurrent._labinfopag.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("nota"))));
 }else {
mostCurrent._labinfopag.setText(BA.ObjectToCharSequence("(nessuna nota da segnalare)"));
 };
mostCurrent._labstato.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("tecnico"))));
return _p;
}
/**
 * Gives each new instance its own wrappers; they are bound to views when a layout loads.
 */
public static String  _globals() throws Exception{
mostCurrent._cmdsetup = new ButtonWrapper();
mostCurrent._imageage = new ImageViewWrapper();
mostCurrent._panbarrabasso = new PanelWrapper();
mostCurrent._pandati = new PanelWrapper();
mostCurrent._panprincipale = new PanelWrapper();
mostCurrent._pansfumaturaalta = new PanelWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._txttitolo = new EditTextWrapper();
mostCurrent._txtmessaggio = new EditTextWrapper();
mostCurrent._clvlista = new customlistview();
mostCurrent._cmdbusta = new ImageViewWrapper();
mostCurrent._cmdsalvaticket = new ButtonWrapper();
mostCurrent._labnummsg = new LabelWrapper();
mostCurrent._labtitolo = new LabelWrapper();
mostCurrent._pannome = new PanelWrapper();
mostCurrent._cmbapparecchio = new b4xcombobox();
mostCurrent._cmbtipo = new b4xcombobox();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._panfondo = new PanelWrapper();
mostCurrent._txtdescrizione = new EditTextWrapper();
mostCurrent._txtdescrizioneextra = new EditTextWrapper();
mostCurrent._labnumticket = new LabelWrapper();
mostCurrent._labapparecchio = new LabelWrapper();
mostCurrent._labdata = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._label4 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._labstato = new LabelWrapper();
mostCurrent._labtecnico = new LabelWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._panel4 = new PanelWrapper();
mostCurrent._panel7 = new PanelWrapper();
mostCurrent._labdescrizione = new LabelWrapper();
mostCurrent._labinfopag = new LabelWrapper();
mostCurrent._panbasso1 = new PanelWrapper();
mostCurrent._panreport = new PanelWrapper();
mostCurrent._panstato = new PanelWrapper();
return "";
}
/**
 * Resets the process-wide values when the runtime sets up process globals.
 */
public static String  _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_pendingcounter = 0;
_ticketstatusid = 0;
_areaid = 0;
return "";
}
public static String  _setbackgroundimage() throws Exception{
BitmapDrawable _bmpdraw = null;
CanvasWrapper.BitmapWrapper _b = null;
Reflection _ref = null;
_bmpdraw = new BitmapDrawable();
_b = Common.LoadBitmap(File.getDirAssets(),"Background.png");
_bmpdraw.Initialize(_b.getObject());
// The background is set only when the loaded layout contains panprincipale.
if (mostCurrent._panprincipale.IsInitialized()) { 
Common.LogImpl("412255238","bg dettaglio incassi",0);
// Tile the background bitmap in both directions.
_ref = new Reflection();
_ref.Target = _bmpdraw.getObject();
// Calls BitmapDrawable.setTileModeXY through reflection with Shader.TileMode.REPEAT for both axes,
// passing each enum value by its name together with the enum class.
_ref.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground(_bmpdraw.getObject());
 };
return "";
}
}
