package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.properties.CezannePropertiesSplitPane;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;
import de.gardarix.util.integrated.UnclarifiedRequirement;

import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;

/**
 * SplitPane UI.<p/>
 * Handles the style and structure of {@link javax.swing.JSplitPane}.
 *
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneSplitPaneUI extends BaseSplitPaneUI implements CezanneUI<JSplitPane>,
																   CezannePropertiesSplitPane,
																   PropertyChangeListener {

	/** Logger. */
	protected static final Logger logger;

	/** Focus keys. */
	protected static Set<KeyStroke> forwardFocusKeys;

	/** Focus keys. */
	protected static Set<KeyStroke> backwardFocusKeys;

	/** Context. */
	protected CezanneContext<JSplitPane> context;

	/** Edge decorators. */
	protected EdgeHandler leftHandler;
    protected EdgeHandler rightHandler;

    /** Divider decorator. */
    protected DividerHandler dividerHandler;

	/** Cached value, whether styling is enabled. */
	protected boolean styleEnabled;

	/** Encoded string constants, decoded once on class load. */
	private static final String[] strings;

	static {
		String[] values = new String[3];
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
								key = 116;
								break;
							case 1:
								key = 124;
								break;
							case 2:
								key = 73;
								break;
							case 3:
								key = 113;
								break;
							default:
								key = 25;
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
							strings = values;
							logger = Logger.getLogger(CezanneSplitPaneUI.class);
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
        return new CezanneSplitPaneUI();
    }

	@Override
	public void installUI(final JComponent component) {
		context = CezanneUtil.createContext(this, (JSplitPane)component);

		dividerHandler = new DividerHandler(this);
		dividerHandler.activate();

		leftHandler = new EdgeHandler(this, true);
		leftHandler.activate();
		rightHandler = new EdgeHandler(this, false);
		rightHandler.activate();

		// installDefaults
		super.installUI(component);

		dividerHandler.updateStyle();
		leftHandler.updateStyle();
		rightHandler.updateStyle();
	}

	@Override
	public void uninstallUI(final JComponent component) {

		dividerHandler.dispose();
		dividerHandler = null;

		leftHandler.dispose();
		leftHandler = null;

		rightHandler.dispose();
		rightHandler = null;

		super.uninstallUI(component);
		context.dispose();
		context = null;
	}

	@Override
	protected void installDefaults() {
		context.updateStyle();

		JSplitPane splitPane = getJComponent();
		setOrientation(splitPane.getOrientation());

		divider = createDivider();
		((SplitDivider) divider).setSplitPaneUI(this);

		splitPane.add(divider, strings[0]);

		setContinuousLayout(splitPane.isContinuousLayout());
		resetLayoutManager();

		// the placeholder divider is created only once
		if(nonContinuousLayoutDivider == null) {
			setNonContinuousLayoutDivider(createPlaceholder(), true);
		}
		else {
			setNonContinuousLayoutDivider(nonContinuousLayoutDivider, true);
		}


		splitPane.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
				getForwardFocusKeys());

		splitPane.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
				getBackwardFocusKeys());
	}

	@Override
	protected void uninstallDefaults() {

		getContext().updateBorder();

		super.uninstallDefaults();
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
	public void installStyle(final CezanneContext<JSplitPane> context, final boolean initial) {

		styleEnabled = StyleMap.get(context).booleanValue();

		if (!initial) {
			uninstallKeyboardActions();
			installKeyboardActions();
		}
	}

	/** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#getJComponent()
	 */
	@Override
	@UnclarifiedRequirement
	public JSplitPane getJComponent() {
		return context.getComponent();
	}

	/** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#getContext()
	 */
	@Override
	public CezanneContext<JSplitPane> getContext() {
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
		return getJComponent().getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? CezanneDirection.HORIZONTAL : CezanneDirection.VERTICAL;
	}

	/** {@inheritDoc}
	 * @see javax.swing.plaf.ComponentUI#update(java.awt.Graphics, javax.swing.JComponent)
	 */
	@Override
	public void update(final Graphics g, final JComponent c) {
        getContext().refresh().paintBackground(g, true, false);
    }

	/** {@inheritDoc}
	 * @see javax.swing.plaf.ComponentUI#paint(java.awt.Graphics, javax.swing.JComponent)
	 */
    @Override
	public void paint(final Graphics g, final JComponent c) {
    	getContext().refresh().paintBackground(g, false, false);
    }

    /** {@inheritDoc}
	 * @see de.gardarix.cezanne.CezanneUI#paint(de.gardarix.cezanne.CezanneContext, java.awt.Graphics)
	 */
    @Override
	public void paint(final CezanneContext<JSplitPane> ctx, final Graphics g) {

    	// this is the fundamental style area, the whole panel
    	super.paint(g, splitPane);

    	Component leftC = getJComponent().getLeftComponent();
    	Component rightC = getJComponent().getRightComponent();

    	if(leftC != null) {
        	Rectangle bounds = leftC.getBounds();
        	CezanneUtil.addInsets(bounds, getLeftComponentInsets());
    		leftHandler.setBounds(bounds);
    		leftHandler.paintRegion(g);
    	}
    	if(rightC != null) {
        	Rectangle bounds = rightC.getBounds();
        	CezanneUtil.addInsets(bounds, getRightComponentInsets());
    		rightHandler.setBounds(bounds);
    		rightHandler.paintRegion(g);
    	}
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {

    	if (strings[2].equals(evt.getPropertyName())) {
    		if (divider != null) {
    			divider.applyComponentOrientation(getJComponent().getComponentOrientation());
    		}
    		if (nonContinuousLayoutDivider != null) {
    			nonContinuousLayoutDivider.applyComponentOrientation(getJComponent().getComponentOrientation());
    		}
		}
    	if (isRelevantChange(evt)) {
    			context.updateStyle();
    			dividerHandler.updateStyle();
    			leftHandler.updateStyle();
    			rightHandler.updateStyle();
		}
    }

    /** Returns whether the property change is relevant to us.
     *
     * @param evt Property change event.
     * @return true, if it is relevant, false otherwise.
     */
    protected boolean isRelevantChange(final PropertyChangeEvent evt) {
    	return CezanneUtil.isStyleChange(evt) || strings[1].equals(evt.getPropertyName());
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
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue() {
		return null;
	}

	@Override
	public boolean isMirrored() {
		if (!styleEnabled) {
			return false;
		}
		return super.isMirrored();
	}

	/** @return the dividerHandler */
	public DividerHandler getDividerHandler() {
		return dividerHandler;
	}


	public BasicSplitDivider getDivider() {
		return (BasicSplitDivider)divider;
	}

	/** Returns the forward focus keys, consisting of the tab key only.
	 *
	 * @return set
	 */
    protected Set<? extends AWTKeyStroke> getForwardFocusKeys() {
		if (forwardFocusKeys == null) {
            forwardFocusKeys = new HashSet<>();
            forwardFocusKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		}
		return forwardFocusKeys;
    }

	/** Returns the backward focus keys, consisting of shift and tab only.
	 *
	 * @return set
	 */
    protected Set<? extends AWTKeyStroke> getBackwardFocusKeys() {
        if (backwardFocusKeys == null) {
            backwardFocusKeys = new HashSet<>();
            backwardFocusKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
        }
        return backwardFocusKeys;
    }


	@Override
	public SplitDivider createDivider() {
		BasicSplitDivider divider = new BasicSplitDivider(this);
		divider.setComponentOrientation(getJComponent().getComponentOrientation());
        // Install the divider properties.
        divider.setDividerSize(getJComponent().getDividerSize());
		return divider;
    }

	@Override
	protected Component createPlaceholder() {
        Component divider = new SplitPaneDivider(this);
        divider.setComponentOrientation(getJComponent().getComponentOrientation());
		return divider;
	}

	/** Paints the divider between the components of the JSplitPane, taking mirroring into account.
	 *
	 * @param g  the Graphics context in which to paint
	 */
	@Override
	public void finishedPaintingChildren(final JSplitPane jc, final Graphics g) {
		if (!shouldPaintDivider()) {
			return;
		}
		Insets insets = jc.getInsets();
		if(jc.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) {

			int xDir = getLastDragLocation();
			if (isMirrored()) {
				xDir = splitPane.getWidth() - xDir - dividerSize;
			}

			paintDivider(g, xDir, insets.top, dividerSize, splitPane.getHeight()
					- (insets.top + insets.bottom));
		}
		else {
			paintDivider(g, insets.left, getLastDragLocation(), splitPane.getWidth() -
					(insets.left + insets.right), dividerSize);
		}
	}

	/** Returns true if the Divider should be painted.
	 *
	 * @return true, if should paint, false otherwise.
	 */
	public boolean shouldPaintDivider() {
		return (getLastDragLocation() != -1 && !isContinuousLayout() && !draggingHW);
	}

	/** Method gets called, when divider should be painted.
	 *
	 * @param g Graphics to paint on.
	 * @param x horizontal position to paint at.
	 * @param y vertical position to paint at.
	 * @param w width of divider.
	 * @param h height of divider.
	 */
	protected void paintDivider(final Graphics g, final int x, final int y, final int w, final int h) {
		Shape clip = g.getClip();
		g.clipRect(x, y, w, h);

		dividerHandler.paint(g, x, y, w, h, true);

		g.setClip(clip);
	}

	/** {@inheritDoc} */
	@Override
	protected Insets getLeftComponentInsets() {
		return leftHandler.getInsets();
	}

	/** {@inheritDoc} */
	@Override
	protected Insets getRightComponentInsets() {
		return rightHandler.getInsets();
	}

}
