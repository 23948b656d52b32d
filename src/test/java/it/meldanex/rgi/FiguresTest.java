/*
 * Tests the figures screens: takings by period, bank transfers and statistics, each reached by
 * activating against a freshly started server and tapping its menu tile. The expected figures come
 * from the server's data after the sync that activate waits for. Each row is compared as the list
 * of its visible texts, in drawing order.
 */
package it.meldanex.rgi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Takings by period, bank transfers and statistics. */
@RunWith(RobolectricTestRunner.class)
public class FiguresTest {
	/**
	 * Every test activates, which starts a server, so no null check is needed.
	 */
	@After
	public void stopServer() {
		App.server.stop();
	}

	/**
	 * Activates, taps the tile on the menu, and starts the activity the tap requested.
	 */
	static Activity open(String tile, Class<? extends Activity> cls) throws Exception {
		frmprincipale f = App.activate();
		App.click(App.view(f, tile));
		return App.next(cls);
	}

	static String row(Activity a, int r) {
		// A row's texts as a string such as "[a, b]", amounts formatted with comma grouping, two
		// decimals and the euro sign.
		return App.rowTexts(a, r).toString();
	}

	@Test
	public void takingsByPeriodNewestFirstWithTotals() throws Exception {
		Activity a = open("panincassi", dettaglioincassi.class);
		// Newest period first: a period row with its total, then one row per machine in it, and an
		// overall total as the last of 16 rows.
		assertEquals(16, App.rows(a).getChildCount());
		assertEquals("[2024-05-31, 4,685.00 \u20ac]", row(a, 0));
		assertEquals("[Fiore d'Oro, 1,720.00 \u20ac]", row(a, 1));
		assertEquals("[2024-03-31, 4,500.00 \u20ac]", row(a, 10));
		assertEquals("[Totale, 13,905.00 \u20ac]", row(a, 15));
	}

	@Test
	public void bankTransfersWithTheirTotal() throws Exception {
		Activity a = open("panbonifici", bonifici.class);
		// The total comes first, then one row per transfer with date, amount and description.
		assertEquals(4, App.rows(a).getChildCount());
		assertEquals("[Totale bonifici, 5,244.00 \u20ac]", row(a, 0));
		assertEquals("[2024-06-05, 1,770.00 \u20ac, Quota locale maggio 2024]", row(a, 1));
	}

	@Test
	public void statisticsByMonthWithTotals() throws Exception {
		Activity a = open("panstatistiche", report.class);
		// The month rows come first and the rows by machine kind follow, with the total last.
		assertEquals(13, App.rows(a).getChildCount());
		assertEquals("[05/2024, 2,222.31 \u20ac]", row(a, 0));
		assertEquals("[Change, 450.00 \u20ac]", row(a, 3));
		assertEquals("[Totale, 6,495.98 \u20ac]", row(a, 12));
	}
}
