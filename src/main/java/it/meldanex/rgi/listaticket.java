/*
 * Shows the locally stored support tickets as a swipeable list, newest first, along with a badge
 * that counts unread messages. Pulling the list down posts the saved token to the server and
 * replaces the local tables with the returned JSON. It then reloads the list from the database.
 * Android lifecycle callbacks create one process-wide BA on first use and wait for the first
 * layout pass. They then run the globals and raise activity_create and activity_resume to the
 * static underscore subs. Those subs reach views only through the static mostCurrent, which is
 * null while the activity is paused. selectedId is the value passed from a tapped row before the
 * detail screen starts.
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
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class listaticket extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. The posted runnables check it before
	 * they touch views, so they do nothing for an instance that is paused or has been replaced.
	 */
	public static listaticket mostCurrent;
	/**
	 * False from onCreate until WaitForLayout sees a measured layout. It keeps afterFirstLayout
	 * from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create in the process has been raised, so the create sub
	 * receives firstTime = true once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
	/**
	 * Created once per process and kept across activity instances. Only the first onCreate builds
	 * it and registers the subs.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds an instance that paused without finishing. The next onCreate finishes it if it still
     * exists, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    public static B4XViewWrapper.XUI xui;
    /**
     * Holds the id of the ticket row last tapped. It is written just before the detail activity
     * starts and reset to 0 by _process_globals.
     */
    public static int selectedId=0;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// processBA is null only on the first creation in this process. Later creations instead
		// finish a leftover earlier instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.meldanex.rgi", "it.meldanex.rgi.listaticket");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (listaticket).");
				p.finish();
			}
		}
        // Keeps the runtime marked as paused until afterFirstLayout has built the views and clears
        // the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a constant false, so the title bar is always removed. Android requires
		// requestFeature to run before setContentView, which is why it comes first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        
        // Drops the previous instance's activity BA so nothing reaches it before afterFirstLayout
        // stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Polling for the first layout starts here only when startFromActivity returns true, after
        // a first delay of 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a non-zero width. It then fixes the layout
	 * params to the measured size and calls afterFirstLayout exactly once.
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
        // An older instance whose runnable fires late returns here without building anything.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.meldanex.rgi", "it.meldanex.rgi.listaticket");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before this instance loads its layouts.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.meldanex.rgi.listaticket", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come from main through reflection, then this activity's _globals. Both
        // must run before activity_create, because _activity_create loads a layout into the
        // wrappers that _globals creates.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (listaticket) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// If activity_create led to a pause, mostCurrent is now null or another instance, so the
		// resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (listaticket) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection. It makes Android
        // call onCreateOptionsMenu again with the items collected so far.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }

	/**
	 * Items are only collected here. They reach the Android menu the next time onCreateOptionsMenu
	 * runs.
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
            // The action bar home button is enabled only when a sub named
            // activity_actionbarhomeclick exists to receive its click.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu, and the collected items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items, false tells Android to show no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes in the
				        // bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul. For example, an item named "Save" raises
            // save_click with the item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick. Other ids go to the default handling.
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
		return listaticket.class;
	}
    /**
     * These cache whether the key subs exist. Null means the lookup has not happened yet; it runs
     * on the first key event.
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
			// On API 18 and above, the back key is handled in a posted runnable and reported as
			// consumed at once, so its later result cannot reach super.onKeyDown.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys are raised directly. When the sub returns false they fall through to
				// the default handling.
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as consumed. A false result for the back key calls
			// finish explicitly, because super is not reached on the posted path. Any other key
			// with false returns false.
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
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// Same rule as keypress: null or true consumes the key. Only false passes it to
			// super.onKeyUp.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the one that
		// first started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when afterFirstLayout never ran, so there is no pause event to raise.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // UserClosed is the isFinishing flag, which is true when the activity is closing rather
        // than being stopped.
        BA.LogInfo("** Activity (listaticket) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here static subs see no current activity. The instance is kept in previousOne only
        // if it is not finishing, so the next onCreate can finish it.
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
        // After the first creation, activity_resume is posted instead of raised directly. The
        // check on it is repeated in ResumeMessage, because the activity can pause again before
        // the post runs.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resumed activity weakly. It raises activity_resume only if that same instance is
     * still mostCurrent when the message runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			listaticket mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (listaticket) Resume **");
            // Checked again after the flag change, just before the event is raised.
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The full result goes to processBA. The hook receives only the two codes and not the data
        // intent.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            // A grant value of 0 is PackageManager.PERMISSION_GRANTED. One
            // activity_permissionresult event is raised for each permission, so asking for two
            // gives two events.
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    public static void initializeProcessGlobals() {
        try {
            // Reflection runs main.initializeProcessGlobals. Any failure, including a missing
            // class, is rethrown unchecked and stops the creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Wraps _clvlista and adds swipe actions and pull-to-refresh. It is initialized in
 * _activity_create after the list has been filled.
 */
