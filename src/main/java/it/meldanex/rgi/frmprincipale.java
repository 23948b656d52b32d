/*
 * Runs the app's main menu screen. Android lifecycle callbacks are forwarded as named events to a
 * shared BA dispatcher, which calls the underscore-prefixed handlers further down. On create, the
 * layout is loaded and a resumable state machine posts the stored token to the server. It then
 * replaces each local SQL table with the matching list in the JSON reply and, on success, stores
 * the returned token and queues a list refresh. That refresh also runs on every resume: it fills
 * the header from the profilo and nominativo tables and builds one list of unread messages and
 * open tickets. Tapping a panel checks a feature flag in profilo before starting another screen.
 */
package it.meldanex.rgi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frmprincipale extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground: set in onCreate and onResume, cleared in onPause. Static
	 * handlers reach the views through it, and posted callbacks compare against it to drop work
	 * aimed at a replaced instance.
	 */
	public static frmprincipale mostCurrent;
	/**
	 * Becomes true once the first layout with a non-zero width has been handled, which stops
	 * WaitForLayout from polling; onCreate resets it for each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; passed to that event as
	 * its first-time flag, then cleared.
	 */
	static boolean isFirst = true;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * An instance that paused without finishing; the next onCreate finishes it so that only one
     * copy receives events. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide dispatcher, built by the first onCreate and reused by later instances; every
     * event and hook below goes through it.
     */
    public static BA processBA;
    /**
     * Per-instance dispatcher, created in afterFirstLayout; it stays null until then, and onResume
     * uses that to tell the first creation apart from a real resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static String _activityexit = "";
	public static String _tipoapparecchi = "";
	public static B4XViewWrapper.XUI _xui = null;
	BALayout layout;
	/**
	 * Lazily filled caches of whether the key handlers exist: null means not yet looked up, so
	 * subExists runs once per instance rather than on every key event.
	 */
	private Boolean onKeySubExist = null,onKeyUpSubExist = null;
	public Common __c = null;
/**
 * Swipe helper wrapped around _clvlista. _activity_create initializes it with the event prefix
 * "Swipe", which routes its pull-to-refresh request to _swipe_refreshrequested.
 */
public clvswipe _swipelist = null;
public customlistview _clvlista = null;
public ImageViewWrapper _cmdbusta = null;
public ButtonWrapper _cmdsetup = null;
public ImageViewWrapper _imageage = null;
public ImageViewWrapper _imageprofilo = null;
public ImageViewWrapper _imageview1 = null;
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
public PanelWrapper _pansfumaturaalta = null;
public PanelWrapper _panstatistiche = null;
public PanelWrapper _panticket = null;
public ImageViewWrapper _imageseleziona = null;
public LabelWrapper _labdatagiorno = null;
public LabelWrapper _labdatamese = null;
public LabelWrapper _labdescrizione = null;
public LabelWrapper _labtipo = null;
public PanelWrapper _panreport = null;
public PanelWrapper _panstato = null;
public ImageViewWrapper _imagestatodoc = null;
public LabelWrapper _labinfolavoro = null;
public LabelWrapper _labtitolo = null;
public PanelWrapper _panfondod = null;
public LabelWrapper _lblpulltorefresh = null;
public ProgressBarWrapper _progressbar1 = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public funz _funz = null;
public database _database = null;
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

