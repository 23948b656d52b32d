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

import java.io.File;
import java.nio.file.Files;

/** Personal data and the profile photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@After
	public void stopServer() {
		App.server.stop();
	}

	/**
	 * Clicks the profile image and returns the frmdatianagrafici screen this starts; a long click
	 * on the same image opens the camera instead, as the photo test shows.
	 */
	static frmdatianagrafici open(frmprincipale f) throws Exception {
		App.click(App.view(f, "imageprofilo"));
		return App.next(frmdatianagrafici.class);
	}

	static void type(frmdatianagrafici d, String tag, String text) {
		((EditText) App.view(d, tag)).setText(text);
	}

	@Test
	public void theProfileImageOpensThePersonalDataFilledFromTheLocalTables() throws Exception {
		frmprincipale f = App.activate();
		// The PIN is stored one digit per column, and the screen shows it in four boxes whose
		// texts join back to 1234.
		main._sqlconnection.ExecNonQuery("update nominativo set telefono_cellulare='333 1234567', Pin1='1', Pin2='2', Pin3='3', Pin4='4'");
		frmdatianagrafici d = open(f);
		assertEquals("Giulia Rinaldi", App.text(d, "txtnome"));
		assertEquals("333 1234567", App.text(d, "txtcellulare"));
		assertEquals("giulia.rinaldi@example.it", App.text(d, "txtmail"));
		assertEquals("1234", App.text(d, "txtpin1") + App.text(d, "txtpin2") + App.text(d, "txtpin3") + App.text(d, "txtpin4"));
		assertEquals("Bar Centrale", App.text(d, "txtlocale"));
		assertEquals("Via Garibaldi 12 Bologna 0 Marco Conti",
				App.text(d, "txtindirizzo") + " " + App.text(d, "txtcitta") + " " + App.text(d, "txtraccolta") + " " + App.text(d, "txtesattore"));
		// With the profilo table empty, opening only shows a toast that the configuration is
		// missing; the screen returned by open is not used.
		main._sqlconnection.ExecNonQuery("delete from profilo");
		open(f);
		assertEquals("Configurazione non presente. Attendere...", App.toast());
	}

	@Test
	public void savingWritesTheLocalRowSendsItAndTheNewPinGuardsTheLogin() throws Exception {
		frmprincipale f = App.activate();
		String token = App.one("select token from rtm_token");
		frmdatianagrafici d = open(f);
		type(d, "txtcellulare", "347 7654321");
		// Types 6, 7, 8 and 9 into txtpin1 to txtpin4 (i + 5 for i = 1 to 4), the code entered at
		// the login below.
		for (int i = 1; i <= 4; i++)
			type(d, "txtpin" + i, "" + (i + 5));
		App.click(App.view(d, "cmdsalvaprofilo"));
		App.until(() -> d.isFinishing());
		assertEquals("347 7654321", App.one("select telefono_cellulare from nominativo"));
		// Saving updates the single existing row instead of adding another one.
		assertEquals("1", App.one("select count(*) from nominativo"));
		// A changed token shows that the save reached the server and succeeded.
		assertNotEquals(token, App.one("select token from rtm_token"));
		App.server.stop();
		String data = new String(Files.readAllBytes(App.serverData.toPath()), "UTF-8");
		assertTrue(data.contains("347 7654321"));
		main m = App.startMain();
		// The new code 6789 must open the main screen, which proves that saving changed the code
		// the login checks.
		App.typeCode(m, "6789");
		App.click(App.view(m, "cmdaccedi"));
		assertTrue(App.startedNext(frmprincipale.class));
	}

	@Test
	public void aRefusalOrNoServerKeepsTheScreenAndNoTokenClosesIt() throws Exception {
		frmprincipale f = App.activate();
		// First path: the server refuses an unknown token, a failure toast appears and the screen
		// stays open.
		main._sqlconnection.ExecNonQuery("update rtm_token set token='unknown'");
		frmdatianagrafici d = open(f);
		App.click(App.view(d, "cmdsalvaprofilo"));
		App.until(() -> App.toast().startsWith("Richiesta fallita"));
		assertFalse(d.isFinishing());
		// Second path: with no server running the request fails the same way, and the screen still
		// stays open.
		App.server.stop();
		App.click(App.view(d, "cmdsalvaprofilo"));
		App.until(() -> App.toast().startsWith("Richiesta fallita"));
		assertFalse(d.isFinishing());
		// Third path: with no token row at all there is nothing to wait for; the toast is checked
		// straight after the click, and the screen closes.
		main._sqlconnection.ExecNonQuery("delete from rtm_token");
		App.click(App.view(d, "cmdsalvaprofilo"));
		assertTrue(App.toast().startsWith("Tocken non presente"));
		assertTrue(d.isFinishing());
	}

	@Test
	public void thePhotoTakenIsSavedAndShownEverywhere() throws Exception {
		frmprincipale f = App.activate();
		// A long click on the profile image opens the camera screen frmfoto after a short idle.
		App.view(f, "imageprofilo").performLongClick();
		App.idle(10);
		frmfoto p = App.next(frmfoto.class);
		// The first child of the camera panel is an ImageView that must already show a preview
		// drawable.
		assertNotNull(((ImageView) ((android.view.ViewGroup) App.view(p, "pnlcamera")).getChildAt(0)).getDrawable());
		App.click(App.view(p, "btnrecord"));
		assertTrue(p.isFinishing());
		// Pressing btnrecord closes the camera screen and writes a non-empty FotoProfilo.png in
		// the files directory.
		assertTrue(new File(f.getFilesDir(), "FotoProfilo.png").length() > 0);
		App.backTo(f);
		// The same photo then shows on the main screen, on the personal data screen and, below, on
		// the login screen's imageutente.
		assertNotNull(((ImageView) App.view(f, "imageprofilo")).getDrawable());
		assertNotNull(((ImageView) App.view(open(f), "imageprofilo")).getDrawable());
		main._sqlconnection.ExecNonQuery("update nominativo set Pin1='1'");
		main m = App.startMain();
		assertNotNull(((ImageView) App.view(m, "imageutente")).getDrawable());
	}
}
