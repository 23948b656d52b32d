/*
 * Start-up activity of the app, run on the B4A runtime: it turns Android lifecycle callbacks into
 * named events (activity_create, activity_resume, activity_pause, key and menu events) raised
 * through the process-wide processBA, and it builds the per-instance activityBA only after the
 * first layout pass. On create it loads the activation and splash layouts, opens or creates the
 * local SQLite database and upgrades it to the expected version, reads the server address, and
 * starts a two-second timer whose tick runs _checklogin. _checklogin uses the rtm_token and
 * nominativo rows to choose between showing the activation screen, showing the PIN login screen,
 * or starting frmprincipale. Activation posts a JSON login with the five PIN boxes to the server
 * through httpjob, waits for jobdone, and on success stores the user and token rows. The static
 * subs reach views through mostCurrent, so they depend on it pointing at the live, laid-out
 * instance.
 */
package it.meldanex.rgi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity {
	/**
	 * Instance whose views the static subs use; set in onCreate and onResume and cleared in
	 * onPause, so a static sub running while the activity is paused finds it null.
	 */
	public static main mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a size and reset in onCreate, so afterFirstLayout
	 * runs once for each created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process finishes; it is passed to
	 * activity_create as the firsttime argument.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run every module's _process_globals at most once per process,
     * even when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created on the first onCreate of the process and kept across activity instances; every event
	 * in this file is raised through it.
	 */
	public static BA processBA;
    /**
     * Tied to this instance and its layout; it stays null until afterFirstLayout, which is how
     * onResume tells a first create from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries in onCreateOptionsMenu; it stays
     * null when no item was added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it,
     * so at most one main instance keeps running.
     */
    public static WeakReference<Activity> previousOne;
    public static B4XViewWrapper.XUI _xui = null;
    /**
     * When true at resume, the activation layout is loaded again on top of the current views.
     */
    public static boolean _activationrequired = false;
	public static String _dbfolder = "";
	public static SQL _sqlconnection = null;
	/**
	 * Target schema version, 5 after _process_globals; activity_create upgrades the database when
	 * the stored version is not equal to it.
	 */
	public static int _expecteddbversion = 0;
	public static String _dbfoldername = "";
	public static RuntimePermissions _runtimepermissions = null;
	public static String _dbfilename = "";
	public static int _currentdbversion = 0;
	public static String _versionsuffix = "";
	public static String _versiontext = "";
	public static String _deviceserial = "";
	/**
	 * Device id from _getdeviceserial; an empty result means the lookup failed and sets
	 * _serialmissing.
	 */
	public static String _cod_seriale = "";
	public static String _fixedtext = "";
	public static int _retrycount = 0;
	/**
	 * 2000 ms timer started in activity_create; its tick disables it and calls _checklogin, so the
	 * splash stays up for about two seconds.
	 */
	public static Timer _startuptimer = null;
	public static boolean _serialmissing = false;
	public static String _defaultserveraddress = "";
	public static Object _activityresultevent = null;
	public static String _userpincache = "";
	/**
	 * Filled from the first Impostazioni row, or from the default when the table is empty; both
	 * HTTP jobs post to this address.
	 */
	public static String _serveraddress = "";
	public static String _serverversion = "";
	/**
	 * When true at resume, the activity finishes and the flag is cleared, so the request takes
	 * effect only once.
	 */
	public static boolean _closerequested = false;
    public Common __c = null;
    /**
     * View wrappers are created empty by _globals and bound by name when LoadLayout loads
     * Attivazione, splash or Login; a wrapper whose view is in no loaded layout stays
     * uninitialized, which the IsInitialized checks below test for.
     */
    public ImageViewWrapper _imageview1 = null;
    public ImageViewWrapper _logoage = null;
    public PanelWrapper _splash = null;
    public ButtonWrapper _cmdattiva = null;
    public ImageViewWrapper _imageage = null;
    public ImageViewWrapper _imagelogo = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _labversione = null;
    public PanelWrapper _panattiva = null;
    public PanelWrapper _pancentra = null;
    public PanelWrapper _panel3 = null;
    public PanelWrapper _panel4 = null;
    public PanelWrapper _pani1 = null;
    public PanelWrapper _pani2 = null;
    public PanelWrapper _pani3 = null;
    public PanelWrapper _paninput = null;
    public PanelWrapper _panpin = null;
    public PanelWrapper _pantesto = null;
    public EditTextWrapper _txtpin1 = null;
    public EditTextWrapper _txtpin2 = null;
    public EditTextWrapper _txtpin3 = null;
    public EditTextWrapper _txtpin4 = null;
    public EditTextWrapper _txtpin5 = null;
    public ButtonWrapper _cmdaccedi = null;
    public ImageViewWrapper _imageutente = null;
    public LabelWrapper _labnomeutente = null;
    public LabelWrapper _labrecupero = null;
    public PanelWrapper _pannelloattivazione = null;
    public PanelWrapper _pansfumaturaalta = null;
    public LabelWrapper _lablocale = null;
    public PanelWrapper _pannellologin = null;
    public customlistview _clvlista = null;
    public ImageViewWrapper _cmdbusta = null;
    public ButtonWrapper _cmdsetup = null;
    public ImageViewWrapper _imageprofilo = null;
    public ImageViewWrapper _imageview2 = null;
    public ImageViewWrapper _imageview3 = null;
    public ImageViewWrapper _imageview4 = null;
    public ImageViewWrapper _imageview5 = null;
    public ImageViewWrapper _imageview6 = null;
    public LabelWrapper _labaccessori = null;
    public LabelWrapper _labawp = null;
    public LabelWrapper _labchange = null;
    public LabelWrapper _labnome = null;
    public LabelWrapper _labnomelocale = null;
    public LabelWrapper _labnumaccessori = null;
    public LabelWrapper _labnumawp = null;
    public LabelWrapper _labnumchange = null;
    public LabelWrapper _labnummsg = null;
    public PanelWrapper _panaccessori = null;
    public PanelWrapper _panawp = null;
    public PanelWrapper _panbarrabasso = null;
    public PanelWrapper _panbonifici = null;
    public PanelWrapper _panchange = null;
    public PanelWrapper _pandati = null;
    public PanelWrapper _panincassi = null;
    public PanelWrapper _panmessaggio = null;
    public PanelWrapper _pannuovot = null;
    public PanelWrapper _panprincipale = null;
    public PanelWrapper _panstatistiche = null;
    public PanelWrapper _panticket = null;
    public dateutils _dateutils = null;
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
    public dettaglioticket _dettaglioticket = null;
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

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA, registers this class's subs so
		// events can be raised by name, and sets the device scale used to scale layouts.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.rgi", "it.meldanex.rgi.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout has built activityBA and raised
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The window feature has to be requested before setContentView on the next lines.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the reference to the old activity BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // WaitForLayout polls until the layout has a size; when startFromActivity returns true the
        // first poll is posted here after 5 ms, otherwise the helper, which was handed wl, is left
        // to run it.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	private void afterFirstLayout() {
        // A newer onCreate may have replaced mostCurrent while this instance waited for its
        // layout; the stale instance then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.rgi", "it.meldanex.rgi.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter so ids given during LoadLayout restart for the new instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime gets SHELL on the first start and a CREATE event carrying both
        // BAs, the density and the instance, and the activity wrapper is then rebound.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.rgi.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must come first: activity_create uses _sqlconnection, _startuptimer and
        // _runtimepermissions created there, and the view wrappers that _globals creates for this
        // instance.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have caused this instance to be replaced; resume is then skipped for
		// it.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection on API 11 and later, so the menu is
        // rebuilt with any items activity_create added.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first addition.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean res;
        // A hook that handles the event builds the menu itself; otherwise the items from menuItems
        // are added, and returning false shows no menu at all.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            res = true;
        else if (menuItems != null) {
			res = true;
			for (B4AMenuItem bmi : menuItems) {
				MenuItem mi = menu.add(bmi.title);
				if (bmi.drawable != null)
					mi.setIcon(bmi.drawable);
                if (Build.VERSION.SDK_INT >= 11) {
					try {
                        if (bmi.addToBar) {
				            // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items marked addToBar
				            // show in the action bar when there is space.
				            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
                // The event name is lower-cased with BA.cul so that the raised name, <name>_click,
                // matches the sub name.
                mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
			}
		}
		else
			res = false;

		return res;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button is reported as its own event instead of passing to the
        // default handler.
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
       // The focus event is raised only when the app defines a sub for it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises <eventname>_click with the menu item's title as the sender, on the UI thread.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached results of subExists; null means not checked yet, so each lookup happens at most once
	 * per instance.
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
			// On API 18 and later the back key is consumed at once and the keypress sub runs in a
			// posted runnable, after onKeyDown has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result from activity_keypress consumes the key; false on back
			// finishes the activity, and false on any other key hands it to the system.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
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
			// Same rule as keypress: a null or true result consumes the key-up, false falls
			// through to the default handling.
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that created
		// the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout ran has no activity wrapper, so no pause event is
        // raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open Msgbox before the activity pauses.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // When the activity is only paused, not finishing, it is remembered in previousOne so the
        // next onCreate can finish it.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
			// activity_resume is posted so it runs after onResume returns; ResumeMessage drops it
			// if another instance has become current by then.
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			main mc = mostCurrent;
			// The instance is checked before and after unpausing, since a newer instance may have
			// taken over in between.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// processBA hands the result to the callback registered through startActivityForResult;
		// hooks receive only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals to create fresh view wrappers for this
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
     // A grant result of 0 is PERMISSION_GRANTED; each permission raises its own
     // activity_permissionresult event with its name and a granted flag.
     for (int i = 0; i < permissions.length; i++) {
         Object[] o;
         if (grantResults[i] == 0)
           o = new Object[] {permissions[i], true};
         else
           o = new Object[] {permissions[i], false};
       processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
     }
}
/**
 * True when any activity module has a current instance, by OR-ing each module's mostCurrent test.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (frmprincipale.mostCurrent != null);
vis = vis | (dettaglioincassi.mostCurrent != null);
vis = vis | (bonifici.mostCurrent != null);
vis = vis | (report.mostCurrent != null);
vis = vis | (frmdatianagrafici.mostCurrent != null);
vis = vis | (dettaglioapparecchi.mostCurrent != null);
vis = vis | (ticketnuovo.mostCurrent != null);
vis = vis | (dettaglioticket.mostCurrent != null);
vis = vis | (messagginuovo.mostCurrent != null);
vis = vis | (opzioni.mostCurrent != null);
vis = vis | (frmfoto.mostCurrent != null);
vis = vis | (messaggi.mostCurrent != null);
vis = vis | (installazioni.mostCurrent != null);
vis = vis | (areaticket.mostCurrent != null);
vis = vis | (listaticket.mostCurrent != null);
vis = vis | (configurazione.mostCurrent != null);
vis = vis | (messaggilettura.mostCurrent != null);
vis = vis | (dettaglioapparecchiincassi.mostCurrent != null);
return vis;}

/**
 * activity_create loads Attivazione and then splash, so the splash lies on top of the activation
 * views until _checklogin moves it off screen or loads another layout.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("Attivazione",mostCurrent.activityBA);
_activationrequired = false;
_serverversion = "0";
mostCurrent._activity.LoadLayout("splash",mostCurrent.activityBA);
// The event prefix Timer routes ticks to _timer_tick.
_startuptimer.Initialize(processBA,"Timer",2000L);
_startuptimer.setEnabled(true);
// The serial is read before the database work; an empty result marks it as missing.
_cod_seriale = _getdeviceserial();
if (_cod_seriale.equals("")) {
_serialmissing = true;
}
try {
_retrycount = 2;
// The database folder is the app's default external folder as given by RuntimePermissions.
_dbfolder = _runtimepermissions.GetSafeDirDefaultExternal("");
if (_firsttime) {
// Storage permission is asked for only on the first create; the answer reaches
// _activity_permissionresult, which only logs it.
_runtimepermissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
}
// A missing file is created by database._createdatabase; an existing one is opened without the
// create flag, and the queries below expect _sqlconnection to be open either way.
if (!File.Exists(_dbfolder,_dbfilename)) {
database._createdatabase(mostCurrent.activityBA);
}else {
_sqlconnection.Initialize(_dbfolder,_dbfilename,false);
}
_currentdbversion = 0;
_currentdbversion = dbutils._getdbversion(mostCurrent.activityBA,_sqlconnection);
Common.LogImpl("","Versione db:"+BA.NumberToString(_currentdbversion),0);
// Any difference triggers the upgrade: a stored version 4 with expected 5 runs _upgradedatabase
// with 5 and then records 5.
if (_currentdbversion!=_expecteddbversion) {
database._upgradedatabase(mostCurrent.activityBA,_expecteddbversion);
dbutils._setdbversion(mostCurrent.activityBA,_sqlconnection,_expecteddbversion);
}
_cod_seriale = _getdeviceserial();
// The RIL serial comes from a system property through _getrilserialnumber and falls back to
// No_serial.
_deviceserial = _getrilserialnumber();
if (Phone.getSdkVersion()>=Build.VERSION_CODES.N) {
new Reflection().RunStaticMethod("android.os.StrictMode","disableDeathOnFileUriExposure",(Object[]) Common.Null,(String[]) Common.Null);
}
}
catch (Exception e) {
// Errors in this block are only logged; the Impostazioni query below still runs and throws when
// the connection was never opened.
processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
}
SQL.ResultSetWrapper _rst = new SQL.ResultSetWrapper();
_rst.setObject(_sqlconnection.ExecQuery("select * from Impostazioni"));
// The first Impostazioni row supplies indirizzosede; an empty table falls back to the default
// address.
if (_rst.NextRow()) {
_serveraddress = _rst.GetString("indirizzosede");
}else {
_serveraddress = _defaultserveraddress;
}
mostCurrent._labversione.setText(BA.ObjectToCharSequence(_versiontext));
_rst.Close();
// Runs after both layouts are loaded because it sets backgrounds only on panels those layouts
// bound; it also refreshes the name labels and photos.
_applybackgrounds();
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_permissionresult(String _permission,boolean _result) throws Exception{
if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
Common.LogImpl("","Result:"+BA.ObjectToString(_result),0);
}
return "";
}
/**
 * Runs on every resume, including the one afterFirstLayout raises right after create, so labels
 * and photos are refreshed again each time the activity returns.
 */
public static String _activity_resume() throws Exception{
try {
if (_closerequested) {
_closerequested = false;
mostCurrent._activity.Finish();
}
}
catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
}
if (_activationrequired) {
// Loading the layout again adds its views on top of whatever is already on screen.
mostCurrent._activity.LoadLayout("Attivazione",mostCurrent.activityBA);
}
_aggiornadati();
_loaduserphoto();
return "";
}
/**
 * Copies denominazione from the first nominativo row into labnomeutente and nomelocale from the
 * first profilo row into lablocale, through funz helpers that deal with null columns; database
 * errors are logged and the photo step still runs.
 */
public static String _aggiornadati() throws Exception{
try {
SQL.CursorWrapper _cur1 = new SQL.CursorWrapper();
_cur1.setObject(_sqlconnection.ExecQuery("Select * from nominativo"));
if (_cur1.getRowCount()>0) {
_cur1.setPosition(0);
mostCurrent._labnomeutente.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_cur1.GetString("denominazione"))));
}
_cur1.Close();
SQL.ResultSetWrapper _rst = new SQL.ResultSetWrapper();
_rst.setObject(_sqlconnection.ExecQuery("Select * from profilo"));
if (_rst.NextRow()) {
mostCurrent._lablocale.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("nomelocale"))));
}
_rst.Close();
}
catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
}
if (File.Exists(File.getDirInternal(),"FotoProfilo.png")) {
// The profile photo from internal storage goes into imageprofilo only when a loaded layout bound
// that view.
CanvasWrapper.BitmapWrapper _photo = Common.LoadBitmap(File.getDirInternal(),"FotoProfilo.png");
if (mostCurrent._imageprofilo.IsInitialized()) {
mostCurrent._imageprofilo.setBitmap(_photo.getObject());
}
}
return "";
}
/**
 * Puts the same stored photo into imageutente; a missing file leaves the view unchanged and load
 * errors are only logged.
 */
