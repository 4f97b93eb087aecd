/*
 * The model's differential equations. State: for each solute and compartment 0..ncomp, x_i, the
 * blood concentration in equilibrium with compartment i. Tissues exchange with arterial blood
 * (the liver with the mix of arterial and portal blood), the vein collects their outflow, the lung
 * compartments (several for a volatile solute) pass it on to the artery, and the arm, when plotted,
 * fills from the artery. setupde sets the initial state and the capacities of one solute.
 */
package lorvemex;

import java.util.Arrays;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;

public class SetUpDe implements FirstOrderDifferentialEquations {

	/** Initial state, for SolveDE. */
	static double[] y0 = new double[0];
	/** Capacity (liters of blood equivalent) of each compartment per solute. */
	static double[][] cap = new double[A.MAXSOLUTE + 1][A.NORGAN];

	Cinput3 cin = new Cinput3();

	public void setupde(int snum) {
		int i, o = F.cvx(snum, 0);

		if (y0.length != S.npcell + 1) y0 = new double[S.npcell + 1];
		for (i = 0; i <= S.ncomp; i++) y0[o + i] = 0;
		for (i = 0; i < A.NORGAN; i++) {
			S.ai[snum][i] = 0;
			cap[snum][i] = S.v[i] * SetUp.K[snum][i];
		}
		cin.cinput(snum, S.intstep.tstep[0]);		// sets the bolus amounts S.ai
		for (i = 0; i <= S.artery; i++) y0[o + i] = S.ai[snum][i] / S.v[i];
		for (i = 0; i < nlung(snum); i++) {
			cap[snum][lungcomp(i)] = S.v[S.lung] * flmass(snum, i) * SetUp.K[snum][S.lung];
			if (isvolatile(snum)) cap[snum][lungcomp(i)] += S.Valv * S.vlung[i] / S.Kbairz[snum];
		}
		if (S.usearm == 1) cap[snum][S.arm] = S.v[S.arm] * SetUp.K[snum][S.muscle];
	}

	static boolean isvolatile(int snum) {
		return S.Kbairz[snum] > 0;
	}

	static int nlung(int snum) {
		return isvolatile(snum) ? S.Nlung : 1;
	}

	static int lungcomp(int j) {
		return j == 0 ? S.lung : A.N + j;
	}

	static double flmass(int snum, int j) {
		return isvolatile(snum) ? S.flmass[j] : 1;
	}

	/** Sum over the lung compartments of w[j]*x_j (one compartment for a non-volatile solute). */
	static double lungmix(int snum, double[] y, double[] w) {
		int o = F.cvx(snum, 0);
		if (!isvolatile(snum)) return y[o + S.lung];
		double sum = 0;
		for (int j = 0; j < S.Nlung; j++) sum += w[j] * y[o + lungcomp(j)];
		return sum;
	}

	/** Concentration of the blood flowing into organ i. */
	static double xin(int snum, double[] y, int i) {
		double xa = y[F.cvx(snum, S.artery)];
		if (i != S.liver) return xa;
		double ql = SetUp.Q[snum][S.liver], qp = SetUp.Q[snum][S.portal];
		return (ql * xa + qp * xout(snum, y, S.portal)) / (ql + qp);
	}

	/** Concentration of the blood leaving organ i. */
	static double xout(int snum, double[] y, int i) {
		double x = xin(snum, y, i);
		return x - SetUp.E[snum][i] * (x - y[F.cvx(snum, i)]);
	}

	/** Antecubital vein: the arm's own outflow and the shares of the organs draining into it. */
	static double antecubital(int snum, double[] y) {
		double xa = y[F.cvx(snum, S.artery)];
		double sum = S.fr_arm[0] * (xa - S.fclear[S.arm] * (xa - y[F.cvx(snum, S.arm)]));
		for (int i = 2; i <= A.N; i++)
			if (S.fr_arm[i] > 0) sum += S.fr_arm[i] * xout(snum, y, i);
		return sum;
	}

	public int getDimension() {
		return S.npcell + 1;
	}

	public void computeDerivatives(double t, double[] y, double[] yDot) {
		Arrays.fill(yDot, 0);
		for (int snum = 1; snum <= S.nsolute; snum++) {
			int i, o = F.cvx(snum, 0);
			double[][] vx = S.varx[snum];
			cin.cinput(snum, t);
			double[] in = S.locinput[snum];
			double xa = y[o + S.artery], xv = y[o + S.vein], qco = SetUp.Q[snum][S.lung], venous = 0;

			for (i = 2; i <= A.N; i++) {
				if (i == S.lung) continue;
				double x = y[o + i], xi = xin(snum, y, i), q = SetUp.qin(snum, i), m = 0;
				if (vx[5][i] > 0) {
					if (vx[6][i] > 0) {
						double u = x / S.kconv[snum][0];
						m = vx[5][i] * S.v[i] * S.wfract[i] * u / (u + vx[6][i]);
					} else m = vx[5][i] * x;
				}
				yDot[o + i] = (q * SetUp.E[snum][i] * (xi - x) - m + in[i]) / cap[snum][i];
				if (i != S.portal) venous += q * xout(snum, y, i);
			}
			yDot[o + S.vein] = (venous - qco * xv + in[S.vein]) / S.v[S.vein];

			for (i = 0; i < nlung(snum); i++) {
				int c = lungcomp(i);
				double x = y[o + c], fl = isvolatile(snum) ? S.flung[i] : 1;
				double d = qco * fl * (xv - x);
				// a volatile solute exchanges with the inspired air, whose concentration is the lung input
				if (isvolatile(snum)) d -= S.alvent * S.vlung[i] * (x / S.Kbairz[snum] - in[S.lung]);
				else d += in[S.lung];
				yDot[o + c] = d / cap[snum][c];
			}
			yDot[o + S.artery] = (qco * (lungmix(snum, y, S.flung) - xa) + in[S.artery]) / S.v[S.artery];

			if (S.usearm == 1) yDot[o + S.arm] = S.fclear[S.arm] * (xa - y[o + S.arm]) / cap[snum][S.arm];
		}
	}
}
