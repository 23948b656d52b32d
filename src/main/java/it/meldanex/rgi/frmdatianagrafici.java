/*
 * Android activity that shows and edits a profile kept in the local SQL tables nominativo and
 * profilo, and sends that profile to a server. The lifecycle overrides pass Android callbacks on
 * as B4A events through the shared processBA, while the static mostCurrent marks the live instance
 * that the static underscore subs act on. On creation it waits for the layout, rebuilds the
 * globals, then _activity_create loads the form, fills it through _aggiornadati and shows the
 * saved photo. Saving runs ResumableSub_CmdSalvaProfilo_Click, which writes nominativo, posts the
 * profile with the stored rtm_token token, replaces that token on success and closes the screen
 * except after a failed request. The four PIN boxes each keep one character and pass focus between
 * each other as text is typed or erased.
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

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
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

import com.simplysoftware.base64convert.base64convert;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class frmdatianagrafici extends Activity implements B4AActivity {
	/**
	 * Instance now in the foreground: set in onCreate and onResume, cleared in onPause. The static
	 * subs reach views only through it, so they must run while it is non-null.
	 */
	public static frmdatianagrafici mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout, and reset in each onCreate so the wait
	 * runs again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised, then false for every
	 * later instance.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static B4XViewWrapper.XUI _xui = null;
    /**
     * Rebuilt with four colours in each _activity_create.
     */
    public static List _colorlist = null;
	BALayout layout;
	/**
	 * Process-wide context built by the first onCreate and reused by later instances; every event
	 * of this activity is raised through it.
	 */
	public static BA processBA;
    /**
     * Per-instance context, null until afterFirstLayout; onResume relies on that null to skip the
     * resume message during creation.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem and turned into real menu entries in onCreateOptionsMenu; stays
     * null when no item is added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance paused without finishing, so the next onCreate can finish it
     * and keep only one instance alive.
     */
    public static WeakReference<Activity> previousOne;
    public Common __c = null;
    public base64convert _base64convert = null;
    public customlistview _clvlista = null;
    public ButtonWrapper _cmdsalvaprofilo = null;
    public ImageViewWrapper _imageage = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label3 = null;
    public LabelWrapper _label4 = null;
    public LabelWrapper _label5 = null;
    public LabelWrapper _label6 = null;
    public LabelWrapper _label7 = null;
    public LabelWrapper _label8 = null;
    public LabelWrapper _label9 = null;
    public PanelWrapper _pancentra = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _panel10 = null;
    public PanelWrapper _panel2 = null;
    public PanelWrapper _panel3 = null;
    public PanelWrapper _panel4 = null;
    public PanelWrapper _panel5 = null;
    public PanelWrapper _panel6 = null;
    public PanelWrapper _panel7 = null;
    public PanelWrapper _panel8 = null;
    public PanelWrapper _panel9 = null;
    public PanelWrapper _panfondo = null;
    public PanelWrapper _pani1 = null;
    public PanelWrapper _pani2 = null;
    public PanelWrapper _pani3 = null;
    public EditTextWrapper _txtcellulare = null;
    public EditTextWrapper _txtcitta = null;
    public EditTextWrapper _txtindirizzo = null;
    public EditTextWrapper _txtmail = null;
    public EditTextWrapper _txtnome = null;
    public EditTextWrapper _txtpin1 = null;
    public EditTextWrapper _txtpin2 = null;
    public EditTextWrapper _txtpin3 = null;
    public EditTextWrapper _txtpin4 = null;
    public ButtonWrapper _cmdsetup = null;
    public ImageViewWrapper _imageprofilo = null;
    public LabelWrapper _labnome = null;
    public LabelWrapper _labnomelocale = null;
    public PanelWrapper _panbarrabasso = null;
    public PanelWrapper _pandati = null;
    public PanelWrapper _panprincipale = null;
    public frmfoto _frmfoto = null;
    public PanelWrapper _pansfumaturaalta = null;
    public EditTextWrapper _txtesattore = null;
    public EditTextWrapper _txtlocale = null;
    public EditTextWrapper _txtraccolta = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public starter _starter = null;
    public funz _funz = null;
    public database _database = null;
    public frmprincipale _frmprincipale = null;
    public dettaglioincassi _dettaglioincassi = null;
    public bonifici _bonifici = null;
    public report _report = null;
    public dettaglioapparecchi _dettaglioapparecchi = null;
    public ticketnuovo _ticketnuovo = null;
    public dettaglioticket _dettaglioticket = null;
    public messagginuovo _messagginuovo = null;
    public opzioni _opzioni = null;
    public dbutils _dbutils = null;
    public statemanager _statemanager = null;
    public messaggi _messaggi = null;
    public installazioni _installazioni = null;
    public areaticket _areaticket = null;
    public listaticket _listaticket = null;
    public configurazione _configurazione = null;
    public messaggilettura _messaggilettura = null;
    public dettaglioapparecchiincassi _dettaglioapparecchiincassi = null;
    public httputils2service _httputils2service = null;
	
	 /**
	  * Looked up on the first key press and then reused, so subExists runs once per instance.
	  */
	 private Boolean onKeySubExist = null;
	 private Boolean onKeyUpSubExist = null;
	/**
	 * Runs initializeProcessGlobals of the main class by reflection; any failure is rethrown
	 * unchecked and stops creation.
	 */
	public static void initializeProcessGlobals() {		
         try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
	
    public static Class<?> getObject() {
		return frmdatianagrafici.class;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that handles the key ends all further processing.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is posted to the handler and reported as consumed at
			// once; whether to finish is decided later by HandleKeyDelayed.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are raised at once and consumed only when the sub does not return
				// False.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Raises activity_keypress for one key code, either later from the handler queue through run
     * or at once through runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or True reply counts as handled; False on the back key finishes the activity,
			// while False on other keys lets Android process them.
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
		// Null or True from activity_keyup consumes the key; without such a sub the key goes
		// straight to Android.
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
		// Stores the new intent so later getIntent calls return it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        // An instance already replaced by a newer one raises no pause event.
        if (this != mostCurrent)
			return;
		// Open message boxes are closed before the pause event is raised.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (frmdatianagrafici) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes a pending ResumeMessage or WaitForLayout do nothing for this
        // instance.
        mostCurrent = null;

        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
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
            // The resume event is posted rather than raised, so it runs after this lifecycle call
            // returns.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}

      
    /**
     * Holds the instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the message runs; a pause or a newer instance in between cancels it.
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
            BA.LogInfo("** Activity (frmdatianagrafici) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// processBA receives the full result first; the hook gets only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals sub, _globals here, which creates fresh view wrappers for the new
		// instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission; a grant result of 0 is
        // PackageManager.PERMISSION_GRANTED, so the flag is true only for granted ones. Both
        // arrays are read with the same index.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

@Override
public void addMenuItem(B4AMenuItem item) {
	// The list is created on the first item.
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
	try {
        // The action-bar home button is enabled by reflection only when a home-click sub exists;
        // failures are printed and ignored.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
    			getClass().getMethod("getActionBar").invoke(this), true);
        }
        }
        catch (Exception e) {
            e.printStackTrace();
		}
    // A hook that builds the menu itself skips the item list.
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
	// With no items, returning false shows no menu.
	if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
        // For items flagged for the bar, setShowAsAction is called by reflection with 1, which is
        // SHOW_AS_ACTION_IF_ROOM.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
                if (bmi.addToBar) {
				MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        // The event name is lower-cased with BA.cul; a click raises that name plus _click, with
        // the item title as sender.
        mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home id arrives only after the home button was enabled in onCreateOptionsMenu.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first instance in the process builds processBA, loads the subs of this class and
        // sets the layout scale from display density; later instances instead finish any
        // remembered previous one.
        if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.rgi", "it.meldanex.rgi.frmdatianagrafici");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (frmdatianagrafici).");
				p.finish();
			}
		}
        // The activity stays marked paused until afterFirstLayout raises create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// The no-title feature has to be requested before setContentView, hence its place here.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        
		// The shared activity context stays cleared until afterFirstLayout sets the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout wait starts 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then pins its layout params to the
	 * measured size and runs afterFirstLayout once. It stops early if the wait has already
	 * completed or no instance is current.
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
        // A newer instance created during the wait makes this one skip creation.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.rgi", "it.meldanex.rgi.frmdatianagrafici");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new instance.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        
        // In shell mode SHELL is raised on the first creation and CREATE passes the contexts
        // before the activity wrapper is set up again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.rgi.frmdatianagrafici", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Both kinds of globals are set up before activity_create, whose sub uses the view
        // wrappers and _colorlist.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (frmdatianagrafici) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If the create sub led to a pause or a newer instance, the resume below is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (frmdatianagrafici) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and up so items added during
        // create show up.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

/**
 * Loads FrmAnagrafica, rebuilds the colours, tiles the background and puts one InsAnagrafica panel
 * in the list; only after that are the photo and the stored data loaded.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("FrmAnagrafica",mostCurrent.activityBA);
// Initialize empties the list, so each creation leaves exactly four colours instead of adding
// more.
_colorlist.Initialize();
_colorlist.Add(Colors.RGB(157,217,210));
_colorlist.Add(Colors.RGB(244,208,111));
_colorlist.Add(Colors.RGB(255,136,17));
_colorlist.Add(Colors.RGB(57,47,90));
_setmainbackground();
// The list is cleared before the single 860 dip panel is added.
mostCurrent._clvlista._clear();
mostCurrent._clvlista._add(_createinsertpanel(),new Object());
_loadprofilephoto();
_aggiornadati();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Reloading on resume shows a FotoProfilo.png written while the activity was away, such as after
// the frmfoto screen opened from the photo.
_loadprofilephoto();
return "";
}
/**
 * Copies the first row of nominativo into the personal fields and the first row of profilo into
 * the venue fields, passing each value through funz helpers before it is shown. An empty
 * nominativo leaves those fields as they are; an empty profilo only shows a toast.
 */
public static String  _aggiornadati() throws Exception{
SQL.CursorWrapper _rs = null;
SQL.ResultSetWrapper _rsn = null;
_rs = new SQL.CursorWrapper();
_rs.setObject(main._sqlconnection.ExecQuery("select * from nominativo"));
if (_rs.getRowCount()>0) { 
// Only row 0 is read, even when the table has more rows.
_rs.setPosition(0);
mostCurrent._txtnome.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rs.GetString("denominazione"))));
mostCurrent._txtcellulare.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rs.GetString("telefono_cellulare"))));
mostCurrent._txtmail.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rs.GetString("email"))));
mostCurrent._txtpin1.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rs.GetString("Pin1"))));
mostCurrent._txtpin2.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rs.GetString("Pin2"))));
mostCurrent._txtpin3.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rs.GetString("Pin3"))));
mostCurrent._txtpin4.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rs.GetString("Pin4"))));
mostCurrent._labnome.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rs.GetString("denominazione"))));
 };
