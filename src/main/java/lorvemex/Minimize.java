/*
 * The fit's error: checkMinOrgan makes sure the organ the error is computed for is plotted, and
 * FindRmsError compares its model curve with the chosen data set.
 */
package lorvemex;

public class Minimize {

	public static void checkMinOrgan() {
		if (S.minorgan < 0) return;
		for (int i = 0; i < S.modelplot.nplots; i++)
			if (S.modelplot.icomp[i] == S.minorgan) {
				S.mincomp = i;
				return;
			}
		S.mincomp = S.modelplot.nplots;
		S.modelplot.icomp[S.modelplot.nplots++] = S.minorgan;
	}

	/**
	 * Mean over the data points from datastart up to mend of the squared (errfunc 1) or absolute
	 * (errfunc 2) difference between model and data, divided by model+errdel when wterr >= 0; the
	 * model is interpolated linearly at each data time.
	 */
	public static double FindRmsError() {
		double[][] d = S.experData[S.mindataset];
		double[] t = S.modelplot.time, m = S.modelplot.data[S.mincomp];
		double sum = 0;
		int n = 0;
		for (int i = S.datastart; i < d.length && d[i][0] <= S.modelplot.mend; i++) {
			int k = 0;
			while (k < S.modelplot.nt - 1 && t[k + 1] < d[i][0]) k++;
			double model = m[k] + (m[k + 1] - m[k]) * (d[i][0] - t[k]) / (t[k + 1] - t[k]);
			double e = model - d[i][1];
			if (S.wterr >= 0) e /= model + S.errdel;
			sum += S.errfunc == 2 ? Math.abs(e) : e * e;
			n++;
		}
		return n > 0 ? sum / n : 0;
	}
}
