/*
 * A RepaintTimingAction variant that times one synchronous repaint of a frame's or dialog's root
 * pane. It calls, by reflection, a JComponent method that takes four ints, passing the pane's
 * bounds 0, 0, width and height. The method name and the title prefix come from the static string
 * table built at class load, and the constructor turns title updates off.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Window;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;

@CodeGroup("cezanne-core")
public class PaintTimer extends RepaintTimingAction {
	
	private static final long serialVersionUID = 1L;
	protected static final Logger log2;
	
	private static final String[] strings;
	
	static {
		// XOR-decode the string table
		String[] decoded = new String[2];
		String[] encoded = { "", "" };
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				char k;
				switch (i % 5) {
				case 0:
					k = 83;
					break;
				case 1:
					k = 38;
					break;
				case 2:
					k = 17;
					break;
				case 3:
					k = 12;
					break;
				default:
					k = 69;
				}
				chars[i] = (char) (chars[i] ^ k);
			}
			decoded[n] = new String(chars).intern();
		}
		strings = decoded;
		log2 = Logger.getLogger(PaintTimer.class);
	}
	@Override
	protected String getTitlePrefix() {
		return strings[1];
	}
	
	/**
	 * Creates a new {@link PaintTimer} with title updates disabled.
	 */
	public PaintTimer() {
		updateTitle = false;
	}
	
	/**
	 * Windows other than JFrame or JDialog, a failed lookup and a failed invocation all give 0.
	 */
	@Override
  protected long timeRepaint(Window w) {
		boolean stop = false;
		JRootPane rootPane = null;
		if (w instanceof JFrame) {
			rootPane = ((JFrame)w).getRootPane();
		} else {
			if (w instanceof JDialog) {
				rootPane = ((JDialog)w).getRootPane();
			}
		}
		if (!stop && rootPane == null) {
			stop = true;
		}
		Object[] args = null;
		if (!stop) {
			args = new Object[] { 0, 0, rootPane.getWidth(), rootPane.getHeight() };
		}
		Method method = null;
		if (!stop) {
			try {
				// The lookup and setAccessible run again on every call; getDeclaredMethod finds
				// only methods declared in JComponent itself, not inherited ones.
				method = JComponent.class.getDeclaredMethod(strings[0], new Class<?>[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE });
				method.setAccessible(true);
			} catch (Exception ex) {
				ex.printStackTrace();
				stop = true;
			}
		}
		if (!stop) {
			// The elapsed time, in nanoseconds, covers only the invocation.
			long start = System.nanoTime();
			try {
				method.invoke(rootPane, args);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
			long time = System.nanoTime();
			time -= start;
			return time;
		}
		return 0;
  }
}
