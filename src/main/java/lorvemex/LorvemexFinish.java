package lorvemex;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import jxl.write.WriteException;

import org.jfree.chart.ChartUtilities;
import org.jfree.ui.RefineryUtilities;

import plotfunction.PlotFunc;

import powellmin.powell;

import valroVia.LorvemexGUI;
import valroVia.PlotAbsolute;
import valroVia.PlotLog;
import valroVia.WriteOutput;

/**
 * Fits the free parameters to the experimental data using Powell minimization and then prints and plots the results.
 */
public class LorvemexFinish {
	static int countmin = 0;
	static double rmserr = -1;
	static String writest; 

	static Calculate calc = new Calculate();
		
	static DecimalFormat df1 = new DecimalFormat("0.###E0");

	public static String errstring(double err){
		// return string showing which error function is minmized 	
	  String errst = "";
	  // S.errdel is set in finishpkquest from wterr times the mean of data set 0, so the label
	  // only shows the value the fit actually used when called after that step.
	  String s = df1.format(S.errdel);
      
      System.out.println(" S.errdel = " + S.errdel);

      // errfunc = 1: squared residual, 2: absolute residual;  if wterr >= 0 the residual is divided by (model + errdel)
	  if(S.errfunc == 1){
		 if(S.wterr >= 0) errst = "sqr[(Model[i]-Data[i])/(Model[i]+" + s + ")]";
		 else errst = "sqr(Model[i]-Data[i])"; 
	  } else if(S.errfunc == 2){
		  if(S.wterr >= 0) errst = "Absolute value[(Model[i]-Data[i])/(Model[i]+" + s + ")]";
		  else errst = "Absolute value(Model[i]-Data[i])";
	  }
	  // Both branches leave errst empty when errfunc is neither 1 nor 2, so the label then shows
	  // only the error value.
	  errst = errst + " =  " + df1.format(err); 
	  // The start time printed is mstart + starttime, the same threshold used to pick S.datastart,
	  // so the label matches the fitted window.
	  String ss = "Initial average error for organ " + Convert.conv_inttoname(S.minorgan) + " from " + (S.modelplot.mstart + S.starttime) + " to " + S.modelplot.mend + " minutes using  " + errst;
	  return(ss);
	}
	
