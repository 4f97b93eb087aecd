/*
 * Fits recover known values. A run from the main window makes a vein curve, which is pasted into
 * the data table. The fitted values are then changed, and a second run must fit them back. Both
 * tests clear S.experData[0] first, because S is shared and load would otherwise show earlier
 * points.
 */
package valroVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lorvemex.S;

public class FitTest {

	/** Pastes the vein's model curve, every step-th point, into the data table. */
	static void pasteModelCurve(LorvemexGUI g, int step) {
		StringBuilder data = new StringBuilder();
		for (int k = step; k <= S.modelplot.nt; k += step)
			data.append(S.modelplot.time[k]).append('\t').append(S.modelplot.data[0][k]).append('\n');
		new ExcelAdapter(g.dataTable).paste(data.toString());
	}

	@Test
	public void fitRecoversLiverClearance() throws Exception {
		S.experData[0] = new double[0][2];
		LorvemexGUI g = Gui.open();
		// Type 1 with amount 60 from 0 to 60 min at site 0 (vein) makes store's rate 60 / 60 = 1.
		Gui.input(g, 0, 1, 60.0, 0.0, 60.0, 1.0, 0);
		Gui.set(g, "Liver Vm", 0.5);
		Gui.set(g, "End time", 240);
		Gui.click(g, "Run");
		pasteModelCurve(g, 10);
		Gui.set(g, "Organ for the error", S.vein);
		Gui.set(g, "Liver Vm", 0.1);
		Gui.click(g, "Parameters to fit");
		// Ticking the liver row in column 2 of the parameter frame makes the next Run fit liver
		// Vm.
		Gui.table(Gui.frame("Parameter Adjusted to fit data")).setValueAt(true, S.liver, 2);
		Gui.click(g, "Run");
		assertEquals(0.5, S.minpar[1], 0.005);
		assertTrue(WriteOutput.outputArea.getText().contains("liver clearance = " + FORMAT.format(S.minpar[1])));
	}

	@Test
	public void hillFitRecoversOralInput() throws Exception {
		S.experData[0] = new double[0][2];
		LorvemexGUI g = Gui.open();
		// For type 3, store keeps the amount 10 as the rate. tend 40 and Hill n 2 are the values
		// the fit must recover from the guesses 5, 30 and 1.5.
		Gui.input(g, 0, 3, 10.0, 0.0, 40.0, 2.0, S.portal);
		Gui.set(g, "Liver Vm", 0);
		Gui.set(g, "End time", 300);
		Gui.click(g, "Run");
		pasteModelCurve(g, 5);
		Gui.set(g, "Organ for the error", S.vein);
		Gui.input(g, 0, 3, 5.0, 0.0, 30.0, 1.5, S.portal);
		// This one cell sets both findInput and findHill to 1.
		Gui.set(g, "Fit Hill", 1);
		Gui.click(g, "Run");
		assertEquals(10, S.minpar[1], 0.1);
		assertEquals(40, S.minpar[2], 0.4);
		assertEquals(2, S.minpar[3], 0.02);
		assertNotNull(Gui.frame("Rate of absorption (Hill function)"));
	}

	/**
	 * The test expects the output to print the fitted clearance in this pattern, for example 0.5
	 * as 5E-1.
	 */
	static final java.text.DecimalFormat FORMAT = new java.text.DecimalFormat("0.###E0");
}
