package it.meldanex.rgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tickets: the list, the detail with its notes, a note added, a new ticket by area. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {
	@After
	public void stopServer() {
		App.server.stop();
	}

	/**
	 * Returns the fill of a row's panstato background, a GradientDrawable whose colour state list
	 * gives the area colour as an ARGB int.
	 */
	static int fill(View row) {
		return ((GradientDrawable) row.findViewWithTag("panstato").getBackground()).getColor().getDefaultColor();
	}

	static listaticket list(frmprincipale f) throws Exception {
		App.click(App.view(f, "panticket"));
		return App.next(listaticket.class);
	}

	@Test
	public void theListShowsEveryTicketNewestFirstWithItsAreaColour() throws Exception {
		// Newest first: row 0 is ticket 3 of the Incassi area, and the oldest ticket, a Guasto,
		// comes last.
		listaticket l = list(App.activate());
		assertEquals(3, App.rows(l).getChildCount());
		assertTrue(App.rowTexts(l, 0).toString(), App.rowTexts(l, 0).containsAll(java.util.Arrays.asList("3", "Incassi")));
		assertTrue(App.rowTexts(l, 2).contains("Guasto"));
		// Row 1 has a white fill and row 2 a different one, so the colour follows each ticket's
		// area.
		assertEquals(0xFFFFFFFF, fill(App.rows(l).getChildAt(1)));
		assertEquals(0xFFC62828, fill(App.rows(l).getChildAt(2)));
		// A 70-character problem must show cut to its first 60 characters plus "...", checked once
		// the list shows the changed table.
		main._sqlconnection.ExecNonQuery("update ticket set problema='" + "x".repeat(70) + "' where idticket=3");
		// More rows than the list holds, so that the pull below meets the list's own drag.
		main._sqlconnection.ExecNonQuery("insert into ticket (idarea, area, problema, status) select idarea, area, problema, status from ticket");
		// Returning to the list reloads it from the table, which now holds six rows.
		App.backTo(l);
		assertTrue(App.rowTexts(l, 0).contains("x".repeat(60) + "..."));
		String token = App.one("select token from rtm_token");
		// Pulling the list down from its first row starts a refresh, seen as a changed token; 1100
		// ms later the pull-to-refresh label is hidden again.
		MenuTest.drag(((android.view.ViewGroup) App.view(l, "clvlista")).getChildAt(0), 10, 200);
		App.until(() -> !token.equals(App.one("select token from rtm_token")));
		App.idle(1100);
		assertFalse(App.view(l, "lblpulltorefresh").isShown());
		// The add image opens areaticket to start a new ticket.
		App.click(App.view(l, "imageadd"));
		assertTrue(App.startedNext(areaticket.class));
		main._sqlconnection.ExecNonQuery("update rtm_token set token='unknown'");
		// With an unknown token the pull fails, the list screen closes and the toast carries the
		// server's error; the three extra-field configuration rows are still there afterwards.
		MenuTest.drag(((android.view.ViewGroup) App.view(l, "clvlista")).getChildAt(0), 10, 200);
		App.until(() -> l.isFinishing());
		assertTrue(App.toast().startsWith("Richiesta fallita\nToken"));
		assertEquals("3", App.one("select count(*) from ticket_cfg_extra_field"));
	}

	@Test
	public void theDetailShowsTheHeaderAndOneRowANoteAndAClosedTicketIsReadOnly() throws Exception {
		listaticket l = list(App.activate());
		// Row 1 is ticket 2, which is in progress and has a technician; its detail has three rows
		// and a save button for a new note.
		App.click(App.rows(l).getChildAt(1));
		dettaglioticket d = App.next(dettaglioticket.class);
		assertEquals("Fiore d'Oro", App.text(d, "labapparecchio"));
		assertEquals("In lavorazione", App.text(d, "labstato"));
		assertEquals("Sara Galli", App.text(d, "labtecnico"));
		assertEquals(3, App.rows(d).getChildCount());
		assertTrue(App.view(d, "cmdsalvaticket").isShown());
		// The ticket in row 0 has no technician, which the detail shows as (non assegnato).
		App.click(App.rows(l).getChildAt(0));
		assertEquals("(non assegnato)", App.text(App.next(dettaglioticket.class), "labtecnico"));
		App.click(App.rows(l).getChildAt(2));
		dettaglioticket closed = App.next(dettaglioticket.class);
		// The closed ticket in row 2 hides the save button but still lists its rows.
		assertFalse(App.view(closed, "cmdsalvaticket").isShown());
		assertEquals(3, App.rows(closed).getChildCount());
	}

	@Test
	public void aNoteGoesToTheServerAndIsStoredUnderItsIdAndNoServerKeepsIt() throws Exception {
		listaticket l = list(App.activate());
		String token = App.one("select token from rtm_token");
		App.click(App.rows(l).getChildAt(1));
		dettaglioticket d = App.next(dettaglioticket.class);
		// An empty note is refused locally with a toast, and the screen stays open.
		App.click(App.view(d, "cmdsalvaticket"));
		assertEquals("Bisogna inserire una descrizione", App.toast());
		assertFalse(d.isFinishing());
		((EditText) App.view(d, "txtdescrizione")).setText("Ricambio montato");
		int port = App.serverDown();
		App.click(App.view(d, "cmdsalvaticket"));
		App.until(() -> App.toast().startsWith("Richiesta fallita"));
		assertFalse(d.isFinishing());
		// Restarted on the same port, the server accepts the same click, and the screen closes.
		App.server.start(port);
		App.click(App.view(d, "cmdsalvaticket"));
		App.until(() -> d.isFinishing());
		// The note is stored in ticket_log under pk 4 for ticket 2, and the ticket's ultmoagg
		// takes that note's date.
		assertEquals("2", App.one("select idticket from ticket_log where pk=4 and nota='Ricambio montato'"));
		assertEquals(App.one("select data from ticket_log where pk=4"), App.one("select ultmoagg from ticket where idticket=2"));
		assertNotEquals(token, App.one("select token from rtm_token"));
	}

	@Test
	public void aNewTicketNeedsItsFieldsKeepsThemAcrossScreensAndFailuresAndIsStoredWithItsExtras() throws Exception {
		frmprincipale f = App.activate();
		App.click(App.view(f, "pannuovot"));
		areaticket a = App.next(areaticket.class);
		// areaticket lists three areas; the first one opens ticketnuovo, whose list holds four
		// rows.
		assertEquals(3, App.rows(a).getChildCount());
		App.click(App.rows(a).getChildAt(0));
		ticketnuovo n = App.next(ticketnuovo.class);
		assertEquals(4, App.rows(n).getChildCount());
		// The checks run in a fixed order, and each click reports only the first field missing:
		// description, then device, then type.
		App.click(App.view(n, "cmdsalvaticket"));
		assertEquals("Bisogna inserire una descrizione", App.toast());
		((EditText) App.view(n, "txtdescrizione")).setText("Display rotto");
		App.click(App.view(n, "cmdsalvaticket"));
		assertEquals("Bisogna selezionare un apparecchio", App.toast());
		((Spinner) ((android.view.ViewGroup) App.view(n, "cmbapparecchio")).getChildAt(0)).setSelection(1);
		App.click(App.view(n, "cmdsalvaticket"));
		assertEquals("Bisogna selezionare una tipologia", App.toast());
		((Spinner) ((android.view.ViewGroup) App.view(n, "cmbtipo")).getChildAt(0)).setSelection(1);
		((EditText) App.rows(n).getChildAt(1).findViewWithTag("txtdescrizioneextra")).setText("123456");
		// The envelope opens the message list; back on ticketnuovo, the typed fields are still
		// there for the next save.
		App.click(App.view(n, "cmdbusta"));
		assertTrue(App.opened(messaggi.class));
		App.backTo(n);
		// A stopped server makes the save fail and keeps the screen open; restarting on the same
		// port lets the next save close it.
		int port = App.serverDown();
		App.click(App.view(n, "cmdsalvaticket"));
		App.until(() -> App.toast().startsWith("Richiesta fallita"));
		assertFalse(n.isFinishing());
		App.server.start(port);
		App.click(App.view(n, "cmdsalvaticket"));
		App.until(() -> n.isFinishing());
		// The new ticket is stored under id 4, after the three seeded tickets.
		assertEquals("Display rotto", App.one("select problema from ticket where idticket=4"));
		assertEquals("123456", App.one("select valore from ticket_extra where Idticket=4 and idcampo=1"));
		App.server.stop();
		assertTrue(new String(java.nio.file.Files.readAllBytes(App.serverData.toPath()), "UTF-8").contains("Display rotto"));
		App.backTo(f);
		// The new ticket appears in row 2 of the main screen's list.
		assertTrue(App.rowTexts(f, 2).contains("Display rotto"));
	}
}
