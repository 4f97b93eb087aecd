/*
 * Splits the lung into Nlung compartments with a log-normal spread of perfusion and ventilation:
 * z_j runs evenly from -2 to 2 with normal weights w_j, and flmass, flung and vlung are the mass,
 * blood flow and ventilation (alveolar volume) fractions of compartment j, each summing to 1.
 */
package lorvemex;

public class VQdist {

	public void vqdist() {
		int j;
		double z, w, sm = 0, sf = 0, sv = 0;

		for (j = 0; j < S.Nlung; j++) {
			z = -2.0 + 4.0 * j / (S.Nlung - 1);
			w = Math.exp(-z * z / 2);
			S.flmass[j] = w;
			S.flung[j] = w * Math.exp(S.sig_f * z);
			S.vlung[j] = w * Math.exp(-S.sig_v * z);
			sm += S.flmass[j];
			sf += S.flung[j];
			sv += S.vlung[j];
		}
		for (j = 0; j < S.Nlung; j++) {
			S.flmass[j] /= sm;
			S.flung[j] /= sf;
			S.vlung[j] /= sv;
		}
	}
}
