/*
 * Provides the Swing look for JSpinner, with its painting, style and hit testing driven by a
 * CezanneContext that is created in installUI and discarded in uninstallUI. Most methods reach the
 * spinner through that context, so they work only while the UI is installed. The arrow buttons,
 * the editor and the layout come from the factory methods that BasicSpinnerUI calls during
 * installation. A property listener keeps the style, the editor and the enabled state of the
 * children in step with the spinner.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSpinner;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicSpinnerUI;

/**
 * Spinner UI.<p/>
 * Handles the style and structure of {@link javax.swing.JSpinner}.
 *
 * @see javax.swing.plaf.basic.BasicSpinnerUI
 *
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneSpinnerUI extends BasicSpinnerUI implements CezanneUI<JSpinner>, CezannePropertiesSpinner,
                                                                PropertyChangeListener {

	/** Context. */
	protected CezanneContext<JSpinner> context;

	/** Encoded string constants, decoded once on class load. */
	private static final String[] strings;

	static {
		// Fills five slots in the order 0, 1, 2, 3, 4. The first pass (next = -1) takes the
		// default branch and stores slot 0. Cases 0 to 2 then store slots 1 to 3, and case 3
		// stores slot 4 and publishes the array.
		String[] values = new String[5];
		String[] target = values;
		int index = 0;
		String encoded = "";
		int next = -1;
		decode: while (true) {
			int current = next;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int done;
			if (length <= 1) {
				done = 0;
			} else {
				done = 1;
			}
			while (true) {
				if (done == 0) {
					char[] work = buffer;
					int at = pos;
					while (true) {
						char c = work[at];
						int key;
						switch (pos % 5) {
							case 0:
								key = 26;
								break;
							case 1:
								key = 68;
								break;
							case 2:
								key = 57;
								break;
							case 3:
								key = 15;
								break;
							default:
								key = 5;
								break;
						}
						work[at] = (char) (c ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						work = buffer;
						at = limit;
					}
					done = 1;
					continue;
				}
				if (limit <= pos) {
					String decoded = new String(buffer).intern();
					// The value of current is the previous pass's next value, so each case both
					// stores the decoded text and chooses the slot and case for the following
					// pass.
					switch (current) {
						case 0:
							target[index] = decoded;
							target = values;
							index = 2;
							encoded = "";
							next = 1;
							continue decode;
						case 1:
							target[index] = decoded;
							target = values;
							index = 3;
							encoded = "";
							next = 2;
							continue decode;
						case 2:
							target[index] = decoded;
							target = values;
							index = 4;
							encoded = "";
							next = 3;
							continue decode;
						case 3:
							target[index] = decoded;
							strings = values;
							break decode;
						default:
							target[index] = decoded;
							target = values;
							index = 1;
							encoded = "";
							next = 0;
							continue decode;
					}
				}
				done = 0;
			}
		}
	}

	/** Container component creator method.
	 *
	 * @param component Component the UI is bound to.
	 * @return UI delegate.
	 */
	@ReflectionTarget
	public static ComponentUI createUI(final JComponent component) {
        return new CezanneSpinnerUI();
    }

	@Override
	public void installUI(final JComponent component) {
		// The context must exist before super.installUI, because that call runs installDefaults
		// and installListeners, which reach the spinner through getJComponent and the context.
		context = CezanneUtil.createContext(this, (JSpinner)component);
		super.installUI(component);
	}

	@Override
	public void uninstallUI(final JComponent component) {
		// super.uninstallUI runs first because its uninstall steps still read the context, which
		// is disposed and cleared only afterwards.
		super.uninstallUI(component);
		context.dispose();
		context = null;
	}

	/**
	 * {@inheritDoc} <p/>
	 *
	 * In addition updates the style.
	 */
	@Override
	protected void installDefaults() {

		// Does not call super; the layout comes from createLayout and the style from the context.
		getJComponent().setLayout(createLayout());

		context.updateStyle();
	}

	/**
	 * {@inheritDoc} <p/>
	 *
	 * In addition resets the style.
	 */
    @Override
    protected void uninstallDefaults() {
    	// Only a layout marked as UIResource is removed, so a layout the application set itself
    	// stays in place.
    	if(getJComponent().getLayout() instanceof UIResource) {
            getJComponent().setLayout(null);
        }
    	getContext().updateBorder();
    }

	@Override
	protected void installListeners() {
		super.installListeners();
		getJComponent().addPropertyChangeListener(this);

	}

	@Override
	protected void uninstallListeners() {
		getJComponent().removePropertyChangeListener(this);
		super.uninstallListeners();
	}

	@Override
	public void installStyle(final CezanneContext<JSpinner> context, final boolean initial) {
		// On the initial pass BasicSpinnerUI.installUI installs the keyboard actions itself; later
		// style updates install them again.
		if (!initial) {
			installKeyboardActions();
		}
	}

	/** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#getJComponent()
	 */
	@Override
	@UnclarifiedRequirement
	public JSpinner getJComponent() {
		return context.getComponent();
	}

	/** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#getContext()
	 */
	@Override
	public CezanneContext<JSpinner> getContext() {
    	return context;
	}

	/** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#getRegionState()
	 */
	@Override
	public int getRegionState() {
		return CezanneState.getComponentState(this);
	}

	/** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#getRegionDirection()
	 */
	@Override
	public CezanneDirection getRegionDirection() {
		// No direction applies to a spinner, so callers get null.
		return null;
	}



	/** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#update(java.awt.Graphics, javax.swing.JComponent)
	 */
	@Override
	public void update(final Graphics g, final JComponent c) {
        getContext().refresh().paintBackground(g, true, false);
    }

	/** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#paint(java.awt.Graphics, javax.swing.JComponent)
	 */
    @Override
	public void paint(final Graphics g, final JComponent c) {
    	getContext().refresh().paintBackground(g, false, false);
    }

    /** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#paint(de.gardarix.cezanne.CezanneContext, java.awt.Graphics)
	 */
    @Override
	public void paint(final CezanneContext<JSpinner> ctx, final Graphics g) {
        // no elements
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
    	// The style is refreshed first, so the editor and enabled-state handling below run against
    	// the current style.
    	if (CezanneUtil.isStyleChange(evt)) {
			context.updateStyle();
		}
        final String key = evt.getPropertyName();

        if (strings[2].equals(key)) {
        	// After the editor is swapped, the new editor's children are set to the spinner's
        	// enabled flag.
        	replaceEditor((JComponent)evt.getOldValue(), (JComponent)evt.getNewValue());
            updateEnabledState();
		}

        if (strings[3].equals(key)) {
        	updateEnabledState();
        }
    }

	/**
	 * Rollover is not supported.
	 */
	@Override
	public boolean isRollover() {
		return false;
	}

	/**
	 * Delegates the hit test to the context.
	 */
	@Override
	public boolean contains(final JComponent c, final int x, final int y) {
		// The hit test uses the context's shape rather than the component bounds, so points
		// outside the painted area miss.
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	@Override
	protected LayoutManager createLayout() {
		return new StackedBorderLayout();
	}

	@Override
	protected Component createPreviousButton() {
		// The previous button points south and the next button north, with the usual Basic
		// listeners attached so that they step the model.
		JButton b = createArrowButton(CezanneDirection.SOUTH);
		installPreviousButtonListeners(b);
		return b;
	}

	@Override
	protected Component createNextButton() {
		JButton b = createArrowButton(CezanneDirection.NORTH);
		installNextButtonListeners(b);
		return b;
	}

	protected JButton createArrowButton(final CezanneDirection direction) {
		CezanneArrowButton b = new CezanneArrowButton(direction);
		// Both arrow buttons get the same name.
		b.setName(strings[4]);

		return b;
	}

	@Override
	protected JComponent createEditor() {
		// Reuses the spinner's current editor rather than creating one, and names it only when it
		// is not null.
		JComponent c = spinner.getEditor();
		if(c != null) {
			c.setName(strings[0]);
		}


		return c;
    }

	@Override
	protected void replaceEditor(final JComponent oldEditor, final JComponent newEditor) {
		// The new editor gets the same name as in createEditor and is added with the layout
		// constraint strings[1].
		spinner.remove(oldEditor);

		if (newEditor != null) {
			newEditor.setName(strings[0]);
		}

		spinner.add(newEditor, strings[1]);
	}

	protected void updateEnabledState() {
		// Reads the spinner's own enabled flag and pushes it down through every nested child.
		setChildrenEnabled(getJComponent(), getJComponent().isEnabled());
	}

	protected void setChildrenEnabled(final Container container, final boolean enabled) {
		// Walks children from last to first and recurses into each Container, so a spinner with an
		// editor holding a text field sets both the editor and the field. A container with no
		// children does nothing.
		int n = container.getComponentCount() - 1;
		while (n >= 0) {
			final Component component = container.getComponent(n);
			component.setEnabled(enabled);

			if (component instanceof Container) {
				setChildrenEnabled((Container)component, enabled);
			}
			n--;
		}
	}

}
