/*
 * Tests the machine screens against a freshly activated app. They check the list for each kind
 * tile, one machine's details, the fault report that leads to a new ticket, and one machine's
 * takings. Each tile click on the same menu instance starts a new installazioni. Tapping a row of
 * it starts dettaglioapparecchi for that machine.
 */
package it.meldanex.rgi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Machines: the list by kind, one machine's data, a fault report, its takings. */
@RunWith(RobolectricTestRunner.class)
public class MachinesTest {
	/**
	 * Every test activates, which starts a server.
	 */
	@After
	public void stopServer() {
		App.server.stop();
	}

	/**
	 * All rows' texts in one flat list, for checks that ignore which row a text is on.
	 */
	static ArrayList<String> all(android.app.Activity a) {
		ArrayList<String> out = new ArrayList<String>();
		for (int i = 0; i < App.rows(a).getChildCount(); i++)
			out.addAll(App.rowTexts(a, i));
		return out;
	}

	/**
	 * The click requests installazioni, and next starts it; the menu stays the same instance.
	 */
	static installazioni kind(frmprincipale f, String tile) throws Exception {
		App.click(App.view(f, tile));
		return App.next(installazioni.class);
	}

	@Test
	public void eachTileListsOnlyTheMachinesOfItsKind() throws Exception {
		frmprincipale f = App.activate();
		installazioni awp = kind(f, "panawp");
		// Three AWP machines, one change machine and one accessory, matching the counters the menu
		// shows.
		assertEquals(3, App.rows(awp).getChildCount());
		assertTrue(all(awp).containsAll(java.util.Arrays.asList("Fiore d'Oro", "Tesoro del Nilo", "Re di Cuori")));
		installazioni change = kind(f, "panchange");
		assertEquals(1, App.rows(change).getChildCount());
		assertTrue(all(change).contains("Cambiamonete CM 200"));
		installazioni other = kind(f, "panaccessori");
		assertEquals(1, App.rows(other).getChildCount());
		assertTrue(all(other).contains("Freccette elettroniche"));
	}

	@Test
	public void aMachineShowsItsDataAndAChangeMachineItsOwnRow() throws Exception {
		frmprincipale f = App.activate();
		App.click(App.rows(kind(f, "panawp")).getChildAt(0));
		dettaglioapparecchi d = App.next(dettaglioapparecchi.class);
		// An AWP shows its code, name, operator, date and PREU share. The change machine shows its
		// code and a division share of 0 %.
		assertTrue(all(d).containsAll(java.util.Arrays.asList("CNR0012345", "Fiore d'Oro", "Concessionaria Padana spa", "2022-03-15")));
		assertTrue(all(d).toString().contains("PREU: 24 %"));
		App.click(App.rows(kind(f, "panchange")).getChildAt(0));
		dettaglioapparecchi c = App.next(dettaglioapparecchi.class);
		assertTrue(all(c).containsAll(java.util.Arrays.asList("CMB0000871", "Percentuale divisione", "0 %")));
	}

	@Test
	public void aFaultReportOpensTheNewTicketWithTheMachineSelected() throws Exception {
		frmprincipale f = App.activate();
		// Row 1 is the second AWP. Its fault button goes through areaticket, and the first area
		// row opens ticketnuovo with that machine already chosen.
		App.click(App.rows(kind(f, "panawp")).getChildAt(1));
		dettaglioapparecchi d = App.next(dettaglioapparecchi.class);
		App.click(App.view(d, "cmdguasto"));
		areaticket a = App.next(areaticket.class);
		App.click(App.rows(a).getChildAt(0));
		ticketnuovo n = App.next(ticketnuovo.class);
		// The Spinner is the first child of the view tagged cmbapparecchio.
		Spinner machines = (Spinner) ((ViewGroup) App.view(n, "cmbapparecchio")).getChildAt(0);
		assertEquals("Re di Cuori CNR0012347 AWP-03", machines.getSelectedItem());
	}

	@Test
	public void theTakingsButtonListsOnlyThatMachinesTakings() throws Exception {
		frmprincipale f = App.activate();
		App.click(App.rows(kind(f, "panawp")).getChildAt(0));
		dettaglioapparecchi d = App.next(dettaglioapparecchi.class);
		App.click(App.view(d, "cmdincassi"));
		dettaglioapparecchiincassi i = App.next(dettaglioapparecchiincassi.class);
		// Three takings rows for this machine only. Each row carries the amount, the network, tax
		// and AAMS shares, and the operator.
		assertEquals(3, App.rows(i).getChildCount());
		assertEquals("[2024-05-31, 1,720.00 \u20ac, Rete, 1,276.24 \u20ac, Tasse, 412.80 \u20ac, AAMS, 13.76 \u20ac, Concessionario, Concessionaria Padana spa]",
				App.rowTexts(i, 0).toString());
		assertTrue(App.rowTexts(i, 2).contains("1,850.00 \u20ac"));
	}
}
