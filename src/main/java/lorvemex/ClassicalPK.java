/*
 * Computes non-compartmental pharmacokinetics for solute 1. intcurve first totals the input amount
 * and mean input time. It then integrates each plotted artery, vein or antecubital curve with the
 * trapezoidal rule into AUC and AUMC and derives clearance and volume of distribution. PKstring is
 * cleared on each call and collects the text report.
 */
package lorvemex;

import java.text.DecimalFormat;

public class ClassicalPK {

	public static double [] AUC=new double [A.NORGAN] ;
	public static double [] AUMC=new double [A.NORGAN] ;
	public static String PKstring;
	/**
	 * Slot 1 holds the total input amount and slot 2 the mean input time.
	 */
	public static double [] indata=new double[3] ;

	   /*intcurve
	    Finds AUC and AUMC of the arterial, venous and antecubital curves and
	    from them the clearance and volume of distribution.
	    Integrals over the plotted time points.
	    */

	 static void intcurve() {
	   int icomp=0, snum=1;

	  PKstring="";
	  double amt, amt1, mit, x1, x2, y1,y2,aa, bb;
	  double tn, thalf;
	  int npoints ;

	  amt=0.0;
	  mit=0.0;

	  npoints=S.modelplot.nt+1;
 
	  // total input amount and mean input time
	  for(int  i=1; i<=S.ninputz[snum];i++) {
	    if( S.finputz[snum][i].type==1) {			//constant infusion
	      // E.g. rate 2 from 0 to 10 gives amount 20 and adds 20*5=100 to the weighted time.
	      amt1=S.finputz[snum][i].rate*(S.finputz[snum][i].tend-S.finputz[snum][i].tbeg);
	      amt=amt+amt1;   
	      mit=mit+amt1*0.5*(S.finputz[snum][i].tend+S.finputz[snum][i].tbeg);   
	    }
	    else if (S.finputz[snum][i].type==3) {		// Hill-type input
	      amt1=S.finputz[snum][i].rate;
	      amt=amt+amt1;
	      tn=S.finputz[snum][i].hn;						// Hill coefficient
	      if (tn<=1.0) {
	        System.out.println(" WARNING: Hill coefficient <=1 - Cannot define mean input time");
	        tn=0.0;
	      }
	      else {    
	        // E.g. hn 2 and tend 4 give thalf 2, and thalf*pi/(2*sin(pi/2)) adds pi to tbeg.
	        thalf=Math.pow(S.finputz[snum][i].tend,(1.0/tn));
	        mit=mit+amt1*(S.finputz[snum][i].tbeg+thalf*Math.PI/(tn*Math.sin(Math.PI/tn)));
	      }
	    }
	    else if (S.finputz[snum][i].type==2){		// Exponential Decline
	      amt1=S.finputz[snum][i].rate*S.finputz[snum][i].tend;
	      amt=amt+amt1;  
	      mit=mit+amt1*(S.finputz[snum][i].tbeg+S.finputz[snum][i].tend);
	    }
	  }

	  // mit becomes the amount-weighted mean of the per-input times; only types 1, 2 and 3
	  // contribute.
	  mit=mit/amt;

	  indata[1]=amt;
	  indata[2]=mit;

	  DecimalFormat df1=new DecimalFormat("0.###E0");

	  for ( int iseries=0;iseries<S.modelplot.nplots;iseries++) {
	    icomp=S.modelplot.icomp [iseries];

	    String cname= Convert.conv_inttoname(icomp);

	    if (icomp==S.armname) icomp=S.antecubital; /* arm analyzed as antecubital vein */

	    /* only arterial, venous and antecubital curves are integrated */
	    if ((icomp==S.vein) || (icomp==S.artery) || (icomp==S.antecubital)) {
	      AUC[icomp]=0.0;
	      AUMC[icomp]=0.0;

	      // trapezoidal rule
	      for ( int i=0;i<npoints-1;i++) {
	    	x1=S.modelplot.time[i];
	        x2=S.modelplot.time[i+1] ;
	        y1=S.modelplot.data[iseries][i];
	        y2=S.modelplot.data[iseries][i+1] ;
	        aa=0.5*(y1+y2)*(x2-x1);
	        AUC[icomp]=AUC[icomp]+aa;
	        bb=0.5*(y1*x1+y2*x2)*(x2-x1);
	        AUMC[icomp]=AUMC[icomp]+bb;
	      }


	      // E.g. amount 20, AUC 10, AUMC 150 and mit 5 give clearance 2 and volume 2*(15-5)=20.
	      double clearance = indata[1]/AUC[icomp];
	      double voldist = clearance*(AUMC[icomp]/AUC[icomp] - indata[2]);


	      PKstring= PKstring + "\nClassical non-compartment pharmacokinetics for "+cname+"  ";	       
	       PKstring= PKstring +"(Integral from t = 0 to t = "+ S.modelplot.time[npoints-1] +"):";	       	       
	        PKstring= PKstring +"\n      AUC = "+df1.format(AUC[icomp])+"   AUMC = "+df1.format(AUMC[icomp]);
	        PKstring= PKstring +" Mean Inp. Time = "+ df1.format(mit) +" Clearance = "+df1.format(clearance)+ "  ";
	        PKstring= PKstring +"Volume of dist. = "+df1.format(voldist);	        
	
	    }
	    // Printed for every series, so curves that were not integrated show earlier values.
	    System.out.println("icomp = "+ icomp +"   AUC = " + AUC[icomp] + " AUMC =" + AUMC [icomp]);
	  }
	 }

}
