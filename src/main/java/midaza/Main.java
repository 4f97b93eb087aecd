/*
 * Holds an empty main entry point, so running it does nothing.
 */
package midaza;

public class Main {

	public static void main(String[] args) {
	}

}
