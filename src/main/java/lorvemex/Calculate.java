/*
 * Prepares a model run in two stages. calculate1 scales ventilation and alveolar volume by weight,
 * picks the ODE solver and builds sorted, duplicate-free integration break times in S.intstep.
 * When an arm curve is plotted, it also adds the arm and antecubital compartments, and it runs the
 * lung and partition input checks for each solute. calculate2 comes afterwards and loops over
 * S.nsolute, which calculate1 may set: it checks partitions for every solute, then calls
 * setupsolve and setupde for each in turn.
 */
package lorvemex;

public class Calculate {

	
	/**
	 * One SetUp and one SetUpDe are kept per Calculate and reused for every solute.
	 */
	SetUp setup=new SetUp();
	SetUpDe setde=new SetUpDe();
			
			
	public  void calculate1() {
		
		// Each input adds at most two break times, plus slots for the start and final times, hence
		// 2*ninput+2.
		double [] btime=new double [2*S.ninput +2]; 
		int nstep , icount;
		double scalewt;
		int snum,i,j,k;

		  // The weight ratio scales the standard values; e.g. Wtot 140 with stWtot 70 doubles
		  // both.
		  scalewt=S.Wtot/S.stWtot;

		// Counts the A.N organs plus Nlung-1 extra lung compartments; the arm may add one more
		// below.
		S.ncomp=A.N+S.Nlung-1;
		System.out.println(" in Calculate S.ncomp = " + S.ncomp);

		 S.alvent=scalewt*S.stAlvent;
		  S.Valv=scalewt*S.stValv;
		  S.sig_v=S.multsig_v*S.stsig_v;
		  S.sig_f=S.multsig_f*S.stsig_f;


		  //   Complete Compartment Definitions:

		  icount=0;
		  btime[0]=S.starttime;

		  S.odesolver=0;
		  // odesolver stays 0 only when every input is type 1, which includes the case of no
		  // inputs.
		  for (j=1;j<=S.ninput;j++) 
			 if (S.finput[j].type!=1){
				S.odesolver=1; break;   //any input other than a constant infusion selects RK45
			 }
			 
		 if (S.odesolver==0)System.out.printf("Using Dormand Prince Stiff ODE solver\n");
		 else System.out.printf("Using RK45 ODE solver\n");
			  
		 // infusion start and end times become integration break points
		 for (j=1;j<=S.ninput;j++) {
			 if (S.finput[j].type==1) {
				 // A start at 0 would repeat btime[0], and an end not before mend would pass the
				 // final time, so neither is added.
				 if(S.finput[j].tbeg>0)
				 btime[++icount]=S.finput[j].tbeg+btime[0];
				 if(S.finput[j].tend < S.modelplot.mend)
				 btime[++icount]=S.finput[j].tend+btime[0];
		}
		 }
		   
		 
		btime[++icount]=S.modelplot.mend;
		F.sortdarray(btime,icount+1);

		// drop duplicate break points
		j=1;
		// Compares each entry with its predecessor and shifts the rest left on a match; e.g.
		// [0,5,5,10] becomes [0,5,10] with icount 2. j is not advanced after a removal, so the
		// shifted value is rechecked.
		while (j<=icount) {
		if (btime[j]==btime[j-1]) {
			System.out.println("j ="+ j + "btime[j]= " +btime[j]+ " btime[j-1]= "+ btime[j-1]);
			icount--;
			for (k=j;k<=icount;k++)  btime[k]=btime[k+1];
			}
			else j++;
		}
		
		 // Times [0,5,10] give icount 2 and nstep 1.
		 nstep=icount-1;

		 for (i=0;i<=icount;i++) 
		   S.intstep.tstep[i]=btime[i];
		 S.intstep.nstep=nstep;
		 for (i=0;i<=icount;i++)
		 System.out.println("i = " + i + "  S.intstep.tstep[i] = " + S.intstep.tstep[i]);

		 
		 S.usearm=0;    //arm compartment is used
		 // The arm is enabled when a plotted series is compartment S.armname; the first match ends
		 // the search.
		 for (i=0;i<S.modelplot.nplots;i++)
			 if (S.modelplot.icomp[i]==S.armname) {
				  // A non-positive v only prints an error; the arm is still enabled.
				  if (S.v[S.armname]<=0) {
					 System.out.println("ERROR in calculate:  Must have v[arm]>0 if use arm");
				  }
				 S.usearm=1;
				 System.out.println("In calculate nplot = " + S.modelplot.nplots + " iplot = "+ i
						 + " S.modelplot.icomp[i] = " + S.modelplot.icomp[i] + " S.armname = " + S.armname);
				 break;
			 }
		 if (S.usearm==1) {
		  
		   // The arm becomes the last counted compartment, while antecubital takes the next index
		   // without being added to ncomp.
		   S.ncomp=S.ncomp+1; S.arm=S.ncomp;
		   S.antecubital=S.arm+1;
		   System.out.println("In caculate S.antecubital = "+S.antecubital);
		  //arm takes the parameters of the compartment named as arm
		  S.stWt[S.arm]=S.stWt[S.armname];
		  S.v[S.arm]=S.v[S.armname];
		  S.fclear[S.arm]=S.fclear[S.armname];


		
		  S.fr_arm[0]=1;

		  // fr_arm[0] starts at 1 and loses each organ fraction from index 2 up; e.g. 0.3 and 0.5
		  // leave 0.2.
		  for (i=2;i<=A.N;i++) 
			S.fr_arm[0]=S.fr_arm[0]-S.fr_arm[i];  //remaining flow fraction (AV shunt)

		  if ( S.printout>5) {
			System.out.println("Finding solute concentration in antecubital vein -organ (flow fraction)=:");
			   for (i=1;i<=A.N;i++) 
			   if (S.fr_arm[i]>0 ) {System.out.printf("    %s  (%4.3f)",Convert.conv_inttoname(i),S.fr_arm[i]);	 
			}
			  
			 System.out.printf("  AVshynt: flow fraction = %4.3f   volume/flow ratio = v[arm]= %4.3f Kg/liter   Capillary permeability = fclear[arm]= %5.3f\n" ,S.fr_arm[0], S.v[S. arm] ,S. fclear[S. arm]);
			}

		 }
		
		 // Without a prior multisolute call, a single solute is configured here.
		 if (S.calledmulti==0) {
		   S.nsolute=1; MultiSolute.multisolute(S.nsolute);
		 }

	

		 if (A.N<6) System.out.println("ERROR:  N must be >=6:");

		 S.npcell=F.cvx(S.nsolute,S.ncomp);
		 // S.locIV is placed directly after the S.npcell value returned by F.cvx.
		 S.locIV=S.npcell+1;

		 for (snum=1;snum<=S.nsolute;snum++) {
		    
		   // Lung setup runs only when Kwairz or Kbairz is positive; with one lung, its flow,
		   // volume and mass fractions are all 1.
		   if ((S.Kwairz[snum]>0)||(S.Kbairz[snum]>0)) {
		      if(S.Nlung>1) {
		          VQdist Vq=new VQdist();
		          Vq.vqdist();
		        }
		         else{
		           if (S.printout>5) System.out.println("Using 1 homogensous lung compartment");
		           S.flung[0]=1;
		           S.vlung[0]=1;
		           S.flmass[0]=1;
		         }
		      }
		   

		  if (S.clr_frliv>0) {
			System.out.println("ERROR: have not yet programmed conv_livfr_Tclr yet");	  
		  }

		  // For each solute, the partition check runs before convtovar, and both work on S.varx.
		  Partition.checkfree(snum,S.varx);
		  Convert.convtovar(snum,S.varx);

		  }  ///   end snum loop initial checks on inputs
		 }    // end calculate section