public static String _loaduserphoto() throws Exception{
try {
if (File.Exists(File.getDirInternal(),"FotoProfilo.png")) {
CanvasWrapper.BitmapWrapper _photo = Common.LoadBitmap(File.getDirInternal(),"FotoProfilo.png");
if (mostCurrent._imageutente.IsInitialized()) {
mostCurrent._imageutente.setBitmap(_photo.getObject());
}
}
}
catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
}
return "";
}
public static String _cmdaccedi_click() throws Exception{
// Compares boxes 1 to 4 with Pin1 to Pin4 of the first nominativo row, one digit at a time; stored
// 1,2,3,4 against typed 1,2,9,4 fails on the third test. The fifth box is not compared.
SQL.CursorWrapper _cur1 = new SQL.CursorWrapper();
_cur1.setObject(_sqlconnection.ExecQuery("Select * from nominativo"));
if (_cur1.getRowCount()>0) {
_cur1.setPosition(0);
if (mostCurrent._txtpin1.getText().equals(funz._removenull(mostCurrent.activityBA,_cur1.GetString("Pin1")))) {
if (mostCurrent._txtpin2.getText().equals(funz._removenull(mostCurrent.activityBA,_cur1.GetString("Pin2")))) {
if (mostCurrent._txtpin3.getText().equals(funz._removenull(mostCurrent.activityBA,_cur1.GetString("Pin3")))) {
if (mostCurrent._txtpin4.getText().equals(funz._removenull(mostCurrent.activityBA,_cur1.GetString("Pin4")))) {
mostCurrent._txtpin1.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpin2.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpin3.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpin4.setText(BA.ObjectToCharSequence(""));
// The number in each Partenza log tells which path started frmprincipale: 1 and 2 in _checklogin,
// 3 and 4 in token check, 5 after activation, 6 and 7 here.
Common.LogImpl("","Partenza "+BA.NumberToString(6),0);
Common.StartActivity(processBA,frmprincipale.getObject());
_cur1.Close();
return "";
}
}
}
}
// any mismatching digit lands here
mostCurrent._txtpin1.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpin2.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpin3.setText(BA.ObjectToCharSequence(""));
mostCurrent._txtpin4.setText(BA.ObjectToCharSequence(""));
Common.Msgbox(BA.ObjectToCharSequence("Il pin inserito \u00e8 errato"),BA.ObjectToCharSequence("Errore"),mostCurrent.activityBA);
}else {
// With no nominativo row there is no stored PIN to compare, and frmprincipale starts at once.
Common.LogImpl("","Partenza "+BA.NumberToString(7),0);
Common.StartActivity(processBA,frmprincipale.getObject());
}
_cur1.Close();
return "";
}
public static void _cmdattiva_click() throws Exception{
// The resumable sub runs synchronously up to its first WaitFor and continues when the job
// finishes.
ResumableSub_CmdAttiva_Click rsub = new ResumableSub_CmdAttiva_Click(null);
rsub.resume(processBA, null);
}
/**
 * State machine for the activation request: each case sets the next state, and catchState names
 * the case that handles an exception thrown inside the try region, where 0 means rethrow.
 */
