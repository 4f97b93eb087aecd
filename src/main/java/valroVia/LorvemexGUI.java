/*
 * The main window. It shows the comment, the model values, the regimen and the measured data,
 * loaded from S when it opens (load), and stores them back into S (store) before each action that
 * uses them: Run, Fat from BMI and Save model.
 */
package valroVia;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import lorvemex.BodyFat;
import lorvemex.LorvemexFinish;
import lorvemex.S;

/**
 * The frame is the one ActionListener for all five buttons and the check box, and it tells them
 * apart by action command, which is each one's visible text. The parameter rows, load's value
 * array and store's k sequence must all stay in parNames order.
 */
public class LorvemexGUI extends JFrame implements ActionListener {

	/** One more for each run; the plot frames cascade by it. */
	public static int countplot;

	/**
	 * load fills all NINPUTROWS input rows from S.finput[1] through S.finput[10], so those entries
	 * must exist. NDATAROWS caps each measured data set at 100 points in both directions.
	 */
	static final int NINPUTROWS = 10, NDATAROWS = 100;
	/** Row of the fat fraction in parTable, refreshed by "Fat from BMI". */
	static final int FATROW = 1;

	/** The rows of parTable; load and store take the values in this order. */
	static final String[] parNames = {"Weight (kg)", "Fat fract", "Height (m)", "Age (years)",
			"Sex (1 = male, 2 = female)", "Liver Clr (fraction cleared)", "Liver Vm or intrinsic clr",
			"Liver Km (amount unit/liter)", "Kidney Clr (fraction cleared)", "Extracell Space (1=standard value)",
			"Plasma fr. free", "Mus. Cap. Perm. (1=flow limited)", "Kbair - blood/air partition",
			"Kwair - water/air partition", "Kfwat - fat/water partition", "Alv. Vent - Standard Human (lit/min)",
			"Alv. Vol - Standard Human (liters)", "Lung perfusion spread (1=standard value)",
			"Lung ventilation spread (1=standard value)", "Blood/Plasma ratio", "Blood fat fr", "Amount Unit",
			"N lung compartments", "Start time (min)", "End time (min)", "Plot type (1 = absolute, 2 = semi-log)",
			"Organ for the error (-1 = first plotted, when not fitting)", "Error function (1 = square, 2 = absolute)",
			"Error weight (fraction of mean data)", "Fit Hill input (0 = no, 1 = yes)"};

	JTextField commentField = new JTextField(50);
	JTextField ninputField = new JTextField(6);
	JTable parTable, inputTable, dataTable;
	JCheckBox timeBox = new JCheckBox("Time dependent");

