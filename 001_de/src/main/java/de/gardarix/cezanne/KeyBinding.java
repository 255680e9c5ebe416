package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CloneFailureException;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * KeyBinding
 */
@CodeGroup("cezanne-core")
public class KeyBinding implements Cloneable {

	/**
	 * LOG
	 */
	protected static final Logger LOG = Logger.getLogger(KeyBinding.class);
	
	/**
	 * The name of the binding.
	 */
	protected String name;

	/**
	 * The key stroke that triggers the action.
	 */
	protected KeyStroke keyStroke;


	/**
	 * The bound action.
	 */
	protected Action action;

	/**
	 * The class name of the action, loaded when no action is set.
	 */
	protected String actionClassName;

	/**
	 * Constructor
	 *
	 * @param title
	 * @param keyStroke
	 * @param action
	 */
	public KeyBinding(String title, KeyStroke keyStroke, Action action) {
		super();
		this.name = title;
		this.keyStroke = keyStroke;
		this.action = action;
	}


	/**
	 * Constructor
	 *
	 * @param title
	 * @param keyStroke
	 * @param action
	 */
	public KeyBinding(String title, String keyStroke, Action action) {
		this(title, KeyStroke.getKeyStroke(keyStroke), action);
	}

	/**
	 * getName
	 *
	 * @return
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * getKeyStroke
	 *
	 * @return
	 */
	public KeyStroke getKeyStroke() {
		return this.keyStroke;
	}

	/**
	 * getAction
	 *
	 * @return
	 */
	public Action getAction() {
		if (action == null) {
			try {
				action = (Action)CezanneClassLoader.getInstance().loadClass(actionClassName).newInstance();
			} catch (Exception e) {
				LOG.warn(this, warning, e);
				action = new NoOpAction();
			}
		}
		return action;
	}

	/**
	 * clone
	 *
	 * @return
	 */
	@Override
	public KeyBinding clone() {
		try {
			return (KeyBinding)super.clone();
		} catch (CloneNotSupportedException e) {
			throw new CloneFailureException(this, e);
		}
	}

	/**
	 * withKeyStroke
	 *
	 * @param stroke
	 * @return
	 */
	public KeyBinding withKeyStroke(String stroke) {
		return copyWithKeyStroke(KeyStroke.getKeyStroke(stroke));
	}

	/**
	 * copyWithKeyStroke
	 *
	 * @param stroke
	 * @return
	 */
	public KeyBinding copyWithKeyStroke(KeyStroke stroke) {
		KeyBinding result = clone();
		result.keyStroke = stroke;
		return result;
	}

	/**
	 * NoOpAction
	 */
	protected static class NoOpAction extends AbstractAction {

		/**
		 * serialVersionUID
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void actionPerformed(ActionEvent e) {

		}

	}

	/**
	 * WARNING
	 */
	private static final String warning;
	static {
    	char[] tmp = "".toCharArray();
    	int len = tmp.length;
    	int i = 0;
    	do {
    		if (len <= i) {
    			warning = new String(tmp).intern();
    			break;
    		}
	   		switch (i % 5) {
	   		case 0:
	   			tmp[i] ^= 18;
	   			break;
	   		case 1:
	   			tmp[i] ^= 15;
	   			break;
	   		case 2:
	   			tmp[i] ^= 23;
	   			break;
	   		case 3:
	   			tmp[i] ^= 29;
	   			break;
	   		default:
	   			tmp[i] ^= 122;
	   			break;
    		}
    		i++;
    	} while (true);
	}
}
