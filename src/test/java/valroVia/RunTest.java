/*
 * Runs the whole model from the main window and checks the results against hand-worked values. A
 * 10-unit vein bolus with no clearance must level off at dose over equilibrium volume. A
 * liver-cleared infusion must give the flow-limited clearance. A semi-log plot must reset the
 * start time and draw the selected arm next to the vein. The tests share S, so each sets the rows
 * it depends on.
 */
package valroVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.jfree.data.xy.XYSeriesCollection;
import org.junit.Test;

import lorvemex.ClassicalPK;
import lorvemex.S;

public class RunTest {

	@Test
	public void bolusLevelsOffAtDoseOverEquilibriumVolume() throws Exception {
		// Deleting the image first means that finding it afterwards shows this run wrote it.
		new File("lorvemexPlot.png").delete();
		LorvemexGUI g = bolus();
		Gui.set(g, "Start time", 1000);
		Gui.set(g, "End time", 2000);
		Gui.click(g, "Run");
		// A flat 10 / 46.21 ≈ 0.2164 over 1000 to 2000 min gives an AUC of about 216.4.
		assertEquals(1000 * 10 / 46.21, ClassicalPK.AUC[S.vein], 1e-4 * ClassicalPK.AUC[S.vein]);
		String out = WriteOutput.outputArea.getText();
		assertTrue(out.contains("Equilibrium Volume of Distribution = 4.621E1"));
		assertEquals(10 / 46.21, S.modelplot.data[0][S.modelplot.nt], 1e-5);
		assertTrue(new File("lorvemexPlot.png").exists());
	}

	@Test
	public void infusionClearanceMatchesTheLiver() throws Exception {
		LorvemexGUI g = Gui.open();
		// The infusion puts 100 units in from 100 to 200 min at the vein, a rate of 1. indata[2]
		// must be 150, halfway between 100 and 200.
		Gui.input(g, 0, 1, 100.0, 100.0, 200.0, 1.0, 0);
		Gui.set(g, "Liver Vm", 0.5);
		Gui.set(g, "End time", 2000);
		Gui.click(g, "Run");
		double q = S.F[S.liver] * S.v[S.liver] + S.F[S.portal] * S.v[S.portal];
		// q is liver plus portal flow. The expected clearance with Vm 0.5 is q × 0.5 / (q + 0.5),
		// within 1%.
		double model = q * 0.5 / (q + 0.5);
		assertEquals(model, ClassicalPK.indata[1] / ClassicalPK.AUC[S.vein], 0.01 * model);
		assertEquals(150, ClassicalPK.indata[2], 0);
		assertTrue(WriteOutput.outputArea.getText().contains("Clearance = "));
	}

	@Test
	public void semiLogPlotDrawsTheArm() throws Exception {
		LorvemexGUI g = bolus();
		Gui.set(g, "Plot type", 2);
		Gui.set(g, "End time", 600);
		Gui.click(g, "Organs to plot");
		Gui.table(Gui.frame("Plot Organ Table")).setValueAt(true, ARMROW, 1);
		Gui.click(g, "Run");
		// Start time was set to 0 by bolus, and the semi-log run must leave it at 0.1.
		assertEquals(0.1, S.modelplot.mstart, 0);
		XYSeriesCollection d = (XYSeriesCollection) PlotLog.chart.getXYPlot().getDataset();
		assertEquals(2, d.getSeriesCount());
		assertEquals("arm", d.getSeriesKey(1));
		int last = d.getItemCount(1) - 1;
		// Series 0 is the vein and series 1 the arm. The arm starts lower and ends within 0.1% of
		// the vein.
		assertTrue(d.getYValue(1, 0) < d.getYValue(0, 0));
		assertEquals(d.getYValue(0, last), d.getYValue(1, last), 1e-3 * d.getYValue(0, last));
	}

	static final int ARMROW = lorvemex.A.MAXORGAN + 2;

	/** The main window with a 10-unit bolus into the vein and no clearance (the tests share S). */
	static LorvemexGUI bolus() throws Exception {
		LorvemexGUI g = Gui.open();
		Gui.input(g, 0, 0, 10.0, 0.0, 1.0, 1.0, 0);
		Gui.set(g, "Liver Vm", 0);
		Gui.set(g, "Start time", 0);
		return g;
	}
}
