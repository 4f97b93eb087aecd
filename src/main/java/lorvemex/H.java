/*
 * Fills S with the standard human: 70 kg with 21 % fat. Blood compartments are in liters, tissues in
 * kg, flows in liters/min per kg; the lung's flow is computed by SetUp from the cardiac output, and
 * the weight of "other" is what the other organs and bone leave of the 70 kg.
 */
package lorvemex;

public class H {

	public H() {
		//                vein   artery portal liver  kidney muscle brain  heart  other  lung   adipose adipose 2
		double[] wt =    {3.6,   1.4,   2.0,   1.8,   0.31,  28.0,  1.4,   0.33,  0,     0.5,   8.0,   8.0};
		double[] flow =  {0,     0,     0.55,  0.194, 3.55,  0.027, 0.536, 0.76,  0.117, 0,     0.035, 0.015};
		double[] water = {0.82,  0.82,  0.75,  0.71,  0.78,  0.76,  0.77,  0.78,  0.70,  0.79,  0.15,  0.15};
		double[] lip =   {0.0065,0.0065,0.05,  0.05,  0.03,  0.03,  0.11,  0.04,  0.10,  0.02,  0.80,  0.80};
		double[] ecfr =  {0.6,   0.6,   0.3,   0.25,  0.3,   0.16,  0.2,   0.25,  0.4,   0.5,   0.8,   0.8};
		int i;

		S.stWtot = 70;
		S.stFat = 0.21;
		S.bonewt = 7.0;
		S.denbld = 1.06;
		S.stklipvein = lip[S.vein];
		S.stAlvent = 5.0;
		S.stValv = 2.5;
		S.stsig_f = 0.4;
		S.stsig_v = 0.4;
		S.multsig_f = 1;
		S.multsig_v = 1;
		double sum = S.bonewt;
		for (i = 0; i <= A.N; i++) {
			S.stWt[i] = wt[i];
			sum += wt[i];
			S.F[i] = flow[i];
			S.fclear[i] = 1;
			S.wfract[i] = water[i];
			S.klip[i] = lip[i];
			S.ecf[i] = ecfr[i];
			S.fw[i] = 1;
		}
		S.stWt[S.other] = S.stWtot - sum;
		S.klip[S.vein] = S.stklipvein;

		// the arm: volume/flow ratio (kg per liter/min), permeability, and the share of
		// antecubital blood from each organ (the rest, fr_arm[0], is computed in Calculate)
		S.v[S.armname] = 10;
		S.fclear[S.armname] = 1;
		S.stWt[S.armname] = 1;
		S.fr_arm[S.muscle] = 0.5;
		S.fr_arm[S.other] = 0.3;
	}
}