public static Class<?> getObject() {
    return frmprincipale.class;
}
@Override
		protected void onActivityResult(int requestCode, int resultCode,
		    Intent data) {
			// The dispatcher sees the full result first; the hook then receives only the request
			// and result codes, not the Intent.
			processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
		private static void initializeGlobals() {
		 // Raising "globals" runs _globals, which gives this instance fresh view wrappers before
		 // the layout is loaded into them.
		 processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
		}
@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Set before anything else so that the WaitForLayout poll and afterFirstLayout recognise
		// this instance as current.
		mostCurrent = this;
		// Only the first creation in the process builds the dispatcher, loads this class's handler
		// table and records the screen density used for dip conversions.
		if (processBA == null) {
			processBA = new BA(getApplicationContext(), null, null, "it.meldanex.rgi", "it.meldanex.rgi.frmprincipale");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmprincipale).");
				p.finish();
			}
		}
		// The dispatcher is kept paused until afterFirstLayout clears it after activity_create.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before setContentView, which is why
		// this comes ahead of the layout being set.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the shared link to the previous activity's dispatcher; afterFirstLayout installs a
		// weak reference to the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout works again for this new instance even though the static
		// flag was set by an earlier one.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first 5 ms poll is posted only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a measured width, then pins the layout
	 * parameters to the measured pixel size and hands over to afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// A stale poll after the layout was handled, or one arriving while no instance is
			// current, stops without re-posting.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so this poll
			// re-schedules itself and checks again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Replaces the layout parameters with the measured height and width in pixels, so the
			// root keeps that fixed size from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A poll can fire after a newer instance has taken over; only the current one goes on to
        // create.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.rgi", "it.meldanex.rgi.frmprincipale");
        
        // Other components reach the current activity's dispatcher through this weak reference,
        // which does not keep a destroyed activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // The view id counter restarts for each new instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, the create is first announced to the shell with the activity objects, and
        // the activity wrapper is then re-initialized for it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.rgi.frmprincipale", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The order is process globals through main, then this activity's view wrappers, then
        // activity_create, which loads the layout into those wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmprincipale) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Later instances in the same process receive false as the first-time flag.
		isFirst = false;
		// activity_create can start another screen or finish this one; if this instance is no
		// longer current, the resume step is skipped.
		if (this != mostCurrent)
			return;
        // Resume is raised here directly because onResume skipped it while activityBA was still
        // null.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmprincipale) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above, the menu is invalidated through reflection so that items added
        // during activity_create appear.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled, through reflection, only when an
            // activity_actionbarhomeclick handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        // A hook that returns true takes over menu creation completely.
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
					// The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items
					// flagged addToBar.
					MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, and a click raises "<name>_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // android.R.id.home is the action bar home button, whose click becomes
    // activity_actionbarhomeclick.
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
       // The focus change is forwarded only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// The item's title is passed as the event sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any handler sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is handled by a posted runnable and true is returned at
			// once, so Android takes no default action; the handler decides later whether to
			// finish.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are dispatched synchronously, and the handler's answer decides
				// whether Android also handles the key.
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
		/**
		 * A null (no value) or true result consumes the key. False on Back finishes the activity;
		 * false on any other key lets Android handle it. With _activity_keypress, confirming the
		 * exit dialog returns false, so the activity finishes.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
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
			// As with key-down, a null or true result from activity_keyup consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so that a later getIntent returns this newest Intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means afterFirstLayout never ran, so there is nothing to pause.
        if (_activity == null)
            return;
		// A pause from an instance that has already been replaced is ignored.
		if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmprincipale) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // activity_pause receives isFinishing as its UserClosed argument.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that posted ResumeMessage and WaitForLayout runnables find no current
        // instance and do nothing.
        mostCurrent = null;
        // A paused instance that is not finishing is remembered, so that a new onCreate can finish
        // it.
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
        	// The resume event is posted rather than raised inline; ResumeMessage checks again
        	// that this instance is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly, so a pending message does not keep a closed activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			frmprincipale current = mostCurrent;
			// Dropped if the activity paused in the meantime or another instance became current.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (frmprincipale) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
		}

    }
	@Override
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// A grant result of 0 is PackageManager.PERMISSION_GRANTED. One
			// activity_permissionresult is raised for each permission, carrying its name and a
			// granted flag.
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
	}
	public static void initializeProcessGlobals() {
		    try {
                // Calls the static initializeProcessGlobals of <package>.main through reflection;
                // any failure becomes a RuntimeException and aborts afterFirstLayout.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
B4XViewWrapper _panel = null;
// Loading the layout binds the view fields; _applybackground depends on _panprincipale from this
// layout and checks IsInitialized first.
mostCurrent._activity.LoadLayout("MenuPrincipale",mostCurrent.activityBA);
_applybackground();
// Runs the local header update synchronously and returns once the HTTP request is posted; the
// reply is processed later.
_aggiornadati();
mostCurrent._swipelist._initialize(mostCurrent.activityBA,mostCurrent._clvlista,getObject(),"Swipe");
// Maps each swipe action name to the colour of its button.
mostCurrent._swipelist._actioncolors = Common.createMap(new Object[]{"Delete",_xui.Color_Red,"Do Something Else",_xui.Color_Green,"Action 1",_xui.Color_Red,"Action 2",_xui.Color_Blue,"Action 3",_xui.Color_Yellow});
_panel = new B4XViewWrapper();
_panel = _xui.CreatePanel(processBA,"");
// The pull-to-refresh panel spans the full width and is 70 dip tall, and its layout provides
// _lblpulltorefresh and _progressbar1.
_panel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(70));
_panel.LoadLayout("PullToRefresh",mostCurrent.activityBA);
mostCurrent._swipelist._setpulltorefreshpanel(_panel);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
CanvasWrapper.BitmapWrapper _b1 = null;
int _answer = 0;
boolean _result = false;
// Only Back is handled; any other key returns false, so runDirectly lets Android handle it.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
_b1 = new CanvasWrapper.BitmapWrapper();
_b1.Initialize(File.getDirAssets(),"interrogativo.png");
_answer = Common.Msgbox2(BA.ObjectToCharSequence("Sei sicuro di voler uscire?"),BA.ObjectToCharSequence("Uscita"),"Si","","No",_b1.getObject(),mostCurrent.activityBA);
// POSITIVE is the "Si" button: main._closerequested is set and false is returned, so runDirectly
// finishes the activity. Any other answer returns true, which consumes Back.
if (_answer==DialogResponse.POSITIVE) { 
mostCurrent._main._closerequested = true;
_result = false;
 }else {
_result = true;
 }
 }
return _result;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every resume, including the one that follows create.
_aggiornaliste();
return "";
}
public static void  _aggiornadati() throws Exception{
// The parent is null because the state machine reaches everything through the static mostCurrent.
ResumableSub_aggiornadati rsub = new ResumableSub_aggiornadati(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_aggiornadati extends BA.ResumableSub {
public ResumableSub_aggiornadati(frmprincipale parent) {
this.parent = parent;
}
frmprincipale parent;
/**
 * Bounds and step of the loop over the reply's rows (states 29, 104 and 105).
 */
int limit10;
int step10;
SQL.CursorWrapper _rsa = null;
CanvasWrapper.BitmapWrapper _p1 = null;
SQL.CursorWrapper _rst = null;
httpjob _job = null;
Map _m = null;
JSONParser.JSONGenerator _jg = null;
/**
 * Kept in a field so that the catch handler in state 100 can show the raw reply; it is still empty
 * if the failure came before the reply was read.
 */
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
List _ticket_cfg_extra_field = null;
List _ticket_log = null;
List _bonifici1 = null;
List _incassi = null;
List _ticket = null;
List _ticket_extra = null;
List _ticket_cfg_area = null;
List _messaggi1 = null;
Map _profilo = null;
List _profilo1 = null;
List _ticket_cfg_tipologia = null;
List _apparecchi = null;
List _info = null;