public static class ResumableSub_CmdAttiva_Click extends BA.ResumableSub {
public ResumableSub_CmdAttiva_Click(main parent) {
this.parent = parent;
}
main parent;
int loopLimit;
int loopStep;
httpjob _job = null;
String _txtpin = "";
Map _m = null;
JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
int _i = 0;
JSONParser _parser = null;
List _rows = null;
boolean _success = false;
String _productversion = "";
String _method = "";
String _error = "";
String _errorcode = "";
String _token = "";
String _productplatform = "";
Map _userdata = null;
Map _m1 = null;
List _listcampi1 = null;
List _listcampi = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("","premuto cmdAttiva_click",0);
_job = new httpjob();
_txtpin = "";
// The code is the five boxes joined; the text-changed handlers keep each box to one character, so
// typing 1,2,3,4,5 gives 12345.
_txtpin = main.mostCurrent._txtpin1.getText()+main.mostCurrent._txtpin2.getText()+main.mostCurrent._txtpin3.getText()+main.mostCurrent._txtpin4.getText()+main.mostCurrent._txtpin5.getText();
_job._initialize(main.processBA,"Registra",main.getObject());
_m = new Map();
// Request body with method login, authtype 2 and the joined code as a value, serialized to JSON on
// the next lines.
_m = Common.createMap(new Object[] {"apikey","","method","login","",_txtpin,"authtype",2});
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_m);
Common.LogImpl("",main._serveraddress,0);
_job._poststring(main._serveraddress,_jg.ToString());
// Content type and a 10 second timeout are set on the request that _poststring built.
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout(10000);
Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"),false);
// WaitFor stops here; when the job raises jobdone the sub resumes in state 33 with the job in
// result[0].
Common.WaitFor("jobdone", main.processBA, this, _job);
this.state = 33;
return;

