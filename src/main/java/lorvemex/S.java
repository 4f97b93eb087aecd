/*
 * Holds the program's shared state: the subject, the regimen, the plot, the data, the fitted
 * parameters and the model's per-solute values. Every array is created here, before any frame opens.
 */
package lorvemex;

import java.io.File;

public class S {

	/** One input of the regimen (see Cinput3 for the types). */
	public static class Input {
		public int type, organ;
		public double rate, tbeg, tend = 1, hn = 1, rate2, tend2, hn2, tbreak, tstop;
	}

	/** The model plot: nt+1 times from mstart to mend and one series per plotted compartment. */
	public static class Plot {
		public int nt = 200, nplots = 1, type = 1;
		public int[] icomp = new int[A.NORGAN];
		public double mstart = 0, mend = 120;
		public double[] time = new double[nt + 1];
		public double[][] data = new double[A.NORGAN][nt + 1];
	}

	/** The integration break times tstep[0..nstep+1]. */
	public static class Steps {
		public double[] tstep = new double[2 * A.NORGAN + 2];
		public int nstep;
	}

	// organ indices
	public static int vein = 0, artery = 1, portal = 2, liver = 3, kidney = 4, muscle = 5, brain = 6,
			heart = 7, other = 8, lung = 9, lipid = 10;
	public static int IV = vein;
	public static int armname = A.NORGAN - 1;
	public static int extraorgan = lipid;
	public static int[] Nname = {0, lipid, lipid + 1};
	public static int arm, antecubital, usearm;
	public static int ncomp, npcell, locIV, nsolute = 1, calledmulti, odesolver;

	// subject
	public static double Wtot = 70, Fat = 0.21, height = 1.75, age = 40;
	public static int sex = 1;
	public static String comment = "";

	// standard human (filled by H)
	public static double stWtot, stFat, bonewt, denbld, stklipvein, stAlvent, stValv, stsig_f, stsig_v;
	public static double multsig_f = 1, multsig_v = 1;
	public static double[] stWt = new double[A.NORGAN], F = new double[A.NORGAN], fclear = new double[A.NORGAN],
			wfract = new double[A.NORGAN], klip = new double[A.NORGAN], ecf = new double[A.NORGAN],
			fw = new double[A.NORGAN], v = new double[A.NORGAN], fr_arm = new double[A.NORGAN],
			ktiss = new double[A.NORGAN];

	// lung
	public static int Nlung = 1;
	public static double alvent, Valv, sig_f, sig_v;
	public static double[] flung = new double[A.NORGAN], vlung = new double[A.NORGAN], flmass = new double[A.NORGAN];

	// solute, user values
	public static String cunit = "mmol";
	public static double Kbair, Kwair, Kfwat, freepl, rblpl = 1, mecf, kbldair, clr_frliv, dose;
	public static double[] Vm = new double[A.NORGAN], Km = new double[A.NORGAN], abs_clr = new double[A.NORGAN];

	// solute, per-solute values (index 1..MAXSOLUTE)
	public static String[] cunitz = new String[A.MAXSOLUTE + 1];
	public static double[] Kbairz = new double[A.MAXSOLUTE + 1], Kwairz = new double[A.MAXSOLUTE + 1],
			Kfwatz = new double[A.MAXSOLUTE + 1], Kfbldz = new double[A.MAXSOLUTE + 1],
			freeplz = new double[A.MAXSOLUTE + 1], rblplz = new double[A.MAXSOLUTE + 1],
			mecfz = new double[A.MAXSOLUTE + 1], mecfstore = new double[A.MAXSOLUTE + 1],
			mfreez = new double[A.MAXSOLUTE + 1], mperz = new double[A.MAXSOLUTE + 1],
			kProtz = new double[A.MAXSOLUTE + 1], mtnkz = new double[A.MAXSOLUTE + 1],
			cplasma1z = new double[A.MAXSOLUTE + 1], cplasma2z = new double[A.MAXSOLUTE + 1],
			fw1z = new double[A.MAXSOLUTE + 1], fw2z = new double[A.MAXSOLUTE + 1],
			totvoldist = new double[A.MAXSOLUTE + 1];
	public static double[][] Vmz = new double[A.MAXSOLUTE + 1][A.NORGAN], Kmz = new double[A.MAXSOLUTE + 1][A.NORGAN],
			abs_clrz = new double[A.MAXSOLUTE + 1][A.NORGAN], fclearz = new double[A.MAXSOLUTE + 1][A.NORGAN],
			fwz = new double[A.MAXSOLUTE + 1][A.NORGAN], frecfz = new double[A.MAXSOLUTE + 1][A.NORGAN],
			cProtz = new double[A.MAXSOLUTE + 1][A.NORGAN], watfr = new double[A.MAXSOLUTE + 1][A.NORGAN],
			ktissz = new double[A.MAXSOLUTE + 1][A.NORGAN], kconv = new double[A.MAXSOLUTE + 1][2],
			ai = new double[A.MAXSOLUTE + 1][A.NORGAN], locinput = new double[A.MAXSOLUTE + 1][A.NORGAN];
	/** varx[snum][type][index]: the values that can be fitted (see Convert.convtovar). */
	public static double[][][] varx = new double[A.MAXSOLUTE + 1][11][A.NORGAN];

	// regimen
	public static int ninput = 1;
	public static Input[] finput = new Input[A.NORGAN];
	public static int[] ninputz = new int[A.MAXSOLUTE + 1];
	public static Input[][] finputz = new Input[A.MAXSOLUTE + 1][A.NORGAN];
	public static double starttime = 0;

	// plot and solution
	public static Plot modelplot = new Plot();
	public static Steps intstep = new Steps();
	/** The state vector at each plot time, yout[k] at modelplot.time[k]. */
	public static double[][] yout;
	public static int[] concunit = new int[A.NORGAN];
	public static int[][] firsttime = new int[A.MAXSOLUTE + 1][A.NORGAN + 1];
	public static int printout = 3;

	// data and fit
	public static double[][][] experData = new double[2][0][2];
	public static int[] ndatapts = new int[2];
	public static int ndataplot, mindataset, datastart, minorgan = -1, mincomp, errfunc = 1;
	public static double wterr = 0.1, errdel, minerr;
	public static int adjustn, adjustbodyn, adjustorgann, findInput, findHill;
	public static int[][] ivar = new int[A.NORGAN][3];
	public static double[] minpar = new double[A.NORGAN];

	// files
	public static File[] modelfile = new File[6];
	public static boolean sequence;
	public static int nsequence;
	public static String[] sequencefile = new String[0];
	public static double[] endtime = new double[0];

	static {
		for (int i = 0; i < A.NORGAN; i++) {
			finput[i] = new Input();
			for (int j = 0; j <= A.MAXSOLUTE; j++) finputz[j][i] = new Input();
			concunit[i] = 1;
		}
		concunit[vein] = 2;
		finput[1].rate = dose = 10;		// a 10-unit bolus into the vein
	}
}