public clvswipe _swipelist = null;
public customlistview _clvlista = null;
/**
 * The view wrappers are created empty by _globals and then bound by the LoadLayout calls. The
 * row-level ones (_labtipo, _panstato and others) point at the most recently loaded RigaTicket
 * row.
 */
public ImageViewWrapper _cmdbusta = null;
public ButtonWrapper _cmdsetup = null;
public ImageViewWrapper _imageage = null;
public LabelWrapper _labinformazioni = null;
public LabelWrapper _labnummsg = null;
public LabelWrapper _labtitolo = null;
public PanelWrapper _panbarrabasso = null;
public PanelWrapper _pandati = null;
public PanelWrapper _panprincipale = null;
public PanelWrapper _pansfumaturaalta = null;
public LabelWrapper _label2 = null;
public LabelWrapper _labimporto = null;
public LabelWrapper _labperiodo = null;
public PanelWrapper _panbasso1 = null;
public PanelWrapper _panel1 = null;
public PanelWrapper _panreport = null;
public LabelWrapper _labrigatitolo = null;
public LabelWrapper _labinfopag = null;
public ImageViewWrapper _imageadd = null;
public ImageViewWrapper _imagepuntini = null;
public LabelWrapper _labdescrizione = null;
public LabelWrapper _labnumero = null;
public LabelWrapper _labstato = null;
public LabelWrapper _labtipo = null;
public PanelWrapper _panel2 = null;
public PanelWrapper _panstato = null;
public LabelWrapper _lblpulltorefresh = null;
public ProgressBarWrapper _progressbar1 = null;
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
public messagginuovo messagginuovoModule = null;
public opzioni opzioniModule = null;
public dbutils dbUtilsModule = null;
public statemanager statemanagerModule = null;
public frmfoto frmfotoModule = null;
public messaggi messaggiModule = null;
public installazioni installazioniModule = null;
public areaticket areaticketModule = null;
public configurazione configurazioneModule = null;
public messaggilettura messaggiletturaModule = null;
public dettaglioapparecchiincassi dettaglioapparecchiincassiModule = null;
public httputils2service httputils2serviceModule = null;
/**
 * Loads the main layout, then fills the list. The swipe helper is initialized with the event
 * prefix "Swipe", which is how _swipe_refreshrequested gets called.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
B4XViewWrapper _pullp = null;
mostCurrent._activity.LoadLayout("FrmListaTicket",mostCurrent.activityBA);
_loadbackgroundimage();
_aggiornadati();
mostCurrent._swipelist._initialize(mostCurrent.activityBA,mostCurrent._clvlista,listaticket.getObject(),"Swipe");
// swipe actions and their colours
mostCurrent._swipelist._actioncolors = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"Delete",xui.Color_Red,"Do Something Else",xui.Color_Green,"Action 1",xui.Color_Red,"Action 2",xui.Color_Blue,"Action 3",xui.Color_Yellow});
_pullp = new B4XViewWrapper();
_pullp = xui.CreatePanel(processBA,"");
// The pull-to-refresh panel is the full width of the activity and 70dip high, and it gets its
// content from the PullToRefresh layout.
_pullp.SetLayoutAnimated(0,0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent(70));
_pullp.LoadLayout("PullToRefresh",mostCurrent.activityBA);
mostCurrent._swipelist._setpulltorefreshpanel(_pullp);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Runs on every resume, including right after create, so coming back from the detail, message or
// new-ticket screens shows the current database rows.
_aggiornadati();
return "";
}
/**
 * Rebuilds the list from the local database. The inner join shows only tickets whose idarea has a
 * row in ticket_cfg_area, so a ticket without a matching area is left out.
 */
