/*
 * Runs an Android screen where the user opens a new support ticket for the current ticket area.
 * The lifecycle methods in the top half drive the BA event runtime. They raise globals,
 * activity_create and activity_resume once the layout has a size, and then each later
 * activity_resume. On resume the screen fills a scrolling list with a device picker, one text row
 * per configured extra field and a description row, all read from the local SQLite connection held
 * by main. It also refreshes the unread-message badge. The save button starts a resumable routine.
 * That routine validates the form, posts the ticket as JSON over HTTP and waits for the reply. On
 * success it writes the ticket and the returned token into local tables, then closes the screen.
 */
package it.meldanex.rgi;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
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
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;

/**
 * Shared statics such as mostCurrent, processBA and isFirst hold state across instances of this
 * activity for the life of the process, so every callback checks that it still belongs to the
 * current instance.
 */
public class ticketnuovo extends Activity implements B4AActivity{
	/**
	 * Set on create and resume and cleared on pause; static subs below reach views through it, so
	 * they are valid only while an instance is in the foreground.
	 */
	public static ticketnuovo mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only for the first creation in this process; passed to activity_create, then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds a paused instance that was not finishing, so that a later onCreate can finish it and
     * only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static B4XViewWrapper.XUI xui = null;
    /**
     * Lazily cached result of subExists, computed on the first key press so the lookup runs once
     * per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public static Class<?> getObject() {
		return ticketnuovo.class;
	}
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process-wide BA is built once per process and loads the event subs of this class;
		// later creations reuse it.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.rgi", "it.meldanex.rgi.ticketnuovo");
			processBA.loadHtSubs(this.getClass());
			
            BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
			
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (ticketnuovo).");
				p.finish();
			}
		}
        // Events stay paused until afterFirstLayout has created the activity BA and raised
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Clears the link to the old activity BA so nothing reaches the previous instance's views
        // before the new one is ready.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, layout waiting starts at once. When it returns
        // false, the wl handed to it is run by the starter helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false)) {
		    BA.handler.postDelayed(wl, 5);
        }

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, then pins the measured size into
	 * its layout params and continues creation exactly once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the first layout pass has not happened yet, so the check is
            // posted again.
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
	/**
	 * Creates the activity BA bound to the layout, raises the global and create events, then the
	 * resume event. It bails out whenever another instance has become current in between.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.rgi", "it.meldanex.rgi.ticketnuovo");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell mode raises SHELL and CREATE with the runtime objects and then rebinds the
        // activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.rgi.ticketnuovo", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals, so statics exist when activity_create reads
        // them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (ticketnuovo) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have switched screens; if so, the resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (ticketnuovo) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks Android to rebuild the options menu so items added during activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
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
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick sub
            // exists; reflection keeps this working where ActionBar is absent.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation; otherwise each stored item is added,
        // and false is returned when none were added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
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
			// Event names are lower-cased with the runtime locale because subs are looked up by
			// lower-case name.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises its own event; any other item goes to the framework, since the added
    // items carry their own click listeners.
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
/**
 * Raises activity_windowfocuschanged only when such a sub exists.
 */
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
    /**
     * Key presses go first to a hook, then to activity_keypress if that sub exists. On API 18 and
     * later, Back is handled on a later handler turn and always consumed here. Other keys are
     * handled at once, and a false result passes them to the framework.
     */
    @Override
 	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Result true means the sub consumed the key; otherwise the default handling runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises activity_keypress for one key code, either directly or when posted to the handler.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result, as from a sub that returns nothing, counts as consumed.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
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
		// activity_keyup follows the same pattern: a null or true result consumes the key, false
		// lets the framework handle it.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has nothing to report, and a stale instance must not
        // raise events.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (ticketnuovo) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending resume messages and WaitForLayout runs for this
        // instance do nothing.
        mostCurrent = null;
		// Only an instance kept for later is remembered; one that is finishing will not come back.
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
    /**
     * On first creation activityBA is still null, so resume is raised from afterFirstLayout
     * instead of here. Later resumes post a ResumeMessage.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on a later handler turn, but only if the instance it was created for
     * is still current then.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            ticketnuovo mc = mostCurrent;
			// The instance may have paused or been replaced between post and run.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (ticketnuovo) Resume **");
		    // setActivityPaused or logging could have let another instance take over, so the
		    // identity is checked again.
		    if (mc != mostCurrent)
		        return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // Results go to the runtime first; the hook only gets the codes, not the data.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult per permission; a grant result of 0 means granted, so the
        // second argument is true only for granted ones.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // The process globals of every module are started through the main module, found by
            // package name; any reflection failure stops the app with a RuntimeException.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Process-wide counter, reset to 0 by _process_globals.
 */
public static int _ticketcount = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsetup = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imageage = null;
public anywheresoftware.b4a.objects.PanelWrapper _panbarrabasso = null;
public anywheresoftware.b4a.objects.PanelWrapper _pandati = null;
public anywheresoftware.b4a.objects.PanelWrapper _panprincipale = null;
public anywheresoftware.b4a.objects.PanelWrapper _pansfumaturaalta = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txttitolo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtmessaggio = null;
public b4a.example3.customlistview _clvlista = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _cmdbusta = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmdsalvaticket = null;
public anywheresoftware.b4a.objects.LabelWrapper _labnummsg = null;
public anywheresoftware.b4a.objects.LabelWrapper _labtitolo = null;
public anywheresoftware.b4a.objects.PanelWrapper _pannome = null;
public it.meldanex.rgi.b4xcombobox _cmbapparecchio = null;
public it.meldanex.rgi.b4xcombobox _cmbtipo = null;
public anywheresoftware.b4a.objects.LabelWrapper _label2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panfondo = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtdescrizione = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtdescrizioneextra = null;
public b4a.example.dateutils _dateutils = null;
public it.meldanex.rgi.main _main = null;
public it.meldanex.rgi.starter _starter = null;
public it.meldanex.rgi.funz _funz = null;
public it.meldanex.rgi.database _database = null;
public it.meldanex.rgi.frmprincipale _frmprincipale = null;
public it.meldanex.rgi.dettaglioincassi _dettaglioincassi = null;
public it.meldanex.rgi.bonifici _bonifici = null;
public it.meldanex.rgi.report _report = null;
public it.meldanex.rgi.frmdatianagrafici _frmdatianagrafici = null;
public it.meldanex.rgi.dettaglioapparecchi _dettaglioapparecchi = null;
public it.meldanex.rgi.dettaglioticket _dettaglioticket = null;
public it.meldanex.rgi.messagginuovo _messagginuovo = null;
public it.meldanex.rgi.opzioni _opzioni = null;
public it.meldanex.rgi.dbutils _dbutils = null;
public it.meldanex.rgi.statemanager _statemanager = null;
public it.meldanex.rgi.frmfoto _frmfoto = null;
public it.meldanex.rgi.messaggi _messaggi = null;
public it.meldanex.rgi.installazioni _installazioni = null;
public it.meldanex.rgi.areaticket _areaticket = null;
public it.meldanex.rgi.listaticket _listaticket = null;
public it.meldanex.rgi.configurazione _configurazione = null;
public it.meldanex.rgi.messaggilettura _messaggilettura = null;
public it.meldanex.rgi.dettaglioapparecchiincassi _dettaglioapparecchiincassi = null;
public it.meldanex.rgi.httputils2service _httputils2service = null;

/**
 * Loads the ticket layout, which binds the view fields declared above, then applies the tiled
 * background.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("FrmTicketNuovo", mostCurrent.activityBA);
_impostasfondo();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each resume refreshes the form data and the message badge.
 */
public static String  _activity_resume() throws Exception{
_aggiornadati();
return "";
}
// Fills the list: device row, one row per extra field of the area, description row; then the unread-messages badge.
public static String  _aggiornadati() throws Exception{
mostCurrent._labtitolo.setText(BA.ObjectToCharSequence(areaticket._nomearea));
// Runs on every resume; the rows are built from the database only while the list is empty, so what
// the user typed or chose survives a trip to another screen.
if (mostCurrent._clvlista._getsize() == 0) {
mostCurrent._clvlista._clear();
// The device row comes first, so extra field rows start at list index 1.
mostCurrent._clvlista._add(_creapannelloapparecchio(), new Object());
List _listaapparecchi = new List();
_listaapparecchi.Initialize();
SQL.ResultSetWrapper _rs = new SQL.ResultSetWrapper();
_rs.setObject(main._sqlconnection.ExecQuery("select * from apparecchi order by modello,idapparecchio"));
// Index 0 of the device combo is a blank entry, so combo index N matches the Nth row of this
// query. The save routine relies on that order.
_listaapparecchi.Add("");
int _selezionato = 0;
int _riga = 0;
while (_rs.NextRow()) {
_riga++;
_listaapparecchi.Add(_rs.GetString("modello") + " " + _rs.GetString("identificativo") + " " + _rs.GetString("codice"));
// Keeps the position of the device preselected in areaticket. Example: if it is the second row,
// _selezionato is 2, which is combo index 2 just after the blank. With no match, the blank stays
// selected.
if (areaticket._idapparecchio == _rs.GetInt("idapparecchio")) {
_selezionato = _riga;
}
}
_rs.Close();
mostCurrent._cmbapparecchio._setitems(_listaapparecchi);
Common.LogImpl("411403291", "B:" + BA.NumberToString(_selezionato) + "    " + BA.NumberToString(areaticket._idapparecchio), 0);
mostCurrent._cmbapparecchio._setselectedindex(_selezionato);
// Reset after use, so the preselection applies only to this first build of the list.
areaticket._idapparecchio = 0;
List _listatipi = new List();
_listatipi.Initialize();
SQL.ResultSetWrapper _rstipi = new SQL.ResultSetWrapper();
_rstipi.setObject(main._sqlconnection.ExecQuery("select * from ticket_cfg_tipologia where idarea=" + BA.NumberToString(areaticket._idarea) + " order by tipologia"));
// The type combo also starts with a blank, so a selected index of 0 means no type was chosen.
_listatipi.Add("");
while (_rstipi.NextRow()) {
_listatipi.Add(_rstipi.GetString("tipologia"));
}
_rstipi.Close();
mostCurrent._cmbtipo._setitems(_listatipi);
SQL.ResultSetWrapper _rsextra = new SQL.ResultSetWrapper();
// Each extra field row gets a fresh value holder as its list value; the save routine finds these
// rows by that type.
_rsextra.setObject(main._sqlconnection.ExecQuery("select * from ticket_cfg_extra_field where fkarea=" + BA.NumberToString(areaticket._idarea) + " order by fieldorder"));
while (_rsextra.NextRow()) {
main._valorelista _valore = new main._valorelista();
mostCurrent._clvlista._add(_creapannelloextra(_rsextra, _valore), _valore);
}
_rsextra.Close();
// The description row closes the list; it and the device row hold plain Object values so the save
// loop skips them.
mostCurrent._clvlista._add(_creapannellodescrizione(), new Object());
}
try {
SQL.CursorWrapper _rst = new SQL.CursorWrapper();
// A message counts as unread when it has no read row (left join gives null) or its Letto flag is
// 0.
_rst.setObject(main._sqlconnection.ExecQuery("SELECT Messaggi.* from Messaggi left join LetturaMessaggi on Messaggi.pk_messaggio=LetturaMessaggi.pk_messaggio where LetturaMessaggi.Letto is null or letturamessaggi.Letto=0"));
mostCurrent._labnummsg.setText(BA.ObjectToCharSequence(Integer.valueOf(_rst.getRowCount())));
// With no unread messages the closed envelope is shown and the counter hidden; otherwise the other
// icon and the count are shown.
if (_rst.getRowCount() == 0) {
CanvasWrapper.BitmapWrapper _bmp = Common.LoadBitmap(File.getDirAssets(), "bustaChiusa.png");
mostCurrent._cmdbusta.setBitmap(_bmp.getObject());
mostCurrent._labnummsg.setVisible(false);
} else {
CanvasWrapper.BitmapWrapper _bmp = Common.LoadBitmap(File.getDirAssets(), "busta1.png");
mostCurrent._cmdbusta.setBitmap(_bmp.getObject());
mostCurrent._labnummsg.setVisible(true);
}
_rst.Close();
} catch (Exception e) {
// Errors in the badge query are only logged, so the form still works.
processBA.setLastException(e);
Common.LogImpl("411403352", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
}
return "";
}
public static String  _cmbapparecchio_selectedindexchanged(int _index) throws Exception{
return "";
}
public static String  _cmbtipo_selectedindexchanged(int _index) throws Exception{
return "";
}
public static String  _cmdbusta_click() throws Exception{
Common.StartActivity(processBA, messaggi.getObject());
return "";
}
public static void  _cmdsalvaticket_click() throws Exception{
// Save runs as a resumable routine so it can wait for the HTTP reply without blocking the UI
// thread.
new ResumableSub_CmdSalvaTicket_Click(null).resume(processBA, null);
}
public static void  _jobdone(httpjob _job) throws Exception{
}
public static String  _cmdsetup_click() throws Exception{
// The setup button closes this screen.
mostCurrent._activity.Finish();
return "";
}
// Row for one extra field of the ticket area; the text box is bound to the given value holder.
public static B4XViewWrapper  _creapannelloextra(SQL.ResultSetWrapper _rs, main._valorelista _valore) throws Exception{
B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
// Sized to the list width and 90 dip before the layout is loaded into it.
_p.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(90));
_p.LoadLayout("RigaTicketExtra", mostCurrent.activityBA);
// The field id is what the save routine sends as idextra.
_valore.id = _rs.GetInt("idcampo");
_valore.codice = _rs.GetString("label");
// Loading a layout rebinds the activity's view fields to the views just loaded, so this reference
// must be taken before the next row's LoadLayout replaces it.
_valore.ValoreTesto = mostCurrent._txtdescrizioneextra;
mostCurrent._label1.setText(BA.ObjectToCharSequence(_rs.GetString("label")));
return _p;
}
public static B4XViewWrapper  _creapannelloapparecchio() throws Exception{
B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
// The device row is 190 dip high; the combos it holds are bound to the activity fields by its
// layout.
_p.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(190));
_p.LoadLayout("RigaTicketApparecchio", mostCurrent.activityBA);
return _p;
}
public static B4XViewWrapper  _creapannellodescrizione() throws Exception{
B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(processBA, "");
// The description row is 230 dip high and binds _txtdescrizione.
_p.SetLayoutAnimated(0, 0, 0, mostCurrent._clvlista._asview().getWidth(), Common.DipToCurrent(230));
_p.LoadLayout("RigaTicketDescrizione", mostCurrent.activityBA);
return _p;
}
/**
 * Creates fresh, uninitialized view wrappers for each new activity instance; LoadLayout binds the
 * real views to them.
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
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, before any activity globals.
xui = new B4XViewWrapper.XUI();
_ticketcount = 0;
return "";
}
// Tiles Background.png over the main panel.
public static String  _impostasfondo() throws Exception{
BitmapDrawable _sfondo = new BitmapDrawable();
_sfondo.Initialize(Common.LoadBitmap(File.getDirAssets(), "Background.png").getObject());
// The panel is initialized only after a layout holding it was loaded; before that, nothing is
// drawn.
if (mostCurrent._panprincipale.IsInitialized()) {
Common.LogImpl("411272198", "bg dettaglio incassi", 0);
Reflection _r = new Reflection();
_r.Target = _sfondo.getObject();
// Tiles the bitmap on both axes through reflection, with REPEAT as the Shader.TileMode for X and
// Y.
_r.RunMethod3("setTileModeXY", "REPEAT", "android.graphics.Shader$TileMode", "REPEAT", "android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground(_sfondo.getObject());
}
return "";
}

// Validates the form, sends the new ticket to the server and stores it locally on success.
public static class ResumableSub_CmdSalvaTicket_Click extends BA.ResumableSub {
/**
 * Loop bounds and steps for the four for-loops expanded into the state machine below, numbered by
 * their first state.
 */