	public LorvemexGUI() {
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setTitle("LorveMex");

		// The value column holds text or numbers, so the amount unit can be text.
		parTable = new JTable(new DefaultTableModel(new String[] {"Name", "Value"}, parNames.length) {
			public boolean isCellEditable(int row, int col) {
				return col == 1;
			}
		});
		parTable.getColumnModel().getColumn(0).setPreferredWidth(280);
		inputTable = new JTable(model(new String[] {"Type (0-5)", "Amount", "Start (min)", "End (min)", "N (Hill)",
				"Site: 0 vein, 1 art, 2 GI, 9 lung"}, new Class<?>[] {Integer.class, Double.class, Double.class,
				Double.class, Double.class, Integer.class}, NINPUTROWS));
		dataTable = new JTable(model(new String[] {"Time 1 (min)", "Conc. 1", "Time 2 (min)", "Conc. 2"},
				new Class<?>[] {Double.class, Double.class, Double.class, Double.class}, NDATAROWS));
		// Only the data table gets Ctrl-C/Ctrl-V. Its Double columns turn pasted blanks into null,
		// which store's blank check skips. A non-numeric value throws inside convert; the adapter
		// logs it, and the cells pasted before it are already set.
		new ExcelAdapter(dataTable);

		commentField.setBorder(BorderFactory.createTitledBorder("Comment"));
		ninputField.setBorder(BorderFactory.createTitledBorder("# Inputs"));

		JPanel ninputPanel = new JPanel(new FlowLayout());
		ninputPanel.add(ninputField);
		JPanel inputPanel = new JPanel(new BorderLayout());
		inputPanel.add(ninputPanel, BorderLayout.WEST);
		inputPanel.add(scroll(inputTable, "Inputs (amount: for inhaled, the inspired fraction)", 560, 160),
				BorderLayout.CENTER);
		JPanel right = new JPanel(new BorderLayout());
		right.add(inputPanel, BorderLayout.NORTH);
		right.add(scroll(dataTable, "Experimental data (Ctrl-V pastes from Excel)", 560, 280), BorderLayout.CENTER);
		JPanel center = new JPanel(new BorderLayout());
		center.add(scroll(parTable, "Model values", 420, 480), BorderLayout.WEST);
		center.add(right, BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout());
		// Each name is also the action command that actionPerformed compares exactly, so a renamed
		// button needs the same change there.
		String[] names = {"Run", "Organs to plot", "Parameters to fit", "Fat from BMI", "Save model"};
		for (String name : names) {
			JButton b = new JButton(name);
			b.addActionListener(this);
			buttons.add(b);
		}
		timeBox.addActionListener(this);
		buttons.add(timeBox);

		getContentPane().add(commentField, BorderLayout.NORTH);
		getContentPane().add(center, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// load reads S.finput and both S.experData sets, so S must be filled before the window is
		// built.
		load();
		pack();
	}

	/**
	 * types must have an entry for every column, or getColumnClass throws for the extra columns.
	 * All rows start with null cells.
	 */
	static DefaultTableModel model(String[] columns, final Class<?>[] types, int rows) {
		return new DefaultTableModel(columns, rows) {
			public Class<?> getColumnClass(int col) {
				return types[col];
			}
		};
	}

	static JScrollPane scroll(JTable table, String title, int width, int height) {
		table.setPreferredScrollableViewportSize(new Dimension(width, height));
		JScrollPane pane = new JScrollPane(table);
		pane.setBorder(BorderFactory.createTitledBorder(title));
		return pane;
	}

	/**
	 * Each action that reads the window calls store first, so it sees what is on screen.
	 */
	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();
		if (c.equals("Run")) {
			try {
				// store runs before countplot is raised. If a cell fails to parse, the exception
				// is logged, the run is skipped and the count stays the same.
				store();
				countplot++;
				LorvemexFinish.finishpkquest();
			} catch (Exception ex) {
				Logger.getLogger(LorvemexGUI.class.getName()).log(Level.SEVERE, null, ex);
			}
		} else if (c.equals("Organs to plot")) {
			PlotOrganTable.createAndShowGUI();
		} else if (c.equals("Parameters to fit")) {
			MinParameterTable.createAndShowGUI();
		} else if (c.equals("Fat from BMI")) {
			store();
			BodyFat.fatLevitt();
			// FATROW is 1 because "Fat fract" is parNames[1]. The value written back is the S.Fat
			// that fatLevitt just set.
			parTable.setValueAt(S.Fat, FATROW, 1);
		} else if (c.equals("Time dependent")) {
			// Ticking the box opens a new timeDependentTable each time. Clearing it only clears
			// S.sequence.
			S.sequence = timeBox.isSelected();
			if (S.sequence) new timeDependentTable().setVisible(true);
		} else if (c.equals("Save model")) {
			store();
			new SaveModel().setVisible(true);
		}
	}

	/** Shows the values held in S. */
	public void load() {
		commentField.setText(S.comment);
		// The 30 values match the 30 parNames rows. The last one is 1 only when findInput > 0 and
		// findHill == 1, because store sets both from this single cell.
		Object[] v = {S.Wtot, S.Fat, S.height, S.age, S.sex, S.abs_clr[S.liver], S.Vm[S.liver], S.Km[S.liver],
				S.abs_clr[S.kidney], S.mecf, S.freepl, S.fclear[S.muscle], S.Kbair, S.Kwair, S.Kfwat, S.stAlvent,
				S.stValv, S.multsig_f, S.multsig_v, S.rblpl, S.stklipvein, S.cunit, S.Nlung, S.modelplot.mstart,
				S.modelplot.mend, S.modelplot.type, S.minorgan, S.errfunc, S.wterr,
				S.findInput > 0 && S.findHill == 1 ? 1 : 0};
		for (int i = 0; i < v.length; i++) {
			parTable.setValueAt(parNames[i], i, 0);
			parTable.setValueAt(v[i], i, 1);
		}

		// The amount is what SaveModel writes: the rate itself for a lung or Hill (type 3) input,
		// else the rate times the infusion time (type 1) or times tend.
		ninputField.setText(String.valueOf(S.ninput));
		// All rows are shown whatever S.ninput is. Worked case: type 1 with rate 0.5 from tbeg 0
		// to tend 20 shows 0.5 × 20 = 10. A type 0 with rate 5 and tend 1 shows 5. A lung site
		// shows the rate even when the type is 1.
		for (int i = 0; i < NINPUTROWS; i++) {
			S.Input in = S.finput[i + 1];
			double amount = in.organ == S.lung || in.type == 3 ? in.rate
					: in.type == 1 ? in.rate * (in.tend - in.tbeg) : in.rate * in.tend;
			Object[] row = {in.type, amount, in.tbeg, in.tend, in.hn, in.organ};
			for (int j = 0; j < row.length; j++) inputTable.setValueAt(row[j], i, j);
		}

		// Set k uses columns 2k and 2k+1. Rows past a set's length are cleared to null, and a set
		// longer than 100 shows only its first 100 points.
		for (int k = 0; k < 2; k++) {
			for (int r = 0; r < NDATAROWS; r++) {
				boolean has = r < S.experData[k].length;
				dataTable.setValueAt(has ? S.experData[k][r][0] : null, r, 2 * k);
				dataTable.setValueAt(has ? S.experData[k][r][1] : null, r, 2 * k + 1);
			}
		}
		timeBox.setSelected(S.sequence);
	}

