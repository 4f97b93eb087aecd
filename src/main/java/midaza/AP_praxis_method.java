/*
 * Defines funct, which returns the error to minimize for parameters v.
 */
package midaza;

public interface AP_praxis_method {

    double funct(int n, double[] v);      //function that calculates minimizing error

}