	public void calculate2() {

			int snum;

	 for (snum=1;snum<=S.nsolute;snum++) {
		 Partition.checkpartition(snum,1,S.fw,S.varx); 
		    
		    // A positive varx[snum][7][9] together with a negative Kwairz or Kfwatz only prints an
		    // error.
		    if ((S.varx[snum][7][9]>0)&&((S.Kwairz[snum]<0)||(S.Kfwatz[snum]<0))) {
		        System.out.println("ERROR:  Incompatible assingment of Kbair, Kwair and Kfwat");
		        }

		    if ((S.printout>5)&&((S.Kfwatz[snum]>0)||(S.Kwairz[snum]>0)))
		       System.out.printf("Kfwat = %5.4f  Kwair = %5.4f  Kfbld = %5.4f  Kbair = %5.4f  kfair= %5.4f\n",S.Kfwatz[snum],S.Kwairz[snum],S.Kfbldz[snum], S.Kbairz[snum], S. Kfbldz[snum]* S.Kbairz[snum] );
		 }
	    	    
	  for (snum=1;snum<=S.nsolute;snum++) {
		   // For kProtz -3, mecfz and varx[snum][7][2] are reset from mecfstore before setup reads
		   // them.
		   if (S.kProtz[snum]==-3) {
		    S.mecfz[snum]=S.mecfstore[snum];
		   S.varx[snum][7][2]= S.mecfstore[snum];
		   }
		    
		  setup.setupsolve(snum,S.adjustn);
		    
		   setde.setupde(snum);
		
		}

	}

}