case 33:
this.state = 1;
_job = (httpjob) result[0];
Common.ProgressDialogHide();
break;

case 1:
//try
this.state = 32;
// Start of the try region: any exception from here on jumps to state 31.
this.catchState = 31;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 31;
break;

case 4:
this.state = 29;
// A failed job goes to state 29, which only releases it, with no message shown.
if (_job._success) {
this.state = 6;
}
break;

case 6:
this.state = 7;
_strreturn = "";
_strreturn = _job._getstring();
break;

case 7:
this.state = 28;
if (_job._jobname.equals("Registra")) {
this.state = 9;
}
break;

case 9:
this.state = 10;
_i = 0;
_parser = new JSONParser();
_strreturn = _job._getstring();
// The reply is wrapped in brackets so a single JSON object parses as a one-element array; a reply
// of one object gives one row map.
_parser.Initialize("["+_strreturn+"]");
_rows = new List();
_rows = _parser.NextArray();
break;

case 10:
this.state = 27;
if (_rows.getSize()>0) {
this.state = 12;
}
break;

case 12:
this.state = 13;
_i = 0;
break;

case 13:
this.state = 26;
// Loop over rows 0 to size minus 1: state 34 tests the index, state 15 reads a row, and state 35
// adds the step.
loopStep = 1;
loopLimit = _rows.getSize()-1;
_i = 0;
this.state = 34;
break;

case 15:
this.state = 16;
_m = new Map();
_m.setObject((Map.MyMap) _rows.Get(_i));
_success = false;
// Each row's success flag and reply fields are read into locals before the branch in state 16.
_success = BA.ObjectToBoolean(_m.Get("success"));
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
_productversion = BA.ObjectToString(_m.Get("productVersion"));
_method = BA.ObjectToString(_m.Get("method"));
_error = BA.ObjectToString(_m.Get("error"));
_errorcode = BA.ObjectToString(_m.Get("errorcode"));
_token = BA.ObjectToString(_m.Get("token"));
_productplatform = BA.ObjectToString(_m.Get("productPlatform"));
_userdata = new Map();
Common.LogImpl("",BA.ObjectToString(_m.Get("userdata")),0);
Common.LogImpl("","Success:"+BA.ObjectToString(_success),0);
break;

case 16:
this.state = 25;
if (_success) {
this.state = 18;
}else {
this.state = 20;
}
break;

case 18:
this.state = 25;
// On success the first name and surname, joined with a space, become denominazione, and they are
// saved with the email as a nominativo row.
_userdata.setObject((Map.MyMap) _m.Get("userdata"));
_m1 = new Map();
_listcampi1 = new List();
_listcampi1.Initialize();
_m1.Initialize();
_m1.Put("denominazione",BA.ObjectToString(_userdata.Get("name"))+" "+BA.ObjectToString(_userdata.Get("surname")));
_m1.Put("email",_userdata.Get("email"));
_listcampi1.Add(_m1.getObject());
dbutils._insertmaps(main.mostCurrent.activityBA,main._sqlconnection,"nominativo",_listcampi1);
// rtm_token is emptied before the insert, so it holds only the token from this reply.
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
dbutils._insertmaps(main.mostCurrent.activityBA,main._sqlconnection,"rtm_token",_listcampi);
Common.ToastMessageShow(BA.ObjectToCharSequence("Codice valido"),false);
// The job is released here because the return below skips state 29; any later rows in the reply
// are not processed.
_job._release();
Common.LogImpl("","Partenza "+BA.NumberToString(5),0);
Common.StartActivity(main.processBA,frmprincipale.getObject());
return;

case 20:
this.state = 21;
break;

case 21:
this.state = 24;
// Error code 04 also clears all five boxes; any failure then shows a toast with the server error
// and ends the sub at the first failed row.
if (_errorcode.equals("04")) {
this.state = 23;
}
break;

case 23:
this.state = 24;
main.mostCurrent._txtpin1.setText(BA.ObjectToCharSequence(""));
main.mostCurrent._txtpin2.setText(BA.ObjectToCharSequence(""));
main.mostCurrent._txtpin3.setText(BA.ObjectToCharSequence(""));
main.mostCurrent._txtpin4.setText(BA.ObjectToCharSequence(""));
main.mostCurrent._txtpin5.setText(BA.ObjectToCharSequence(""));
break;

case 24:
this.state = 25;
Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta OTP fallita\n"+_error),false);
_job._release();
return;

case 25:
this.state = 35;
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 29;
break;

case 29:
this.state = 32;
_job._release();
break;