public static String  _aggiornadati() throws Exception{
SQL.ResultSetWrapper _rs = null;
main._valorelista _item = null;
SQL.CursorWrapper _rs2 = null;
CanvasWrapper.BitmapWrapper _b = null;
mostCurrent._clvlista._clear();
_rs = new SQL.ResultSetWrapper();
_rs.setObject((mostCurrent.mainModule._sqlconnection.ExecQuery("Select ticket.*,ticket_cfg_area.colore_html from ticket inner join ticket_cfg_area on  ticket.idarea=ticket_cfg_area.idarea order by idticket desc")));
while (_rs.NextRow()) {
_item = new main._valorelista();
// _buildticketrow fills _item.id, and the item is stored as the row value that _clvlista_itemclick
// later reads.
mostCurrent._clvlista._add(_buildticketrow(_item,_rs),_item);
 };
_rs.Close();
// The ticket list is complete before this step. A failure while counting messages is only logged
// and leaves the envelope icon and badge as they were.
try {
_rs2 = new SQL.CursorWrapper();
// unread messages
_rs2.setObject((mostCurrent.mainModule._sqlconnection.ExecQuery("SELECT Messaggi.* from Messaggi left join LetturaMessaggi on Messaggi.pk_messaggio=LetturaMessaggi.pk_messaggio where LetturaMessaggi.Letto is null or letturamessaggi.Letto=0")));
// Each Messaggi row with no LetturaMessaggi row, or with Letto 0, counts. Zero shows the closed
// envelope and hides the badge; any other count shows the badge.
mostCurrent._labnummsg.setText(BA.ObjectToCharSequence(_rs2.getRowCount()));
if (_rs2.getRowCount()==0) { 
_b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bustaChiusa.png");
mostCurrent._cmdbusta.setBitmap(_b.getObject());
mostCurrent._labnummsg.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_b = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"busta1.png");
mostCurrent._cmdbusta.setBitmap(_b.getObject());
mostCurrent._labnummsg.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
_rs2.Close();
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
anywheresoftware.b4a.keywords.Common.LogImpl("420578337",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _clvlista_itemclick(int _index,Object _value) throws Exception{
main._valorelista _item = null;
// Any open swipe row is closed before the tap is handled. Values that are not _valorelista are
// ignored.
mostCurrent._swipelist._closeswiped();
if (_value instanceof main._valorelista) { 
_item = new main._valorelista();
_item = (main._valorelista)(_value);
selectedId = _item.id;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,dettaglioticket.getObject());
 };
return "";
}
public static String  _clvlista_itemlongclick(int _index,Object _value) throws Exception{
return "";
}
public static String  _clvlista_scrollchanged(int _offset) throws Exception{
mostCurrent._swipelist._closeswiped();
return "";
}
public static String  _clvlista_visiblerangechanged(int _firstindex,int _lastindex) throws Exception{
return "";
}
public static String  _cmdbusta_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,messaggi.getObject());
return "";
}
public static String  _cmdsetup_click() throws Exception{
// The setup button only closes this activity.
mostCurrent._activity.Finish();
return "";
}
/**
 * Builds one 118dip-high row at the list's width. Its labels are set through the activity fields,
 * relying on LoadLayout having pointed them at this row's views.
 */