_rsn = new SQL.ResultSetWrapper();
_rsn.setObject(main._sqlconnection.ExecQuery("Select * from profilo"));
if (_rsn.NextRow()) { 
mostCurrent._txtlocale.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rsn.GetString("nomelocale"))));
mostCurrent._txtindirizzo.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rsn.GetString("indirizzo"))));
mostCurrent._txtcitta.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rsn.GetString("citta"))));
mostCurrent._txtraccolta.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rsn.GetString("chiusura"))));
mostCurrent._txtesattore.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rsn.GetString("esattore"))));
// The header label joins nomelocale and citta with " - ", so A and B give "A - B".
mostCurrent._labnomelocale.setText(BA.ObjectToCharSequence(funz._removenull(mostCurrent.activityBA,_rsn.GetString("nomelocale"))+" - "+funz._removenull(mostCurrent.activityBA,_rsn.GetString("citta"))));
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Configurazione non presente. Attendere..."),Common.False);
 };
// Both cursors are closed on every path, the empty ones included.
_rsn.Close();
_rs.Close();
return "";
}
public static String  _loadprofilephoto() throws Exception{
CanvasWrapper.BitmapWrapper _bp = null;
// When FotoProfilo.png is missing from internal storage the current image stays as it is.
if (File.Exists(File.getDirInternal(),"FotoProfilo.png")) { 
_bp = new CanvasWrapper.BitmapWrapper();
_bp = Common.LoadBitmap(File.getDirInternal(),"FotoProfilo.png");
mostCurrent._imageprofilo.setBitmap(_bp.getObject());
 };
return "";
}
public static String  _cmdindietro_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static void  _cmdsalvaprofilo_click() throws Exception{
// parent is null; the sub reaches the activity only through parent.mostCurrent, a static field,
// which Java reads without dereferencing the null reference.
ResumableSub_CmdSalvaProfilo_Click rsub = new ResumableSub_CmdSalvaProfilo_Click(null);
rsub.resume(processBA, null);
}
// Saves the profile locally, then sends it to the server and stores the returned token.
public static class ResumableSub_CmdSalvaProfilo_Click extends BA.ResumableSub {
public ResumableSub_CmdSalvaProfilo_Click(frmdatianagrafici parent) {
this.parent = parent;
}
frmdatianagrafici parent;
SQL.CursorWrapper _rsa = null;
Map _sqlfieldvalmap = null;
String _valore = "";
String _valore1 = "";
String _campo = "";
String _sqlupd = "";
String _sqlinsertfield = "";
String _sqlinsertval = "";
String _field = "";
String _val = "";
Map _m = null;
List _listcampi = null;
SQL.CursorWrapper _rst = null;
Map _userprofile = null;
CanvasWrapper.BitmapWrapper _bmp1 = null;
httpjob _job = null;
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
/**
 * keyGroup, keyIndex and keyCount keep the key loop's position across state steps.
 */
BA.IterableList keyGroup;
int keyIndex;
int keyCount;
/**
 * rowStep and rowLimit bound the loop over the parsed reply rows.
 */
int rowStep;
int rowLimit;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state and sets the next; state -1 ends the sub, and a return inside a
    // state suspends it until resume is called again.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
_rsa = new SQL.CursorWrapper();
_rsa.setObject(main._sqlconnection.ExecQuery("select * from nominativo"));
if (true) break;

case 1:
//if
this.state = 14;
// An existing row is updated; an empty table gets a new row inserted instead.
if (_rsa.getRowCount()>0) { 
this.state = 3;
}else {
this.state = 13;
}if (true) break;

case 3:
//C
this.state = 4;
_sqlfieldvalmap = new Map();
_sqlfieldvalmap.Initialize();
_valore = "";
_valore1 = "";
_campo = "";
_campo = "denominazione";
_valore1 = parent.mostCurrent._txtnome.getText();
// Each value is wrapped in single quotes with inner quotes doubled, so O'Neil becomes 'O''Neil',
// ready to embed in the UPDATE text.
_valore = "'"+_valore1.replace("'","''")+"'";
_sqlfieldvalmap.Put(_campo,_valore);
_campo = "telefono_cellulare";
_valore1 = parent.mostCurrent._txtcellulare.getText();
_valore = "'"+_valore1.replace("'","''")+"'";
_sqlfieldvalmap.Put(_campo,_valore);
_campo = "email";
_valore1 = parent.mostCurrent._txtmail.getText();
_valore = "'"+_valore1.replace("'","''")+"'";
_sqlfieldvalmap.Put(_campo,_valore);
_campo = "Pin1";
_valore1 = parent.mostCurrent._txtpin1.getText();
_valore = "'"+_valore1.replace("'","''")+"'";
_sqlfieldvalmap.Put(_campo,_valore);
_campo = "Pin2";
_valore1 = parent.mostCurrent._txtpin2.getText();
_valore = "'"+_valore1.replace("'","''")+"'";
_sqlfieldvalmap.Put(_campo,_valore);
_campo = "Pin3";
_valore1 = parent.mostCurrent._txtpin3.getText();
_valore = "'"+_valore1.replace("'","''")+"'";
_sqlfieldvalmap.Put(_campo,_valore);
_campo = "Pin4";
_valore1 = parent.mostCurrent._txtpin4.getText();
_valore = "'"+_valore1.replace("'","''")+"'";
_sqlfieldvalmap.Put(_campo,_valore);
// The process-wide date format is set first so data_modifica is written as day/month/year
// hour:minute.
DateTime.setDateFormat("dd/MM/yyyy HH:mm");
_campo = "data_modifica";
_valore1 = DateTime.Date(DateTime.getNow());
_valore = "'"+_valore1.replace("'","''")+"'";
_sqlfieldvalmap.Put(_campo,_valore);
_sqlupd = "";
_sqlinsertfield = "";
_sqlinsertval = "";
if (true) break;

case 4:
//for
this.state = 11;
// Keys are read once; states 55, 6, 7, 9, 10 and 56 then form the loop.
keyGroup = _sqlfieldvalmap.Keys();
keyIndex = 0;
keyCount = keyGroup.getSize();
this.state = 55;
if (true) break;

case 6:
//C
this.state = 7;
_val = BA.ObjectToString(_sqlfieldvalmap.Get(_field));
if (true) break;

case 7:
//if
this.state = 10;
// A separator goes before every pair except the first, so pairs denominazione='A' and email='b'
// give "denominazione='A', email='b'"; the field and value lists grow the same way.
if (_sqlupd.length()>0) { 
this.state = 9;
}if (true) break;

case 9:
//C
this.state = 10;
_sqlupd = _sqlupd+", ";
_sqlinsertfield = _sqlinsertfield+", ";
_sqlinsertval = _sqlinsertval+", ";
 if (true) break;

case 10:
//C
this.state = 56;
_sqlupd = _sqlupd+_field+"="+_val;
_sqlinsertfield = _sqlinsertfield+_field;
_sqlinsertval = _sqlinsertval+_val;
 if (true) break;

case 11:
//C
this.state = 14;
// The statement has no WHERE clause, so it sets these columns on every row of nominativo.
main._sqlconnection.ExecNonQuery("Update nominativo set "+_sqlupd);
 if (true) break;

case 13:
//C
this.state = 14;
// This path passes the raw texts, without quotes, to dbutils._insertmaps and stamps data_creazione
// instead of data_modifica.
_m = new Map();
_listcampi = new List();
_listcampi.Initialize();
_m.Initialize();
_m.Put("denominazione",parent.mostCurrent._txtnome.getText());
_m.Put("telefono_cellulare",parent.mostCurrent._txtcellulare.getText());
_m.Put("email",parent.mostCurrent._txtmail.getText());
_m.Put("Pin1",parent.mostCurrent._txtpin1.getText());
_m.Put("Pin2",parent.mostCurrent._txtpin2.getText());
_m.Put("Pin3",parent.mostCurrent._txtpin3.getText());
_m.Put("Pin4",parent.mostCurrent._txtpin4.getText());
DateTime.setDateFormat("dd/MM/yyyy HH:mm");
_m.Put("data_creazione",DateTime.Date(DateTime.getNow()));
_listcampi.Add(_m.getObject());
dbutils._insertmaps(parent.mostCurrent.activityBA,main._sqlconnection,"nominativo",_listcampi);
 if (true) break;

case 14:
//C
this.state = 15;
// The first cursor is closed on both branches before the token is read.
_rsa.Close();
_rst = new SQL.CursorWrapper();
_rst.setObject(main._sqlconnection.ExecQuery("select * from rtm_token"));
if (true) break;

case 15:
//if
this.state = 54;
// Without a stored token nothing is sent; state 53 only reports it and closes the screen.
if (_rst.getRowCount()>0) { 
this.state = 17;
}else {
this.state = 53;
}if (true) break;

case 17:
//C
this.state = 18;
_rst.setPosition(0);
_userprofile = new Map();
_userprofile.Initialize();
// Switches the process-wide date format to day/month/year.
DateTime.setDateFormat("dd/MM/yyyy");
_userprofile.Put("email",parent.mostCurrent._txtmail.getText());
_userprofile.Put("name",parent.mostCurrent._txtnome.getText());
_userprofile.Put("cellulare",parent.mostCurrent._txtcellulare.getText());
if (true) break;

case 18:
//if
this.state = 23;
// The photo is sent as Base64 when present; otherwise profile_img is an empty string.
if (File.Exists(File.getDirInternal(),"FotoProfilo.png")) { 
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
//C
this.state = 23;
_bmp1 = new CanvasWrapper.BitmapWrapper();
_bmp1 = Common.LoadBitmap(File.getDirInternal(),"FotoProfilo.png");
_userprofile.Put("profile_img",frmdatianagrafici._encodebitmapbase64(_bmp1));
 if (true) break;

case 22:
//C
this.state = 23;
_userprofile.Put("profile_img","");
 if (true) break;

case 23:
//C
this.state = 24;
_job = new httpjob();
// The job is named Registra and targets this activity, so its completion wakes this sub through
// the jobdone wait.
_job._initialize(processBA,"Registra",frmdatianagrafici.getObject());
_m = new Map();
// The token comes from the first rtm_token row, and the cursor is closed right after it is read.
_m = Common.createMap(new Object[]{"apikey","YOUR_API_KEY","method","putuserinfo","token",_rst.GetString("token"),"user_profile",_userprofile.getObject()});
_rst.Close();
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_m);
_job._poststring(main._serveraddress,_jg.ToString());
_job._getrequest().SetContentType("application/json");
// The request gives up after 10000 ms, that is 10 seconds.
_job._getrequest().setTimeout(10000);
Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"),Common.False);
// Execution pauses here; when jobdone fires, resume is called with the job in result[0] and goes
// on at state 57.
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 57;
return;

case 24:
//try
this.state = 51;
// From here catchState 50 catches any exception raised up to state 48.
this.catchState = 50;
this.state = 26;
if (true) break;

case 26:
//C
this.state = 27;
this.catchState = 50;
if (true) break;

case 27:
//if
this.state = 48;
// A failed transport goes to state 43 with the job's error message.
if (_job._success) { 
this.state = 29;
}else {
_error = _job._errormessage;
this.state = 43;
}if (true) break;

case 29:
//C
this.state = 30;
_strreturn = "";
_strreturn = _job._getstring();
if (true) break;

case 30:
//if
this.state = 47;
// Replies from other jobs are not parsed; the job is only released.
if ((_job._jobname).equals("Registra")) { 
this.state = 32;
}if (true) break;

case 32:
//C
this.state = 33;
_i = 0;
_parser = new JSONParser();
_strreturn = _job._getstring();
// Wrapping the body in brackets turns a single JSON object into a one-element array, so
// {"success":true} becomes a list of one map and the loop below runs once with i = 0.
_parser.Initialize("["+_strreturn+"]");
_rows = new List();
_rows = _parser.NextArray();
if (true) break;

case 33:
//if
this.state = 46;
if (_rows.getSize()>0) { 
this.state = 35;
}if (true) break;

case 35:
//C
this.state = 36;
_i = 0;
if (true) break;

case 36:
//for
this.state = 45;
rowStep = 1;
// Rows are visited from 0 to size minus 1, tested in state 58 and stepped in state 59.
rowLimit = _rows.getSize()-1;
_i = 0 ;
this.state = 58;
if (true) break;

case 38:
//C
this.state = 39;
_m = new Map();
// Each row has to be a JSON object; anything else throws and lands in state 50.
_m.setObject((Map.MyMap)(_rows.Get(_i)));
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
Common.LogImpl("48847557","Success:"+BA.ObjectToString(_success),0);
if (true) break;

case 39:
//if
this.state = 44;
// A row with success false goes to state 43 with that row's error, skipping any later rows.
if (_success) { 
this.state = 41;
}else {
this.state = 43;
}if (true) break;

case 41:
//C
this.state = 44;
// Old token rows are deleted first, so the reply's fields become the only rtm_token row.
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
dbutils._insertmaps(parent.mostCurrent.activityBA,main._sqlconnection,"rtm_token",_listcampi);
Common.ToastMessageShow(BA.ObjectToCharSequence("Codice valido"),Common.False);
if (true) break;

case 43:
//C
this.state = 44;
// On a failed reply or a failed job the sub returns here without reaching state 54, so the screen
// is not closed.
// The job is released first because state 48 is skipped.
Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita\n"+_error),Common.False);
_job._release();
return;

case 44:
//C
this.state = 59;
if (true) break;

case 45:
//C
this.state = 46;
if (true) break;

case 46:
//C
this.state = 47;
if (true) break;

case 47:
//C
this.state = 48;
if (true) break;

case 48:
//C
this.state = 51;
// The job is released after a handled reply, and the activity then closes in state 54.
_job._release();
 if (true) break;

// Parse or processing errors show the raw reply, log the exception, release the job and still
// close the screen.
case 50:
//C
this.state = 51;
this.catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_strreturn),Common.True);
Common.LogImpl("48847600",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
_job._release();
 if (true) break;

case 51:
//C
this.state = 54;
this.catchState = 0;
 if (true) break;

case 53:
//C
this.state = 54;
_rst.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Tocken non presente "+_strreturn),Common.True);
 if (true) break;

case 54:
//C
this.state = -1;
// Reached after a processed reply, a caught error or a missing token; the activity closes in each
// of these cases.
parent.mostCurrent._activity.Finish();
 if (true) break;

case 55:
//C
this.state = 11;
// Once keyIndex reaches keyCount the loop leaves to state 11, which runs the UPDATE.
if (keyIndex < keyCount) {
this.state = 6;
_field = BA.ObjectToString(keyGroup.Get(keyIndex));
}
if (true) break;

case 56:
//C
this.state = 55;
keyIndex++;
 if (true) break;

case 57:
//C
this.state = 24;
// The finished job is taken from the wait result.
_job = (httpjob) result[0];
Common.ProgressDialogHide();
 if (true) break;

case 58:
//C
this.state = 45;
// With a positive step the loop goes on while i is at most rowLimit; otherwise it leaves to state
// 45.
if ((rowStep > 0 && _i <= rowLimit) || (rowStep < 0 && _i >= rowLimit)) this.state = 38;
if (true) break;

case 59:
//C
this.state = 58;
_i = _i + rowStep;
if (true) break;
}
        } catch (Exception e) {
            // With catchState 0 no try is active and the exception propagates; otherwise the sub
            // jumps to the handler state and records the exception.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
}
}
}
public static String  _cmdsetup_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds the list content: a panel as wide as the list's base and 860 dip tall, holding the
 * InsAnagrafica layout.
 */