case 31:
// The handler shows the raw reply text in a long toast, logs the exception and releases the job.
this.state = 32;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_strreturn),true);
Common.LogImpl("",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
_job._release();
break;

case 32:
this.state = -1;
this.catchState = 0;
break;

case 34:
this.state = 26;
// The loop test accepts either step direction; with step 1 and a limit of size minus 1, a
// three-row reply visits indices 0, 1 and 2.
if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
this.state = 15;
}
break;

case 35:
this.state = 34;
_i = _i + loopStep;
break;

default:
break;
                }
            }
        } catch (Exception e) {
            // Outside a try region the exception leaves resume; inside one the handler state is
            // entered and the exception stored for LastException.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Class.toString gives class followed by the full name, so dropping the first six characters
 * leaves the name, and the static processBA field is read by reflection.
 */
public static Object _getprocessbafield() throws Exception{
    JavaObject _jo = new JavaObject();
    _jo.InitializeStatic(BA.ObjectToString(main.getObject()).substring("class ".length()));
    return _jo.GetField("processBA");
    }
/**
 * The HTTP replies are consumed by the WaitFor calls in the resumable subs, so this event sub has
 * no body.
 */
public static void _jobdone(httpjob _j) throws Exception{
}
/**
 * Below API 9, and for one manufacturer, a random number kept in an internal file serves as the
 * id; otherwise Build.SERIAL is used unless it reads as a placeholder. Any error returns an empty
 * string.
 */
public static String _getdeviceserial() throws Exception{
Reflection _refl = null;
String _result = "";
int _x = 0;
try {
_refl = new Reflection();
if ((int) BA.ObjectToNumber(_refl.GetStaticField("android.os.Build$VERSION","SDK_INT"))<Build.VERSION_CODES.GINGERBREAD) {
if (File.Exists(File.getDirInternal(),"")) {
_result = File.ReadString(File.getDirInternal(),"");
}else {
// The random id lies between 0x10000000 and 0x7fffffff, that is 9 or 10 decimal digits, and is
// written to the file so later calls read back the same value.
_x = Common.Rnd(0x10000000,0x7fffffff);
File.WriteString(File.getDirInternal(),"",BA.NumberToString(_x));
_result = BA.NumberToString(_x);
}
}else if (Phone.getManufacturer().equals("LENOVO")) {
if (File.Exists(File.getDirInternal(),"")) {
_result = File.ReadString(File.getDirInternal(),"");
}else {
_x = Common.Rnd(0x10000000,0x7fffffff);
File.WriteString(File.getDirInternal(),"",BA.NumberToString(_x));
_result = BA.NumberToString(_x);
}
}else {
_result = BA.ObjectToString(_refl.GetStaticField("android.os.Build","SERIAL"));
// placeholder serials fall back to a stored random number
if (funz._removenull(mostCurrent.activityBA,_result).toLowerCase().equals("unknown") || funz._removenull(mostCurrent.activityBA,_result).equals("0123456789ABCDEF")) {
if (File.Exists(File.getDirInternal(),"")) {
_result = File.ReadString(File.getDirInternal(),"");
}else {
_x = Common.Rnd(0x10000000,0x7fffffff);
File.WriteString(File.getDirInternal(),"",BA.NumberToString(_x));
_result = BA.NumberToString(_x);
}
}
}
}
catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
return "";
}
return _result;
}
/**
 * Reads ril.serialnumber through the hidden android.os.SystemProperties class via reflection; any
 * failure in that lookup returns No_serial.
 */