public static B4XViewWrapper  _buildticketrow(main._valorelista _item,SQL.ResultSetWrapper _rs) throws Exception{
B4XViewWrapper _p = null;
int _stato = 0;
String _data = "";
long _datats = 0L;
ByteConverter _bc = null;
int _colorearea = 0;
ColorDrawable _c = null;
_p = new B4XViewWrapper();
_p = xui.CreatePanel(processBA,"");
_p.SetLayoutAnimated(0,0,0,mostCurrent._clvlista._asview().getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent(118));
_p.LoadLayout("RigaTicket",mostCurrent.activityBA);
_stato = 0;
// chiuso = 1 counts as closed. Any other value, including 0 or null read as 0, counts as open.
if (_rs.GetInt("chiuso")==1) { 
_stato = 1;
 }else {
_stato = 2;
 };
_bc = new ByteConverter();
// area colour from its html hex code, fully opaque
_colorearea = _bc.IntsFromBytes(_bc.HexToBytes("FF"+_rs.GetString("colore_html").toUpperCase()))[0];
_c = new ColorDrawable();
// A closed ticket gets a badge filled with the area colour. An open one gets a white fill with an
// 8dip border in the area colour. Both use a corner radius of 360.
switch (_stato) {
case 1: 
_c.Initialize2(_colorearea,360,anywheresoftware.b4a.keywords.Common.DipToCurrent(8),_colorearea);
mostCurrent._panstato.setBackground(_c.getObject());
 break;
case 2: 
_c.Initialize2(anywheresoftware.b4a.keywords.Common.Colors.White,360,anywheresoftware.b4a.keywords.Common.DipToCurrent(8),_colorearea);
mostCurrent._panstato.setBackground(_c.getObject());
 break;
}
mostCurrent._labtipo.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rs.GetString("area"))));
mostCurrent._labnumero.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rs.GetString("idticket"))));
// Descriptions longer than 60 characters are cut. A 75-character text shows its first 60
// characters plus "...", while exactly 60 characters are shown whole.
if (funz._emptyifnull(mostCurrent.activityBA,_rs.GetString("problema")).length()>60) { 
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rs.GetString("problema")).substring(0,60)+"..."));
 }else {
mostCurrent._labdescrizione.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rs.GetString("problema"))));
 };
_data = funz._emptyifnull(mostCurrent.activityBA,_rs.GetString("ultmoagg"));
_datats = 0L;
try {
// The DateTime format is shared across the whole process. Each row sets the parse format before
// parsing and the display format before formatting, so the order of these two blocks matters.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
// Removes every ".0" so the text matches yyyy-MM-dd HH:mm:ss. If parsing still fails, the row
// falls back to the current time.
_datats = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_data.replace(".0",""));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
_datats = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.LogImpl("420643886",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yy HH:mm");
mostCurrent._labinfopag.setText(BA.ObjectToCharSequence("Agg il: "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_datats)));
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
// If formatting fails, the raw ultmoagg text is shown instead.
mostCurrent._labinfopag.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rs.GetString("ultmoagg"))));
anywheresoftware.b4a.keywords.Common.LogImpl("420643893",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._labstato.setText(BA.ObjectToCharSequence(funz._emptyifnull(mostCurrent.activityBA,_rs.GetString("status"))));
// idticket is read as text and parsed as a double before the cast, so both "42" and "42.0" give
// 42.
_item.id = (int)(Double.parseDouble(_rs.GetString("idticket")));
return _p;
}
/**
 * Gives each activity instance fresh, unbound wrappers. It runs from afterFirstLayout before
 * activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._swipelist = new it.meldanex.rgi.clvswipe();
mostCurrent._clvlista = new b4a.example3.customlistview();
mostCurrent._cmdbusta = new ImageViewWrapper();
mostCurrent._cmdsetup = new ButtonWrapper();
mostCurrent._imageage = new ImageViewWrapper();
mostCurrent._labinformazioni = new LabelWrapper();
mostCurrent._labnummsg = new LabelWrapper();
mostCurrent._labtitolo = new LabelWrapper();
mostCurrent._panbarrabasso = new PanelWrapper();
mostCurrent._pandati = new PanelWrapper();
mostCurrent._panprincipale = new PanelWrapper();
mostCurrent._pansfumaturaalta = new PanelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._labimporto = new LabelWrapper();
mostCurrent._labperiodo = new LabelWrapper();
mostCurrent._panbasso1 = new PanelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._panreport = new PanelWrapper();
mostCurrent._labrigatitolo = new LabelWrapper();
mostCurrent._labinfopag = new LabelWrapper();
mostCurrent._imageadd = new ImageViewWrapper();
mostCurrent._imagepuntini = new ImageViewWrapper();
mostCurrent._labdescrizione = new LabelWrapper();
mostCurrent._labnumero = new LabelWrapper();
mostCurrent._labstato = new LabelWrapper();
mostCurrent._labtipo = new LabelWrapper();
mostCurrent._panel2 = new PanelWrapper();
mostCurrent._panstato = new PanelWrapper();
mostCurrent._lblpulltorefresh = new LabelWrapper();
mostCurrent._progressbar1 = new ProgressBarWrapper();
return "";
}
public static String  _imageadd_click() throws Exception{
// Resets areaticket's counter before that activity is started.
areaticket._areacounter = 0;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,areaticket.getObject());
return "";
}
/**
 * Runs from main's process initialization, not once per activity instance.
 */
