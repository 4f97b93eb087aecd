/*
 * Checks the model's rules through the same two steps a run uses, on the shared static S.
 * standardHuman rebuilds H and clears partitioning, binding and liver saturation before each test.
 * Each test then sets finput[1] and the S fields it needs, calls run, and checks the curves in
 * S.modelplot, the state S.yout at the last time index, or derived arrays against closed-form
 * values. Tests that change S themselves, as the cases loop does, rely on each run reading S
 * afresh.
 */
package lorvemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** The rules that a run rests on, through the run's own steps (calculate1, then calcminimize). */
public class ModelTest {

	/**
	 * After this setup a solute has no clearance or binding unless a test sets some. There is one
	 * input, one plotted organ and an end time of 3000 min.
	 */
	@Before
	public void standardHuman() {
		new H();
		S.printout = 0;
		S.ninput = 1;
		S.modelplot.mend = 3000;
		S.modelplot.nplots = 1;
		S.Kwair = S.Kfwat = S.Kbair = S.freepl = S.mecf = S.Vm[S.liver] = S.Km[S.liver] = 0;
		S.Nlung = 1;
		S.concunit[S.vein] = 2;
	}

	/**
	 * Only finput[1] is written, with start time 0, since standardHuman sets ninput to 1.
	 */
	static void input(int type, int organ, double rate, double tend, double hn) {
		S.Input in = S.finput[1];
		in.type = type; in.organ = organ; in.rate = rate; in.tbeg = 0; in.tend = tend; in.hn = hn;
	}

	/**
	 * calledmulti is reset before each calculate1/calcminimize pair. calcminimize gets a fresh
	 * zeroed two-element array.
	 */
	static void run() {
		S.calledmulti = 0;
		LorvemexFinish.calc.calculate1();
		LorvemexFinish.calcminimize(new double[2]);
	}

	/** Amount of solute in the body at the end of the run. */
	static double amount() {
		// The sum weights each compartment's final value by SetUpDe.cap[1][i] over indices 0 to
		// A.N, taken at the last time index nt.
		double[] y = S.yout[S.modelplot.nt];
		double sum = 0;
		for (int i = 0; i <= A.N; i++) sum += y[i] * SetUpDe.cap[1][i];
		return sum;
	}

	/**
	 * Worked case: type 1 or 2 at rate 0.5 until 20 min delivers 0.5 × 20 = 10. Type 0 at rate 5
	 * delivers 5. The type 3 case expects slightly less than its rate of 10. Each check allows a
	 * relative error of 1e-4.
	 */
	@Test
	public void everyInputTypeDeliversItsAmountAtEachSite() {
		// type, site, rate, tend, hn, amount delivered
		double[][] cases = {{0, S.artery, 5, 1, 1, 5}, {1, S.portal, 0.5, 20, 1, 10}, {2, S.vein, 0.5, 20, 1, 10},
				{3, S.portal, 10, 30, 2, 10 * 9e6 / (9e6 + 900)}, {4, S.artery, 10, 30, 2, 10}};
		for (double[] c : cases) {
			// Each case overwrites finput[1] and reruns with no reset in between, so the cases
			// must not depend on one another's state.
			input((int) c[0], (int) c[1], c[2], c[3], c[4]);
			run();
			assertEquals("type " + c[0], c[5], amount(), 1e-4 * c[5]);
		}
	}

	@Test
	public void volatileSoluteEquilibratesWithInspiredAir() {
		S.Kwair = 10;
		S.Kfwat = 2;
		S.Nlung = 3;
		input(1, S.lung, 1.0, 5000, 1);
		S.concunit[S.vein] = 6;
		run();
		// The expected blood/air value is Kwair × (wfract[vein] + Kfwat × klip[vein]) with Kwair
		// 10 and Kfwat 2. Muscle must reach it, and the vein curve must reach 1.0 in unit 6.
		double kbair = 10 * (S.wfract[S.vein] + 2 * S.klip[S.vein]);
		assertEquals(kbair, S.Kbairz[1], 1e-9);
		assertEquals(1.0, S.modelplot.data[0][S.modelplot.nt], 1e-4);
		assertEquals(kbair, S.yout[S.modelplot.nt][S.muscle], 1e-3 * kbair);
		// The inhaled input's local value at index A.N + 2 must equal the inspired fraction 1.0
		// exactly.
		new Cinput3().cinput(1, 10);
		assertEquals(1.0, S.locinput[1][A.N + 2], 0);
	}

