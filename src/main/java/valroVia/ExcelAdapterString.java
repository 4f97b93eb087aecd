/*
 * Spreadsheet copy and paste like ExcelAdapter, but every pasted value is set as its text,
 * unconverted.
 */
package valroVia;

import javax.swing.JTable;

public class ExcelAdapterString extends ExcelAdapter {

	public ExcelAdapterString(JTable table) {
		super(table);
	}

	@Override
	protected Object convert(String text, Class<?> type) {
		return text;
	}
}