public static B4XViewWrapper  _createinsertpanel() throws Exception{
B4XViewWrapper _pnl = null;
_pnl = new B4XViewWrapper();
_pnl = B4XViewWrapper.XUI.CreatePanel(processBA,"");
_pnl.SetLayoutAnimated(0,0,0,mostCurrent._clvlista._getbase().getWidth(),Common.DipToCurrent(860));
_pnl.LoadLayout("InsAnagrafica",mostCurrent.activityBA);
return _pnl;
}
/**
 * Gives the new instance fresh wrappers for the view fields; it runs through initializeGlobals
 * before activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._base64convert = new base64convert();
mostCurrent._clvlista = new customlistview();
mostCurrent._cmdsalvaprofilo = new ButtonWrapper();
mostCurrent._imageage = new ImageViewWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._label4 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._label8 = new LabelWrapper();
mostCurrent._label9 = new LabelWrapper();
mostCurrent._pancentra = new PanelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._panel10 = new PanelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._panel3 = new PanelWrapper();
mostCurrent._panel4 = new PanelWrapper();
mostCurrent._panel5 = new PanelWrapper();
mostCurrent._panel6 = new PanelWrapper();
mostCurrent._panel7 = new PanelWrapper();
mostCurrent._panel8 = new PanelWrapper();
mostCurrent._panel9 = new PanelWrapper();
mostCurrent._panfondo = new PanelWrapper();
mostCurrent._pani1 = new PanelWrapper();
mostCurrent._pani2 = new PanelWrapper();
mostCurrent._pani3 = new PanelWrapper();
mostCurrent._txtcellulare = new EditTextWrapper();
mostCurrent._txtcitta = new EditTextWrapper();
mostCurrent._txtindirizzo = new EditTextWrapper();
mostCurrent._txtmail = new EditTextWrapper();
mostCurrent._txtnome = new EditTextWrapper();
mostCurrent._txtpin1 = new EditTextWrapper();
mostCurrent._txtpin2 = new EditTextWrapper();
mostCurrent._txtpin3 = new EditTextWrapper();
mostCurrent._txtpin4 = new EditTextWrapper();
mostCurrent._cmdsetup = new ButtonWrapper();
mostCurrent._imageprofilo = new ImageViewWrapper();
mostCurrent._labnome = new LabelWrapper();
mostCurrent._labnomelocale = new LabelWrapper();
mostCurrent._panbarrabasso = new PanelWrapper();
mostCurrent._pandati = new PanelWrapper();
mostCurrent._panprincipale = new PanelWrapper();
mostCurrent._pansfumaturaalta = new PanelWrapper();
mostCurrent._txtesattore = new EditTextWrapper();
mostCurrent._txtlocale = new EditTextWrapper();
mostCurrent._txtraccolta = new EditTextWrapper();
return "";
}
public static String  _imageprofilo_click() throws Exception{
Common.StartActivity(processBA,frmfoto.getObject());
return "";
}
public static String  _imageprofilo_longclick() throws Exception{
return "";
}
/**
 * Has no body; the save request's completion is handled where the save sub waits on jobdone.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Compresses the bitmap as JPEG at quality 100 into an in-memory stream and returns those bytes as
 * Base64 text.
 */
