/*
 * Conversions between the user's fields, the fit-able values varx[snum][type][index], the plot
 * series, and the names of compartments and fitted parameters.
 *   varx types: 2 flow per kg, 3 capillary permeability, 5 clearance (Vm when Km is given),
 *   6 Km, 7 whole body ([2] mecf, [9] Kbair, [10] Valv, [11] alvent), 10 input 1 ([1] rate,
 *   [2] tend, [3] hn).
 */
package lorvemex;

public class Convert {

	public static String conv_inttoname(int i) {
		String[] names = {"vein", "artery", "intestine", "liver", "kidney", "muscle", "brain", "heart", "other", "lung",
				"adipose", "adipose 2"};
		if (i >= 0 && i <= A.N) return names[i];
		if (i == S.armname || i == S.arm) return "arm";
		if (i == S.antecubital) return "antecubital";
		if (i > A.N && i < A.N + S.Nlung) return "lung " + (i - A.N);
		return "";
	}

	public static void convtovar(int snum, double[][][] varx) {
		double[][] x = varx[snum];
		SetUp.scaleweights();
		for (int i = 0; i < A.NORGAN; i++) {
			x[2][i] = S.F[i];
			x[3][i] = S.fclearz[snum][i];
			x[6][i] = S.Kmz[snum][i];
			double q = S.F[i] * S.v[i] + (i == S.liver ? S.F[S.portal] * S.v[S.portal] : 0);
			double a = S.abs_clrz[snum][i];
			x[5][i] = S.Vmz[snum][i] > 0 ? S.Vmz[snum][i] : (a > 0 && a < 1 ? a * q / (1 - a) : 0);
		}
		x[7][2] = S.mecfz[snum];
		x[7][9] = S.Kbairz[snum];
		x[7][10] = S.Valv;
		x[7][11] = S.alvent;
		x[10][1] = S.finputz[snum][1].rate;
		x[10][2] = S.finputz[snum][1].tend;
		x[10][3] = S.finputz[snum][1].hn;
	}

	/** The values of varx back into the user's fields, so the printout shows fitted values. */
	public static void convtopar(int snum, double[][][] varx) {
		double[][] x = varx[snum];
		for (int i = 0; i < A.NORGAN; i++) {
			S.F[i] = x[2][i];
			S.fclear[i] = S.fclearz[snum][i] = x[3][i];
			S.Vm[i] = S.Vmz[snum][i] = x[5][i];
			S.Km[i] = S.Kmz[snum][i] = x[6][i];
			S.ktiss[i] = S.ktissz[snum][i];
		}
		S.mecf = S.mecfz[snum] = x[7][2];
		S.Kbair = S.Kbairz[snum] = x[7][9];
		S.Valv = x[7][10];
		S.alvent = x[7][11];
		S.finput[1].rate = S.finputz[snum][1].rate = x[10][1];
		S.finput[1].tend = S.finputz[snum][1].tend = x[10][2];
		S.finput[1].hn = S.finputz[snum][1].hn = x[10][3];
	}

	/** Fills modelplot.data with each plotted compartment at the times SolveDE stored, in its unit. */
	public static void convtoplot(int snum) {
		for (int s = 0; s < S.modelplot.nplots; s++)
			for (int k = 0; k <= S.modelplot.nt; k++)
				S.modelplot.data[s][k] = plotvalue(snum, S.modelplot.icomp[s], S.yout[k]);
	}

	/** Compartment ic of state y in the unit that PlotOrganTable lists; blood uses the vein's unit. */
	static double plotvalue(int snum, int ic, double[] y) {
		int o = F.cvx(snum, 0);
		boolean blood = ic <= S.artery || ic == S.armname;
		double x, k = 1;
		if (ic == S.armname) x = SetUpDe.antecubital(snum, y);
		else if (ic == S.lung) {
			x = SetUpDe.lungmix(snum, y, S.flmass);
			k = SetUp.K[snum][ic];
		} else {
			x = y[o + ic];
			if (!blood) k = SetUp.K[snum][ic];
		}
		int iw = blood ? S.vein : ic;
		int unit = S.concunit[blood ? S.vein : (ic == S.lipid + 1 ? S.lipid : ic)];
		switch (unit) {
		case 1: return blood ? x / S.denbld : k * x;
		case 3: return k * x / S.wfract[iw];
		case 4: return x / S.rblplz[snum];
		case 5: return x / S.kconv[snum][0];
		case 6: return S.Kbairz[snum] > 0 ? x / S.Kbairz[snum] : x;
		default: return k * x;
		}
	}

	/** Label of the i-th fitted parameter, of type ivar[i][1] for organ j. */
	public static String minstring(int i, int j) {
		String[] types = {"", "", "flow", "capillary permeability", "", "clearance", "Km", "", "", "", "input"};
		String[] body = {"", "", "extracellular space", "", "", "", "", "", "", "Kbair", "alveolar volume", "alveolar ventilation"};
		int t = S.ivar[i][1];
		return "\n   " + (t == 7 ? body[j] : conv_inttoname(j) + " " + types[t]) + " = ";
	}
}