	@Test
	public void tissueWaterConcentrationsMatchAtEquilibrium() {
		// With freepl 0.5, the vein in unit 5 and muscle in unit 3 must end equal. The vein curve
		// must be its state × 0.5 / wfract[vein].
		input(0, S.vein, 10, 1, 1);
		S.freepl = 0.5;
		S.modelplot.nplots = 2;
		S.modelplot.icomp[1] = S.muscle;
		S.concunit[S.vein] = 5;
		S.concunit[S.muscle] = 3;
		run();
		int nt = S.modelplot.nt;
		assertEquals(S.modelplot.data[0][nt], S.modelplot.data[1][nt], 1e-9);
		double x = S.yout[nt][S.vein];
		assertEquals(x * 0.5 / S.wfract[S.vein], S.modelplot.data[0][nt], 1e-9);

		// an extracellular solute: the same concentration in plasma water and in muscle's
		// extracellular water
		S.freepl = 0;
		// With no binding and mecf 1, plasma water and muscle's extracellular water must hold the
		// same concentration.
		S.mecf = 1;
		run();
		x = S.yout[nt][S.vein];
		assertEquals(x / (S.wfract[S.vein] * S.ecf[S.vein]), S.modelplot.data[1][nt] / S.ecf[S.muscle], 1e-9);
	}

	@Test
	public void saturableClearanceIsLinearAtLowConcentration() {
		// The liver fraction cleared in the saturable run must exceed 0.2. Vm is then set to abs ×
		// q / (1 − abs) with Km 0, and must reproduce that run's curve at index 100. For example,
		// abs 0.25 gives Vm = q / 3.
		input(1, S.vein, 0.1, 100, 1);
		S.modelplot.mend = 200;
		S.Vm[S.liver] = 320;
		S.Km[S.liver] = 1000;
		run();
		double satur = S.modelplot.data[0][100], abs = S.abs_clrz[1][S.liver];
		assertTrue(abs > 0.2);
		double q = S.F[S.liver] * S.v[S.liver] + S.F[S.portal] * S.v[S.portal];
		S.Vm[S.liver] = abs * q / (1 - abs);
		S.Km[S.liver] = 0;
		run();
		assertEquals(S.modelplot.data[0][100], satur, 1e-4 * satur);
	}

	@Test
	public void organWeightsScaleWithFatAndLeanMass() {
		S.Wtot = 100;
		S.Fat = 0.3;
		input(0, S.vein, 10, 1, 1);
		run();
		double sum = 0;
		for (int i = 0; i <= A.N; i++) sum += S.v[i];
		// With Wtot 100 and Fat 0.3, fat mass is 30 and lean mass 70. Lipid scales by 30 / 14.7,
		// muscle by 70 / 55.3, and the organ weights sum to 100 minus scaled bone.
		assertEquals(100 - S.bonewt * 70 / 55.3, sum, 1e-9);
		assertEquals(S.stWt[S.lipid] * 30 / 14.7, S.v[S.lipid], 1e-9);
		assertEquals(S.stWt[S.muscle] * 70 / 55.3, S.v[S.muscle], 1e-9);
		// S is static and shared, so these values are set back before the next test.
		S.Wtot = 70;
		S.Fat = 0.21;
	}

	@Test
	public void rmsErrorWeightsAndInterpolates() {
		// The model curve is 2k at time k. The point at 10.5 interpolates to 21 against data 20,
		// an error of 1, and the point at 20 gives 40 against 44, an error of 4. The first point
		// is skipped by datastart 1, and the point at 300 lies past mend, so two points count.
		S.modelplot.mend = 200;
		for (int k = 0; k <= 200; k++) {
			S.modelplot.time[k] = k;
			S.modelplot.data[0][k] = 2 * k;
		}
		S.experData[0] = new double[][] {{5, 0}, {10.5, 20}, {20, 44}, {300, 1}};
		S.mindataset = 0;
		S.mincomp = 0;
		S.datastart = 1;
		S.errdel = 1;
		S.errfunc = 1;
		S.wterr = 0.1;
		assertEquals((Math.pow(1 / 22.0, 2) + Math.pow(4 / 41.0, 2)) / 2, Minimize.FindRmsError(), 1e-12);
		// A negative wterr drops the weighting: the mean square is (1 + 16) / 2. errfunc 2 gives
		// the mean absolute error (1 + 4) / 2.
		S.wterr = -1;
		assertEquals((1 + 16) / 2.0, Minimize.FindRmsError(), 1e-12);
		S.errfunc = 2;
		assertEquals((1 + 4) / 2.0, Minimize.FindRmsError(), 1e-12);
	}

	@Test
	public void freeFractionFollowsOneBindingSite() {
		// With a first argument of 0 the result is the third argument, 0.5. With 1 it is (√5 − 1)
		// / 2, and with 100 it is above 0.99.
		assertEquals(0.5, SetUp.ffree(0, 1, 0.5), 0);
		assertEquals((Math.sqrt(5) - 1) / 2, SetUp.ffree(1, 1, 0.5), 1e-12);
		assertTrue(SetUp.ffree(100, 1, 0.5) > 0.99);
	}
}