public static String  _encodebitmapbase64(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
File.OutputStreamWrapper _out1 = null;
StringUtils _su = null;
_su = new StringUtils();
_out1 = new File.OutputStreamWrapper();
_out1.InitializeToBytesArray(0);
_bmp.WriteToStream(_out1.getObject(),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"JPEG"));
return _su.EncodeBase64(_out1.ToBytesArray());
}
public static String  _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_colorlist = new List();
return "";
}
/**
 * Tiles Background.png from the assets in both directions as the main panel's background; nothing
 * is set when that panel was not loaded.
 */
public static String  _setmainbackground() throws Exception{
BitmapDrawable _bd = null;
CanvasWrapper.BitmapWrapper _bmp = null;
Reflection _r = null;
_bd = new BitmapDrawable();
_bmp = Common.LoadBitmap(File.getDirAssets(),"Background.png");
_bd.Initialize(_bmp.getObject());
if (mostCurrent._panprincipale.IsInitialized()) { 
Common.LogImpl("48454150","bg principale",0);
_r = new Reflection();
_r.Target = _bd.getObject();
_r.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground(_bd.getObject());
 };
return "";
}
public static String  _txtpin1_enterpressed() throws Exception{
return "";
}
/**
 * Selecting all on focus lets the next digit replace the one already there.
 */
