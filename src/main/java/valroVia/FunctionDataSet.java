/*
 * The series that PlotAbsolute and PlotLog draw: first the S.modelplot.nplots model curves, named by
 * organ, without the points before S.modelplot.mstart (the semi-log reset), then the S.ndataplot
 * data sets of S.experData ("Data 1", "Data 2").
 */
package valroVia;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import lorvemex.Convert;
import lorvemex.S;

public class FunctionDataSet extends XYSeriesCollection {

	public FunctionDataSet(int nseries, int npoints) {
		for (int s = 0; s < nseries; s++) {
			XYSeries series;
			if (s < S.modelplot.nplots) {
				series = new XYSeries(Convert.conv_inttoname(S.modelplot.icomp[s]), false, true);
				for (int k = 0; k < npoints; k++)
					if (S.modelplot.time[k] >= S.modelplot.mstart) series.add(S.modelplot.time[k], S.modelplot.data[s][k]);
			} else {
				int d = s - S.modelplot.nplots;
				series = new XYSeries("Data " + (d + 1), false, true);
				for (int i = 0; i < S.experData[d].length; i++) series.add(S.experData[d][i][0], S.experData[d][i][1]);
			}
			addSeries(series);
		}
	}
}