	/** Stores the shown values into S, committing any cell being edited first. */
	public void store() {
		// Committing open editors first keeps a value that was typed but not yet confirmed from
		// being missed by the reads below.
		stopEditing(parTable);
		stopEditing(inputTable);
		stopEditing(dataTable);
		S.comment = commentField.getText();

		// k walks the rows in parNames order. Adding a row means changing parNames, load's array
		// and this sequence together.
		int k = 0;
		S.Wtot = par(k++);
		S.Fat = par(k++);
		S.height = par(k++);
		S.age = par(k++);
		S.sex = parInt(k++);
		S.abs_clr[S.liver] = par(k++);
		S.Vm[S.liver] = par(k++);
		S.Km[S.liver] = par(k++);
		S.abs_clr[S.kidney] = par(k++);
		S.mecf = par(k++);
		S.freepl = par(k++);
		S.fclear[S.muscle] = par(k++);
		S.Kbair = par(k++);
		S.Kwair = par(k++);
		S.Kfwat = par(k++);
		S.stAlvent = par(k++);
		S.stValv = par(k++);
		S.multsig_f = par(k++);
		S.multsig_v = par(k++);
		S.rblpl = par(k++);
		S.stklipvein = par(k++);
		// The amount unit is kept as text. An empty (null) cell here throws.
		S.cunit = parTable.getValueAt(k++, 1).toString().trim();
		S.Nlung = parInt(k++);
		S.modelplot.mstart = par(k++);
		S.modelplot.mend = par(k++);
		S.modelplot.type = parInt(k++);
		S.minorgan = parInt(k++);
		S.errfunc = parInt(k++);
		S.wterr = par(k++);
		// One cell sets both findInput and findHill.
		S.findInput = S.findHill = parInt(k++);
		// The model reads the blood fat fraction from klip[vein].
		S.klip[S.vein] = S.stklipvein;

		// rate is the inverse of the amount that load shows.
		S.ninput = Integer.parseInt(ninputField.getText().trim());
		// S.ninput must lie between 0 and NINPUTROWS, since row i - 1 is read for each input.
		// Entries of S.finput past ninput keep their old values.
		for (int i = 1; i <= S.ninput; i++) {
			S.Input in = S.finput[i];
			int r = i - 1;
			in.type = toInt(inputTable.getValueAt(r, 0));
			double amount = toDouble(inputTable.getValueAt(r, 1));
			in.tbeg = toDouble(inputTable.getValueAt(r, 2));
			in.tend = toDouble(inputTable.getValueAt(r, 3));
			in.hn = toDouble(inputTable.getValueAt(r, 4));
			in.organ = toInt(inputTable.getValueAt(r, 5));
			// This inverts load. Worked case: type 1, amount 10, tbeg 0, tend 20 gives rate 10 /
			// 20 = 0.5. When tend equals tbeg, or tend is 0 for the last branch, the double
			// division gives an infinite or NaN rate.
			in.rate = in.organ == S.lung || in.type == 3 ? amount
					: in.type == 1 ? amount / (in.tend - in.tbeg) : amount / in.tend;
			// S.dose takes the amount of the first input only.
			if (i == 1) S.dose = amount;
		}

		// Each data set keeps its rows with both time and concentration, in table order.
		S.ndataplot = 0;
		// Points gather in a 100-slot scratch array that is then trimmed to n. With rows (1,2),
		// (blank,3), (4,5), n is 2. S.ndataplot ends as the highest set with any points, so an
		// empty set 1 next to a filled set 2 still gives 2.
		for (int set = 0; set < 2; set++) {
			double[][] points = new double[NDATAROWS][];
			int n = 0;
			for (int r = 0; r < NDATAROWS; r++) {
				Object t = dataTable.getValueAt(r, 2 * set), c = dataTable.getValueAt(r, 2 * set + 1);
				if (!blank(t) && !blank(c)) points[n++] = new double[] {toDouble(t), toDouble(c)};
			}
			S.experData[set] = Arrays.copyOf(points, n);
			S.ndatapts[set] = n;
			if (n > 0) S.ndataplot = set + 1;
		}
	}

	static void stopEditing(JTable table) {
		if (table.isEditing()) table.getCellEditor().stopCellEditing();
	}

	double par(int row) {
		return toDouble(parTable.getValueAt(row, 1));
	}

	int parInt(int row) {
		return toInt(parTable.getValueAt(row, 1));
	}

	/**
	 * A null value throws NullPointerException and non-numeric text throws NumberFormatException.
	 * Both reach the caller, which for Run is the logged catch.
	 */
	static double toDouble(Object value) {
		return Double.parseDouble(value.toString().trim());
	}

	static int toInt(Object value) {
		return Integer.parseInt(value.toString().trim());
	}

	/**
	 * A null cell and whitespace-only text both count as blank.
	 */
	static boolean blank(Object value) {
		return value == null || value.toString().trim().length() == 0;
	}
}
