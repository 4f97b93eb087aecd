/*
 * Builds a window that draws the same concentration-versus-time chart as the absolute plot, but
 * with a logarithmic concentration axis. Each constructor calls createChartPanel, which sizes a
 * FunctionDataSet from S.modelplot.nplots, S.ndataplot and S.modelplot.nt. createChart turns that
 * dataset into a chart, and the zoomable ChartPanel becomes the content pane. The newest chart is
 * kept in the static chart field, shared by all PlotLog windows. The plot counts and unit names
 * must be set in S before construction.
 */
package valroVia;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;

import jxl.write.WriteException;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.LogAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RefineryUtilities;

import lorvemex.S;

public class PlotLog extends JFrame {
	
	//Various plot-related globals to allow easy communication between the
	//plotting function and the calling proceedure
	static int plotnum;
    /**
     * Static and shared across windows; each call to createChart replaces it.
     */
    public static JFreeChart chart;

    public static int width = 500;
    public static int height = 270;
    
    /**
     * Creates the semi-log plot frame.
     *
     * @param title  the frame title.
     */
    public PlotLog(final String title, int plotnum) throws IOException, WriteException {

       super(title);

        final JPanel chartPanel = createChartPanel();
        chartPanel.setPreferredSize(new Dimension(width, height));
        setContentPane(chartPanel);
        
        // Only the two-argument constructor sets plotnum; the other leaves the previous static
        // value.
        PlotLog.plotnum = plotnum;
   }
    
    public PlotLog(final String title) throws IOException, WriteException {

        super(title);

         final JPanel chartPanel = createChartPanel();
         chartPanel.setPreferredSize(new Dimension(width, height));
         setContentPane(chartPanel);
   }
    
    /**
     * Creates a scatter plot.
     *
     * @param dataset  the dataset.
     *
     * @return The chart.
     */
    private static JFreeChart createChart(final XYDataset dataset) {


        chart = ChartFactory.createScatterPlot(
                "Concentration vs time",          // chart title
                "X",                              // x axis label
                "Y",                              // y axis label
                dataset,                          // data
                PlotOrientation.VERTICAL,
                true,                             // include legend
                false,                            // tooltips
                false                             // urls
        );

        final XYPlot plot = (XYPlot) chart.getPlot();
        plot.setNoDataMessage("NO DATA");
        plot.setDomainZeroBaselineVisible(true);
        plot.setRangeZeroBaselineVisible(true);

        final XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot.getRenderer();
        renderer.setUseOutlinePaint(true);
        // The first nplots series become 2-pixel lines without markers, and the following
        // S.ndataplot series become markers without lines. With nplots 1 and ndataplot 2, series 0
        // is a line and series 1-2 are points.
        for (int i=0; i<S.modelplot.nplots; i++) {
        	renderer.setSeriesStroke(i, new BasicStroke(2.0f));
        	renderer.setSeriesShapesVisible(i, false);
        	renderer.setSeriesLinesVisible(i, true);
    	}
        for (int i = S.modelplot.nplots; i<S.modelplot.nplots+S.ndataplot; i++) {
        	renderer.setSeriesShapesVisible(i, true);
        	renderer.setSeriesLinesVisible(i, false);
        }
        
        NumberAxis xAxis = new NumberAxis("minutes");

        int snum = 1;
        String yAxisString = S.cunitz[snum] + "/liter";
        // The range axis is logarithmic, so only positive concentrations have a place on it, while
        // time stays on a linear axis.
        LogAxis yAxis = new LogAxis(yAxisString);
        xAxis.setTickMarkInsideLength(2.0f);
        xAxis.setTickMarkOutsideLength(0.0f);
        yAxis.setTickMarkInsideLength(2.0f);
        yAxis.setTickMarkOutsideLength(0.0f);

        plot.setDomainAxis(xAxis);
        plot.setRangeAxis(yAxis);
        
        return chart;
    }

    /**
     * Creates the chart panel.
     *
     * @return A panel.
     */
    public static JPanel createChartPanel() throws IOException, WriteException {

        // The dataset holds model plus data series, each with nt+1 points; nt 50 gives 51 points
        // per series.
        int nplots = S.modelplot.nplots + S.ndataplot;
        int	npoints = S.modelplot.nt+1;

        // The local chart shadows the static field, but it is the same object that createChart
        // just stored there.
        final JFreeChart chart = createChart(new FunctionDataSet(nplots, npoints));
        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setVerticalAxisTrace(true);
        chartPanel.setHorizontalAxisTrace(true);
        
        //Remove popup capability
        chartPanel.setPopupMenu(null);

        //Add zoom capability 
        chartPanel.setDomainZoomable(true);
        chartPanel.setRangeZoomable(true);
        
        return chartPanel;
    }

    /**
     * Shows the plot of the values held in S.
     *
     * @param args  ignored.
     */
    public static void main(final String[] args) throws IOException, WriteException {

        final PlotLog plot = new PlotLog("LorveMex Semi Log Plot");
        plot.pack();
        // The frame is offset by 5% of the screen per earlier plot; countplot 1 places it at 0.35,
        // 0.35.
        RefineryUtilities.positionFrameOnScreen(plot, 0.3+LorvemexGUI.countplot*0.05, 0.3+LorvemexGUI.countplot*0.05);
        plot.setVisible(true);

    }

}