public static String  _process_globals() throws Exception{
xui = new B4XViewWrapper.XUI();
selectedId = 0;
return "";
}
/**
 * Starts the refresh state machine. The call returns at its first wait, and the caller gets no
 * result. parent is null, but parent.mostCurrent still works because it reads a static field, and
 * Java does not dereference the instance for that.
 */
public static void  _ricaricadati() throws Exception{
ResumableSub_RicaricaDati rsub = new ResumableSub_RicaricaDati(null);
rsub.resume(processBA, null);
}
/**
 * state stores where to continue after each wait. catchState names the state an exception jumps
 * to, and 0 means the exception is rethrown.
 */
public static class ResumableSub_RicaricaDati extends BA.ResumableSub {
public ResumableSub_RicaricaDati(it.meldanex.rgi.listaticket parent) {
this.parent = parent;
}
it.meldanex.rgi.listaticket parent;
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
/**
 * Bounds of the loop over the response rows, which counts from 0 to size - 1 in steps of 1.
 */
int step38;
int limit38;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

// Shows a progress dialog and reads the saved token. Every normal path ends in state 32, which
// hides the dialog.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Dati in aggiornamento attendere.."));
_rst = new SQL.CursorWrapper();
_rst.setObject(parent.mostCurrent.mainModule._sqlconnection.ExecQuery("select * from rtm_token"));
if (true) break;

case 1:
//if
this.state = 32;
// With no token row, the cursor is closed and state 32 ends the sub without contacting the server.
if (_rst.getRowCount()>0) { 
this.state = 3;
}else {
_rst.Close();
}if (true) break;

// Posts a JSON body with the apikey, method getdata and token fields to main's server address. It
// sets a 20-second timeout and then suspends until jobdone fires for this job.
case 3:
this.state = 4;
_rst.setPosition(0);
_job = new httpjob();
_job._initialize(listaticket.processBA,"folders",listaticket.getObject());
_m = new Map();
_m = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"apikey","YOUR_API_KEY","method","getdata","token",_rst.GetString("token")});
_rst.Close();
_jg = new JSONParser.JSONGenerator();
_jg.Initialize(_m);
anywheresoftware.b4a.keywords.Common.LogImpl("421299220",parent.mostCurrent.mainModule._serveraddress,0);
_job._poststring(parent.mostCurrent.mainModule._serveraddress,_jg.ToString());
_job._getrequest().SetContentType("application/json");
_job._getrequest().setTimeout(20000);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("In contatto con il server"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", listaticket.processBA, this, _job);
this.state = 33;
return;
case 33:
this.state = 4;
// The finished job arrives as the first result when the wait resumes here.
_job = (httpjob) result[0];
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (true) break;

case 4:
//try
this.state = 31;
// From here until state 31, an exception goes to state 30 instead of propagating.
this.catchState = 30;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 30;
if (true) break;

case 7:
//if
this.state = 28;
// A failed HTTP job skips to state 28, which only releases the job.
if (_job._success) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 10;
_strreturn = "";
_strreturn = _job._getstring();
 if (true) break;

case 10:
//if
this.state = 27;
// The job was created with the name "folders", so this branch is the one normally taken.
if (_job._jobname.equals("folders")) { 
this.state = 12;
}
if (true) break;

case 12:
this.state = 13;
_i = 0;
_parser = new JSONParser();
_strreturn = _job._getstring();
// The body is wrapped in brackets so that one object parses as a one-element array. For example,
// {"success":true} becomes a list holding one map.
_parser.Initialize("["+_strreturn+"]");
_rows = new List();
_rows = _parser.NextArray();
 if (true) break;

case 13:
//if
this.state = 26;
// An empty array goes through states 26, 27 and 28, and the job is released.
if (_rows.getSize()>0) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
_i = 0;
if (true) break;

case 16:
//for
this.state = 25;
step38 = 1;
// For a single-object response the size is 1 and the limit is 0, so state 18 runs once.
limit38 = _rows.getSize()-1;
_i = 0 ;
this.state = 34;
if (true) break;

case 18:
this.state = 19;
_m = new Map();
// Each row must be a JSON object. Any other value throws on the cast and jumps to state 30.
_m.setObject((Map.MyMap)(_rows.Get(_i)));
_success = false;
_success = BA.ObjectToBoolean(_m.Get("success"));
// A refused answer carries no tables: straight to its error (state 19, then 23).
if (!_success) { _error = BA.ObjectToString(_m.Get("error")); break; }
_productversion = "";
_method = "";
_error = "";
_errorcode = "";
_token = "";
_productplatform = "";
// each received table replaces the local one
_ticket_cfg_extra_field = new List();
// An exception while replacing any table jumps to state 30. Tables replaced before it keep their
// new contents.
_ticket_cfg_extra_field.setObject((java.util.List)(_m.Get("ticket_cfg_extra_field")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from ticket_cfg_extra_field");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"ticket_cfg_extra_field",_ticket_cfg_extra_field);
_ticket_log = new List();
_ticket_log.setObject((java.util.List)(_m.Get("ticket_log")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from ticket_log");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"ticket_log",_ticket_log);
_bonifici1 = new List();
_bonifici1.setObject((java.util.List)(_m.Get("bonifici")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from bonifici");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"bonifici",_bonifici1);
_incassi = new List();
_incassi.setObject((java.util.List)(_m.Get("incassi")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from incassi");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"incassi",_incassi);
_ticket = new List();
_ticket.setObject((java.util.List)(_m.Get("ticket")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from ticket");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"ticket",_ticket);
_ticket_extra = new List();
_ticket_extra.setObject((java.util.List)(_m.Get("ticket_extra")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from ticket_extra");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"ticket_extra",_ticket_extra);
_ticket_cfg_area = new List();
_ticket_cfg_area.setObject((java.util.List)(_m.Get("ticket_cfg_area")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from ticket_cfg_area");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"ticket_cfg_area",_ticket_cfg_area);
_messaggi1 = new List();
_messaggi1.setObject((java.util.List)(_m.Get("messaggi")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from messaggi");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"messaggi",_messaggi1);
// the profile is a single map, wrapped in a list for the table
_profilo = new Map();
_profilo1 = new List();
_profilo1.Initialize();
_profilo.setObject((Map.MyMap)(_m.Get("profilo")));
_profilo1.Add(_profilo.getObject());
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from profilo");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"profilo",_profilo1);
_ticket_cfg_tipologia = new List();
_ticket_cfg_tipologia.setObject((java.util.List)(_m.Get("ticket_cfg_tipologia")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from ticket_cfg_tipologia");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"ticket_cfg_tipologia",_ticket_cfg_tipologia);
_apparecchi = new List();
_apparecchi.setObject((java.util.List)(_m.Get("apparecchi")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from apparecchi");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"apparecchi",_apparecchi);
_info = new List();
_info.setObject((java.util.List)(_m.Get("info")));
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Delete from info");
parent.mostCurrent.dbUtilsModule._insertmaps(mostCurrent.activityBA,parent.mostCurrent.mainModule._sqlconnection,"info",_info);
// The response metadata is read after the tables. Only productVersion is kept, in main's
// serverversion.
_productversion = BA.ObjectToString(_m.Get("productVersion"));
_method = BA.ObjectToString(_m.Get("method"));
_error = BA.ObjectToString(_m.Get("error"));
_errorcode = BA.ObjectToString(_m.Get("errorcode"));
_token = BA.ObjectToString(_m.Get("token"));
_productplatform = BA.ObjectToString(_m.Get("productPlatform"));
parent.mostCurrent.mainModule._serverversion = _productversion;
anywheresoftware.b4a.keywords.Common.LogImpl("421299340","Success:"+BA.ObjectToString(_success),0);
 if (true) break;

case 19:
//if
this.state = 24;
// Chooses between saving the token and reporting the error for this row.
if (_success) { 
this.state = 21;
}else {
this.state = 23;
}
if (true) break;

case 21:
this.state = 24;
// Doubling single quotes keeps the new token inside the SQL string literal. The update has no
// WHERE clause, so it sets every rtm_token row.
parent.mostCurrent.mainModule._sqlconnection.ExecNonQuery("Update rtm_token set token='"+_token.replace("'","''")+"'");
anywheresoftware.b4a.keywords.Common.LogImpl("421299350","Codice valido aggiorno lista",0);
// The list is rebuilt by a delayed call to AggiornaDati, so it runs through the message queue
// after this step rather than inside the loop.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(listaticket.processBA,listaticket.getObject(),"AggiornaDati");
 if (true) break;

case 23:
this.state = 24;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Richiesta fallita"+anywheresoftware.b4a.keywords.Common.CRLF+_error),anywheresoftware.b4a.keywords.Common.False);
// A response with success false releases the job, closes the activity and ends the sub at once.
// Rows after this one are not processed.
_job._release();
parent.mostCurrent._activity.Finish();
return;

case 24:
// State 35 advances the index and state 34 checks it, which closes one loop pass.
this.state = 35;
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = 31;
// The job is released once the loop or a skipped branch finishes without an exception.
_job._release();
 if (true) break;

case 30:
this.state = 31;
this.catchState = 0;
// The toast shows the raw reply text, and the exception is logged. The job is released and the sub
// then ends through state 32.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nell'elaborazione del messaggio : "+_strreturn),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("421299368",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
_job._release();
 if (true) break;

case 31:
this.state = 32;
this.catchState = 0;
 if (true) break;

case 32:
this.state = -1;
// Hides the progress dialog and sets state -1, which makes the next pass return.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

case 34:
//for
this.state = 25;
// Enters the loop body while the index is within bounds. Otherwise state 25 leaves the loop.
if ((step38 > 0 && _i <= limit38) || (step38 < 0 && _i >= limit38)) this.state = 18;
if (true) break;

case 35:
this.state = 34;
_i = _i + step38;
if (true) break;
}
        } catch (Exception e) {
            // With catchState 0 the exception propagates to the caller. Otherwise the loop
            // continues at the catch state with the exception recorded as LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            listaticket.processBA.setLastException(e);
        }
}
}
}
/**
 * Has no body. The reply is handled where RicaricaDati waits for jobdone.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Raised by the swipe helper when the list is pulled down, through the "Swipe" prefix given at
 * initialization.
 */
public static void  _swipe_refreshrequested() throws Exception{
ResumableSub_Swipe_RefreshRequested rsub = new ResumableSub_Swipe_RefreshRequested(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Swipe_RefreshRequested extends BA.ResumableSub {
public ResumableSub_Swipe_RefreshRequested(it.meldanex.rgi.listaticket parent) {
this.parent = parent;
}
it.meldanex.rgi.listaticket parent;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Aggiornamento..."));
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.True);
// The reload runs on its own and returns at its first wait. The pull panel closes after the fixed
// 1000 ms sleep, not when the server replies.
_ricaricadati();
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,1000);
this.state = 1;
return;
case 1:
this.state = -1;
// Closes the pull panel and restores the idle label and hidden progress bar.
parent.mostCurrent._swipelist._refreshcompleted();
parent.mostCurrent._lblpulltorefresh.setText(BA.ObjectToCharSequence("Trascinare per aggiornare"));
parent.mostCurrent._progressbar1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (true) break;
}
}
}
}
/**
 * The background image is loaded every time. It is applied only when _panprincipale has been bound
 * by the loaded layout.
 */
public static String  _loadbackgroundimage() throws Exception{
BitmapDrawable _bd = null;
Reflection _r = null;
_bd = new BitmapDrawable();
_bd.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Background.png").getObject());
if (mostCurrent._panprincipale.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("420709382","bg Bonifici",0);
// tile the background image in both directions
_r = new Reflection();
_r.Target = _bd.getObject();
// Sets REPEAT as the shader tile mode on both axes, so the bitmap repeats across the panel rather
// than being stretched.
_r.RunMethod3("setTileModeXY","REPEAT","android.graphics.Shader$TileMode","REPEAT","android.graphics.Shader$TileMode");
mostCurrent._panprincipale.setBackground(_bd.getObject());
 };
return "";
}
}
