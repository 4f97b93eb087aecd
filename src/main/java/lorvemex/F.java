/*
 * Small numeric helpers: the square, an ascending sort of an array's first n values, and the index
 * of a solute's compartment in the state vector.
 */
package lorvemex;

import java.util.Arrays;

public class F {

	public static double sqr(double x) {
		return x * x;
	}

	public static void sortdarray(double[] a, int n) {
		Arrays.sort(a, 0, n);
	}

	/** Index of compartment icomp of solute snum: each solute holds ncomp+1 compartments. */
	public static int cvx(int snum, int icomp) {
		return (snum - 1) * (S.ncomp + 1) + icomp;
	}
}