int limit20;
int limit33;
int limit58;
int limit95;
int step20;
int step33;
int step58;
int step95;
IME _ime = null;
SQL.ResultSetWrapper _rs1 = null;
int _i = 0;
int _idapparecchio = 0;
String _nomeapparecchio = "";
String _identificativo = "";
int _idtipologia = 0;
String _nometipologia = "";
SQL.CursorWrapper _rst = null;
Map _ticket = null;
List _extra_field = null;
Map _extra_field_map = null;
main._valorelista _campo = null;
httpjob _job = null;
Map _m = null;
JSONParser.JSONGenerator _jg = null;
String _strreturn = "";
JSONParser _parser = null;
List _rows = null;
boolean _success = false;
int _idticket = 0;
String _productversion = "";
String _method = "";
String _error = "";
String _errorcode = "";
String _token = "";
String _productplatform = "";
Map _m1 = null;
List _listcampi1 = null;
List _listcampi = null;
ticketnuovo parent;

public ResumableSub_CmdSalvaTicket_Click(ticketnuovo parent) {
this.parent = parent;
}

/**
 * Each call runs states from the current one until a break returns control to the caller: a
 * validation failure, a pending wait or the end. An exception jumps to catchState when one is set.
 * The routine is resumed with the finished job after WaitFor.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {
while (true) {
switch (state) {
case -1:
break;
case 0:
state = 1;
continue;
case 1:
state = 6;
// Only a non-empty description passes; otherwise it warns, focuses the field, shows the keyboard
// and stops.
if (!mostCurrent._txtdescrizione.getText().equals("")) {
state = 3;
continue;
}
state = 5;
continue;
case 3:
state = 6;
continue;
case 5:
state = 6;
Common.ToastMessageShow(BA.ObjectToCharSequence("Bisogna inserire una descrizione"), false);
mostCurrent._txtdescrizione.RequestFocus();
_ime = new IME();
_ime.ShowKeyboard(mostCurrent._txtdescrizione.getObject());
// break leaves the routine for good, so checks stop at the first failure and the screen stays
// open.
break;
case 6:
state = 9;
// Index 0 is the blank entry, meaning no device was chosen.
if (mostCurrent._cmbapparecchio._getselectedindex() == 0) {
state = 8;
}
continue;
case 8:
state = 9;
Common.ToastMessageShow(BA.ObjectToCharSequence("Bisogna selezionare un apparecchio"), false);
break;
case 9:
state = 12;
if (mostCurrent._cmbtipo._getselectedindex() == 0) {
state = 11;
}
continue;
case 11:
state = 12;
Common.ToastMessageShow(BA.ObjectToCharSequence("Bisogna selezionare una tipologia"), false);
break;
case 12:
state = 13;
_rs1 = new SQL.ResultSetWrapper();
_rs1.setObject(main._sqlconnection.ExecQuery("select * from apparecchi order by modello,idapparecchio"));
continue;
case 13:
// advance the cursor to the row matching the selected device
state = 16;
step20 = 1;
// The loop runs from 1 to the selected index and calls NextRow once per step. Example: index 3
// calls NextRow three times, leaving the cursor on the third row, which is the third device listed
// in the combo.
limit20 = mostCurrent._cmbapparecchio._getselectedindex();
_i = 1;
state = 63;
continue;
case 15:
state = 64;
_rs1.NextRow();
continue;
case 16:
state = 17;
_idapparecchio = 0;
_nomeapparecchio = "";
_identificativo = "";
// Valid only because the query order matches the combo order built in _aggiornadati.
_idapparecchio = _rs1.GetInt("idapparecchio");
_nomeapparecchio = _rs1.GetString("modello");
_identificativo = _rs1.GetString("identificativo");
_rs1.Close();
_rs1 = new SQL.ResultSetWrapper();
_rs1.setObject(main._sqlconnection.ExecQuery("select * from ticket_cfg_tipologia where idarea=" + BA.NumberToString(areaticket._idarea) + " order by tipologia"));
continue;
case 17:
// advance the cursor to the row matching the selected type
state = 20;
step33 = 1;
// Same technique for the type: index N stops on the Nth type row in tipologia order.
limit33 = mostCurrent._cmbtipo._getselectedindex();
_i = 1;
state = 65;
continue;
case 19:
state = 66;
_rs1.NextRow();
continue;
case 20:
state = 21;
_idtipologia = 0;
_nometipologia = "";
_idtipologia = _rs1.GetInt("idtipologia");
_nometipologia = _rs1.GetString("tipologia");
_rs1.Close();
Common.LogImpl("411730990", BA.NumberToString(_idtipologia) + " " + BA.NumberToString(_idapparecchio), 0);
_rst = new SQL.CursorWrapper();
_rst.setObject(main._sqlconnection.ExecQuery("select * from rtm_token"));
continue;
case 21:
state = 62;
// A stored token is needed to call the server; with none, the routine goes to state 61.
if (_rst.getRowCount() > 0) {
state = 23;
continue;
}
state = 61;
continue;
case 23:
state = 24;
// The cursor is moved to its first row, whose token is read when the request is built.
_rst.setPosition(0);
_ticket = new Map();
_ticket.Initialize();
// Sets the global date format; the success branch changes it again before writing dates.
DateTime.setDateFormat("dd/MM/yyyy");
_ticket.Put("idarea", areaticket._idarea);
_ticket.Put("idtipologia", _idtipologia);
_ticket.Put("idapparecchio", _idapparecchio);
_ticket.Put("problema", mostCurrent._txtdescrizione.getText());
_extra_field = new List();
_extra_field.Initialize();
_extra_field_map = new Map();
continue;
case 24:
state = 31;
step58 = 1;
// Walks every list index from 0 to size-1; the device and description rows are skipped by the type
// test below.
limit58 = mostCurrent._clvlista._getsize() - 1;
_i = 0;
state = 67;
continue;
case 26:
state = 27;
continue;
case 27:
state = 30;
if (mostCurrent._clvlista._getvalue(_i) instanceof main._valorelista) {
state = 29;
}
continue;
case 29:
state = 30;
_campo = (main._valorelista) mostCurrent._clvlista._getvalue(_i);
// Initialize gives the map a new backing map, so each Add stores a separate entry.
_extra_field_map.Initialize();
_extra_field_map.Put("idextra", _campo.id);
_extra_field_map.Put("value", _campo.ValoreTesto.getText());
_extra_field.Add(_extra_field_map.getObject());
continue;
case 30:
state = 68;
continue;
case 31:
state = 32;
_job = new httpjob();
// The job name Registra is checked again when the reply is handled.
_job._initialize(processBA, "Registra", ticketnuovo.getObject());
_m = new Map();
_m = Common.createMap(new Object[] {"apikey", "YOUR_API_KEY", "method", "putticket", "token", _rst.GetString("token"), "ticket", _ticket.getObject(), "extra_field", _extra_field.getObject()});
_rst.Close();
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_m);
// The request body is the JSON text of the map, posted to the server address kept by main, with a
// 10 second timeout.
_job._poststring(main._serveraddress, _jg.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout(10000);
Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"), false);
// The routine pauses here; when jobdone fires for this job, resume is called again and continues
// at state 69.
Common.WaitFor("jobdone", processBA, this, _job);
state = 69;
break;
case 32:
state = 59;
// From here to the job release, any exception is sent to state 58 instead of being thrown.
catchState = 58;
state = 34;
continue;
case 34:
state = 35;
catchState = 58;
continue;
case 35:
state = 56;
// A failed transport keeps the job's error text and reuses the refusal branch.
if (_job._success) {
state = 37;
} else {
_error = _job._errormessage;
state = 51;
}
continue;
case 37:
state = 38;
_strreturn = "";
_strreturn = _job._getstring();
continue;
case 38:
state = 55;
if (_job._jobname.equals("Registra")) {
state = 40;
}
continue;
case 40:
state = 41;
_i = 0;
_parser = new JSONParser();
_strreturn = _job._getstring();
// Wrapping in brackets lets one JSON object parse as an array. Example: a reply like
// {"success":true} becomes a one-item list whose single map is read below.
_parser.Initialize("[" + _strreturn + "]");
_rows = new List();
_rows = _parser.NextArray();
continue;
case 41:
state = 54;
if (_rows.getSize() > 0) {
state = 43;
}
continue;
case 43:
state = 44;
_i = 0;
continue;
case 44:
state = 53;
step95 = 1;
// Each map in the reply is handled in turn until a refusal ends the routine.
limit95 = _rows.getSize() - 1;
_i = 0;
state = 70;
continue;
case 46:
state = 47;
_m = new Map();
_m.setObject((Map.MyMap) _rows.Get(_i));
_success = false;
_idticket = 0;
_success = BA.ObjectToBoolean(_m.Get("success"));
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
// All reply fields are read before success is tested; the version, method, error, code, token and
// platform are stored later as the new token row.
_idticket = (int) BA.ObjectToNumber(_m.Get("pk_ticket"));
_productversion = BA.ObjectToString(_m.Get("productVersion"));
_method = BA.ObjectToString(_m.Get("method"));
_error = BA.ObjectToString(_m.Get("error"));
_errorcode = BA.ObjectToString(_m.Get("errorcode"));
_token = BA.ObjectToString(_m.Get("token"));
_productplatform = BA.ObjectToString(_m.Get("productPlatform"));
Common.LogImpl("411731089", "Success:" + BA.ObjectToString(_success), 0);
continue;
case 47:
state = 52;
// A false or missing success flag goes to the refusal branch.
if (_success) {
state = 49;
continue;
}
state = 51;
continue;
case 49:
// store the new ticket locally and replace the saved token with the returned one
state = 52;
_m1 = new Map();
_listcampi1 = new List();
_listcampi1.Initialize();
_m1.Initialize();
// Dates are written in this format with ".0" appended.
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
_m1.Put("area", areaticket._nomearea);
_m1.Put("idtipologia", _idtipologia);
_m1.Put("problema", mostCurrent._txtdescrizione.getText());
_m1.Put("Identificativo", _identificativo);
_m1.Put("tipologia", _nometipologia);
_m1.Put("idapparecchio", _idapparecchio);
_m1.Put("dataapertura", DateTime.Date(DateTime.getNow()) + ".0");
_m1.Put("ultmoagg", DateTime.Date(DateTime.getNow()) + ".0");
_m1.Put("idarea", areaticket._idarea);
_m1.Put("idticket", _idticket);
_m1.Put("idstatus", 0);
_m1.Put("chiuso", 0);
_m1.Put("Nome", _nomeapparecchio);
_m1.Put("datachiusura", "");
_m1.Put("status", "");
_listcampi1.Add(_m1.getObject());
// The new ticket is inserted into the local ticket table as a single row.
dbutils._insertmaps(mostCurrent.activityBA, main._sqlconnection, "ticket", _listcampi1);
funz._sincronizzaticket(mostCurrent.activityBA, _idticket);
// Only one token row is kept: the old one is deleted and the token from this reply takes its
// place.
main._sqlconnection.ExecNonQuery("delete from rtm_token");
_m = new Map();
_listcampi = new List();
_listcampi.Initialize();
_m.Initialize();
_m.Put("productVersion", _productversion);
_m.Put("method", _method);
_m.Put("error", _error);
_m.Put("errorcode", _errorcode);
_m.Put("productPlatform", _productplatform);
_m.Put("token", _token);
_listcampi.Add(_m.getObject());
dbutils._insertmaps(mostCurrent.activityBA, main._sqlconnection, "rtm_token", _listcampi);
Common.ToastMessageShow(BA.ObjectToCharSequence("Codice valido"), false);
continue;
case 51:
state = 52;
// On a refusal or a failed job, the job is released and break ends the routine. The screen is not
// finished, so the user can try again, and any later rows in the reply are not read.
Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita\n" + _error), false);
_job._release();
break;
case 52:
state = 71;
continue;
case 53:
state = 54;
continue;
case 54:
state = 55;
continue;
case 55:
state = 56;
continue;
case 56:
state = 59;
// Releases the job on the success path. Cases 51 and 58 release it on their own paths.
_job._release();
continue;
case 58:
state = 59;
catchState = 0;
// Reached from any exception while reading the reply; the raw reply text is shown to help, then
// the routine goes on to finish the screen.
Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : " + _strreturn), true);
Common.LogImpl("411731157", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
_job._release();
continue;
case 59:
state = 62;
catchState = 0;
continue;
case 61:
state = 62;
// With no token, no request is sent; _strreturn is still empty, so only the fixed text is shown.
_rst.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Tocken non presente " + _strreturn), true);
continue;
case 62:
state = -1;
// Every path past validation ends here but a refusal or a failed job: missing token, reply handled
// or reply error.
mostCurrent._activity.Finish();
continue;
case 63:
state = 16;
// Loop test for the device cursor advance; a step of 1 counts up to the selected index.
if (step20 > 0 && _i <= limit20 || step20 < 0 && _i >= limit20) {
state = 15;
}
continue;
case 64:
state = 63;
// Step the device loop counter by one and test again.
_i = _i + 0 + step20;
continue;
case 65:
state = 20;
if (step33 > 0 && _i <= limit33 || step33 < 0 && _i >= limit33) {
state = 19;
}
continue;
case 66:
state = 65;
_i = _i + 0 + step33;
continue;
case 67:
state = 31;
if (step58 > 0 && _i <= limit58 || step58 < 0 && _i >= limit58) {
state = 26;
}
continue;
case 68:
state = 67;
_i = _i + 0 + step58;
continue;
case 69:
state = 32;
// The finished job comes back as the first wait result, replacing the reference kept before the
// wait.
_job = (httpjob) result[0];
Common.ProgressDialogHide();
continue;
case 70:
state = 53;
if (step95 > 0 && _i <= limit95 || step95 < 0 && _i >= limit95) {
state = 46;
}
continue;
case 71:
state = 70;
_i = _i + 0 + step95;
continue;
default:
continue;
}
return;
}
} catch (Exception e) {
// With no catch state set, the exception leaves the routine.
if (catchState == 0) {
throw e;
}
// Otherwise the routine jumps to the handler state and records the exception for LastException.
state = catchState;
processBA.setLastException(e);
}
}
}
}
}
