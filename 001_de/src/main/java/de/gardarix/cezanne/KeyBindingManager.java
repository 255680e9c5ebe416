/*
 * Runs actions for global key strokes through registered KeyBindings and lets a typed secret
 * phrase switch that dispatch on or off. Bindings sit in two maps, one by stroke for dispatch and
 * one by name for lookup and replacement, and register and unregister keep both in step.
 * postProcessKeyEvent first runs a bound action when enabled. It then tracks the Ctrl+Alt+Shift
 * start gesture and the characters typed after it. A full match calls setEnabled, which fires a
 * property change and, when auto display is on, shows a plus or minus marker.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.awt.KeyEventPostProcessor;
import java.awt.Polygon;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * KeyBindingManager
 */
@CodeGroup("cezanne-core")
public class KeyBindingManager implements KeyEventPostProcessor {

	/**
	 * keyBindings
	 */
	protected Map<KeyStroke, KeyBinding> keyBindings;

	/**
	 * namedBindings
	 */
	protected Map<String, KeyBinding> namedBindings;

	/**
	 * enabled
	 */
	protected boolean enabled;

	/**
	 * autoDisplay
	 */
	protected boolean autoDisplay;

	/**
	 * changeSupport
	 */
	protected PropertyChangeSupport changeSupport;

	/**
	 * triggerSequence
	 */
	protected String triggerSequence;

	/**
	 * sequenceStart
	 */
	protected long sequenceStart;

	/**
	 * typedBuffer
	 */
	protected StringBuffer typedBuffer;

	/**
	 * PROP_ENABLED
	 */
	private static final String prop_enabled;
	static {
    	// The property name for change events is built by XOR-ing each character with one of five
    	// values picked by its index mod 5.
    	char[] tmp = "".toCharArray();
    	int len = tmp.length;
    	int i = 0;
    	do {
    		if (len <= i) {
    			prop_enabled = new String(tmp).intern();
    			break;
    		}
	   		switch (i % 5) {
	   		case 0:
	   			tmp[i] ^= 110;
	   			break;
	   		case 1:
	   			tmp[i] ^= 92;
	   			break;
	   		case 2:
	   			tmp[i] ^= 127;
	   			break;
	   		case 3:
	   			tmp[i] ^= 86;
	   			break;
	   		default:
	   			tmp[i] ^= 21;
	   			break;
    		}
    		i++;
    	} while (true);
	}

	/**
	 * Constructor
	 *
	 * @param secret
	 */
	public KeyBindingManager(String secret) {
		// A manager with a phrase starts disabled with auto display on, so the phrase must be
		// typed before any binding fires.
		this(false, secret, true);
	}

	/**
	 * Constructor
	 */
	public KeyBindingManager() {
		// Without a phrase, bindings are active from the start and the toggle gesture is never
		// checked, because postProcessKeyEvent skips sequence handling when triggerSequence is
		// null.
		this(true, null, false);
	}

	/**
	 * Constructor
	 */
	public KeyBindingManager(boolean enabled, String secret, boolean disp) {
		super();
		this.enabled = enabled;
		this.triggerSequence = secret;
		this.autoDisplay = disp;
		this.keyBindings = new HashMap<KeyStroke, KeyBinding>();
		this.namedBindings = new HashMap<String, KeyBinding>();
		this.changeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * isEnabled
	 *
	 * @return
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * setEnabled
	 *
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		boolean previous = this.enabled;
		this.enabled = enabled;
		// PropertyChangeSupport sends nothing when the old and new values are equal, and the
		// marker also appears only on a real change.
		changeSupport.firePropertyChange(prop_enabled, previous, enabled);
		// notify
		if (autoDisplay && previous != enabled) {
			showStatus();
		}
	}

	/**
	 * isAutoDisplay
	 *
	 * @return
	 */
	public boolean isAutoDisplay() {
		return this.autoDisplay;
	}

	/**
	 * setAutoDisplay
	 *
	 * @param autoDisplay
	 */
	public void setAutoDisplay(boolean autoDisplay) {
		this.autoDisplay = autoDisplay;
	}

