/*
 * Robolectric tests of the first start through the main screen: the splash, the SQLite database
 * created at version 5 with its tables, the server address read into main._serveraddress, and the
 * five code boxes of the activation screen. App.newProcess runs before main starts wherever a test
 * needs a fresh process start. The upgrade test uses it to reopen a database that it has first
 * rolled back to version 3.
 */
package it.meldanex.rgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start: splash, local database, server setting, activation screen and its code boxes. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Runs a query on the app's connection and returns its row count, closing the cursor; the
	 * tests use it to check that a table exists.
	 */
	static int count(String sql) {
		Cursor c = main._sqlconnection.ExecQuery(sql);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void firstStartCreatesTheDatabaseAndShowsActivationAfterTheSplash() throws Exception {
		App.newProcess();
		main m = App.start(main.class, null);
		View splash = App.view(m, "splash");
		// Right after the start, the splash covers the screen from the top.
		assertEquals(0, splash.getTop());
		Cursor v = main._sqlconnection.ExecQuery("select version from DBVersion");
		v.moveToFirst();
		assertEquals(5, v.getInt(0));
		v.close();
		for (String t : new String[] {"Impostazioni", "rtm_token", "nominativo", "ticket_cfg_extra_field", "ticket_log", "Bonifici",
				"ticket", "ticket_extra", "ticket_cfg_area", "Messaggi", "profilo", "ticket_cfg_tipologia", "info", "LetturaMessaggi",
				"apparecchi", "incassi"})
			assertEquals(t, 1, count("select name from sqlite_master where type='table' and name='" + t + "'"));
		Cursor s = main._sqlconnection.ExecQuery("select indirizzosede from Impostazioni");
		s.moveToFirst();
		// The address stored in Impostazioni is the one that main keeps in _serveraddress.
		assertEquals(s.getString(0), main._serveraddress);
		s.close();
		App.idle(2100);
		// After 2100 ms the splash has moved away: either its top reaches the bottom of the window
		// or its absolute layout y is above 400. All five code boxes are then shown.
		assertTrue(splash.getTop() >= m.getWindow().getDecorView().getHeight() - 1 || ((android.widget.AbsoluteLayout.LayoutParams) splash.getLayoutParams()).y > 400);
		for (int i = 1; i <= 5; i++)
			assertTrue(App.view(m, "txtpin" + i).isShown());
	}

	@Test
	public void codeBoxesMoveFocusCutToOneDigitAndGoBackOnDelete() throws Exception {
		main m = App.startMain();
		EditText one = (EditText) App.view(m, "txtpin1"), two = (EditText) App.view(m, "txtpin2");
		// One digit typed in a box moves the focus to the next box.
		one.setText("7");
		App.idle(10);
		assertTrue(two.isFocused());
		two.setText("34");
		App.idle(10);
		// Two digits set at once are cut down to the first one, 3.
		assertEquals("3", two.getText().toString());
		two.setText("");
		App.idle(10);
		// Clearing a box sends the focus back to the previous box.
		assertTrue(one.isFocused());
	}

	@Test
	public void anOlderDatabaseIsUpgradedKeepingWhatTheBlocksKeep() throws Exception {
		App.startMain();
		// With the stored version rolled back to 3, a restart in a new process makes main run the
		// upgrade to version 5.
		main._sqlconnection.ExecNonQuery("update DBVersion set version=3");
		main._sqlconnection.ExecNonQuery("insert into nominativo (denominazione) values ('Giulia')");
		main._sqlconnection.ExecNonQuery("insert into ticket (problema) values ('Schermo')");
		main._sqlconnection.ExecNonQuery("insert into LetturaMessaggi (pk_messaggio, Letto) values (1, 1)");
		main._sqlconnection.ExecNonQuery("insert into apparecchi (modello) values ('AWP')");
		App.newProcess();
		App.start(main.class, null);
		assertEquals("Aggiornamento db completato ->Ver_5", App.toast());
		assertEquals("5", App.one("select version from DBVersion"));
		assertEquals("Giulia", App.one("select denominazione from nominativo"));
		assertEquals("Schermo", App.one("select problema from ticket"));
		// The upgrade keeps the nominativo and ticket rows but empties LetturaMessaggi and
		// apparecchi.
		assertEquals("0", App.one("select count(*) from LetturaMessaggi"));
		assertEquals("0", App.one("select count(*) from apparecchi"));
	}
}
