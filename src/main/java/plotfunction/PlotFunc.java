/*
 * Frame with a line chart of f.fx(x) at npts points evenly spaced from xbeg to xend.
 */
package plotfunction;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import lorvemex.AE_integral_method;

public class PlotFunc extends JFrame {

	/**
	 * The constructor only builds the chart; sizing and showing the frame are left to the caller.
	 */
	public PlotFunc(AE_integral_method f, String title, int npts, double xbeg, double xend, String xlabel, String ylabel) {
		super(title);
		XYSeries series = new XYSeries(title);
		for (int i = 0; i < npts; i++) {
			// The step is (xend-xbeg)/(npts-1), so the first x is xbeg and the last is xend; for
			// example, npts 5 from 0 to 4 gives x = 0, 1, 2, 3, 4.
			double x = xbeg + i * (xend - xbeg) / (npts - 1);
			series.add(x, f.fx(x));
		}
		// The three false flags turn off the legend, tooltips and URLs.
		JFreeChart chart = ChartFactory.createXYLineChart(title, xlabel, ylabel, new XYSeriesCollection(series),
				PlotOrientation.VERTICAL, false, false, false);
		setContentPane(new ChartPanel(chart));
	}
}