	public static String minstring(){
		//  Assembles the string giving the optimized values for the free parameters
		String ss;
		String sx;
		ss = "\nMinimum error for this function  = " ;
		// The line printed is S.minerr, the Powell function value, not the last rmserr.
		sx = df1.format(S.minerr);
		ss = ss +   sx;
		ss += "\n       Optimal value for parameters:  ";
		// Only the Hill branch is reported here when ivar[1][1] is 10; with findHill set,
		// minpar[1..3] hold A, T and n in that order.
		if(S.ivar[1][1] == 10) {
			String srate = df1.format(S.minpar[1]), stend = df1.format(S.minpar[2]), shn = df1.format(S.minpar[3]);
			if(S.finput[1].type == 3) {
				ss += "\n   Optimum Hill Input:  Total amount absorbed at time t = A * t^n/(t^n +T^n)";
				ss += "\n           A = " + srate + "  T = " + stend + "  n = " + shn;
				ss += "\n           Total amount absorbed = A =" + srate;
			}
		}
		for(int i = 1; i<=S.adjustn; i++){
			// Type 10 entries are the Hill input parameters already printed above, so they are
			// skipped to avoid listing them twice.
			if(S.ivar[i][1] != 10){    // Skip input variables (type 10)
				int j = S.ivar[i][2];
				ss += Convert.minstring(i, j);
				if(S.ivar[i][2] >= 0) {
					sx = df1.format(S.minpar[i]);
					ss += sx + "   ";
				}
			}
		}
		return(ss);
	}
	
/**
 * Sets the free parameters, solves the model and compares it to the data.
 * 
 * @param y[]  values of the free parameters (starting at index 1)
 * @return error between model and data, or 100 if a parameter is out of range
 */
	public static double calcminimize(double[] y){
		int i;

		if(S.adjustn>0){
			int snum = 1;
			for (i=1;i<=S.adjustn;i++){
				// The value is stored before the range test, so a rejected y[i] still remains in
				// varx until the next call overwrites it.
				S.varx[snum][S.ivar[i][1]][S.ivar[i][2]]=  y[i];
	        // Returning a fixed 100 acts as a penalty wall for Powell: negative values, and a type
	        // 3 muscle value above 1.0, are never solved.
	        if(y[i] < 0)
	          return 100.0;
	        else if(S.ivar[i][1] == 3 && S.ivar[i][2] == S.muscle && y[i] > 1.0)
	          return 100.0;
			}
		}
		// calculate2 must run after varx is updated so derived quantities reflect the trial
		// parameters before the equations are solved.
		calc.calculate2();						//*****   Set initial values for this solution
  /*
   * Solve differential equations and compare to data points
   */
		if(S.odesolver == 0) SolveDE.solvede();
		else  SolveDeRK45.solvede();
		
		int snum=1;
        Convert.convtoplot(snum);

        // When minorgan is negative no error is computed and the previous rmserr (initially -1) is
        // returned unchanged.
        if(S.minorgan>=0){
        	rmserr = Minimize.FindRmsError();
        	// Only the first evaluation, before Powell moves any parameter, is recorded as the
        	// initial error line in the output text.
        	if(countmin == 0){
        		writest = writest + "\n\n" + errstring(rmserr);
        		countmin ++;
        	}
        	if(S.printout > 6) System.out.println("Rmserr = " + rmserr);
        }
        
        return(rmserr);
	}

/**
 * Main overall routine.  Runs the initial calculation, fits the free parameters with Powell minimization if
 * adjustn > 0, then prints the parameters, plots the results and writes the output text.
 * @throws WriteException 
 * @throws IOException 
 */
	public static void finishpkquest() throws IOException, WriteException{

  int snum = 1, i, j;
  // calcminimize ignores y once adjustn is 0, so this two-element array is only a placeholder.
  double[] y = new double[2];

	// countmin and writest are static and must be reset on every run, or the initial error line
	// and prior output would carry over.
	countmin = 0;
	writest = "";

	File outfile = new File("lorvemexPlot.png");
		// findInput alone fits one parameter; the Hill case below overrides this to three.
		if(S.findInput > 0) S.adjustn = 1;
		if(S.findHill == 1 && S.findInput > 0){
			S.finput[1].type = 3;
			S.finput[1].tbeg = 0;
			// Hill fitting always uses data set 0, matching the data set used for errdel.
			S.mindataset = 0;     // Must be
			S.adjustn = 3;
			for (i = 1; i<=3; i++){
				S.ivar[i][1] = 10;
				S.ivar[i][2] = i;
			}
			// Defaults replace unset or non-positive starting guesses; e.g. dose 10 gives a
			// starting A of 5.
			if(S.finput[1].hn <= 0) S.finput[1].hn = 1.5;
			if(S.finput[1].tend == 1 || S.finput[1].tend <= 0) S.finput[1].tend = 40;
			if(S.finput[1].rate <= 0) S.finput[1].rate = S.dose/2;
		}
  /*
   * Set data point start when simulation starts with intial = 0 dose
   */
	for(i = 0; i < S.experData[S.mindataset].length; i++)
		if(S.experData[S.mindataset][i][0] >= S.modelplot.mstart + S.starttime) {S.datastart = i; break; }
	// With nothing to fit and no organ chosen, the first plotted compartment is used so an error
	// is still reported.
	if(S.adjustn <= 0 && S.minorgan < 0) {
		S.minorgan = S.modelplot.icomp[0];
		S.mincomp = 0;
	}
	Minimize.checkMinOrgan();

	S.calledmulti=0; 
	calc.calculate1();
	calc.calculate2();

	double[] x = new double[S.adjustn+1];

	if(S.minorgan >= 0){
		double avevar = 0;
		for(i = 0; i < S.experData[0].length; i++) {avevar+=S.experData[0][i][1];}
		avevar /= S.experData[0].length;
		// Example: wterr 0.1 and a data mean of 20 give errdel = 2, added to the model value in
		// the weighted residual.
		S.errdel = S.wterr*avevar;
		if(S.printout>5)System.out.println("S.experData[0].length = " + S.experData[0].length + " avevar = " +avevar + " S.wterr =" + S.wterr + "  errdel = " + S.errdel);
	}
	/*
	 * Do Powell  function minimization
	 */
	if (S.adjustn>0){
		for (i=1;i<=S.adjustn;i++){
			// Starting point for Powell is the current parameter values; x and xi are 1-based,
			// index 0 is unused.
			x[i]= S.varx[snum][S.ivar[i][1]][S.ivar[i][2]]; 
		}


/*
 * powell  S.adjustn =  # variables;  minerr = function val at minimum
 * x[i] = best estimate end value
 */

	    double ftol=0.001;
	    int[] iter = new int[2];
	    double[] fret = new double[2];
	    double [][] xi = new double[S.adjustn+1][S.adjustn+1];

      powell.powell(x,xi,S.adjustn,ftol,iter,fret);
      S.minerr = fret[0];
	  System.out.printf("After powell  interations = %d:  error = %5.4e\n",iter[0],fret[0]);
	  for(i=1; i<=S.adjustn; i++){
	 	  System.out.printf(" i = %d:  x[i] = %5.4f\n",i,x[i]); 
	 	  S.minpar[i] = x[i];
	  }
	  writest = writest + minstring();
      // Setting adjustn to 0 makes the final calcminimize skip the range checks and solve with the
      // optimum that Run_praxis.runPraxis stored in varx.
      S.adjustn = 0;
      calcminimize(y);     // Recalculate the solution at the minimum
	} else {
		calcminimize(y);     // Usual situation !
	}
/*
 * Print parameters, plot and write output
 */	
	   Convert.convtopar(snum, S.varx);
	   PrintParameters.printdata(snum);
	   
	   // Reset the first-plot flags for every organ and solute
	   for (i = 0; i<=A.NORGAN; i++)for(j = 0; j<=A.MAXSOLUTE; j++) S.firsttime[j][i] = -1;
	
		int plotnum = 1;
		if(S.modelplot.type == 1){
			PlotAbsolute plot = new PlotAbsolute("LorveMex Absolute Plot", plotnum);
			plot.pack();
			plot.setVisible(true); 
			RefineryUtilities.positionFrameOnScreen(plot, 0.3 + LorvemexGUI.countplot * 0.05, 0.3 + LorvemexGUI.countplot * 0.05);


			// Both plot types write to the same lorvemexPlot.png, so each run replaces the previous
			// image.
			ChartUtilities.saveChartAsPNG(outfile, PlotAbsolute.chart, PlotAbsolute.width, PlotAbsolute.height);
		} else if(S.modelplot.type == 2 ){
            // A semi-log axis cannot show time 0, so mstart is moved to 0.1 before the plot is
            // built.
            if(S.modelplot.mstart <= 0.0) {
				System.out.println(" lorvemex.S.modelplot.mstart = " + S.modelplot.mstart + " type = " + S.modelplot.type);
				System.out.println("Error: Cannot use time = 0 for semi-log, start time reset to 0.1");
				S.modelplot.mstart = 0.1;
			}
			PlotLog logplot = new PlotLog("LorveMex Semi Log Plot", plotnum);   // firstime == -1 on the first pass at this new plot
			RefineryUtilities.centerFrameOnScreen(logplot);
			logplot.pack();
			logplot.setVisible(true);
			RefineryUtilities.centerFrameOnScreen(logplot);
			ChartUtilities.saveChartAsPNG(outfile, PlotLog.chart, PlotLog.width, PlotLog.height);
		} else {
			System.out.println("Error in LorvemexFinish - modelplot.type does not exist");
		}

		WriteOutput output = new WriteOutput();
		output.setVisible(true);

		writest += WriteOutput.outputstring();
        ClassicalPK.intcurve();
        writest += ClassicalPK.PKstring;
		
		// Write output in main text window:   Plots have already been displayed
	    WriteOutput.outputArea.append(writest);

		// The absorption rate curve is plotted only for a Hill input fit, sampled at 200 points
		// from 0 to mend.
		if(S.findHill == 1 && S.findInput > 0){
        	HillFunction hill = new HillFunction();
    	    int totalpts = 200;
    			
    	    double xbeg = 0;
    	    double xend = S.modelplot.mend;
    	    String ylabel = "Rate  (" + S.cunit + "/liter/min)";

    	    String xlabel = "Minutes";
    	    String plotlabel = "Rate of absorption (Hill function)";
    	    PlotFunc rateplot = new PlotFunc(hill, plotlabel, totalpts, xbeg, xend, xlabel, ylabel);
			rateplot.pack();  
			RefineryUtilities.positionFrameOnScreen(rateplot, 0.4 + LorvemexGUI.countplot * 0.05, 0.3 + LorvemexGUI.countplot * 0.05);
			rateplot.setVisible(true); 
	    }
	}
}
