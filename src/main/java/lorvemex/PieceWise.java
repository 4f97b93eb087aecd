/*
 * Piecewise values: the value of the first true condition.
 */
package lorvemex;

public class PieceWise {

	public static double f(boolean c1, double v1, double v2) {
		return c1 ? v1 : v2;
	}

	/** The value of the first true condition, else 0. */
	public static double f(boolean c1, double v1, boolean c2, double v2, boolean c3, double v3, boolean c4, double v4) {
		if (c1) return v1;
		if (c2) return v2;
		if (c3) return v3;
		if (c4) return v4;
		return 0.0;
	}
}
