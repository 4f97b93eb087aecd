/*
 * Drives the main window to check the BMI fat estimate, the workbook that Save model writes (read
 * back with jxl), a failed save, and the time-dependent file list. save skips the file chooser by
 * calling saveExcel on a temp file. The failure test goes through the real chooser and message
 * dialogs from the test thread, and checks that the saved-file history in Preferences stays the
 * same.
 */
package valroVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import lorvemex.S;

public class FilesTest {

	/**
	 * The cast also checks that the cell holds a number; a text cell throws ClassCastException.
	 */
	static double number(Sheet sheet, int col, int row) {
		return ((NumberCell) sheet.getCell(col, row)).getValue();
	}

	/**
	 * Calling the focus listeners directly commits edits as if focus had moved, without real focus
	 * changes.
	 */
	static void leave(JComponent c) {
		for (FocusListener l : c.getFocusListeners()) l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
	}

	/**
	 * Clicking Save model stores the window into S before the SaveModel frame is looked up. If
	 * none is visible, frame returns null and the cast call throws.
	 */
	static Workbook save(LorvemexGUI g) throws Exception {
		File file = File.createTempFile("lorvemex", ".xls");
		Gui.click(g, "Save model");
		((SaveModel) Gui.frame(SaveModel.class)).saveExcel(file);
		return Workbook.getWorkbook(file);
	}

	@Test
	public void fatFromBmi() throws Exception {
		LorvemexGUI g = Gui.open();
		Gui.set(g, "Height", 1.75);
		// The weight is 25 × 1.75², which makes the BMI 25.
		Gui.set(g, "Weight", 25 * 1.75 * 1.75);
		Gui.set(g, "Age", 40);
		Gui.set(g, "Sex", 1);
		Gui.click(g, "Fat from BMI");
		assertEquals(0.193, Double.parseDouble(g.parTable.getValueAt(LorvemexGUI.FATROW, 1).toString()), 0.001);
	}

	@Test
	public void saveModelWritesTheValuesEntered() throws Exception {
		S.sequence = false;
		LorvemexGUI g = Gui.open();
		g.commentField.setText("a subject");
		Gui.set(g, "Weight", 80);
		// Input row 0 is type 1, amount 100, from 0 to 50 min, Hill n 1, at the portal site. The
		// Input sheet must show the amount 100, not the rate.
		Gui.input(g, 0, 1, 100.0, 0.0, 50.0, 1.0, S.portal);
		// With no cell selected the paste starts at the top left, so time 1 and concentration 2
		// fill the first data row.
		new ExcelAdapter(g.dataTable).paste("1\t2\n");
		Workbook w = save(g);
		assertEquals(7, w.getNumberOfSheets());
		Sheet par = w.getSheet("Model Par");
		assertEquals("a subject", par.getCell(0, 0).getContents());
		assertEquals(80, number(par, 1, 2), 0);
		Sheet input = w.getSheet("Input");
		assertEquals(100, number(input, 2, 4), 1e-9);
		assertEquals(S.portal, number(input, 6, 4), 0);
		assertEquals(2, number(w.getSheet("Exp. Data 1"), 1, 2), 0);
	}

	/** The saved-file history that SaveModel keeps in the preferences. */
	static String history() {
		// SaveDir1 to SaveDir5 are read, and a missing key counts as an empty line.
		Preferences prefs = Preferences.userNodeForPackage(SaveModel.class);
		String s = "";
		for (int i = 1; i <= 5; i++) s += prefs.get("SaveDir" + i, "") + "\n";
		return s;
	}

	@Test
	public void failedSaveIsShownAndNotRecorded() throws Exception {
		S.sequence = false;
		LorvemexGUI g = Gui.open();
		Gui.click(g, "Save model");
		final SaveModel menu = (SaveModel) Gui.frame(SaveModel.class);
		String history = history();
		// The parent directory does not exist, so writing this file fails.
		final File bad = new File("/nonexistent/model.xls");
		// invokeLater lets the test thread go on and look for the chooser that the click shows.
		SwingUtilities.invokeLater(() -> Gui.find(menu.getContentPane(), JCheckBox.class, "Select or Create File").doClick());
		final JFileChooser chooser = Gui.inDialog(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(bad);
			chooser.approveSelection();
		});
		final JOptionPane message = Gui.inDialog(JOptionPane.class);
		assertTrue(message.getMessage().toString().contains(bad.getPath()));
		SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
		// The empty task waits until events queued while closing the message have run.
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(menu.isDisplayable());
		assertEquals(history, history());
		menu.dispose();
	}

	@Test
	public void saveFileSequence() throws Exception {
		LorvemexGUI g = Gui.open();
		// The click opens the table only if the box starts cleared, which load does when
		// S.sequence is false.
		Gui.click(g, "Time dependent");
		timeDependentTable t = (timeDependentTable) Gui.frame(timeDependentTable.class);
		// With null text, find returns the first text field in depth-first order.
		JTextField count = Gui.find(t.getContentPane(), JTextField.class, null);
		count.setText("2");
		leave(count);
		JTable table = Gui.table(t.getContentPane());
		table.setValueAt("day1.xls", 0, 0);
		table.setValueAt(30.0, 0, 1);
		table.setValueAt("day2.xls", 1, 0);
		table.setValueAt(60.0, 1, 1);
		leave(table);
		// The first sheet holds the count 2 at (1,1) and the second file with its time of 60 at
		// row 4.
		Sheet s = save(g).getSheet(0);
		assertEquals(2, number(s, 1, 1), 0);
		assertEquals("day2.xls", s.getCell(0, 4).getContents());
		assertEquals(60, number(s, 1, 4), 0);
	}
}
