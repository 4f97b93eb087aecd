/*
 * The rate of input 1 of solute 1 at time t, as Cinput3 computes it (used to plot a fitted Hill input).
 */
package lorvemex;

public class HillFunction implements AE_integral_method {

	Cinput3 cin = new Cinput3();

	public double fx(double t) {
		cin.cinput(1, t);
		return S.locinput[1][S.finputz[1][1].organ];
	}
}
