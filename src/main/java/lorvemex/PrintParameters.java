/*
 * Prints a console report of the model parameters for the solute numbered snum. Everything is read
 * from the static fields of S and A, and organ indices are turned into names by
 * Convert.conv_inttoname. While printing, it recomputes two totals and leaves them in the public
 * static fields watervol and totflow. Many sections print only when a parameter is set: several
 * lung compartments, extra-organ parts, extracellular-only distribution, protein binding,
 * metabolism, air exchange. The total cardiac output line uses totflow, so the flow loop must run
 * before that line.
 */
package lorvemex;

public class PrintParameters {
	/**
	 * Sum over organs 2..A.N, leaving out the lung, of weight times flow per Kg. It is rebuilt on
	 * each printdata call.
	 */
	public static double totflow = 0.0;
	/**
	 * Sum over organs 0..A.N of weight times water fraction. It is rebuilt on each printdata call.
	 */
	public static double watervol = 0.0;

	public static void printdata(int snum){
	
		int i;
		System.out.printf("\n DATA FOR SOLUTE %d\n",snum);
		
 		if(S.Nlung>1){
	        System.out.printf("Including perfusion -ventilation mismatch using %d lung compartments:  sig_f= %5.4f  sig_v = %5.4f\n",
	        	S.Nlung,S.sig_f,S.sig_v);
 		}
		  
		  // Reset before summing so that repeated calls do not add to the previous total.
		  watervol = 0.0;
		  for(i=0; i<=A.N; i++){
			  watervol += S.v[i] * S.wfract[i];
		  }  
 
		  // Each extra-organ part i is organ S.Nname[i]. Its flow is F times v, and the printed
		  // flow per Kg is total flow over total weight. For example, parts of weight 2 and 3 with
		  // flows 0.2 and 0.3 give 0.5/5 = 0.1.
		  if(A.NEXTRA >0){
			double tflow=0, tweight=0;
			System.out.printf("Extraogan = %d (%s)  divided as follows:",S.extraorgan,Convert.conv_inttoname(S.extraorgan));
			for(i=1; i<=A.NEXTRA; i++) {
			  tflow += S.F[S.Nname[i]] * S.v[S.Nname[i]];
			  tweight += S.v[S.Nname[i]];
			  System.out.printf("  %d:  flow = %5.4f  weight = %5.4f",i,S.F[S.Nname[i]] * S.v[S.Nname[i]],S.v[S.Nname[i]]);
			}
			System.out.printf("\nTotal weight in tissue = %d = %5.4f   total flow/Kg  = %5.4f",S.extraorgan,tweight,tflow/tweight);
		  }
		  
		  System.out.printf("\n Weight of each organ in Kg:  ");
		  double totwt = 0;
		  for(i=0; i<=A.N; i++) {
			  System.out.printf("   %s:  %5.4f",Convert.conv_inttoname(i),S.v[i]);
			  totwt += S.v[i];
		  }
		  System.out.printf("\n");
		  // Bone weight is whatever body weight S.Wtot is not covered by the organ weights summed
		  // just above.
		  System.out.printf("Body wt = %5.4f   sum non bone = %5.4f  Bone wt = %5.4f\n",S.Wtot,totwt,S.Wtot-totwt);

		  System.out.printf("Fat fraction in each tissue = ");
		  for(i=0; i<=A.N; i++){
				  System.out.printf("  %s:  %5.4f",Convert.conv_inttoname(i),S.klip[i]);
		  }
		  System.out.printf("\n");
		  System.out.printf("Flow/Kg of each organ (liters/Kg/min):   ");
		  totflow = 0.0;
		  // Organs 0 and 1 are neither printed nor added here. The lung is printed but left out of
		  // the cardiac output sum.
		  for(i=2; i<=A.N; i++) {
			  System.out.printf("  %d)%s:  %5.4f",i, Convert.conv_inttoname(i),S.F[i]);
			  if(i != S.lung) totflow += S.v[i] * S.F[i];
		  }
		  System.out.printf("\n");
		  System.out.printf("   Body Weight = %4.3f Kg   Fraction Fat = %4.3f   mper= %4.3f  mecf = %4.3f   mfree=%4.3f   blood/plasma conc ratio = %5.4f\n",
				  	S.Wtot,S.Fat,S.mperz[snum],S.mecfz[snum],S.mfreez[snum],S.rblplz[snum]);
		  System.out.printf("Total Cardiac Output = %5.4f liter/min    Muslce flow = %5.4f liters/min  Adipose flow = %5.4f\n",
				  totflow,S.v[S.muscle] * S.F[S.muscle], S.v[S.lipid] * S.F[S.lipid]);
		  if(S.kProtz[snum]>0) System.out.printf("Physical volume of distribution of Model at conc = 0 (liters):");
		  else System.out.printf("Physical volume of distribution of Model (liters):");
		  // The equilibrium volume of distribution is totvoldist divided by kconv[snum][1].
		  System.out.printf("  Total water volume = %5.4f   Sum of volume of distribution in each organ (=totvoldist = volume [i]/fraction free in organ i) = %5.4f   Pharmacokinetic 'Equilibrium Voluume of Distribution' = %5.4f\n",watervol,S.totvoldist[snum],S.totvoldist[snum]/S.kconv[snum][1]);   
		  
		  // Input types 0 to 3 are bolus, constant, exponential and Hill. Any other type prints
		  // nothing.
		  for(i = 1; i<=S.ninputz[snum]; i++){
			  String stcomp = Convert.conv_inttoname(S.finputz[snum][i].organ);
		      if(S.finputz[snum][i].type == 0) System.out.printf("Bolus input to compartment %s of %5.4f %s at time %5.4f\n",stcomp,S.finputz[snum][i].rate,S.cunitz[snum],S.finputz[snum][i].tbeg);
		      else if(S.finputz[snum][i].type == 1) System.out.printf("Concstant input to compartment %s at rate = %4.3f %s/min from time %4.3f to %4.3f\n",
		    		  stcomp,S.finputz[snum][i].rate,S.cunitz[snum],S.finputz[snum][i].tbeg,S.finputz[snum][i].tend);
		      else if(S.finputz[snum][i].type == 2) System.out.printf("Exponential ionput to compartment %s %4.3f exp(-t/%4.3f)\n",
		    		  stcomp,S.finputz[snum][i].rate,S.finputz[snum][i].tend);
		      else if(S.finputz[snum][i].type == 3) System.out.printf("Hill type input to compartment %s  - An(t/t1/2)^n/[1+(t/t1/2)^n]^2 where A = %4.3f.  t1/2 = %4.3f,  n= %4.3f\n",
		    		  stcomp,S.finputz[snum][i].rate,S.finputz[snum][i].tend, S.finputz[snum][i].hn);
		  }
		  if(S.mecfz[snum] > 0) {
			  System.out.printf("Solute distriburtes only in extracellular space:  fraction of tissue water for organ i (=ecf*mecf*frecf): ");
			  System.out.printf(" %d:  %4.3f", 0, S.ecf[0]);
			  System.out.printf("   %d:   %4.3f\n", 1, S.ecf[1]);
			  // A negative ecf entry is shown as 1.0. Otherwise the value is mecf*ecf*frecf, so
			  // mecf 1, ecf 0.2 and frecf 0.5 give 0.1.
			  for(i=2; i<=A.N; i++) {double aecf;
				  	if(S.ecf[i]<0) aecf = 1.0;
				  	else  aecf = S.mecfz[snum] * S.ecf[i] * S.frecfz[snum][i];
				  	System.out.printf("   %d:  %4.3f", i, aecf);
			  }
			  System.out.printf("   %d:  %4.3f\n", A.N, 1.0);
		  } else System.out.printf("Solute distribute in entire extrasacular space\n");
		  if(S.Kfwatz[snum]>0) System.out.printf("Tissue partition coef. determiend entirely by lipid partition coef = Kfwat = %5.4f\n",S.Kfwatz[snum]);
		  if(S.freeplz[snum]> 0) {System.out.printf("freepl = %5.4f:  ktiss for compartment i at 0 conc =",S.freeplz[snum]);
			  for(i=2; i<=A.N; i++) if(S.ktissz[snum][i] > 0) System.out.printf("  %d:   %4.3f",i,S.ktissz[snum][i]);
			  System.out.printf("\n");
		  }

		  System.out.printf("Fracton of solute unbound (using mfree = %5.4f) in water compartment i at 0 conc (=mfree*fw[i]) and in parenthesis(), mfree *fw/organ water fraction:  ",S.mfreez[snum]);
		  double tempfw;
		  // Up to index S.artery, fwz is printed as stored. Organs past that are scaled by mfree.
		  // The value in parentheses divides by the organ's water fraction.
		  for(i=0; i<=A.N; i++) {
			  if(i<=S.artery) System.out.printf("  %s:  %5.5f(%5.5f)",Convert.conv_inttoname(i),S.fwz[snum][i],S.fwz[snum][i]/S.wfract[i]);
			  else  {
				  tempfw = S.mfreez[snum] * S.fwz[snum][i];
				  System.out.printf("  %s:  %5.5f (%5.5f)",Convert.conv_inttoname(i),tempfw,tempfw/S.wfract[i]);
			  }
		  }
		  System.out.printf("\n");
		  System.out.printf("Tissue/blood coefficient (Note lung includes air): ");
		  // The coefficient for organ i is watfr[i]*mfree*fw[vein]/(watfr[vein]*fw[i]).
		  for(i=2; i<=A.N; i++) System.out.printf("  %s:  %5.4f",Convert.conv_inttoname(i),S.watfr[snum][i] * S.mfreez[snum] * S.fwz[snum][S.vein]/S.watfr[snum][S.vein]/S.fwz[snum][i]);
		  System.out.printf("\n");
		  int flowlim = 0;
		  // A single fclearz value other than 1.0 is enough to switch to the per-organ
		  // equilibration listing.
		  for(i=2; i<=A.N; i++) if(S.fclearz[snum][i] != 1.0) flowlim = 1;
		  if(flowlim ==0) System.out.printf("All organs flow limited\n");
		  else {
		      if(S.kProtz[snum]>0) System.out.printf("Fraction of solute that equilibrates in one pass for organ i and (in parenthesis) the PS product (liters/min/Kg) at limit conc = 0:");
		      else System.out.printf("Fraction of solute that equilibrates in one pass for organ i and (in parenthesis) the PS product (liters/min/Kg):");
		      double klog, flow, ps;
		      // This loop runs to S.ncomp rather than A.N.
		      for(i=2; i<=S.ncomp; i++){
		    	  // An fclearz above 1 is treated as a multiplier, so the equilibrated fraction is
		    	  // mper*fclear. For example, 0.5*1.2 = 0.6. The PS value is built from ln(1 -
		    	  // fraction), which Math.log makes NaN once the fraction exceeds 1. Values of
		    	  // fclearz at or below 1 are printed directly.
		    	  if(S.fclearz[snum][i] > 1){
		    		  klog = Math.log(1-S.mperz[snum]*S.fclearz[snum][i]);
		    		  flow = S.F[i]* S.denbld;
		    		  ps = flow *S.wfract[S.vein] * S.ecf[S.vein] *klog/S.fwz[snum][S.vein];
		    		  System.out.printf("  %s:  %4.3f (%4.4f)",Convert.conv_inttoname(i),S.mperz[snum]*S.fclearz[snum][i],ps);
		    	  } else  System.out.printf("  %s:   %4.3f",Convert.conv_inttoname(i),S.fclearz[snum][i]);
		      }
		      System.out.printf("\n");
		  }

		  if(S.cplasma1z[snum] > 0) System.out.printf("Used fract_free of %5.4f at conc %5.4f and fract_free of  %5.4f at conc %5.4f to solve for kProt=%5.4f\n",
				  S.fw1z[snum],S.cplasma1z[snum],S.fw2z[snum],S.cplasma2z[snum],S.kProtz[snum],S.cProtz[snum][0],S.fwz[snum][1]);
		  // With saturable binding, the free fraction is recomputed through SetUp.ffree from cProt
		  // and fw[1].
		  if(S.kProtz[snum] > 0) {
			  System.out.printf("Saturable plasma protein binding:  kProt = %4.3f  CProt[vein]= %4.3f fraction free at 0 conc = %4.3f\n",S.kProtz[snum],S.cProtz[snum][0],S.fwz[snum][1]);
			  System.out.printf("in printparamerers  Fraction free at concentration 31.256 = %5.4f\n",SetUp.ffree(31.256,S.cProtz[snum][0],S.fwz[snum][1]));
		  }
		  else if(S.fwz[snum][0] != 1.0) System.out.printf("No saturation of plasma protein binding  kProt = %4.3f  fw[vein] = %5.4f\n",S.kProtz[snum],S.fwz[snum][0]);
		  
		  if(S.nsolute > 1) System.out.printf("Solute %d inhibits",snum);
		  
		  // The portal and hepatic artery flows are each F times v. They are printed only when
		  // liver Vm is positive.
		  if(S.Vmz[snum][S.liver] > 0.0) {System.out.printf("Portal blood flow = %4.3f liters/min   Hepatic artery flow = %4.3f:\n",S.F[S.portal]*S.v[S.portal],S.F[S.liver]*S.v[S.liver]);
		  		
		  }
		  // This covers organs 0 to A.N-1. An organ is listed only if it has a positive absolute
		  // clearance or a positive Vm. The scaled Km multiplies Km by kconv[snum][0].
		  for(i=0; i<A.N; i++){
			  if(S.abs_clrz[snum][i] > 0) System.out.printf("  %s Metabolism: Absolute Clearance=  %5.4f\n",Convert.conv_inttoname(i),S.abs_clrz[snum][i]);
			  if(S.Vmz[snum][i] > 0) System.out.printf("   %s Metabolism: Vm = %5.4f  %s/liter/min   Km=%5.4f %s/liter (free %s water conc) or Km = %5.4f %s/liter (scaled ot experimental blood conc units\n",
					  Convert.conv_inttoname(i),S.Vmz[snum][i],S.cunit,S.Kmz[snum][i],Convert.conv_inttoname(i),S.cunit,S.Kmz[snum][i]*S.kconv[snum][0],S.cunit);
			  
		  }
		  if(S.Kwairz[snum] > 0) System.out.printf("Pulmaonary exchange of solute:  alvent = %5.4f  alveolar volumre = %5.4f  lung blood flow= %5.4f Kbair = %5.4f Kwair = %5.4f Kfwat = %5.4f\n",
				  						S.alvent,S.Valv,S.F[S.lung]*S.v[S.lung],S.Kbair,S.Kwair,S.Kfwat);
		  // The tissue-binding line prints only for the kProt values -3 and 4.
		  if(S.kProtz[snum] == -3 || S.kProtz[snum] == 4) System.out.printf("Tissue binding: snum = %d, kProt = %5.4f,  mtnk = %5.4f\n",snum,S.kProtz[snum],S.mtnkz[snum]);

	}
}
