/*
 * Defines fx, the integrand evaluated at a single point x.
 */
package lorvemex;

public interface AE_integral_method {

//* Evaluates user function to be integrated.

public double fx(double x);

	}
