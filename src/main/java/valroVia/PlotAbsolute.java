/*
 * Builds a window that draws a concentration-versus-time scatter chart with linear axes from the
 * values held in S. Both constructors call createChartPanel, which sizes the dataset from
 * S.modelplot.nplots, S.ndataplot and S.modelplot.nt. It then turns a FunctionDataSet into a chart
 * through createChart and returns a zoomable ChartPanel, which becomes the content pane.
 * createChart also stores the chart in the static chart field, so each new window replaces it for
 * every reader. S must already hold the plot counts and unit names before a constructor runs,
 * since nothing here fills them.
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
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RefineryUtilities;

import lorvemex.S;

public class PlotAbsolute extends JFrame {
	
	//Various plot-related globals to allow easy communication between the
	//plotting function and the calling proceedure
	static int plotnum;
    /**
     * Static, so every PlotAbsolute window shares it; each createChart call overwrites it with the
     * newest chart.
     */
    public static JFreeChart chart;

    /**
     * Preferred panel size in pixels, applied by both constructors; being public and static, a
     * change here affects every window built afterwards.
     */
    public static int width = 500;
    public static int height = 270;
    
    /**
     * Creates the plot frame.
     *
     * @param title  the frame title.
     */
    public PlotAbsolute(final String title, int plotnum) throws IOException, WriteException {

       super(title);

        final JPanel chartPanel = createChartPanel();
        chartPanel.setPreferredSize(new Dimension(width, height));
        setContentPane(chartPanel);
        
        // Only this constructor records plotnum; the single-argument constructor leaves the static
        // value as it was.
        PlotAbsolute.plotnum = plotnum;
   }

    
    public PlotAbsolute(final String title) throws IOException, WriteException {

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
    static JFreeChart createChart(final XYDataset dataset)  throws IOException {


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
        
        // Series 0 to nplots-1 are drawn as 2-pixel lines without markers, and the next
        // S.ndataplot series as markers without lines. With nplots 2 and ndataplot 3, series 0-1
        // are lines and series 2-4 are points, so the dataset must list its series in that order.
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

        // The y label always uses unit index 1; if S.cunitz[1] held "mg", the axis would read
        // "mg/liter".
        int snum = 1;
        String yAxisString = S.cunitz[snum] + "/liter";
        NumberAxis yAxis = new NumberAxis(yAxisString);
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
    private static JPanel createChartPanel()  throws IOException, WriteException {

    	// Total series count is the model series plus the data series, and each series gets nt+1
    	// points, so nt 100 gives 101.
    	int nplots = S.modelplot.nplots + S.ndataplot;
        int npoints = S.modelplot.nt+1;
    	System.out.println("lorvemex.S.modelplot.nt =" + S.modelplot.nt + " nplots = " + nplots +
    			"  npoints = " + npoints);

        // This local chart shadows the static field, but both refer to the same object once
        // createChart returns.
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
    public static void main(final String[] args)  throws IOException, WriteException {

        // Each earlier plot shifts the frame by 5% of the screen in both directions; with
        // LorvemexGUI.countplot 2 it is placed at 0.4, 0.4.
        final PlotAbsolute plot = new PlotAbsolute("LorveMex Absolute Plot");
        plot.pack();
        RefineryUtilities.positionFrameOnScreen(plot, 0.3+LorvemexGUI.countplot*0.05, 0.3+LorvemexGUI.countplot*0.05);
        plot.setVisible(true);

    }

}