public static String _getrilserialnumber() throws Exception{
String _serialnumber = "";
Reflection _reflection = null;
try {
_reflection = new Reflection();
_reflection.Target = _reflection.CreateObject("android.os.SystemProperties");
Method _getmethod = _reflection.GetMethod("get",new String[]{"java.lang.String"});
_serialnumber = BA.ObjectToString(_reflection.InvokeMethod(_reflection.Target,_getmethod,new Object[]{"ril.serialnumber"}));
}
catch (Exception e) {
processBA.setLastException(e);
_serialnumber = "No_serial";
}
return _serialnumber;
}
public static String _globals() throws Exception{
// Called once per activity instance through the globals event, so every new instance starts with
// new, unbound wrappers for LoadLayout to bind.
_runtimepermissions = new RuntimePermissions();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._logoage = new ImageViewWrapper();
mostCurrent._splash = new PanelWrapper();
mostCurrent._cmdattiva = new ButtonWrapper();
mostCurrent._imageage = new ImageViewWrapper();
mostCurrent._imagelogo = new ImageViewWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._labversione = new LabelWrapper();
mostCurrent._panattiva = new PanelWrapper();
mostCurrent._pancentra = new PanelWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._panel4 = new PanelWrapper();
mostCurrent._pani1 = new PanelWrapper();
mostCurrent._pani2 = new PanelWrapper();
mostCurrent._pani3 = new PanelWrapper();
mostCurrent._paninput = new PanelWrapper();
mostCurrent._panpin = new PanelWrapper();
mostCurrent._pantesto = new PanelWrapper();
mostCurrent._txtpin1 = new EditTextWrapper();
mostCurrent._txtpin2 = new EditTextWrapper();
mostCurrent._txtpin3 = new EditTextWrapper();
mostCurrent._txtpin4 = new EditTextWrapper();
mostCurrent._txtpin5 = new EditTextWrapper();
mostCurrent._cmdaccedi = new ButtonWrapper();
mostCurrent._imageutente = new ImageViewWrapper();
mostCurrent._labnomeutente = new LabelWrapper();
mostCurrent._labrecupero = new LabelWrapper();
mostCurrent._pannelloattivazione = new PanelWrapper();
mostCurrent._pansfumaturaalta = new PanelWrapper();
mostCurrent._lablocale = new LabelWrapper();
mostCurrent._pannellologin = new PanelWrapper();
mostCurrent._clvlista = new customlistview();
mostCurrent._cmdbusta = new ImageViewWrapper();
mostCurrent._cmdsetup = new ButtonWrapper();
mostCurrent._imageprofilo = new ImageViewWrapper();
mostCurrent._imageview2 = new ImageViewWrapper();
mostCurrent._imageview3 = new ImageViewWrapper();
mostCurrent._imageview4 = new ImageViewWrapper();
mostCurrent._imageview5 = new ImageViewWrapper();
mostCurrent._imageview6 = new ImageViewWrapper();
mostCurrent._labaccessori = new LabelWrapper();
mostCurrent._labawp = new LabelWrapper();
mostCurrent._labchange = new LabelWrapper();
mostCurrent._labnome = new LabelWrapper();
mostCurrent._labnomelocale = new LabelWrapper();
mostCurrent._labnumaccessori = new LabelWrapper();
mostCurrent._labnumawp = new LabelWrapper();
mostCurrent._labnumchange = new LabelWrapper();
mostCurrent._labnummsg = new LabelWrapper();
mostCurrent._panaccessori = new PanelWrapper();
mostCurrent._panawp = new PanelWrapper();
mostCurrent._panbarrabasso = new PanelWrapper();
mostCurrent._panbonifici = new PanelWrapper();
mostCurrent._panchange = new PanelWrapper();
mostCurrent._pandati = new PanelWrapper();
mostCurrent._panincassi = new PanelWrapper();
mostCurrent._panmessaggio = new PanelWrapper();
mostCurrent._pannuovot = new PanelWrapper();
mostCurrent._panprincipale = new PanelWrapper();
mostCurrent._panstatistiche = new PanelWrapper();
mostCurrent._panticket = new PanelWrapper();
return "";
}
public static String _imagelogo_longclick() throws Exception{
// A long click on the logo opens configurazione only when the first three PIN boxes hold 9, 9 and
// 9.
if ((mostCurrent._txtpin1.getText()+mostCurrent._txtpin2.getText()+mostCurrent._txtpin3.getText()).equals("999")) {
Common.StartActivity(processBA,configurazione.getObject());
}
return "";
}
public static String _labrecupero_click() throws Exception{
int _answer = 0;
_answer = Common.Msgbox2(BA.ObjectToCharSequence("Sei sicuro di voler resettare il pin richiedendo un nuovo otp e reinserendo i tuoi dati anagrafici?"),BA.ObjectToCharSequence("Reset"),"Si cancella i miei dati","","Annulla",(Bitmap) Common.Null,mostCurrent.activityBA);
// After the user confirms, the user and token rows are deleted and the activity finishes; the next
// start finds no token, so _checklogin leaves the activation screen showing.
if (_answer==DialogResponse.POSITIVE) {
_sqlconnection.ExecNonQuery("delete from Nominativo");
_sqlconnection.ExecNonQuery("delete from rtm_token");
mostCurrent._activity.Finish();
}
return "";
}
public static void initializeProcessGlobals() {

    // Each module's _process_globals runs once, in this order; an exception is rethrown unchecked,
    // so start-up stops instead of going on with half-set globals.
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
dateutils._process_globals();
main._process_globals();
starter._process_globals();
funz._process_globals();
database._process_globals();
frmprincipale._process_globals();
dettaglioincassi._process_globals();
bonifici._process_globals();
report._process_globals();
frmdatianagrafici._process_globals();
dettaglioapparecchi._process_globals();
ticketnuovo._process_globals();
dettaglioticket._process_globals();
messagginuovo._process_globals();
opzioni._process_globals();
dbutils._process_globals();
statemanager._process_globals();
frmfoto._process_globals();
messaggi._process_globals();
installazioni._process_globals();
areaticket._process_globals();
listaticket._process_globals();
configurazione._process_globals();
messaggilettura._process_globals();
dettaglioapparecchiincassi._process_globals();
httputils2service._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_activationrequired = false;
_dbfolder = "";
_sqlconnection = new SQL();
_expecteddbversion = 0;
_dbfoldername = "";
_runtimepermissions = new RuntimePermissions();
// The expected schema version is overwritten from 0 to 5 here; the database file name, version
// text and default server address come from BA.__b.
_expecteddbversion = 5;
_dbfilename = "";
_dbfilename = BA.__b(new byte[]{}, 550064);
_currentdbversion = 0;
_versionsuffix = BA.__b(new byte[]{}, 256885);
_versiontext = BA.__b(new byte[]{}, 565454)+_versionsuffix;
_deviceserial = "";
_cod_seriale = "";
_fixedtext = "";
_fixedtext = BA.__b(new byte[]{}, 436140);
_retrycount = 0;
_cod_seriale = "";
_deviceserial = "";
// The timer object is created here but initialized and started in activity_create.
_startuptimer = new Timer();
_serialmissing = false;
_defaultserveraddress = BA.__b(new byte[]{}, 213368);
_activityresultevent = new Object();
_userpincache = "";
_serveraddress = "";
_serverversion = "";
_closerequested = false;
return "";
}
public static String _startintentforresult(IntentWrapper _in) throws Exception{
JavaObject _o = new JavaObject();
_o.setObject(_getprocessbafield());
// An IOnActivityResult proxy raises the result as an event on processBA; keeping it in a static
// field holds a reference to it while the other activity runs.
main._activityresultevent = _o.CreateEvent(main.processBA,"anywheresoftware.b4a.IOnActivityResult","",Common.Null);
_o.RunMethod("startActivityForResult",new Object[]{main._activityresultevent,_in.getObject()});
return "";
}
/**
 * Tiles the Background.png asset in both directions over each bound panel, sharing one drawable
 * between them, then refreshes labels and photos.
 */
public static String _applybackgrounds() throws Exception{
BitmapDrawable _bd = null;
Reflection _re = null;
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmap(File.getDirAssets(),"Background.png").getObject());
if (mostCurrent._pannelloattivazione.IsInitialized()) {
Common.LogImpl("","bg attivazione",0);
_re = new Reflection();
_re.Target = _bd.getObject();
_re.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._pannelloattivazione.setBackground(_bd.getObject());
}
if (mostCurrent._pannellologin.IsInitialized()) {
Common.LogImpl("","bg login",0);
_re = new Reflection();
_re.Target = _bd.getObject();
_re.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._pannellologin.setBackground(_bd.getObject());
}
_aggiornadati();
_loaduserphoto();
return "";
}
/**
 * Same as _applybackgrounds but only for the login panel.
 */
