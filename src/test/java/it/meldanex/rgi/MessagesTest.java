package it.meldanex.rgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;

/** Messages: the list, reading marks read, writing a new one. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	@After
	public void stopServer() {
		App.server.stop();
	}

	@Test
	public void theEnvelopeListsEveryMessageNewestFirstWithItsReadMark() throws Exception {
		frmprincipale f = App.activate();
		// Message 1 is marked read before the list opens, so the older row 1 must show the read
		// image and row 0 must not.
		funz._markmessageread(f.activityBA, 1);
		App.click(App.view(f, "cmdbusta"));
		messaggi m = App.next(messaggi.class);
		assertEquals(2, App.rows(m).getChildCount());
		// The regex removes the body text, from ", Il rendiconto" up to the next comma, so only
		// the title, day and month are compared: [Rendiconto di maggio, Il rendiconto..., 05, Jun]
		// becomes [Rendiconto di maggio, 05, Jun].
		assertEquals("[Rendiconto di maggio, 05, Jun]", App.rowTexts(m, 0).toString().replaceAll(", Il rendiconto[^,]*,", ","));
		assertTrue(App.rowTexts(m, 1).contains("Manutenzione programmata"));
		// The read mark is an image that only the read row has; the imagestatodoc of an unread row
		// has no drawable at all.
		assertNotNull(((ImageView) App.rows(m).getChildAt(1).findViewWithTag("imagestatodoc")).getDrawable());
		assertEquals(null, ((ImageView) App.rows(m).getChildAt(0).findViewWithTag("imagestatodoc")).getDrawable());
	}

	@Test
	public void readingAMessageMarksItReadAndDropsItFromTheMenu() throws Exception {
		frmprincipale f = App.activate();
		// Row 0 of the main screen's list is the unread message whose read row is checked below
		// under pk_messaggio 2.
		App.click(App.rows(f).getChildAt(0));
		messaggilettura l = App.next(messaggilettura.class);
		assertEquals("Rendiconto di maggio", App.text(l, "labtitolo"));
		assertTrue(App.text(l, "labelmessaggio").endsWith("Il bonifico della quota locale \u00e8 stato disposto oggi."));
		assertEquals("05", App.text(l, "labdatagiorno"));
		// Opening the message is enough to write its read row with Letto 1.
		assertEquals("1", App.one("select Letto from LetturaMessaggi where pk_messaggio=2"));
		App.backTo(f);
		// Back on the main screen the unread counter drops to 1 and the read message leaves the
		// list, so three rows remain with Manutenzione programmata moved up to row 0.
		assertEquals("1", App.text(f, "labnummsg"));
		assertEquals(3, App.rows(f).getChildCount());
		assertTrue(App.rowTexts(f, 0).contains("Manutenzione programmata"));
	}

	@Test
	public void markingAMessageReadUpdatesItsExistingReadRow() throws Exception {
		frmprincipale f = App.activate();
		// A row with Letto 0 already exists, so marking must update it rather than add a second
		// one; the query below gives "1 1" only for a single row with Letto 1.
		main._sqlconnection.ExecNonQuery("insert into LetturaMessaggi (pk_messaggio, Letto) values (1, 0)");
		funz._markmessageread(f.activityBA, 1);
		assertEquals("1 1", App.one("select count(*) || ' ' || max(Letto) from LetturaMessaggi where pk_messaggio=1"));
	}

	@Test
	public void aNewMessageGoesToTheServerAndAnEmptyOneIsRefused() throws Exception {
		frmprincipale f = App.activate();
		// Kept so the test can check below that a successful send replaces the stored token.
		String token = App.one("select token from rtm_token");
		App.click(App.view(f, "panmessaggio"));
		messagginuovo n = App.next(messagginuovo.class);
		((EditText) App.view(n, "txttitolo")).setText("Richiesta");
		// Only the title is set, so the send is refused before any request and the screen stays
		// open.
		App.click(App.view(n, "cmdinvia"));
		assertEquals("Bisogna inserire il testo del messaggio", App.toast());
		assertFalse(n.isFinishing());
		((EditText) App.view(n, "txtmessaggio")).setText("Serve un nuovo rotolo per le ricevute");
		App.click(App.view(n, "cmdinvia"));
		// The send completes later, so the test waits for the screen to finish itself before it
		// reads the toast.
		App.until(() -> n.isFinishing());
		assertEquals("Messaggio inviato", App.toast());
		assertNotEquals(token, App.one("select token from rtm_token"));
		// The server is stopped before its recorded data is read; the @After method then stops it
		// a second time, which must not throw for the test to pass.
		App.server.stop();
		String data = new String(Files.readAllBytes(App.serverData.toPath()), "UTF-8");
		assertTrue(data.contains("Serve un nuovo rotolo per le ricevute"));
	}

	@Test
	public void aRefusedMessageShowsTheServersError() throws Exception {
		frmprincipale f = App.activate();
		// With an unknown token the request is refused, and the toast that follows must carry the
		// server's error text.
		main._sqlconnection.ExecNonQuery("update rtm_token set token='unknown'");
		App.click(App.view(f, "panmessaggio"));
		messagginuovo n = App.next(messagginuovo.class);
		((EditText) App.view(n, "txtmessaggio")).setText("Prova");
		App.click(App.view(n, "cmdinvia"));
		App.until(() -> App.toast().startsWith("Richiesta fallita"));
		assertTrue(App.toast().contains("Token"));
		// A refused send leaves the screen open.
		assertFalse(n.isFinishing());
	}
}
