/*
 * Runs a Praxis minimization over the 1-based parameter array x, passing this class as the
 * function object whose funct returns LorvemexFinish.calcminimize(x). After the call, x holds the
 * minimizing values. These are copied into S.minpar and into the S.varx slots of solute 1 that
 * S.ivar names, and S.minerr takes out[2]. The out array also carries the stop condition, initial
 * error, evaluation and line-search counts and last step size, which are printed when S.printout
 * exceeds 3.
 */
package midaza;

import lorvemex.LorvemexFinish;
import lorvemex.S;

public class Run_praxis implements AP_praxis_method{
	public static void runPraxis(double x[], double in[], double out[] /*input and output*/) {
		// x[0] is unused, so n counts only x[1..n].
		int n=x.length-1;
		Run_praxis function=new Run_praxis();

		Praxis.praxis(n,x, function, in, out);
	    S.minerr = out[2];
	    int i;
	    
	    
	     // snum is fixed at 1, so results always go to solute 1's parameters.
	     int snum = 1;
	     
	     for (i=1;i<=n;i++) {
          // store the minimizing value in the variable slot given by S.ivar
          S.minpar[i]=x[i];
          S.varx[snum][S.ivar[i][1]][S.ivar[i][2]]= x[i];
          System.out.println("In run praxis lorvemex.S.ivar[i][1] = " + S.ivar[i][1] + 
        		  "  lorvemex.S.ivar[i][2]=  "+S.ivar[i][2]);
	     }
	   
		    if (S.printout>3) {
		    	System.out.printf("Stop condition = out[1] = %4.3f\n",out[1]);
		         if (out[1]==0) System.out.println("Normal Termination\n");
		         System.out.printf("Minimum error is %5.4f  Initial error = %5.4f\n",out[2],out[3]);
		          for (i=1;i<=n;i++){ 
		          if ( S.printout>3) System.out.printf("  Mininimum x for i = %d   x = %5.4f\n",i,x[i]);}
		         System.out.printf(" Number of function evaluations = %3.2f    Number of line searcher = %3.2f   Last step size = %5.4f\n",out[4],out[5],out[6]);
		        
		         }
		    
		         }

	public double funct(int n, double[] x) {
	return LorvemexFinish.calcminimize(x);  //model error for the parameter values x
	}

	}
