/*
 * Builds a text summary of the model parameters held in the static classes S and PrintParameters,
 * and provides a frame whose scrolling text area can show such text. Each constructor call
 * replaces the shared static text area and increments a window counter that offsets the new frame.
 * As a result, appenddata and any outside writer to outputArea reach only the most recently
 * created window. outputstring needs no frame: it reads the model state for solute index 1 and
 * returns one multi-line string.
 */
package valroVia;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.DecimalFormat;

import javax.swing.JTextArea;

import lorvemex.A;
import lorvemex.Convert;
import lorvemex.PrintParameters;
import lorvemex.S;

public class WriteOutput extends javax.swing.JFrame {
	/**
	 * Number of WriteOutput frames constructed so far; each new frame is placed 10 pixels further
	 * right than the previous one.
	 */
	static int countrun = 0;
	/** Creates new form WriteOutput */
	public WriteOutput() {
		// Must run before initComponents, which puts this area into the scroll pane; earlier
		// frames keep showing their own areas but lose the static reference to them.
		outputArea = new JTextArea();	
		countrun++;
		initComponents();
		
	}

	void initComponents() {
		outputPane = new javax.swing.JScrollPane();
		setTitle("LorveMex Output");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920x1080 screen frameSize is 1920x540, so x = 960 becomes the scroll pane width
		// and y = 540 / 0.8 = 675 becomes the window's top edge.
		Dimension frameSize = new Dimension(screenSize.width, screenSize.height / 2);
		final int x = frameSize.width / 2;
		final int y = (int) (frameSize.height / 0.8);
		this.setLocation(countrun * 10, y);
		outputPane.setViewportView(outputArea);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The scroll pane is held at exactly x pixels wide, with a trailing gap of at most 37
		// pixels; vertically it sits 27 pixels down at a fixed 200 pixels high.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(outputPane, javax.swing.GroupLayout.PREFERRED_SIZE, x,
								javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(
								37, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addGap(27, 27, 27).addComponent(outputPane,
						javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		pack();
	}

	/**
	 * Writes into whichever text area the latest constructor stored, so a WriteOutput must have
	 * been created first or the field is still null.
	 */
	public static void appenddata() {
		outputArea.append("\nNew Addition");
	}

	/**
	 * Values pass through a scientific format, so 0.01234 prints as 1.234E-2.
	 */
	public static String outputstring() {
		final int snum = 1;
		final DecimalFormat df1 = new DecimalFormat("0.###E0");
		String ss = df1.format(PrintParameters.totflow);
		String outstring = "\nBody weight =" + S.Wtot + "  Fat fraction = " + S.Fat + "  Cardiac ouput = " + ss + "\n";
		outstring = outstring + "Organ weight(kg):  ";
		double nonbonewt = 0.;
		for (int i = 0; i <= A.N; i++) {
			ss = df1.format(S.v[i]);
			nonbonewt += S.v[i];
			outstring = outstring + Convert.conv_inttoname(i) + ": " + ss + "; ";
		}
		// Bone weight is the body weight the listed organs do not account for, e.g. Wtot 70 with
		// an organ sum of 62 gives 8.
		ss = df1.format(S.Wtot - nonbonewt);
		outstring = outstring + "Bone" + ": " + ss + "; ";

		outstring = outstring + "\nOrgan perfusion (l/kg/min):  ";
		// Perfusion, tissue/blood partition and one-pass fraction sections start at index 2,
		// leaving out indices 0 and 1.
		for (int i = 2; i <= A.N; i++) {
			ss = df1.format(S.F[i]);
			outstring = outstring + Convert.conv_inttoname(i) + ": " + ss + "; ";
		}
		ss = df1.format(PrintParameters.watervol);
		final String ss2 = df1.format(S.totvoldist[snum] / S.kconv[snum][0]);
		outstring = outstring + "\nEquilibrium Volume of Distribution = " + ss2 + "   Water volume = " + ss;
		if (S.mecfz[snum] > 0.) {
			outstring = outstring + "\nSolute distributes only in extracellular space - fraction of tissue water for each organ:";
			outstring = outstring + "\n    ";
			for (int i = 0; i <= A.N; i++) {
				// Indices 0 and 1 show the stored ecf value unchanged; the others are scaled by
				// the solute's multipliers.
				if (i < 2)
					ss = df1.format(S.ecf[i]);
				else
					ss = df1.format(S.ecf[i] * S.mecfz[snum] * S.frecfz[snum][i]);
				outstring = outstring + Convert.conv_inttoname(i) + ": " + ss + "; ";
			}
		} else
			outstring = outstring + "\nSolute distributes in entire extravascular space:";
		outstring = outstring + "\nFraction of solute unbound in water compartment (at 0 conc) for each organ:";
		outstring = outstring + "\n    ";
		for (int i = 0; i <= A.N; i++) {
			if (i < 2)
				ss = df1.format(S.fwz[snum][i]);
			else
				ss = df1.format(S.mfreez[snum] * S.fwz[snum][i]);
			outstring = outstring + Convert.conv_inttoname(i) + ": " + ss + "; ";
		}
		if (S.Kfwatz[snum] > 0.)
			outstring = outstring + "\n Oil/water partition coefficient = " + S.Kfwatz[snum] + "   Lipid fraction of blood = "
					+ S.klip[S.vein];
		// At most one of the two Kbair messages appears; the first wins when its three values are
		// all positive.
		if (S.Kwairz[snum] > 0. & S.Kfwatz[snum] > 0. & S.kbldair > 0.)
			outstring = outstring + "\nUsing Blood fat fraction, Kwair and Kfwat to determine Kbair = " + S.kbldair;
		else if (S.Kwairz[snum] > 0. & S.Kfwatz[snum] > 0. & S.Kbairz[snum] > 0.)
			outstring = outstring + "\nUsing Kwair, Kfwat and Kbair to determine blood fat fraction = " + S.klip[S.vein];
		if (S.freeplz[snum] > 0. & S.Kfwatz[snum] > 0. & S.kProtz[snum] != -3. & S.kProtz[snum] != -4.) {
			outstring = outstring + "\nUsing Free plasma fraction and blood/plasma ratio to find the blood lipid fraction = "
					+ S.klip[S.vein];
		}
		outstring = outstring + "\n Blood/plasma ratio = " + S.rblplz[snum];
		outstring = outstring + "\nTissue/blood partition coefficient (Note lung includes alveolar air):";
		outstring = outstring + "\n    ";
		for (int i = 2; i <= A.N; i++) {
			// With watfr[i] = 0.8, mfreez = 1, fwz[vein] = 0.5, watfr[vein] = 0.8 and fwz[i] =
			// 0.25 this gives 0.8 × 1 × 0.5 / 0.8 / 0.25 = 2.
			final double xx = S.watfr[snum][i] * S.mfreez[snum] * S.fwz[snum][S.vein] / S.watfr[snum][S.vein]
					/ S.fwz[snum][i];
			ss = df1.format(xx);
			outstring = outstring + Convert.conv_inttoname(i) + ": " + ss + "; ";
		}
		String smet = "";
		// A positive varx[snum][5][i] marks organ i as clearing the solute, and a positive
		// varx[snum][6][i] switches its line to the saturating Vm/Km form; this loop includes
		// index A.N.
		for (int i = 0; i <= A.N; i++) {
			if (S.varx[snum][5][i] > 0.) {
				double intclr = S.varx[snum][5][i];
				String sintclr = df1.format(intclr);
				double absclr = S.abs_clrz[snum][i];
				String sabsclr = df1.format(absclr);
				if (i == S.kidney)
					smet = "Clearance:";
				else
					smet = "Metabolism:";
				if (S.varx[snum][6][i] > 0.) {
					String skm = df1.format(S.varx[snum][6][i]);
					outstring = outstring + "\n" + Convert.conv_inttoname(i) + " Saturating " + smet + "Vm c/(c+Km):   c = free water"
							+ " tissue conc.   Vm = " + sintclr + "     Km = " + skm
							+ ";   Fraction whole blood clearance in limit of  0 conc:  = " + sabsclr;
				} else
					outstring = outstring + "\n" + Convert.conv_inttoname(i) + "  " + smet + ":  Fraction whole blood clearance =  "
							+ sabsclr + "     Intrinsic clearance = " + sintclr + "  liters/min";
			}
		}
		// flowlim stays 0 only when every organ from 2 to A.N has a one-pass fraction of exactly
		// 1.
		int flowlim = 0;
		for (int i = 2; i <= A.N; i++)
			if (S.fclearz[snum][i] != 1.)
				flowlim = 1;
		if (flowlim == 0)
			outstring = outstring + "\nAll organs flow limited";
		else {
			if (S.mecf > 0. & S.fclear[S.muscle] >= 1.)
				outstring = outstring + "\nAll organs flow limited except Brain which has zero capillary permeability";
			else {
				if (S.kProtz[snum] > 0.)
					outstring = outstring
							+ "\nFraction of solute that equilibrates in one pass for organ i in limit of 0 concentration:";
				else
					outstring = outstring + "\nFraction of solute that equilibrates in one pass for organ i:";
				outstring = outstring + "\n    ";
				for (int i = 2; i <= S.ncomp; i++) {
					outstring = outstring + Convert.conv_inttoname(i) + ": " + df1.format(S.fclearz[snum][i]) + "; ";
				}
			}
		}
		// The ventilation and lung-compartment lines appear when either air partition coefficient
		// is positive.
		if (S.Kbair > 0. | S.Kwair > 0.) {
			outstring = outstring + "\nVolatile solute: alveolar ventilation (liters/min) = " + S.alvent + "  alveolar volume (liters) = "
					+ S.Valv;
			outstring = outstring + "\n   Lung divided into  " + S.Nlung + " compartments: std. dev of perfusion = " + S.sig_f
					+ "   std. dev of ventilation = " + S.sig_v;
		}
		outstring = outstring + "\nWriting plot output to Excel file ../lorvemexOut.xls in lorvemex home directory";
		outstring = outstring + "\nWriting plot figure to   file ../lorvemexPlot.png in lorvemex home directory";
		return outstring;
	}

	private javax.swing.JScrollPane outputPane;
	/**
	 * Static, so appenddata and other classes can reach the latest frame's text without holding a
	 * frame reference.
	 */
	public static javax.swing.JTextArea outputArea;
}
