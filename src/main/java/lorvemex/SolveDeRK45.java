/*
 * Solves the model as SolveDE does, with the Dormand-Prince 5(4) integrator.
 */
package lorvemex;

import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;

public class SolveDeRK45 {

	public static void solvede() {
		SolveDE.solve(new DormandPrince54Integrator(0, 1e6, 1e-12, 1e-9));
	}
}