public static String _applyloginbackground() throws Exception{
BitmapDrawable _bd = null;
Reflection _re = null;
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmap(File.getDirAssets(),"Background.png").getObject());
if (mostCurrent._pannellologin.IsInitialized()) {
Common.LogImpl("","bg login",0);
_re = new Reflection();
_re.Target = _bd.getObject();
_re.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._pannellologin.setBackground(_bd.getObject());
}
_aggiornadati();
_loaduserphoto();
return "";
}
public static String _timer_tick() throws Exception{
try {
// The timer is disabled first so the check runs once, even when _checklogin throws.
_startuptimer.setEnabled(false);
_checklogin();
Common.LogImpl("","splash",0);
}
catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
}
return "";
}
public static String _txtpin1_enterpressed() throws Exception{
return "";
}
public static String _txtpin1_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._txtpin1.SelectAll();
}
return "";
}
public static String _txtpin1_textchanged(String _old,String _new) throws Exception{
// Any new text moves focus to the next box, and a box holding more than one character is cut to
// its first, so 12 becomes 1.
if (_new.length()>0) {
mostCurrent._txtpin2.RequestFocus();
}
if (mostCurrent._txtpin1.getText().length()>1) {
mostCurrent._txtpin1.setText(BA.ObjectToCharSequence(mostCurrent._txtpin1.getText().substring(0,1)));
}
return "";
}
public static String _txtpin2_enterpressed() throws Exception{
return "";
}
public static String _txtpin2_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._txtpin2.SelectAll();
}
return "";
}
public static String _txtpin2_textchanged(String _old,String _new) throws Exception{
if (_new.length()>0) {
mostCurrent._txtpin3.RequestFocus();
}
if (mostCurrent._txtpin2.getText().length()>1) {
mostCurrent._txtpin2.setText(BA.ObjectToCharSequence(mostCurrent._txtpin2.getText().substring(0,1)));
}
// Deleting the single character (old length 1, new empty) moves focus back one box, so repeated
// backspace walks left through the boxes.
if (_new.length()==0 && _old.length()==1) {
mostCurrent._txtpin1.RequestFocus();
}
return "";
}
public static String _txtpin3_enterpressed() throws Exception{
return "";
}
public static String _txtpin3_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._txtpin3.SelectAll();
}
return "";
}
public static String _txtpin3_textchanged(String _old,String _new) throws Exception{
if (_new.length()>0) {
mostCurrent._txtpin4.RequestFocus();
}
if (mostCurrent._txtpin3.getText().length()>1) {
mostCurrent._txtpin3.setText(BA.ObjectToCharSequence(mostCurrent._txtpin3.getText().substring(0,1)));
}
if (_new.length()==0 && _old.length()==1) {
mostCurrent._txtpin2.RequestFocus();
}
return "";
}
public static String _txtpin4_enterpressed() throws Exception{
return "";
}
public static String _txtpin4_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._txtpin4.SelectAll();
}
return "";
}
public static String _txtpin4_textchanged(String _old,String _new) throws Exception{
if (_new.length()>0) {
mostCurrent._txtpin5.RequestFocus();
}
if (mostCurrent._txtpin4.getText().length()>1) {
mostCurrent._txtpin4.setText(BA.ObjectToCharSequence(mostCurrent._txtpin4.getText().substring(0,1)));
}
if (_new.length()==0 && _old.length()==1) {
mostCurrent._txtpin3.RequestFocus();
}
return "";
}
public static String _txtpin5_enterpressed() throws Exception{
return "";
}
public static String _txtpin5_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) {
mostCurrent._txtpin5.SelectAll();
}
return "";
}
public static String _txtpin5_textchanged(String _old,String _new) throws Exception{
// The fifth box has no next box, so a typed character hides the keyboard instead.
if (_new.length()>0) {
new IME().HideKeyboard(mostCurrent.activityBA);
}
if (mostCurrent._txtpin5.getText().length()>1) {
mostCurrent._txtpin5.setText(BA.ObjectToCharSequence(mostCurrent._txtpin5.getText().substring(0,1)));
}
if (_new.length()==0 && _old.length()==1) {
mostCurrent._txtpin4.RequestFocus();
}
return "";
}
/**
 * With no token row the splash moves below the screen and uncovers Attivazione; with a token but
 * no nominativo row, or with all four PINs empty, frmprincipale starts; otherwise the Login layout
 * replaces every view.
 */
