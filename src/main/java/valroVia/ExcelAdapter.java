/*
 * Spreadsheet copy and paste for a JTable. Ctrl-C puts the selected cells on the system clipboard
 * as text, columns separated by tabs and rows by newlines, which Excel reads. Ctrl-V pastes such
 * text from the selected cell on, row by row and column by column, stopping at the table's edge.
 * Each pasted value is converted to its column's class by convert and set through the table.
 */
package valroVia;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class ExcelAdapter implements ActionListener {

	protected JTable table;

	public ExcelAdapter(JTable table) {
		this.table = table;
		// WHEN_FOCUSED bindings come before the table's own copy and paste actions.
		table.registerKeyboardAction(this, "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK, false),
				JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK, false),
				JComponent.WHEN_FOCUSED);
	}

	public void actionPerformed(ActionEvent e) {
		try {
			Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
			if (e.getActionCommand().equals("Copy")) {
				StringSelection sel = new StringSelection(selectedText());
				clip.setContents(sel, sel);
			} else if (e.getActionCommand().equals("Paste")) {
				paste((String) clip.getContents(this).getTransferData(DataFlavor.stringFlavor));
			}
		} catch (Exception ex) {
			Logger.getLogger(ExcelAdapter.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/** The selected cells as tab-separated columns and newline-separated rows; a null cell is blank. */
	public String selectedText() {
		int[] rows = table.getSelectedRows();
		int[] cols = table.getSelectedColumns();
		StringBuilder sb = new StringBuilder();
		for (int r : rows) {
			for (int j = 0; j < cols.length; j++) {
				Object value = table.getValueAt(r, cols[j]);
				if (j > 0) sb.append('\t');
				if (value != null) sb.append(value);
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/**
	 * Pastes tab/newline text from the first selected cell on (the top left cell when nothing is
	 * selected). Lines and values past the table's last row or column are dropped.
	 */
	public void paste(String text) {
		int row0 = Math.max(table.getSelectedRow(), 0);
		int col0 = Math.max(table.getSelectedColumn(), 0);
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length && row0 + i < table.getRowCount(); i++) {
			String[] values = lines[i].split("\t", -1);
			for (int j = 0; j < values.length && col0 + j < table.getColumnCount(); j++) {
				int col = col0 + j;
				table.setValueAt(convert(values[j], table.getColumnClass(col)), row0 + i, col);
			}
		}
	}

	/** Converts one pasted value to the column's class: Integer, Double or Boolean; blank text gives null. */
	protected Object convert(String text, Class<?> type) {
		String s = text.trim();
		if (s.length() == 0) return null;
		if (type == Integer.class) return Integer.valueOf(s);
		if (type == Double.class) return Double.valueOf(s);
		if (type == Boolean.class) return Boolean.valueOf(s);
		return s;
	}
}
