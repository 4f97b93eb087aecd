/*
 * Free fractions and partition inputs of a solute. checkfree sets the free fraction in blood and
 * tissue water; checkpartition completes the air, blood and fat partition coefficients of a
 * volatile solute and computes the water-equivalent fraction watfr of each compartment.
 */
package lorvemex;

public class Partition {

	public static void checkfree(int snum, double[][][] varx) {
		for (int i = 0; i < A.NORGAN; i++) S.fwz[snum][i] = S.fw[i];
		double fb = 1;
		if (S.freeplz[snum] > 0) fb = S.freeplz[snum] / S.rblplz[snum];
		S.fwz[snum][S.vein] = fb;
		S.fwz[snum][S.artery] = fb;
	}

	public static void checkpartition(int snum, int iprint, double[] fw, double[][][] varx) {
		int i;
		double kwair = S.Kwairz[snum], kfwat = S.Kfwatz[snum], kbair = varx[snum][7][9];

		if (kwair > 0 && kbair <= 0) {
			// blood/air from the blood's water and fat
			S.kbldair = kwair * (S.wfract[S.vein] + kfwat * S.klip[S.vein]);
			kbair = S.kbldair;
			varx[snum][7][9] = kbair;
		} else if (kwair > 0 && kfwat > 0) {
			S.klip[S.vein] = (kbair / kwair - S.wfract[S.vein]) / kfwat;
		}
		S.Kbairz[snum] = kbair;
		if (kbair > 0) S.Kfbldz[snum] = kfwat * kwair / kbair;
		if (iprint > 0 && S.printout > 5) System.out.printf("Kbair = %5.4f  blood fat fraction = %5.4f\n", kbair, S.klip[S.vein]);

		double mecf = varx[snum][7][2];
		for (i = 0; i < A.NORGAN; i++) {
			double a = 1;
			if (mecf > 0) {
				if (i <= S.artery) a = S.ecf[i];
				else if (S.ecf[i] < 0) a = 1;
				else a = mecf * S.ecf[i] * S.frecfz[snum][i];
			}
			S.watfr[snum][i] = S.wfract[i] * a + kfwat * S.klip[i];
		}
	}
}