// State machine: each table downloaded from the server replaces its local copy; catchState selects the error handler.
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
    while (true) {
        switch (state) {
            case -1:
break;
case 0:
state = 1;
// The dialog is hidden in state 103 when the reply arrives, or in state 102 when no token is
// stored.
Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Dati in aggiornamento attendere.."));
continue;

case 1:
state = 10;
// Any failure while reading nominativo goes to state 9, which logs it and carries on with the
// profile photo.
catchState = 9;
state = 3;
continue;

case 3:
state = 4;
catchState = 9;
_rsa = new SQL.CursorWrapper();
_rsa.setObject(mostCurrent._main._sqlconnection.ExecQuery("Select * from nominativo"));
continue;

case 4:
state = 7;
// With no nominativo row, the name label is left as it is.
if (_rsa.getRowCount()>0) { 
state = 6;
}
continue;

case 6:
state = 7;
_rsa.setPosition(0);
mostCurrent._labnome.setText(BA.ObjectToCharSequence(mostCurrent._funz._removenull(mostCurrent.activityBA,_rsa.GetString("denominazione"))));
continue;

case 7:
state = 10;
_rsa.Close();
continue;

case 9:
state = 10;
catchState = 0;
Common.LogImpl("43997709",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 10:
state = 13;
// From here catchState is 0, so a failure in the photo or token steps is rethrown out of resume.
catchState = 0;
if (File.Exists(File.getDirInternal(),"FotoProfilo.png")) { 
state = 12;
}
continue;

case 12:
state = 13;
_p1 = new CanvasWrapper.BitmapWrapper();
_p1 = Common.LoadBitmap(File.getDirInternal(),"FotoProfilo.png");
mostCurrent._imageprofilo.setBitmap(_p1.getObject());
continue;

case 13:
state = 14;
_rst = new SQL.CursorWrapper();
_rst.setObject(mostCurrent._main._sqlconnection.ExecQuery("select * from rtm_token"));
continue;

case 14:
// With no rtm_token row, the cursor is closed and state 102 hides the dialog and ends the sub
// without sending anything.
state = 102;
if (_rst.getRowCount()>0) { 
state = 16;
}else {
_rst.Close();
}
continue;

case 16:
state = 17;
_rst.setPosition(0);
_job = new httpjob();
_job._initialize(processBA,"folders",frmprincipale.getObject());
_m = new Map();
// The request body holds apikey, the method "getdata" and the token from the first rtm_token row,
// which is read before the cursor is closed.
_m = Common.createMap(new Object[]{"apikey","YOUR_API_KEY","method","getdata","token",_rst.GetString("token")});
_rst.Close();
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_m);
Common.LogImpl("43997733",mostCurrent._main._serveraddress,0);
// Posts the JSON text to main._serveraddress; the content type and the 20000 ms timeout are set on
// the request that _poststring created.
_job._poststring(mostCurrent._main._serveraddress,_jg.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout(20000);
Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"),false);
// Wait For suspends the sub: state 103 is where it continues, the break and return leave resume,
// and the finished job arrives as result[0].
Common.WaitFor("jobdone", processBA, this, _job);
state = 103;
break;

case 17:
state = 101;
// From here any failure without its own handler goes to state 100.
catchState = 100;
state = 19;
continue;

case 19:
state = 20;
catchState = 100;
Common.LogImpl("43997745",BA.NumberToString(1),0);
continue;

case 20:
state = 98;
// A failed job, such as a network error or timeout, skips to state 98, which only releases it.
if (_job._success) { 
state = 22;
}
continue;

case 22:
state = 23;
_strreturn = "";
_strreturn = _job._getstring();
Common.LogImpl("43997750",BA.NumberToString(2),0);
continue;

case 23:
state = 97;
// The job name is always "folders" here, since it was set when the job was created.
if (_job._jobname.equals("folders")) { 
state = 25;
}
continue;

case 25:
state = 26;
_i = 0;
_parser = new JSONParser();
_strreturn = _job._getstring();
// Wrapping the reply in brackets makes it parse as an array: a single object {"success":true,...}
// becomes a one-element list. If the reply is itself an array, the element is a list, and the map
// cast in state 31 throws and sends control to state 100.
_parser.Initialize("["+_strreturn+"]");
_rows = new List();
Common.LogImpl("43997757",BA.NumberToString(3),0);
_rows = _parser.NextArray();
continue;

case 26:
state = 96;
if (_rows.getSize()>0) { 
state = 28;
}
continue;

case 28:
state = 29;
Common.LogImpl("43997763",BA.NumberToString(4),0);
_i = 0;
continue;

case 29:
state = 95;
step10 = 1;
// Inclusive upper bound: a reply of one object gives limit 0, so exactly one pass with _i = 0
// runs, after which state 105 makes _i 1 and state 104 leaves the loop.
limit10 = _rows.getSize()-1;
_i = 0;
state = 104;
continue;

case 31:
state = 32;
_m = new Map();
// Each element must be a JSON object, because the cast to a map fails otherwise.
_m.setObject((Map.MyMap)(_rows.Get(_i)));
_success = false;
_success = BA.ObjectToBoolean(_m.Get("success"));
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
Common.LogImpl("43997778",BA.NumberToString(5),0);
// A refused answer carries no tables: straight to reading its status (step 88), then step 93.
if (!_success) state = 88;
continue;

case 32:
// Each of the following tables uses three states: a guard that sets catchState to the table's
// handler, a body that deletes the table and bulk-inserts the reply's list, and a handler that
// logs. Every path then moves on to the next table, so one bad table does not stop the others.
state = 37;
catchState = 36;
state = 34;
continue;

case 34:
state = 37;
catchState = 36;
_ticket_cfg_extra_field = new List();
_ticket_cfg_extra_field.setObject((java.util.List)(_m.Get("ticket_cfg_extra_field")));
// Deleting before inserting makes the table hold exactly the server's list. If the insert fails
// partway, the handler deletes again, leaving the table empty rather than half filled.
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_cfg_extra_field");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"ticket_cfg_extra_field",_ticket_cfg_extra_field);
continue;

case 36:
state = 37;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_cfg_extra_field");
Common.LogImpl("43997786",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 37:
state = 42;
catchState = 100;
catchState = 41;
state = 39;
continue;

case 39:
state = 42;
catchState = 41;
_ticket_log = new List();
_ticket_log.setObject((java.util.List)(_m.Get("ticket_log")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_log");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"ticket_log",_ticket_log);
continue;

case 41:
state = 42;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_log");
Common.LogImpl("43997796",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 42:
state = 47;
catchState = 100;
catchState = 46;
state = 44;
continue;

case 44:
state = 47;
catchState = 46;
_bonifici1 = new List();
_bonifici1.setObject((java.util.List)(_m.Get("bonifici")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from bonifici");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"bonifici",_bonifici1);
continue;

case 46:
state = 47;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from bonifici");
Common.LogImpl("43997807",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 47:
state = 52;
catchState = 100;
catchState = 51;
state = 49;
continue;

case 49:
state = 52;
catchState = 51;
_incassi = new List();
_incassi.setObject((java.util.List)(_m.Get("incassi")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from incassi");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"incassi",_incassi);
continue;

case 51:
state = 52;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from incassi");
Common.LogImpl("43997817",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 52:
state = 57;
catchState = 100;
catchState = 56;
state = 54;
continue;

case 54:
state = 57;
catchState = 56;
_ticket = new List();
_ticket.setObject((java.util.List)(_m.Get("ticket")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"ticket",_ticket);
continue;

case 56:
state = 57;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket");
Common.LogImpl("43997826",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 57:
state = 62;
catchState = 100;
catchState = 61;
state = 59;
continue;

case 59:
state = 62;
catchState = 61;
_ticket_extra = new List();
_ticket_extra.setObject((java.util.List)(_m.Get("ticket_extra")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_extra");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"ticket_extra",_ticket_extra);
continue;

case 61:
state = 62;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_extra");
Common.LogImpl("43997835",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 62:
state = 67;
catchState = 100;
catchState = 66;
state = 64;
continue;

case 64:
state = 67;
catchState = 66;
_ticket_cfg_area = new List();
_ticket_cfg_area.setObject((java.util.List)(_m.Get("ticket_cfg_area")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_cfg_area");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"ticket_cfg_area",_ticket_cfg_area);
continue;

case 66:
state = 67;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_cfg_area");
Common.LogImpl("43997844",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 67:
state = 72;
catchState = 100;
catchState = 71;
state = 69;
continue;

case 69:
state = 72;
catchState = 71;
_messaggi1 = new List();
_messaggi1.setObject((java.util.List)(_m.Get("messaggi")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from messaggi");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"messaggi",_messaggi1);
continue;

case 71:
state = 72;
catchState = 100;
_messaggi1.setObject((java.util.List)(_m.Get("messaggi")));
Common.LogImpl("43997853",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 72:
state = 73;
// profilo has no handler of its own (catchState 100), so a missing or malformed profilo skips all
// the remaining tables and goes to state 100.
catchState = 100;
Common.LogImpl("43997855",BA.NumberToString(6),0);
_profilo = new Map();
_profilo1 = new List();
_profilo1.Initialize();
_profilo.setObject((Map.MyMap)(_m.Get("profilo")));
// The profilo object is wrapped in a one-element list because _insertmaps takes a list of maps.
_profilo1.Add(_profilo.getObject());
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from profilo");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"profilo",_profilo1);
Common.LogImpl("43997863",BA.NumberToString(7),0);
continue;

case 73:
state = 78;
catchState = 77;
state = 75;
continue;

case 75:
state = 78;
catchState = 77;
_ticket_cfg_tipologia = new List();
_ticket_cfg_tipologia.setObject((java.util.List)(_m.Get("ticket_cfg_tipologia")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_cfg_tipologia");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"ticket_cfg_tipologia",_ticket_cfg_tipologia);
continue;

case 77:
state = 78;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from ticket_cfg_tipologia");
Common.LogImpl("43997871",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 78:
state = 83;
catchState = 100;
catchState = 82;
state = 80;
continue;

case 80:
state = 83;
catchState = 82;
_apparecchi = new List();
_apparecchi.setObject((java.util.List)(_m.Get("apparecchi")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from apparecchi");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"apparecchi",_apparecchi);
continue;

case 82:
state = 83;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from apparecchi");
Common.LogImpl("43997880",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 83:
state = 88;
catchState = 100;
catchState = 87;
state = 85;
continue;

case 85:
state = 88;
catchState = 87;
_info = new List();
_info.setObject((java.util.List)(_m.Get("info")));
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from info");
mostCurrent._dbutils._insertmaps(mostCurrent.activityBA,mostCurrent._main._sqlconnection,"info",_info);
continue;

case 87:
state = 88;
catchState = 100;
mostCurrent._main._sqlconnection.ExecNonQuery("Delete from info");
Common.LogImpl("43997889",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
continue;

case 88:
state = 89;
catchState = 100;
// These status fields are read both after the tables and, for a refused answer, on their own.
_productversion = BA.ObjectToString(_m.Get("productVersion"));
_method = BA.ObjectToString(_m.Get("method"));
_error = BA.ObjectToString(_m.Get("error"));
_errorcode = BA.ObjectToString(_m.Get("errorcode"));
_token = BA.ObjectToString(_m.Get("token"));
_productplatform = BA.ObjectToString(_m.Get("productPlatform"));
// The server's productVersion is published as main._serverversion.
mostCurrent._main._serverversion = _productversion;
Common.LogImpl("43997905","Success:"+BA.ObjectToString(_success),0);
continue;

case 89:
state = 94;
if (_success) { 
state = 91;
continue;
}
state = 93;
continue;

case 91:
state = 94;
// Single quotes are doubled for the SQL literal (a'b becomes 'a''b'), and every rtm_token row
// receives the new token.
mostCurrent._main._sqlconnection.ExecNonQuery("Update rtm_token set token='"+_token.replace("'","''")+"'");
Common.LogImpl("43997915","Codice valido aggiorno lista",0);
// AggiornaListe is queued to run after the current event completes, so the list is rebuilt from
// the new tables.
Common.CallSubDelayed(processBA,frmprincipale.getObject(),"AggiornaListe");
continue;

case 93:
state = 94;
Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita\n"+_error),false);
// A refusal releases the job, sets main._activationrequired and finishes the activity. The break
// and return then leave the state machine for good, so no further rows are processed and state 102
// is never reached; the dialog was already hidden in state 103.
_job._release();
mostCurrent._main._activationrequired = true;
mostCurrent._activity.Finish();
break;

case 94:
// The end of each pass goes through state 105, which adds the step, and then back to the bound
// test in state 104.
state = 105;
continue;

case 95:
state = 96;
continue;

case 96:
state = 97;
continue;

case 97:
state = 98;
continue;

case 98:
state = 101;
// Reached after the loop, after an empty reply or after a failed job; each of these releases the
// job here.
_job._release();
continue;

case 100:
state = 101;
catchState = 0;
// A long toast with the raw reply text, followed by the exception in the log and the release of
// the job.
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_strreturn),true);
Common.LogImpl("43997938",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
_job._release();
continue;

case 101:
state = 102;
catchState = 0;
continue;

case 102:
state = -1;
// The final state hides the progress dialog, and state -1 ends the sub.
Common.ProgressDialogHide();
continue;

case 103:
state = 17;
// result[0] is the finished job delivered by the jobdone event.
_job = (httpjob) result[0];
Common.ProgressDialogHide();
continue;

case 104:
state = 95;
// The test works for either sign of the step; here the step is always 1.
if (step10 > 0 && _i <= limit10 || step10 < 0 && _i >= limit10) state = 31;
continue;

case 105:
state = 104;
_i = _i + step10;
continue;

default:
continue;
}
return;
}
} 
catch (Exception e) {
// With catchState 0 the exception leaves resume to the caller; otherwise it is stored for
// LastException and the machine continues at the handler's state.
if (catchState == 0) throw e;
state = catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * Has no body; the job's completion is picked up by the Wait For on "jobdone" in
 * ResumableSub_aggiornadati.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _aggiornaliste() throws Exception{
SQL.CursorWrapper _rsa = null;
SQL.ResultSetWrapper _rs = null;
main._valorelistam _msg = null;
main._valorelista _item = null;
SQL.ResultSetWrapper _rst = null;
CanvasWrapper.BitmapWrapper _p1 = null;
// The profile photo is loaded from the internal folder when present; if it is absent, the image
// view keeps what it showed.
if (File.Exists(File.getDirInternal(),"FotoProfilo.png")) { 
_p1 = new CanvasWrapper.BitmapWrapper();
_p1 = Common.LoadBitmap(File.getDirInternal(),"FotoProfilo.png");
mostCurrent._imageprofilo.setBitmap(_p1.getObject());
 }
// The header name has its own try, so a failure is logged and the rest of the refresh still runs.
try {
_rsa = new SQL.CursorWrapper();
_rsa.setObject(mostCurrent._main._sqlconnection.ExecQuery("Select * from nominativo"));
if (_rsa.getRowCount()>0) { 
_rsa.setPosition(0);
mostCurrent._labnome.setText(BA.ObjectToCharSequence(mostCurrent._funz._removenull(mostCurrent.activityBA,_rsa.GetString("denominazione"))));
 }
_rsa.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("44128786",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
try {
_rs = new SQL.ResultSetWrapper();
_rs.setObject(mostCurrent._main._sqlconnection.ExecQuery("select * from profilo"));
// Only the first profilo row is used: device counts and "nomelocale - citta".
if (_rs.NextRow()) { 
mostCurrent._labnumawp.setText(BA.ObjectToCharSequence(_rs.GetInt("num_awp")));
mostCurrent._labnumchange.setText(BA.ObjectToCharSequence(_rs.GetInt("num_change")));
mostCurrent._labnumaccessori.setText(BA.ObjectToCharSequence(_rs.GetInt("num_accessori")));
mostCurrent._labnomelocale.setText(BA.ObjectToCharSequence(_rs.GetString("nomelocale")+" - "+_rs.GetString("citta")));
// Feature flags control the icons: has_ticket shows images 1 and 3, has_incassi image 6,
// has_bonifici image 5 and has_info image 4. A value of 0 hides the icon and any other value shows
// it.
if (_rs.GetInt("has_ticket")==0) { 
mostCurrent._imageview1.setVisible(false);
mostCurrent._imageview3.setVisible(false);
 }else {
mostCurrent._imageview1.setVisible(true);
mostCurrent._imageview3.setVisible(true);
 }
if (_rs.GetInt("has_incassi")==0) { 
mostCurrent._imageview6.setVisible(false);
 }else {
mostCurrent._imageview6.setVisible(true);
 }
if (_rs.GetInt("has_bonifici")==0) { 
mostCurrent._imageview5.setVisible(false);
 }else {
mostCurrent._imageview5.setVisible(true);
 }
if (_rs.GetInt("has_info")==0) { 
mostCurrent._imageview4.setVisible(false);
 }else {
mostCurrent._imageview4.setVisible(true);
 }
 }
_rs.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("44128829",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
// The list is cleared before it is rebuilt, so repeated resumes do not duplicate rows.
mostCurrent._clvlista._clear();
_rst = new SQL.ResultSetWrapper();
// Not inside a try, so an SQL failure here propagates out of _aggiornaliste. The left join counts
// messages with no reading record (Letto null) as unread, and they are listed newest first by
// pk_messaggio.
_rst.setObject(mostCurrent._main._sqlconnection.ExecQuery("SELECT Messaggi.*,LetturaMessaggi.Letto from Messaggi left join LetturaMessaggi on Messaggi.pk_messaggio=LetturaMessaggi.pk_messaggio where LetturaMessaggi.Letto is null or LetturaMessaggi.Letto=0  order by Messaggi.pk_messaggio desc"));
while (_rst.NextRow()) {
_msg = new main._valorelistam();
// The value object is stored with the row; _createlistitem fills in its idMessaggio, which
// _clvlista_itemclick reads.
mostCurrent._clvlista._add(_createlistitem(_msg,_rst),_msg);
 }
_rst.Close();
// Open tickets (chiuso = 0) follow the messages, newest first; the inner join leaves out tickets
// whose idarea has no row in ticket_cfg_area.
_rst.setObject(mostCurrent._main._sqlconnection.ExecQuery("Select ticket.*,ticket_cfg_area.colore_html from ticket inner join ticket_cfg_area on  ticket.idarea=ticket_cfg_area.idarea where ticket.chiuso=0 order by ticket.idticket desc"));
while (_rst.NextRow()) {
_item = new main._valorelista();
mostCurrent._clvlista._add(_createlistitemticket(_item,_rst),_item);
 }
_rst.Close();
try {
_rsa = new SQL.CursorWrapper();
_rsa.setObject(mostCurrent._main._sqlconnection.ExecQuery("SELECT Messaggi.* from Messaggi left join LetturaMessaggi on Messaggi.pk_messaggio=LetturaMessaggi.pk_messaggio where LetturaMessaggi.Letto is null or letturamessaggi.Letto=0"));
// The badge shows the number of unread messages. For example, 3 unread gives "3", the busta1 icon
// and a visible badge; 0 gives the closed envelope and a hidden badge.
mostCurrent._labnummsg.setText(BA.ObjectToCharSequence(_rsa.getRowCount()));
if (_rsa.getRowCount()==0) { 
_p1 = new CanvasWrapper.BitmapWrapper();
_p1 = Common.LoadBitmap(File.getDirAssets(),"bustaChiusa.png");
mostCurrent._cmdbusta.setBitmap(_p1.getObject());
mostCurrent._labnummsg.setVisible(false);
 }else {
_p1 = new CanvasWrapper.BitmapWrapper();
_p1 = Common.LoadBitmap(File.getDirAssets(),"busta1.png");
mostCurrent._cmdbusta.setBitmap(_p1.getObject());
mostCurrent._labnummsg.setVisible(true);
 }
_rsa.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("44128877",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
return "";
}
public static String  _clvlista_itemclick(int _index,Object _value) throws Exception{
main._valorelista _item = null;
main._valorelistam _msg = null;
// Any row left open by a swipe is closed before navigating.
mostCurrent._swipelist._closeswiped();
// The type of the stored value selects the target: a message sets messaggi._idmessaggio and opens
// messaggilettura, while a ticket sets listaticket.selectedId and opens dettaglioticket.
if (_value instanceof main._valorelistam) { 
_msg = new main._valorelistam();
_msg = (main._valorelistam)(_value);
mostCurrent._messaggi._idmessaggio = _msg.idMessaggio;
Common.StartActivity(processBA,mostCurrent._messaggilettura.getObject());
 }
if (_value instanceof main._valorelista) { 
_item = new main._valorelista();
_item = (main._valorelista)(_value);
mostCurrent._listaticket.selectedId = _item.id;
Common.StartActivity(processBA,mostCurrent._dettaglioticket.getObject());
 }
return "";
}
public static String  _clvlista_itemlongclick(int _index,Object _value) throws Exception{
return "";
}
public static String  _clvlista_scrollchanged(int _offset) throws Exception{
// Scrolling closes any row left open by a swipe.
mostCurrent._swipelist._closeswiped();
return "";
}
public static String  _clvlista_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
return "";
}
public static String  _cmdbusta_click() throws Exception{
Common.StartActivity(processBA,mostCurrent._messaggi.getObject());
return "";
}
public static String  _cmdsetup_click() throws Exception{
Common.StartActivity(processBA,mostCurrent._opzioni.getObject());
return "";
}
/**
 * Builds one 90 dip ticket row as wide as the list. The row views are written through the activity
 * fields right after LoadLayout, and the ticket id is stored in _t for item clicks.
 */
public static B4XViewWrapper  _createlistitemticket(main._valorelista _t,SQL.ResultSetWrapper _rst) throws Exception{
B4XViewWrapper _p = null;
int _tipo = 0;
ByteConverter _b = null;
ColorDrawable _c = null;
String _strcolore = "";
int _numerocolore = 0;
String _ultimoagg = "";
long _data = 0L;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated(0,0,0,mostCurrent._clvlista._asview().getWidth(),Common.DipToCurrent(90));
_p.LoadLayout("RigaMainTicket",mostCurrent.activityBA);
// With the query in _aggiornaliste every row has chiuso = 0, so those rows take case 2.
if (_rst.GetInt("chiuso")==1) { 
_tipo = 1;
 }else {
_tipo = 2;
 }
_b = new ByteConverter();
_c = new ColorDrawable();
_strcolore = "FF"+_rst.GetString("colore_html").toUpperCase();
// "FF" adds full opacity to the stored six-digit colour. For example, "3a7bd5" becomes "FF3A7BD5",
// four bytes, read as the single ARGB int 0xFF3A7BD5.
_numerocolore = _b.IntsFromBytes(_b.HexToBytes(_strcolore))[0];
switch (_tipo) {
case 1: {
// Initialize2 takes the fill colour, a corner radius of 360, an 8 dip border and the border
// colour: a closed ticket gets a filled badge, an open one a white badge with a coloured border.
_c.Initialize2(_numerocolore,360,Common.DipToCurrent(8),_numerocolore);
mostCurrent._panstato.setBackground(_c.getObject());
 break; }
case 2: {
_c.Initialize2(Colors.White,360,Common.DipToCurrent(8),_numerocolore);
mostCurrent._panstato.setBackground(_c.getObject());
 break; }
default:
 break;
}
mostCurrent._labtipo.setText(BA.ObjectToCharSequence(mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("area"))));
// Longer descriptions are cut: a 100-character problem shows its first 80 characters followed by
// "...".
if (mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("problema")).length()>80) { 
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("problema")).substring(0,80)+"..."));
 }else {
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("problema"))));
 }
_ultimoagg = mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("ultmoagg"));
try {
// The stored timestamp's trailing ".0" is removed before parsing with yyyy-MM-dd HH:mm:ss. If
// parsing fails, the current time is used, so the row shows today's day and month.
String _senzadecimali = _ultimoagg.replace(".0","");
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_data = DateTime.DateParse(_senzadecimali);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_data = DateTime.getNow();
Common.LogImpl("44259885",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
try {
// DateTime's format is process-wide state, and this method leaves it set to "MMM".
DateTime.setDateFormat("dd");
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(DateTime.Date(_data)));
DateTime.setDateFormat("MMM");
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(DateTime.Date(_data)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(""));
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(""));
Common.LogImpl("44259895",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
// idticket is read as text and parsed as a double before the int cast, so "15.0" gives 15.
_t.id = (int)(Double.parseDouble(_rst.GetString("idticket")));
return _p;
}
/**
 * Builds one 95 dip message row as wide as the list, with the subject, the text cut at 80
 * characters and the day and month; the message id is stored in _t for item clicks.
 */
public static B4XViewWrapper  _createlistitem(main._valorelistam _t,SQL.ResultSetWrapper _rst) throws Exception{
B4XViewWrapper _p = null;
int _letto = 0;
CanvasWrapper.BitmapWrapper _p1 = null;
String _datamessaggio = "";
long _data = 0L;
_p = new B4XViewWrapper();
_p = _xui.CreatePanel(processBA,"");
_letto = _rst.GetInt("Letto");
_p.SetLayoutAnimated(0,0,0,mostCurrent._clvlista._asview().getWidth(),Common.DipToCurrent(95));
_p.LoadLayout("RigaMessaggio",mostCurrent.activityBA);
// Only a Letto of 1 swaps in the read-mail icon; otherwise the icon from the row layout stays.
if (_letto==1) { 
_p1 = new CanvasWrapper.BitmapWrapper();
_p1 = Common.LoadBitmap(File.getDirAssets(),"posta_letta.png");
mostCurrent._imagestatodoc.setBitmap(_p1.getObject());
 }
if (mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("messaggio")).length()>80) { 
mostCurrent._labinfolavoro.setText(BA.ObjectToCharSequence(mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("messaggio")).substring(0,80)+"..."));
 }else {
mostCurrent._labinfolavoro.setText(BA.ObjectToCharSequence(mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("messaggio"))));
 }
mostCurrent._labtitolo.setText(BA.ObjectToCharSequence(mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("oggetto"))));
_datamessaggio = mostCurrent._funz._emptyifnull(mostCurrent.activityBA,_rst.GetString("data"));
try {
String _senzadecimali = _datamessaggio.replace(".0","");
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_data = DateTime.DateParse(_senzadecimali);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_data = DateTime.getNow();
Common.LogImpl("44194331",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
try {
DateTime.setDateFormat("dd");
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(DateTime.Date(_data)));
DateTime.setDateFormat("MMM");
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(DateTime.Date(_data)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._labdatagiorno.setText(BA.ObjectToCharSequence(""));
mostCurrent._labdatamese.setText(BA.ObjectToCharSequence(""));
Common.LogImpl("44194341",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
_t.idMessaggio = _rst.GetInt("pk_messaggio");
return _p;
}
public static String  _globals() throws Exception{
// Each instance gets new wrappers here; loading a layout later binds the views to them.
mostCurrent._swipelist = new clvswipe();
mostCurrent._clvlista = new customlistview();
mostCurrent._cmdbusta = new ImageViewWrapper();
mostCurrent._cmdsetup = new ButtonWrapper();
mostCurrent._imageage = new ImageViewWrapper();
mostCurrent._imageprofilo = new ImageViewWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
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
mostCurrent._pansfumaturaalta = new PanelWrapper();
mostCurrent._panstatistiche = new PanelWrapper();
mostCurrent._panticket = new PanelWrapper();
mostCurrent._imageseleziona = new ImageViewWrapper();
mostCurrent._labdatagiorno = new LabelWrapper();
mostCurrent._labdatamese = new LabelWrapper();
mostCurrent._labdescrizione = new LabelWrapper();
mostCurrent._labtipo = new LabelWrapper();
mostCurrent._panreport = new PanelWrapper();
mostCurrent._panstato = new PanelWrapper();
mostCurrent._imagestatodoc = new ImageViewWrapper();
mostCurrent._labinfolavoro = new LabelWrapper();
mostCurrent._labtitolo = new LabelWrapper();
mostCurrent._panfondod = new PanelWrapper();
mostCurrent._lblpulltorefresh = new LabelWrapper();
mostCurrent._progressbar1 = new ProgressBarWrapper();
return "";
}
public static String  _imageprofilo_click() throws Exception{
Common.StartActivity(processBA,mostCurrent._frmdatianagrafici.getObject());
return "";
}
public static String  _imageprofilo_longclick() throws Exception{
// A long tap on the profile picture opens frmfoto, while a short tap opens the personal data
// screen.
Common.StartActivity(processBA,mostCurrent._frmfoto.getObject());
return "";
}
public static String  _panaccessori_click() throws Exception{
// _tipoapparecchi tells the installazioni screen which device group to list.
_tipoapparecchi = "Accessori";
Common.StartActivity(processBA,mostCurrent._installazioni.getObject());
return "";
}
public static String  _panawp_click() throws Exception{
_tipoapparecchi = "AWP";
Common.StartActivity(processBA,mostCurrent._installazioni.getObject());
return "";
}
public static String  _panbonifici_click() throws Exception{
// The feature panels all work the same way: they need a profilo row, and open their screen only
// when the flag is exactly 1. A flag of any other value is only logged, and a missing row shows a
// "configuration not present" toast.
SQL.ResultSetWrapper _rs = null;
_rs = new SQL.ResultSetWrapper();
_rs.setObject(mostCurrent._main._sqlconnection.ExecQuery("Select * from profilo"));
if (_rs.NextRow()) { 
if (_rs.GetInt("has_bonifici")==1) { 
Common.StartActivity(processBA,mostCurrent._bonifici.getObject());
 }else {
Common.LogImpl("44718599","Funzione Bonifici non abilitata",0);
 }
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Configurazione non presente. Attendere..."),false);
 }
_rs.Close();
return "";
}
public static String  _panchange_click() throws Exception{
_tipoapparecchi = "Change";
Common.StartActivity(processBA,mostCurrent._installazioni.getObject());
return "";
}
public static String  _panincassi_click() throws Exception{
SQL.ResultSetWrapper _rs = null;
_rs = new SQL.ResultSetWrapper();
_rs.setObject(mostCurrent._main._sqlconnection.ExecQuery("Select * from profilo"));
if (_rs.NextRow()) { 
if (_rs.GetInt("has_incassi")==1) { 
Common.StartActivity(processBA,mostCurrent._dettaglioincassi.getObject());
 }else {
Common.LogImpl("44587528","Incassi Funzione non abilitata",0);
 }
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Configurazione non presente. Attendere..."),false);
 }
_rs.Close();
return "";
}
public static String  _panmessaggio_click() throws Exception{
Common.StartActivity(processBA,mostCurrent._messagginuovo.getObject());
return "";
}
public static String  _pannuovot_click() throws Exception{
SQL.ResultSetWrapper _rs = null;
// The area counter is reset before the flag check, whether or not the screen then opens.
mostCurrent._areaticket._areacounter = 0;
_rs = new SQL.ResultSetWrapper();
_rs.setObject(mostCurrent._main._sqlconnection.ExecQuery("Select * from profilo"));
if (_rs.NextRow()) { 
if (_rs.GetInt("has_ticket")==1) { 
Common.StartActivity(processBA,mostCurrent._areaticket.getObject());
 }else {
Common.LogImpl("44456456","TICKET Funzione non abilitata",0);
 }
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Configurazione non presente. Attendere..."),false);
 }
_rs.Close();
return "";
}
public static String  _panstatistiche_click() throws Exception{
SQL.ResultSetWrapper _rs = null;
_rs = new SQL.ResultSetWrapper();
_rs.setObject(mostCurrent._main._sqlconnection.ExecQuery("Select * from profilo"));
if (_rs.NextRow()) { 
if (_rs.GetInt("has_info")==1) { 
Common.StartActivity(processBA,mostCurrent._report.getObject());
 }else {
Common.LogImpl("44390919","INFO Report  Funzione non abilitata",0);
 }
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Configurazione non presente. Attendere..."),false);
 }
_rs.Close();
return "";
}
public static String  _panticket_click() throws Exception{
SQL.ResultSetWrapper _rs = null;
_rs = new SQL.ResultSetWrapper();
_rs.setObject(mostCurrent._main._sqlconnection.ExecQuery("Select * from profilo"));
if (_rs.NextRow()) { 
if (_rs.GetInt("has_ticket")==1) { 
Common.StartActivity(processBA,mostCurrent._listaticket.getObject());
 }else {
Common.LogImpl("44325384","TICKET Funzione non abilitata",0);
 }
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Configurazione non presente. Attendere..."),false);
 }
_rs.Close();
return "";
}
public static String  _process_globals() throws Exception{
// Process globals run once per process, before any activity globals.
_activityexit = "";
_tipoapparecchi = "";
_xui = new B4XViewWrapper.XUI();
return "";
}
public static void  _swipe_refreshrequested() throws Exception{
ResumableSub_Swipe_RefreshRequested rsub = new ResumableSub_Swipe_RefreshRequested(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Swipe_RefreshRequested extends BA.ResumableSub {
public ResumableSub_Swipe_RefreshRequested(frmprincipale parent) {
this.parent = parent;
}
frmprincipale parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
break;
case 0:
state = -1;
// The refresh indicator switches to its busy text and shows the progress bar.
mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Aggiornamento..."));
mostCurrent._progressbar1.setVisible(true);
// Returns once the HTTP request is posted; the reply is processed later by its own state machine.
_aggiornadati();
// Sleep suspends for 1000 ms; the sub then resumes in state 1.
Common.Sleep(mostCurrent.activityBA,this,1000);
state = 1;
break;
case 1:
state = -1;
// The refresh indicator is closed after the fixed one-second wait, separately from when the
// download started above completes.
mostCurrent._swipelist._refreshcompleted();
mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Trascinare per aggiornare"));
mostCurrent._progressbar1.setVisible(false);
continue;
default:
continue;
}
return;
}
}
}
public static String  _applybackground() throws Exception{
BitmapDrawable _bd = null;
Reflection _r = null;
_bd = new BitmapDrawable();
// The background bitmap is set to REPEAT on both axes through reflection on setTileModeXY, so it
// tiles rather than stretches. This happens only once _panprincipale has been loaded from the
// layout.
_bd.Initialize(Common.LoadBitmap(File.getDirAssets(),"Background.png").getObject());
if (mostCurrent._panprincipale.IsInitialized()) { 
Common.LogImpl("43801094","bg principale",0);
_r = new Reflection();
_r.Target = _bd.getObject();
_r.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground(_bd.getObject());
 }
return "";
}
}
