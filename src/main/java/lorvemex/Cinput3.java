/*
 * Computes the input rate into each compartment for one solute at time t and stores it in
 * S.locinput[snum]. Each input of the solute adds a time-shaped term to its organ's entry; a bolus
 * instead sets the initial value in S.ai. All times are taken relative to S.starttime.
 */
package lorvemex;

public class Cinput3 {
	
	

	public void cinput(int snum, double t) {
		
		/* Sets the compartment inputs of solute snum at time t (S.locinput).

		     type = 0, bolus at t=0 (artery or vein only)
		     type = 1, constant infusion from tbeg to tend
		     type = 2, exponential decline with time constant tend
		     type = 3, Hill-type input with exponent hn
		     type = 4, gamma input
		     type = 5, two-phase Hill-type input */
 
		double tn,t2,tabs,tabs2,frate,ltend,lhn,t22,tn2;	
		int icomp;
		// The array is fresh on every call, so nothing carries over between time points; only row
		// snum is used.
		double [][] cinput=new double[A.MAXSOLUTE+1][A.NORGAN+1];

		  for (int i=0;i<=A.N;i++) cinput[snum][i]=0.0;

		  cinput[snum][S.IV]=0;
		
		if(S.ninputz[snum]>0)
		    for (int i=1;i<=S.ninputz[snum];i++){
		      icomp=S.finputz[snum][i].organ;
		      double t0=S.finputz[snum][i].tbeg+S.starttime;
		     if(i==1) {							//main input parameters are held in varx[snum][10]
		        frate=S.varx[snum][10][1];
		        ltend=S.varx[snum][10][2];
		        lhn=S.varx[snum][10][3];
		          
		      }
		      else {
		        frate=S.finputz[snum][i].rate;
		        ltend=S.finputz[snum][i].tend;
		        lhn=S.finputz[snum][i].hn;
		      }

		      // A bolus adds no rate. It sets S.ai[snum][icomp] to frate only when t0 is 0 and the
		      // organ is the vein or the artery.
		      if(S.finputz[snum][i].type==0) {
		        if(t0!=0) {
		            System.out.println("ERROR: bolus input only allowed at t=0");
		          }
		          else if(S.finputz[snum][i].organ==S.lung) {
		            System.out.println("ERROR: cannot have bolus lung input");
		          }
		          else if(S.finputz[snum][i].organ>S.artery) {
		            System.out.println("ERROR: if kprot>0, bolus input only allowed for arterial and/or venous compartment");
		          }
		          else {          //initial artery or vein concentration
		            S.ai[snum][icomp]=frate;
		          }
		      }
		      else if(S.finputz[snum][i].type==1) {
		        // The condition covers t strictly between t0 and tend+starttime, so tend is an end
		        // time offset from starttime, not a duration.
		        cinput[snum][icomp]=cinput[snum][icomp]+PieceWise.f(t0<t&&t<ltend+S.starttime,frate,0.0);
		      }
		      else if(S.finputz[snum][i].type==2){
		          // The term decays with time constant tend; e.g. frate 2 and tend 10, ten units
		          // after t0, gives 2e^-1, about 0.74.
		          t2=ltend;
		           tabs= Math.abs((t-t0)/t2);
		          cinput[snum][icomp]=cinput[snum][icomp]+PieceWise.f(t-t0<=0.0,0.0, frate* Math.exp(-tabs));
		      }
		      else if(S.finputz[snum][i].type==3) {
		    	 tn=lhn;
		    	 // t2 = tend^hn, so tabs^hn equals t2 exactly when tabs reaches tend.
		    	 t2 = Math.pow(ltend, lhn)	;
		         tabs=Math.abs(t-t0);
		         cinput[snum][icomp]=cinput[snum][icomp]+PieceWise.f(t-t0<=0.0,0.0, (frate*t2*tn*Math.pow(tabs,tn)/(tabs* F.sqr(Math.pow(tabs,tn) + t2))) );
		      }
		      else if(S.finputz[snum][i].type==4){
		         tabs=Math.abs(t-t0);
		         tn=lhn;                         /* S.finputz[i].hn */
		         t2=ltend;                       /* S.finputz[i].tend */
		         // b = hn/tend; e.g. hn 2 and tend 4 give b 0.5 and the term
		         // frate*0.25*tabs*e^(-0.5*tabs)/Numerical.gamma(2).
		         double b=tn/t2;
		         cinput[snum][icomp]=cinput[snum][icomp]+PieceWise.f(t-t0<0.0,0.0, frate*Math.pow(b, tn)*Math.pow(tabs,(tn-1))*Math.exp(-b*tabs)/Numerical.gamma(tn));
		      }         
		      else if(S.finputz[snum][i].type==5){                  /*two phase input     */
		        tn=lhn;                      /* n of this phase                */
		        t2=Math.pow(ltend, lhn);
		        tabs=Math.abs(t-t0);
		        double frate2=S.finputz[snum][i].rate2;
		        double ltend2=S.finputz[snum][i].tend2;
		        tn2=S.finputz[snum][i].hn2;
		        t22 = Math.pow(ltend2, tn2);
		        double ltbreak=S.finputz[snum][i].tbreak;
		        double ltstop=S.finputz[snum][i].tstop;
		        // The second phase measures time from t0+tbreak with its own rate2, tend2 and hn2,
		        // and the conditions split the phases at tbreak and tstop.
		        tabs2=Math.abs(t-t0-ltbreak);
		        cinput[snum][icomp]=cinput[snum][icomp]+PieceWise.f(t-t0<=0.0,0.0,t0<t && t<=(t0+ltbreak), (frate*t2*tn*Math.pow(tabs,tn)/(tabs * F.sqr(Math.pow(tabs,tn) + t2))),
		           (t0+ltbreak)< t && t<=(t0+ltstop), (frate2*t22*tn2*Math.pow(tabs2,tn2)/(tabs2 * F.sqr(Math.pow(tabs2,tn2) + t22))),
		           t<(t0+ltstop),0.0);
		      }
		      else {
		        // Unknown types add nothing; the message appears only when printout exceeds 5.
		        if(S.printout>5) System.out.printf("ERROR: have not defined input for this type = %d\n",S.finputz[snum][i].type);
		      }
		    }

		     // With positive Kwairz, the extra lung compartments A.N+1 through A.N+Nlung-1 receive
		     // the same input as S.lung.
		     if(S.Kwairz[snum]>0) {

		         for (int i=1;i<=S.Nlung-1;i++) 
		            cinput[snum][A.N+i]=cinput[snum][S.lung];
		        
		        }
		
		for (int i=0;i<A.NORGAN;i++) S.locinput[snum][i]=cinput[snum][i];
		}
	}
