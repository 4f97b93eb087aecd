/*
 * Copies the user's solute values into the per-solute arrays for solutes 1..n and sets the
 * per-solute values that no user field feeds to their neutral values.
 */
package lorvemex;

public class MultiSolute {

	public static void multisolute(int n) {
		int snum, i;

		for (snum = 1; snum <= n; snum++) {
			S.ninputz[snum] = S.ninput;
			for (i = 1; i <= S.ninput; i++) {
				S.Input a = S.finput[i], b = S.finputz[snum][i];
				b.type = a.type; b.organ = a.organ; b.rate = a.rate; b.tbeg = a.tbeg; b.tend = a.tend; b.hn = a.hn;
				b.rate2 = a.rate2; b.tend2 = a.tend2; b.hn2 = a.hn2; b.tbreak = a.tbreak; b.tstop = a.tstop;
			}
			S.Kwairz[snum] = S.Kwair;
			S.Kbairz[snum] = S.Kbair;
			S.Kfwatz[snum] = S.Kfwat;
			S.freeplz[snum] = S.freepl;
			S.rblplz[snum] = S.rblpl;
			S.mecfz[snum] = S.mecf;
			S.mecfstore[snum] = S.mecf;
			S.cunitz[snum] = S.cunit;
			S.mfreez[snum] = 1;
			S.mperz[snum] = 1;
			S.kProtz[snum] = 0;
			S.mtnkz[snum] = 0;
			S.cplasma1z[snum] = 0;
			for (i = 0; i < A.NORGAN; i++) {
				S.Vmz[snum][i] = S.Vm[i];
				S.Kmz[snum][i] = S.Km[i];
				S.abs_clrz[snum][i] = S.abs_clr[i];
				S.fclearz[snum][i] = S.fclear[i];
				S.fwz[snum][i] = S.fw[i];
				S.frecfz[snum][i] = 1;
				S.cProtz[snum][i] = 0;
			}
		}
	}
}
