/*
 * Makes synthetic vein data from a run with liver Vm 0.5, restarts the fit from 0.1, and calls
 * Run_praxis.runPraxis directly. The test checks that the minimiser recovers 0.5, writes it into
 * minpar[1] and the varx entry named by ivar, and leaves minerr equal to the error it returns in
 * out[2].
 */
package lorvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import midaza.Run_praxis;

public class RunPraxisTest {

	@Test
	public void runPraxisStoresTheMinimum() {
		new H();
		S.printout = 0;
		S.finput[1].type = 1;
		S.finput[1].tend = 60;
		S.finput[1].rate = 1;
		S.modelplot.mend = 240;
		S.Vm[S.liver] = 0.5;
		ModelTest.run();
		// Twenty points are taken at time indices 10, 20, …, 200 of the Vm 0.5 run.
		S.experData[0] = new double[20][];
		for (int i = 0; i < 20; i++) S.experData[0][i] = new double[] {S.modelplot.time[10 * i + 10], S.modelplot.data[0][10 * i + 10]};

		// as finishpkquest sets up a fit of the liver clearance from 0.1
		S.Vm[S.liver] = 0.1;
		S.minorgan = S.vein;
		S.errdel = 0.01;
		S.adjustn = 1;
		// Fitted parameter 1 is named by ivar[1][1] = 5 and ivar[1][2] = liver, the same indices
		// later read from varx[1][5][liver].
		S.ivar[1][1] = 5;
		S.ivar[1][2] = S.liver;
		// This run at Vm 0.1 sets up the state that runPraxis starts from.
		ModelTest.run();
		// x[1] is the starting value 0.1. out has seven slots for runPraxis's results.
		double[] x = {0, 0.1}, in = {0, 1e-4, 500}, out = new double[7];
		Run_praxis.runPraxis(x, in, out);
		assertEquals(0.5, S.minpar[1], 1e-3);
		assertEquals(S.minpar[1], S.varx[1][5][S.liver], 0);
		assertEquals(out[2], S.minerr, 0);
		// The error at the minimum must be under 1e-6, and out[3] must exceed 0.01.
		assertTrue(out[2] < 1e-6 && out[3] > 0.01);
	}
}
