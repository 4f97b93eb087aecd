/*
 * Special functions used by the inputs.
 */
package lorvemex;

import org.apache.commons.math3.special.Gamma;

public class Numerical {

	public static double gamma(double x) {
		return Gamma.gamma(x);
	}
}
