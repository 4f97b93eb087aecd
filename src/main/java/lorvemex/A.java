/*
 * Holds the sizes and index limits shared by every array of the model.
 */
package lorvemex;

public class A {

	public static final int N = 11;			// highest organ index; organs are 0..N
	public static final int MAXORGAN = 10;	// the tables list organs 0..MAXORGAN, then the extra organ
	public static final int NEXTRA = 2;		// adipose is split in two: S.lipid and S.lipid+1
	public static final int MAXSOLUTE = 2;	// per-solute arrays are used from index 1
	public static final int NORGAN = 40;	// organs, extra lung compartments, arm, antecubital and S.armname

}
