/*
 * Fits the free parameters: minimises LorvemexFinish.calcminimize over x[1..n] with Praxis through
 * Run_praxis, which also stores the optimum in S.minpar and S.varx. x holds the minimum on return.
 */
package powellmin;

import midaza.Run_praxis;

public class powell {

	public static void powell(double[] x, double[][] xi, int n, double ftol, int[] iter, double[] fret) {
		// xi (the caller's direction set) is not used: the optimizer starts from the unit directions
		double[] in = new double[3], out = new double[7];
		in[1] = ftol;
		in[2] = 2000;		// most model solutions
		Run_praxis.runPraxis(x, in, out);
		iter[0] = (int) out[5];
		fret[0] = out[2];
	}
}