	/**
	 * postProcessKeyEvent
	 *
	 * @param event
	 * @return
	 */
	@Override
	public boolean postProcessKeyEvent(KeyEvent event) {
		// The stroke is built before the enabled check because the sequence matching below needs
		// it too.
		KeyStroke stroke = KeyStroke.getKeyStrokeForEvent(event);
		if (isEnabled()) {
			// Bindings match the exact stroke, including modifiers and event type. The action
			// receives a null event, and returning true keeps later post-processors from seeing
			// the key.
			KeyBinding binding = keyBindings.get(stroke);
			if (binding != null) {
				binding.getAction().actionPerformed(null);
				return true;
			}
		}
		if (triggerSequence != null) {
			// A sequence starts on a KEY_PRESSED of Shift while Ctrl and Alt are both held; only
			// those two modifier bits are tested.
			if (((stroke.getModifiers() & (InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK))
				== (InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK))
				&& stroke.getKeyEventType() == KeyEvent.KEY_PRESSED)
			{
				if (stroke.getKeyCode() == KeyEvent.VK_SHIFT) {
					// Each start gesture throws away any partial input and restarts the
					// five-second window.
					typedBuffer = new StringBuffer();
					sequenceStart = System.currentTimeMillis();
					return true;
				}
			} else if (typedBuffer != null && stroke.getKeyEventType() == KeyEvent.KEY_TYPED) {
				// The window is measured from the Shift press, so characters typed more than 5000
				// ms later drop the buffer.
				if (System.currentTimeMillis() - sequenceStart > 5000) {
					typedBuffer = null;
					if (WindowSnapshot.depth == 0) {
						return true;
					}
				}
				typedBuffer.append(stroke.getKeyChar());
				// The whole buffer must equal the phrase, ignoring case, so one wrong character
				// blocks a match until the next start gesture. With phrase "ab", typing "AB"
				// toggles but "xab" does not.
				if (typedBuffer.toString().equalsIgnoreCase(triggerSequence)) {
					typedBuffer = null;
					setEnabled(!isEnabled());
				}
				return true;
			}
		}
		// Unbound strokes outside a sequence pass on unconsumed.
		return false;
	}

	/**
	 * register
	 *
	 * @param binding
	 */
	public void register(KeyBinding binding) {
		String title =  binding.getName();
		// Removing by name first drops the old stroke entry, so a name re-registered under a new
		// stroke leaves no stale mapping behind.
		unregister(title);
		namedBindings.put(title, binding);
		keyBindings.put(binding.getKeyStroke(), binding);
	}

	/**
	 * getBinding
	 *
	 * @param title
	 * @return
	 */
	public KeyBinding getBinding(String title) {
		return namedBindings.get(title);
	}

	/**
	 * unregister
	 *
	 * @param title
	 * @return
	 */
	public KeyBinding unregister(String title) {
		KeyBinding removed = namedBindings.remove(title);
		if (removed != null) {
			// The stroke entry is found through the binding stored under the name; an unknown name
			// returns null and changes nothing.
			keyBindings.remove(removed.getKeyStroke());
		}
		return removed;
	}

	/**
	 * Shows a plus sign when enabled, otherwise a minus sign.
	 */
	protected void showStatus() {
		PolygonComponent pc;
		if (isEnabled()) {
			// The plus outline walks the twelve corners of a cross spanning 0 to 3 on both axes,
			// and alpha 0x40 keeps its green translucent.
			Polygon poly = new Polygon();
			poly.addPoint(1, 0);
			poly.addPoint(2, 0);
			poly.addPoint(2, 1);
			poly.addPoint(3, 1);
			poly.addPoint(3, 2);
			poly.addPoint(2, 2);
			poly.addPoint(2, 3);
			poly.addPoint(1, 3);
			poly.addPoint(1, 2);
			poly.addPoint(0, 2);
			poly.addPoint(0, 1);
			poly.addPoint(1, 1);
			pc = new PolygonComponent(poly, true);
			pc.setForeground(new Color(0x4000FF00, true));
			pc.setBorder(new EmptyBorder(1, 1, 1, 1));
			if (WindowSnapshot.depth == 0) {
				WindowSnapshot.scheduleRepaint(null, pc, 500);
				return;
			}
		}
		// The minus is the middle band of the same 3-by-3 grid, one unit high, in translucent red
		// with an extra pixel of bottom border.
		Polygon poly = new Polygon();
		poly.addPoint(0, 1);
		poly.addPoint(3, 1);
		poly.addPoint(3, 2);
		poly.addPoint(0, 2);
		pc = new PolygonComponent(poly, true);
		pc.setForeground(new Color(0x40FF0000, true));
		pc.setBorder(new EmptyBorder(1, 1, 2, 1));
		WindowSnapshot.scheduleRepaint(null, pc, 500);
	}
}