public static String  _txtpin1_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==Common.True) { 
mostCurrent._txtpin1.SelectAll();
 };
return "";
}
/**
 * Any new text moves focus to the second box, and text longer than one character is cut to its
 * first, so "37" becomes "3". This box has no earlier box to go back to.
 */
public static String  _txtpin1_textchanged(String _old,String _new) throws Exception{
if (_new.length()>0) { 
mostCurrent._txtpin2.RequestFocus();
 };
if (mostCurrent._txtpin1.getText().length()>1) { 
mostCurrent._txtpin1.setText(BA.ObjectToCharSequence(mostCurrent._txtpin1.getText().substring(0,1)));
 };
return "";
}
public static String  _txtpin2_enterpressed() throws Exception{
return "";
}
public static String  _txtpin2_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==Common.True) { 
mostCurrent._txtpin2.SelectAll();
 };
return "";
}
/**
 * Same one-character rule as the first box; erasing its single character moves focus back to the
 * first box.
 */
public static String  _txtpin2_textchanged(String _old,String _new) throws Exception{
if (_new.length()>0) { 
mostCurrent._txtpin3.RequestFocus();
 };
if (mostCurrent._txtpin2.getText().length()>1) { 
mostCurrent._txtpin2.setText(BA.ObjectToCharSequence(mostCurrent._txtpin2.getText().substring(0,1)));
 };
if (_new.length()==0 && _old.length()==1) { 
mostCurrent._txtpin1.RequestFocus();
 };
return "";
}
public static String  _txtpin3_enterpressed() throws Exception{
return "";
}
public static String  _txtpin3_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==Common.True) { 
mostCurrent._txtpin3.SelectAll();
 };
