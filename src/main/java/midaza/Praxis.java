/*
 * Minimises f.funct(n, x) over the 1-based x[1..n] with the commons-math Powell optimizer.
 * in[1] is the relative tolerance, in[2] the most evaluations. out[1] is the stop condition (0 normal,
 * 1 evaluation limit reached), out[2] the minimum, out[3] the initial value, out[4] the evaluations,
 * out[5] the iterations, out[6] the last step length. x holds the best point found on return.
 */
package midaza;

import org.apache.commons.math3.analysis.MultivariateFunction;
import org.apache.commons.math3.exception.TooManyEvaluationsException;
import org.apache.commons.math3.optim.ConvergenceChecker;
import org.apache.commons.math3.optim.InitialGuess;
import org.apache.commons.math3.optim.MaxEval;
import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;
import org.apache.commons.math3.optim.nonlinear.scalar.ObjectiveFunction;
import org.apache.commons.math3.optim.nonlinear.scalar.noderiv.PowellOptimizer;
import org.apache.commons.math3.util.MathArrays;

public class Praxis {

	static double[] best, last;		// best point seen, last iterate (0-based)
	static double fbest, finit, step;
	static int neval;

	public static void praxis(final int n, double[] x, final AP_praxis_method f, double[] in, double[] out) {
		double[] x0 = new double[n];
		for (int i = 1; i <= n; i++) x0[i-1] = x[i];
		best = x0.clone(); last = x0.clone(); fbest = Double.MAX_VALUE; step = 0; neval = 0;

		// f on the 1-based copy of p; the first call is the start point, which the optimizer evaluates first
		MultivariateFunction g = new MultivariateFunction() {
			public double value(double[] p) {
				double[] v = new double[n+1];
				System.arraycopy(p, 0, v, 1, n);
				double fv = f.funct(n, v);
				if (neval++ == 0) finit = fv;
				if (fv < fbest) { fbest = fv; best = p.clone(); }
				return fv;
			}
		};
		// records each iterate; never stops the search itself
		ConvergenceChecker<PointValuePair> checker = new ConvergenceChecker<PointValuePair>() {
			public boolean converged(int iter, PointValuePair prev, PointValuePair cur) {
				step = MathArrays.distance(prev.getPoint(), cur.getPoint());
				last = cur.getPoint();
				return false;
			}
		};

		PowellOptimizer opt = new PowellOptimizer(in[1], 1e-12, checker);
		out[1] = 0;
		try {
			opt.optimize(new MaxEval((int) in[2]), new ObjectiveFunction(g), GoalType.MINIMIZE, new InitialGuess(x0));
			step = MathArrays.distance(last, best);		// the stopping iteration does not reach the checker
		} catch (TooManyEvaluationsException e) {
			out[1] = 1;
		}
		for (int i = 1; i <= n; i++) x[i] = best[i-1];
		out[2] = fbest;
		out[3] = finit;
		out[4] = neval;
		out[5] = opt.getIterations();
		out[6] = step;
	}
}