public static String _checklogin() throws Exception{
Common.LogImpl("","Verifica",0);
SQL.CursorWrapper _rst = new SQL.CursorWrapper();
_rst.setObject(_sqlconnection.ExecQuery("select * from rtm_token"));
Common.LogImpl("","record token:"+BA.NumberToString(_rst.getRowCount()),0);
if (_rst.getRowCount()>0) {
SQL.CursorWrapper _cur1 = new SQL.CursorWrapper();
_cur1.setObject(_sqlconnection.ExecQuery("Select * from nominativo"));
if (_cur1.getRowCount()>0) {
_cur1.setPosition(0);
String _pin1 = funz._removenull(mostCurrent.activityBA,_cur1.GetString("Pin1"));
String _pin2 = funz._removenull(mostCurrent.activityBA,_cur1.GetString("Pin2"));
String _pin3 = funz._removenull(mostCurrent.activityBA,_cur1.GetString("Pin3"));
// a stored pin shows the login screen, otherwise go straight on
if (!(_pin1+_pin2+_pin3+funz._removenull(mostCurrent.activityBA,_cur1.GetString("Pin4"))).equals("")) {
// 100% of the activity height puts the splash's top edge at the bottom of the screen, out of view.
mostCurrent._splash.setTop(Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.LoadLayout("Login",mostCurrent.activityBA);
_applybackgrounds();
// The stored profile photo is shown in the newly loaded login view.
if (File.Exists(File.getDirInternal(),"FotoProfilo.png")) {
CanvasWrapper.BitmapWrapper _photo = Common.LoadBitmap(File.getDirInternal(),"FotoProfilo.png");
mostCurrent._imageutente.setBitmap(_photo.getObject());
}
}else {
Common.LogImpl("","Partenza "+BA.NumberToString(1),0);
Common.StartActivity(processBA,frmprincipale.getObject());
}
}else {
Common.LogImpl("","Partenza "+BA.NumberToString(2),0);
Common.StartActivity(processBA,frmprincipale.getObject());
}
_cur1.Close();
}else {
mostCurrent._splash.setTop(Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
}
_rst.Close();
return "";
}
public static void _verificatoken() throws Exception{
// Runs synchronously up to the WaitFor and continues when the job finishes.
ResumableSub_VerificaToken rsub = new ResumableSub_VerificaToken(null);
rsub.resume(processBA, null);
}
/**
 * State machine that sends the stored token with method otpversion and acts on the reply;
 * catchState 32 handles exceptions while the reply is processed.
 */
public static class ResumableSub_VerificaToken extends BA.ResumableSub {
public ResumableSub_VerificaToken(main parent) {
this.parent = parent;
}
main parent;
int loopLimit;
int loopStep;
SQL.CursorWrapper _rst = null;
httpjob _job = null;
Map _m = null;
JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
int _i = 0;
JSONParser _parser = null;
List _rows = null;
boolean _success = false;
String _productversion = "";
String _method = "";
String _error = "";
String _errorcode = "";
String _token = "";
String _productplatform = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        try {
            while (true) {
                switch (state) {
case -1:
return;

case 0:
this.state = 1;
_rst = new SQL.CursorWrapper();
_rst.setObject(main._sqlconnection.ExecQuery("select * from rtm_token"));
Common.LogImpl("","record token:"+BA.NumberToString(_rst.getRowCount()),0);
break;

case 1:
this.state = 36;
// With no token row the cursor is closed in state 35 and the sub ends without a request.
if (_rst.getRowCount()>0) {
this.state = 3;
}else {
this.state = 35;
}
break;

case 3:
this.state = 4;
_rst.setPosition(0);
_job = new httpjob();
_job._initialize(main.processBA,"VerificaToken",main.getObject());
_m = new Map();
_m = Common.createMap(new Object[] {"apikey","","method","otpversion","token",_rst.GetString("token")});
// The cursor is closed as soon as the token is read, before the sub waits on the network.
_rst.Close();
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_m);
Common.LogImpl("",main._serveraddress,0);
_job._poststring(main._serveraddress,_jg.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout(10000);
Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"),false);
Common.WaitFor("jobdone", main.processBA, this, _job);
this.state = 37;
return;

case 37:
this.state = 4;
_job = (httpjob) result[0];
Common.ProgressDialogHide();
break;

case 4:
//try
this.state = 33;
// Start of the try region: exceptions go to state 32, which shows the raw reply in a toast.
this.catchState = 32;
this.state = 6;
break;

case 6:
this.state = 7;
this.catchState = 32;
break;

case 7:
this.state = 30;
// A failed HTTP job leads to state 29, which logs the job's error and still starts frmprincipale.
if (_job._success) {
this.state = 9;
}else {
this.state = 29;
}
break;

case 9:
this.state = 10;
_strreturn = "";
_strreturn = _job._getstring();
break;

case 10:
this.state = 27;
if (_job._jobname.equals("VerificaToken")) {
this.state = 12;
}
break;

case 12:
this.state = 13;
_i = 0;
_parser = new JSONParser();
_strreturn = _job._getstring();
// Brackets turn a single JSON object reply into a one-element array, as in the activation sub.
_parser.Initialize("["+_strreturn+"]");
_rows = new List();
_rows = _parser.NextArray();
break;

case 13:
this.state = 26;
if (_rows.getSize()>0) {
this.state = 15;
}
break;

case 15:
this.state = 16;
_i = 0;
break;

case 16:
this.state = 25;
loopStep = 1;
loopLimit = _rows.getSize()-1;
_i = 0;
this.state = 38;
break;

case 18:
this.state = 19;
_m = new Map();
_m.setObject((Map.MyMap) _rows.Get(_i));
_success = false;
_success = BA.ObjectToBoolean(_m.Get("success"));
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
_productversion = BA.ObjectToString(_m.Get("productVersion"));
_method = BA.ObjectToString(_m.Get("method"));
_error = BA.ObjectToString(_m.Get("error"));
_errorcode = BA.ObjectToString(_m.Get("errorcode"));
_token = BA.ObjectToString(_m.Get("token"));
_productplatform = BA.ObjectToString(_m.Get("productPlatform"));
Common.LogImpl("","Success:"+BA.ObjectToString(_success),0);
break;

case 19:
this.state = 24;
if (_success) {
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 24;
// The update has no WHERE clause, so every rtm_token row gets the new token; single quotes are
// doubled for the SQL literal, so ab'c is stored from 'ab''c'.
main._sqlconnection.ExecNonQuery("Update rtm_token set token='"+_token.replace("'","''")+"'");
Common.LogImpl("","Partenza "+BA.NumberToString(3),0);
// Unlike activation, the loop goes on after success, and the job is released in state 30 after the
// last row.
Common.StartActivity(main.processBA,frmprincipale.getObject());
Common.ToastMessageShow(BA.ObjectToCharSequence("Codice valido"),false);
break;

case 23:
this.state = 24;
// A row with success false shows the server error and ends the sub after releasing the job.
Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta OTP fallita\n"+_error),false);
_job._release();
return;

case 24:
this.state = 39;
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 27;
break;

case 27:
this.state = 30;
break;

case 29:
this.state = 30;
Common.LogImpl("",_job._errormessage,0);
Common.LogImpl("","Partenza "+BA.NumberToString(4),0);
Common.StartActivity(main.processBA,frmprincipale.getObject());
break;

case 30:
this.state = 33;
_job._release();
break;

case 32:
this.state = 33;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_strreturn),true);
Common.LogImpl("",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
_job._release();
break;

case 33:
this.state = 36;
this.catchState = 0;
break;

case 35:
this.state = 36;
_rst.Close();
break;

case 36:
this.state = -1;
break;

case 38:
this.state = 25;
if (loopStep > 0 && _i <= loopLimit || loopStep < 0 && _i >= loopLimit) {
this.state = 18;
}
break;

case 39:
this.state = 38;
_i = _i + loopStep;
break;

default:
break;
                }
            }
        } catch (Exception e) {
            // Outside a try region the exception leaves resume; inside one the handler state runs
            // with the exception stored for LastException.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Record with a code, value, panel, title label, selection flag, message id and read flag;
 * Initialize sets the defaults and marks the record initialized.
 */
public static class _valorelistam{
public boolean IsInitialized;
public String codice;
public String valore;
public PanelWrapper Pannello;
public LabelWrapper titolo;
public int selezionato;
public int idMessaggio;
public boolean Letto;
public void Initialize() {
IsInitialized = true;
codice = "";
valore = "";
Pannello = new PanelWrapper();
titolo = new LabelWrapper();
selezionato = 0;
idMessaggio = 0;
Letto = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Record like _valorelistam but with a numeric id and an edit box for the value instead of the
 * message fields.
 */
public static class _valorelista{
public boolean IsInitialized;
public String codice;
public String valore;
public PanelWrapper Pannello;
public LabelWrapper titolo;
public int selezionato;
public int id;
public EditTextWrapper ValoreTesto;
public void Initialize() {
IsInitialized = true;
codice = "";
valore = "";
Pannello = new PanelWrapper();
titolo = new LabelWrapper();
selezionato = 0;
id = 0;
ValoreTesto = new EditTextWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Polls every 5 ms until the layout has a non-zero width; it stops if the activity became
	 * current-less or the first layout was already handled.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is written into the layout parameters before afterFirstLayout
			// runs, so the layouts loaded there are sized against these values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
