/*
 * Robolectric tests of the first screens: setting the server address, activating with the server's
 * code, logging in with a stored PIN, and resetting the user. Each test starts the app through
 * App.startMain as a fresh process. Tests that talk to the server call startServer first, then
 * point the app at it. The PIN tests build their stored state with restartWithToken. Background
 * requests are waited for with App.until, and dialogs are answered ahead of time with App.answer.
 */
package it.meldanex.rgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import anywheresoftware.b4a.keywords.Common;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server address setting, activation with the code, PIN login and reset, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
	/**
	 * Several tests here, such as the unreachable-server and stored-token ones, never start a
	 * server, hence the null check.
	 */
	@After
	public void stopServer() {
		if (App.server != null)
			App.server.stop();
	}

	/**
	 * With 999 in the boxes, a long click on the logo opens configurazione. Saving there must
	 * finish it and store the address both in Impostazioni and in main._serveraddress. The
	 * activation that follows reaching frmprincipale shows the saved address is the one the
	 * request uses.
	 */
	@Test
	public void theConfigurationScreenSetsTheAddressTheNextRequestUses() throws Exception {
		App.startServer();
		main m = App.startMain();
		App.typeCode(m, "999");
		App.view(m, "imagelogo").performLongClick();
		configurazione c = App.next(configurazione.class);
		((EditText) App.view(c, "txtindirizzo")).setText(App.server.url());
		App.click(App.view(c, "cmdsalva"));
		assertTrue(c.isFinishing());
		assertEquals(App.server.url(), App.one("select indirizzosede from Impostazioni"));
		assertEquals(App.server.url(), main._serveraddress);
		App.typeCode(m, "12345");
		App.click(App.view(m, "cmdattiva"));
		App.until(() -> App.startedNext(frmprincipale.class));
	}

	/**
	 * The server accepts 12345. The user's name and email land in nominativo, and a 32-character
	 * token is stored in rtm_token.
	 */
	@Test
	public void aRightCodeStoresTheUserAndTokenAndOpensTheMenu() throws Exception {
		App.startServer();
		main m = App.startMain();
		App.pointAtServer();
		App.typeCode(m, "12345");
		App.click(App.view(m, "cmdattiva"));
		App.until(() -> App.startedNext(frmprincipale.class));
		assertEquals("Giulia Rinaldi", App.one("select denominazione from nominativo"));
		assertEquals("giulia.rinaldi@example.it", App.one("select email from nominativo"));
		assertEquals(32, App.one("select token from rtm_token").length());
	}

	/**
	 * The server refuses 11111. The failure toast carries the server's message, the first and last
	 * boxes are emptied, and no token row is written.
	 */
	@Test
	public void aWrongCodeIsRefusedAndEmptiesTheBoxes() throws Exception {
		App.startServer();
		main m = App.startMain();
		App.pointAtServer();
		App.typeCode(m, "11111");
		App.click(App.view(m, "cmdattiva"));
		App.until(() -> App.toast().startsWith("Richiesta OTP fallita"));
		assertTrue(App.toast().contains("Codice di attivazione non valido"));
		assertEquals("", App.text(m, "txtpin1") + App.text(m, "txtpin5"));
		assertNull(App.one("select token from rtm_token"));
	}

	@Test
	public void anUnreachableServerLeavesTheScreenAsItIs() throws Exception {
		main m = App.startMain();
		// This address is one the test treats as unreachable; no server is started here.
		main._serveraddress = "http://127.0.0.1:1/";
		App.typeCode(m, "12345");
		App.click(App.view(m, "cmdattiva"));
		// Idle, a real sleep, then idle again give the background request time to fail and the
		// looper time to deliver that failure. Only then is the screen checked: all five digits
		// still in place, no activity requested, no token stored.
		App.idle(200);
		Thread.sleep(300);
		App.idle(200);
		assertEquals("12345", App.text(m, "txtpin1") + App.text(m, "txtpin2") + App.text(m, "txtpin3") + App.text(m, "txtpin4") + App.text(m, "txtpin5"));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		assertNull(App.one("select token from rtm_token"));
	}

	/**
	 * The first startMain creates the database on a first start; the rows are then inserted and a
	 * second startMain runs as a new process that finds them. The PIN is split one character per
	 * column, so "1234" gives 1, 2, 3, 4. substring(3) takes everything after the third character,
	 * so a longer PIN puts the rest into Pin4.
	 */
	static main restartWithToken(String pin) throws Exception {
		App.startMain();
		main._sqlconnection.ExecNonQuery2("insert into rtm_token (token) values (?)", Common.ArrayToList(new Object[] {"t"}));
		main._sqlconnection.ExecNonQuery2("insert into nominativo (denominazione, Pin1, Pin2, Pin3, Pin4) values (?,?,?,?,?)",
				Common.ArrayToList(new Object[] {"Giulia Rinaldi", pin.substring(0, 1), pin.substring(1, 2), pin.substring(2, 3), pin.substring(3)}));
		return App.startMain();
	}

	/**
	 * With PIN columns filled, the login button and the user's name show. Once they are nulled, a
	 * new start goes straight to the menu.
	 */
	@Test
	public void aStoredTokenWithAPinShowsTheLoginAndWithoutOneTheMenu() throws Exception {
		main m = restartWithToken("1234");
		assertTrue(App.view(m, "cmdaccedi").isShown());
		assertEquals("Giulia Rinaldi", App.text(m, "labnomeutente"));
		main._sqlconnection.ExecNonQuery("update nominativo set Pin1=null, Pin2=null, Pin3=null, Pin4=null");
		App.startMain();
		assertTrue(App.startedNext(frmprincipale.class));
	}

	@Test
	public void theRightPinOpensTheMenuAndAWrongOneIsRefused() throws Exception {
		main m = restartWithToken("1234");
		App.typeCode(m, "1235");
		// The positive answer is queued before the click, because the refusal dialog shows during
		// the click. After it, the boxes are emptied and no menu is requested.
		App.answer(DialogInterface.BUTTON_POSITIVE);
		App.click(App.view(m, "cmdaccedi"));
		assertEquals("", App.text(m, "txtpin1") + App.text(m, "txtpin4"));
		assertFalse(App.startedNext(frmprincipale.class));
		App.typeCode(m, "1234");
		App.click(App.view(m, "cmdaccedi"));
		assertTrue(App.startedNext(frmprincipale.class));
	}

	/**
	 * labrecupero asks first. A negative answer keeps main open and the token in place, while a
	 * positive one finishes main and deletes both the token and the user row.
	 */
	@Test
	public void thePinResetAsksAndOnlyYesForgetsTheUser() throws Exception {
		main m = restartWithToken("1234");
		App.answer(DialogInterface.BUTTON_NEGATIVE);
		App.click(App.view(m, "labrecupero"));
		assertFalse(m.isFinishing());
		assertEquals("t", App.one("select token from rtm_token"));
		App.answer(DialogInterface.BUTTON_POSITIVE);
		App.click(App.view(m, "labrecupero"));
		assertTrue(m.isFinishing());
		assertNull(App.one("select token from rtm_token"));
		assertNull(App.one("select denominazione from nominativo"));
	}
}
