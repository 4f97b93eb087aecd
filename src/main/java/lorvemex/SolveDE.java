/*
 * Solves the model with the Dormand-Prince 8(5,3) integrator from intstep.tstep[0] to
 * modelplot.mend, restarting at each break time, and stores the state at each plot time
 * (modelplot.time, set here) in S.yout for Convert.convtoplot.
 */
package lorvemex;

import org.apache.commons.math3.ode.FirstOrderIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince853Integrator;
import org.apache.commons.math3.ode.sampling.StepHandler;
import org.apache.commons.math3.ode.sampling.StepInterpolator;

public class SolveDE {

	public static void solvede() {
		solve(new DormandPrince853Integrator(0, 1e6, 1e-12, 1e-9));
	}

	static void solve(FirstOrderIntegrator integrator) {
		final S.Plot p = S.modelplot;
		final double[] y = SetUpDe.y0.clone();
		final int[] k = {0};
		S.yout = new double[p.nt + 1][];
		for (int i = 0; i <= p.nt; i++) p.time[i] = p.mstart + i * (p.mend - p.mstart) / p.nt;
		for (; k[0] <= p.nt && p.time[k[0]] <= S.intstep.tstep[0]; k[0]++) S.yout[k[0]] = y.clone();

		integrator.addStepHandler(new StepHandler() {
			public void init(double t0, double[] y0, double t) {
			}

			public void handleStep(StepInterpolator interpolator, boolean isLast) {
				for (; k[0] <= p.nt && p.time[k[0]] <= interpolator.getCurrentTime(); k[0]++) {
					interpolator.setInterpolatedTime(p.time[k[0]]);
					S.yout[k[0]] = interpolator.getInterpolatedState().clone();
				}
			}
		});
		SetUpDe de = new SetUpDe();
		for (int s = 0; s <= S.intstep.nstep; s++)
			integrator.integrate(de, S.intstep.tstep[s], y, S.intstep.tstep[s + 1], y);
		for (; k[0] <= p.nt; k[0]++) S.yout[k[0]] = y.clone();
	}
}
