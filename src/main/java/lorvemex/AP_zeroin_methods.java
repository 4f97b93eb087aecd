/*
 * Defines fx, whose zero is sought over par, and tolx over dirn.
 */
package lorvemex;

public interface AP_zeroin_methods {

//** Evaluates user function to be set to zero.
	public double fx(double[] par);
	
	public double tolx(double[] dirn);
	}
