/*
 * Starts the program through LorvemexStart.main and then works its windows. Frames are found by
 * class or title, and components by a depth-first search of a container. click and frame(Class)
 * run on the Swing thread with invokeAndWait, so a button's action has finished when click
 * returns. set and input write the table models directly from the calling thread.
 */
package valroVia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lorvemex.LorvemexStart;

/** Drives the main window on the Swing thread, as a user would. */
class Gui {

	static LorvemexGUI open() throws Exception {
		LorvemexStart.main(new String[0]);
		return (LorvemexGUI) frame(LorvemexGUI.class);
	}

	/**
	 * When several visible frames match, the last one in getFrames order wins. The result is null
	 * when none is visible.
	 */
	static Frame frame(final Class<?> type) throws Exception {
		final Frame[] found = new Frame[1];
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (type.isInstance(f) && f.isVisible()) found[0] = f;
		});
		return found[0];
	}

	static Frame frame(String title) throws Exception {
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f.getTitle().equals(title)) return f;
		return null;
	}

	/** Types a value into the model table's row whose name starts with name. */
	static void set(LorvemexGUI g, String name, Object value) {
		for (int i = 0; i < LorvemexGUI.parNames.length; i++)
			if (LorvemexGUI.parNames[i].startsWith(name)) g.parTable.setValueAt(value.toString(), i, 1);
	}

	/**
	 * Values go into columns 0, 1, … in the order given.
	 */
	static void input(LorvemexGUI g, int row, Object... values) {
		for (int j = 0; j < values.length; j++) g.inputTable.setValueAt(values[j], row, j);
	}

	static void click(Container c, final String text) throws Exception {
		final AbstractButton b = find(c, AbstractButton.class, text);
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	/** Waits up to ten seconds for a shown dialog that holds a component of the given type. */
	static <T> T inDialog(Class<T> type) throws Exception {
		// Up to 100 tries are made, 100 ms apart, over every visible JDialog. The sleep runs after
		// each try, and null is returned when none matches.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isVisible()) {
					T t = find(((JDialog) w).getContentPane(), type, null);
					if (t != null) return t;
				}
		return null;
	}

	static JTable table(Container c) {
		return find(c, JTable.class, null);
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			// With non-null text the match is cast to AbstractButton, so text can only be used to
			// find buttons.
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return (T) k;
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) return t;
			}
		}
		return null;
	}
}
