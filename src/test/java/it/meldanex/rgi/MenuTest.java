/*
 * Tests the main menu after activation: the sync and what it stores and shows, the tiles and rows
 * that open other screens, pull to refresh, a refused token, closing with back, and the options
 * screen. Screens are checked through App.opened, which consumes each request, so each check only
 * sees the click just made. State read on resume is changed in the database, then the menu is
 * brought back with App.backTo.
 */
package it.meldanex.rgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu: sync, counters, list, pull to refresh, navigation, exit; the options screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Every test starts a server, through activate or directly.
	 */
	@After
	public void stopServer() {
		App.server.stop();
	}

	@Test
	public void openingSyncsAndShowsTheVenueCountersUnreadMessagesAndOpenTickets() throws Exception {
		frmprincipale f = App.activate();
		String token = App.one("select token from rtm_token");
		// Every synced table must have at least one row; the count comes back as the string "0"
		// when it is empty.
		for (String t : new String[] {"ticket_cfg_extra_field", "ticket_log", "bonifici", "incassi", "ticket", "ticket_extra", "ticket_cfg_area",
				"messaggi", "ticket_cfg_tipologia", "apparecchi", "info"})
			assertNotEquals(t, "0", App.one("select count(*) from " + t));
		assertEquals("Bar Centrale", App.one("select nomelocale from profilo"));
		assertEquals("Giulia Rinaldi", App.text(f, "labnome"));
		assertEquals("Bar Centrale - Bologna", App.text(f, "labnomelocale"));
		// AWP, change and accessory counters, joined with spaces.
		assertEquals("3 1 1", App.text(f, "labnumawp") + " " + App.text(f, "labnumchange") + " " + App.text(f, "labnumaccessori"));
		// imageview6 shows while the profile has takings; after has_incassi is set to 0, bringing
		// the menu back hides it, so resuming rereads the profile.
		assertTrue(App.view(f, "imageview6").isShown());

		// Two message rows come first, then the ticket rows. The ticket row at index 3 draws its
		// state ring with a GradientDrawable on panstato.
		assertEquals(4, App.rows(f).getChildCount());
		assertTrue(App.rowTexts(f, 0).contains("Rendiconto di maggio"));
		assertTrue(App.rowTexts(f, 1).contains("Manutenzione programmata"));
		assertTrue(App.rowTexts(f, 2).contains("Incassi"));
		View ring = App.rows(f).getChildAt(3).findViewWithTag("panstato");
		assertTrue(ring.getBackground() instanceof GradientDrawable);
		assertEquals("2", App.text(f, "labnummsg"));
		assertTrue(App.view(f, "labnummsg").isShown());
		assertEquals(32, token.length());
		main._sqlconnection.ExecNonQuery("update profilo set has_incassi=0");
		App.backTo(f);
		assertFalse(App.view(f, "imageview6").isShown());
	}

	@Test
	public void aRefusedSyncAsksForActivationAgain() throws Exception {
		App.startServer();
		main m = App.startMain();
		App.pointAtServer();
		// The server refuses the token "unknown". frmprincipale then finishes with a toast and
		// sets main._activationrequired, and main, back in front, shows the activation button.
		main._sqlconnection.ExecNonQuery2("insert into rtm_token (token) values (?)", Common.ArrayToList(new Object[] {"unknown"}));
		frmprincipale f = App.start(frmprincipale.class, null);
		App.until(() -> f.isFinishing());
		assertTrue(App.toast().startsWith("Richiesta fallita\nToken"));
		assertTrue(main._activationrequired);
		App.backTo(m);
		assertTrue(App.view(m, "cmdattiva").isShown());
	}

	/** A finger's pull: down, moves of 6 px, up. */
	static void drag(View v, float fromY, float toY) {
		// All events share the down time t. Moves follow every 6 px, 16 ms apart, up to toY; for
		// example, 10 to 40 gives moves at 16, 22, 28, 34 and 40, then the up at 40.
		long t = SystemClock.uptimeMillis(), at = t;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (float y = fromY + 6; y <= toY; y += 6)
			v.dispatchTouchEvent(MotionEvent.obtain(t, at += 16, MotionEvent.ACTION_MOVE, 50, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, at + 16, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void pullingTheListDownSyncsAgain() throws Exception {
		frmprincipale f = App.activate();
		String token = App.one("select token from rtm_token");
		View refresh = App.view(f, "lblpulltorefresh");
		View list = ((ViewGroup) App.view(f, "clvlista")).getChildAt(0), scroll = (View) App.rows(f).getParent();
		// A short pull, done before the checked ones.
		drag(list, 10, 40);
		// With the list scrolled off the top, even a long pull must not show the refresh label.
		scroll.scrollTo(0, 100);
		drag(list, 10, 200);
		App.idle(10);
		assertFalse(refresh.isShown());
		scroll.scrollTo(0, 0);
		// At the top, a 190 px pull shows "Aggiornamento..." and starts a sync. Once it ends, the
		// label hides and the stored token has changed.
		drag(list, 10, 200);
		App.idle(10);
		assertTrue(refresh.isShown());
		assertEquals("Aggiornamento...", App.text(f, "lblpulltorefresh"));
		App.synced();
		App.idle(1000);
		assertFalse(refresh.isShown());
		assertNotEquals(token, App.one("select token from rtm_token"));
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		frmprincipale f = App.activate();
		String[][] tiles = {{"panawp", "installazioni"}, {"panchange", "installazioni"}, {"panaccessori", "installazioni"},
				{"panincassi", "dettaglioincassi"}, {"panbonifici", "bonifici"}, {"panstatistiche", "report"}, {"panticket", "listaticket"},
				{"pannuovot", "areaticket"}, {"panmessaggio", "messagginuovo"}, {"cmdbusta", "messaggi"}, {"imageprofilo", "frmdatianagrafici"}};
		// opened consumes each request, so a tile that opened nothing fails on its own message,
		// t[0].
		for (String[] t : tiles) {
			App.click(App.view(f, t[0]));
			assertTrue(t[0], App.opened(Class.forName("it.meldanex.rgi." + t[1])));
		}
		App.click(App.view(f, "panchange"));
		// The change tile also records the kind that installazioni will list.
		assertEquals("Change", frmprincipale._tipoapparecchi);
		App.view(f, "imageprofilo").performLongClick();
		App.idle(10);
		assertTrue(App.opened(frmfoto.class));
		// Row 0 is a message and opens messaggilettura with its id set in messaggi._idmessaggio.
		// Row 2 is a ticket and opens dettaglioticket with listaticket.selectedId set.
		App.click(App.rows(f).getChildAt(0));
		assertTrue(App.opened(messaggilettura.class));
		assertEquals(2, messaggi._idmessaggio);
		App.click(App.rows(f).getChildAt(2));
		assertTrue(App.opened(dettaglioticket.class));
		assertEquals(3, listaticket.selectedId);
		// With has_bonifici at 0, the transfers tile opens nothing. With no profile row, the
		// takings tile shows a toast instead.
		main._sqlconnection.ExecNonQuery("update profilo set has_bonifici=0");
		App.click(App.view(f, "panbonifici"));
		assertFalse(App.startedNext(bonifici.class));
		main._sqlconnection.ExecNonQuery("delete from profilo");
		App.click(App.view(f, "panincassi"));
		assertEquals("Configurazione non presente. Attendere...", App.toast());
		assertFalse(App.startedNext(dettaglioincassi.class));
	}

	@Test
	public void tapsOnTheWordsOfTheEnvelopeThePictureAndTheAddButtonReachThem() throws Exception {
		frmprincipale f = App.activate();
		// Taps land on the words shown under the envelope and the picture, and on the ticket
		// list's add button, rather than on the tagged views.
		App.tap(f, "Posta");
		assertTrue(App.opened(messaggi.class));
		App.tap(f, "Foto");
		assertTrue(App.opened(frmdatianagrafici.class));
		listaticket l = TicketsTest.list(f);
		App.tap(l, "Nuovo");
		assertTrue(App.opened(areaticket.class));
		App.tap(l, "Posta");
		assertTrue(App.opened(messaggi.class));
	}

	@Test
	public void backAsksBeforeClosingTheMenuAndTheFirstScreen() throws Exception {
		frmprincipale f = App.activate();
		// Read before back is pressed, to check main after the menu closes.
		main m = main.mostCurrent;
		// A negative answer to the exit question keeps the menu. A positive one finishes it, and
		// main, brought back to the front, finishes as well.
		App.answer(DialogInterface.BUTTON_NEGATIVE);
		f.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		App.idle(10);
		assertFalse(f.isFinishing());
		App.answer(DialogInterface.BUTTON_POSITIVE);
		f.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		App.idle(10);
		assertTrue(f.isFinishing());
		App.backTo(m);
		assertTrue(m.isFinishing());
	}

	@Test
	public void optionsShowTheVersionTextAndTheServersProductVersion() throws Exception {
		frmprincipale f = App.activate();
		App.click(App.view(f, "cmdsetup"));
		opzioni o = App.next(opzioni.class);
		// The options screen lists main._versiontext and the server's product version among its
		// visible texts.
		ArrayList<String> texts = App.texts(o.getWindow().getDecorView(), new ArrayList<String>());
		assertTrue(texts.toString(), texts.contains(main._versiontext));
		assertTrue(texts.toString(), texts.contains("3.2.0"));
	}
}
