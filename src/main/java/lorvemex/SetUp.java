/*
 * Sets up one solute's model before it is solved: organ weights scaled to the subject, flows,
 * tissue/blood partition coefficients K, one-pass equilibration E, clearances, and the volume of
 * distribution. K, E and Q (blood flow into each organ) are kept per solute for SetUpDe.
 */
package lorvemex;

public class SetUp {

	static double[][] K = new double[A.MAXSOLUTE + 1][A.NORGAN];
	static double[][] E = new double[A.MAXSOLUTE + 1][A.NORGAN];
	static double[][] Q = new double[A.MAXSOLUTE + 1][A.NORGAN];

	/**
	 * Organ weights v[0..N] from the standard ones: adipose scales with fat mass, the rest with lean
	 * mass, and "other" takes what makes the total Wtot with bone.
	 */
	static void scaleweights() {
		double lean = S.Wtot * (1 - S.Fat) / (S.stWtot * (1 - S.stFat));
		double fat = S.Wtot * S.Fat / (S.stWtot * S.stFat);
		double sum = S.bonewt * lean;
		for (int i = 0; i <= A.N; i++) {
			if (i == S.other) continue;
			S.v[i] = S.stWt[i] * ((i == S.lipid || i == S.lipid + 1) ? fat : lean);
			sum += S.v[i];
		}
		S.v[S.other] = S.Wtot - sum;
	}

	/** Blood flow into organ i; the liver's includes the portal flow. */
	static double qin(int snum, int i) {
		return i == S.liver ? Q[snum][i] + Q[snum][S.portal] : Q[snum][i];
	}

	public void setupsolve(int snum, int adjustn) {
		int i;
		double[][] varx = S.varx[snum];

		scaleweights();
		double qco = 0;
		for (i = 0; i <= A.N; i++) {
			Q[snum][i] = varx[2][i] * S.v[i];
			if (i >= 2 && i != S.lung) qco += Q[snum][i];
		}
		S.F[S.lung] = qco / S.v[S.lung];
		varx[2][S.lung] = S.F[S.lung];
		Q[snum][S.lung] = qco;
		S.alvent = varx[7][11];
		S.Valv = varx[7][10];

		S.kconv[snum][0] = S.watfr[snum][S.vein] / S.fwz[snum][S.vein];
		S.kconv[snum][1] = S.kconv[snum][0];
		double vol = 0;
		for (i = 0; i <= A.N; i++) {
			if (i <= S.artery) K[snum][i] = 1;
			else K[snum][i] = S.watfr[snum][i] * S.mfreez[snum] * S.fwz[snum][S.vein] / (S.watfr[snum][S.vein] * S.fwz[snum][i]);
			E[snum][i] = varx[3][i] > 1 ? varx[3][i] * S.mperz[snum] : varx[3][i];
			vol += S.v[i] * K[snum][i];
			S.ktissz[snum][i] = S.freeplz[snum] > 0 ? K[snum][i] * S.rblplz[snum] : 0;
			// clearance at zero concentration, as the fraction of the inflowing blood cleared
			S.abs_clrz[snum][i] = 0;
			if (varx[5][i] > 0) {
				double cl0 = varx[6][i] > 0 ? varx[5][i] * S.v[i] * S.wfract[i] / (varx[6][i] * S.kconv[snum][0]) : varx[5][i];
				S.abs_clrz[snum][i] = cl0 / (qin(snum, i) + cl0);
			}
		}
		if (S.Kbairz[snum] > 0) vol += S.Valv / S.Kbairz[snum];
		S.totvoldist[snum] = vol * S.kconv[snum][0];
	}

	/**
	 * Fraction free at total concentration c for one binding site of capacity cprot whose free
	 * fraction at zero concentration is fw0: free u solves u + cprot*u/(u+kd) = c.
	 */
	public static double ffree(double c, double cprot, double fw0) {
		if (c <= 0 || fw0 >= 1) return fw0;
		double kd = cprot * fw0 / (1 - fw0);
		double b = kd + cprot - c;
		double u = (-b + Math.sqrt(b * b + 4 * c * kd)) / 2;
		return u / c;
	}
}
