/*
 * Drives the GUI in one JUnit test: it checks two default parameter cells, clicks three buttons
 * and checks the frames that open, then pastes and stores a small data table.
 */
package valroVia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;

import org.junit.Test;

import lorvemex.S;

public class StartTest {

	@Test
	public void startShowsTheStandardHumanAndOpensTheTables() throws Exception {
		LorvemexGUI g = Gui.open();
		// Delta 0 demands an exact match with the parsed cell text.
		assertEquals(70.0, Double.parseDouble(g.parTable.getValueAt(0, 1).toString()), 0);
		assertEquals(0.21, Double.parseDouble(g.parTable.getValueAt(LorvemexGUI.FATROW, 1).toString()), 0);

		Gui.click(g, "Organs to plot");
		assertNotNull(Gui.frame("Plot Organ Table"));
		Gui.click(g, "Parameters to fit");
		assertNotNull(Gui.frame("Parameter Adjusted to fit data"));
		Gui.click(g, "Time dependent");
		assertTrue(S.sequence);
		assertEquals(new Point(200, 250), Gui.frame(timeDependentTable.class).getLocation());

		// Tabs split cells and newlines split rows, giving rows 1 2 and 3 4.5, so the second row
		// is expected at index 1.
		new ExcelAdapter(g.dataTable).paste("1\t2\n3\t4.5\n");
		g.store();
		assertEquals(1, S.ndataplot);
		assertArrayEquals(new double[] {3, 4.5}, S.experData[0][1], 0);
		assertEquals(2, S.experData[0].length);
	}
}