return "";
}
/**
 * Moves forward to the fourth box and back to the second, with the same one-character rule.
 */
public static String  _txtpin3_textchanged(String _old,String _new) throws Exception{
if (_new.length()>0) { 
mostCurrent._txtpin4.RequestFocus();
 };
if (mostCurrent._txtpin3.getText().length()>1) { 
mostCurrent._txtpin3.setText(BA.ObjectToCharSequence(mostCurrent._txtpin3.getText().substring(0,1)));
 };
if (_new.length()==0 && _old.length()==1) { 
mostCurrent._txtpin2.RequestFocus();
 };
return "";
}
public static String  _txtpin4_enterpressed() throws Exception{
return "";
}
public static String  _txtpin4_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==Common.True) { 
mostCurrent._txtpin4.SelectAll();
 };
return "";
}
/**
 * The last box hides the keyboard instead of moving on, and moves back to the third box when
 * emptied.
 */
public static String  _txtpin4_textchanged(String _old,String _new) throws Exception{
IME _ime = null;
if (_new.length()>0) { 
_ime = new IME();
_ime.HideKeyboard(mostCurrent.activityBA);
 };
if (mostCurrent._txtpin4.getText().length()>1) { 
mostCurrent._txtpin4.setText(BA.ObjectToCharSequence(mostCurrent._txtpin4.getText().substring(0,1)));
 };
if (_new.length()==0 && _old.length()==1) { 
mostCurrent._txtpin3.RequestFocus();
 };
return "";
}
}
