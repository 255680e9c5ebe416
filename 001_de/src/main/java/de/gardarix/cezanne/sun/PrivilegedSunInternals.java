package de.gardarix.cezanne.sun;

import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.cezanne.util.FieldAccessor;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.ColorModel;
import java.beans.Expression;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

import sun.java2d.SunGraphics2D;
import sun.java2d.SurfaceData;
import sun.swing.DefaultLookup;
import sun.swing.SwingUtilities2;

/**
 * Implementation of the Cezanne Sun internals that uses the proprietary
 * JDK classes of {@code sun.swing} and {@code sun.java2d}.
 */
@ReflectionTarget
@CodeGroup("cezanne-sun")
public class PrivilegedSunInternals extends CezanneSunInternals {
	
	/**
	 * Encoded string constants of this class, decoded at class initialization.
	 */
	private static final String[] S;
	
	static {
		char[] key = { 4, 1, 112, 11, 72 };
		S = new String[10];
		S[0] = decode("", key);
		S[1] = decode("", key);
		S[2] = decode("", key);
		S[3] = decode("", key);
		S[4] = decode("", key);
		S[5] = decode("", key);
		S[6] = decode("", key);
		S[7] = decode("", key);
		S[8] = decode("", key);
		S[9] = decode("", key);
	}
	
	/**
	 * Logger of this class.
	 */
	protected static final Logger logger2 = Logger.getLogger(PrivilegedSunInternals.class);
	
	protected static final Object lock = new StringBuffer(S[9]);
	
	/**
	 * Accessor for an int field of {@link ColorModel} that is temporarily
	 * adjusted while text is drawn.
	 */
	protected static final FieldAccessor<Integer> aaTextScope = new FieldAccessor<Integer>(ColorModel.class, S[8]);
	
	/**
	 * Queue that receives the {@link WeakLookAndFeelListener}s whose
	 * {@link LookAndFeel} has been garbage collected.
	 */
	protected ReferenceQueue<LookAndFeel> lafQueue = new ReferenceQueue<LookAndFeel>();
	
	/**
	 * Accessible method of {@link JComponent} taking a {@link ComponentUI};
	 * used to assign the UI of a component.
	 */
	protected Method uiSetter;
	/**
	 * Provider consulted before the standard default-lookup.
	 * 
	 * @see #setPeer(DefaultLookupProvider)
	 */
	protected DefaultLookupProvider defaultLookup;
	/**
	 * Method loaded through the Cezanne class loader that invokes methods;
	 * {@code null} if it could not be resolved.
	 */
	protected Method helperMethod;
	/**
	 * Resolves the reflective methods used by this class.
	 */
	public PrivilegedSunInternals() {
		try {
			helperMethod = CezanneClassLoader.getInstance().loadClass(S[4]).getMethod(S[7], Method.class, Object.class, Object[].class);
		} catch(Throwable t) {
			logger2.warn(this, S[3], t);
		}
		try {
			uiSetter = JComponent.class.getDeclaredMethod(S[5], ComponentUI.class);
			uiSetter.setAccessible(true);
		} catch (Throwable t) {
			logger2.warn(this, S[6], t);
		}
	}
	/**
	 * Reverses the XOR encoding of a string constant.
	 */
	private static String decode(String encoded, char[] key) {
		char[] chars = encoded.toCharArray();
		for (int k = 0; k < chars.length; k++) {
			chars[k] = (char) (chars[k] ^ key[k % key.length]);
		}
		return new String(chars).intern();
	}
	/**
	 * Keeps the anti-aliasing text setting in the defaults of a
	 * {@link LookAndFeel} current and refreshes all windows when
	 * the observed toolkit property changes.
	 */
	protected static class WeakLookAndFeelListener extends WeakReference<LookAndFeel> implements PropertyChangeListener {
		/**
		 * Encoded name of the observed toolkit property.
		 */
		private static final String PROPERTY_NAME = decode("", new char[] { 118, 119, 5, 81, 39 });
		/**
		 * Name of the toolkit property this listener observes.
		 */
		protected String propertyName = PROPERTY_NAME;
		/**
		 * Whether a refresh of all windows is already scheduled.
		 */
		protected static boolean updatePending;
		/**
		 * Constructs a new listener for property-changes in the awt-toolkit-values.
		 */
		protected WeakLookAndFeelListener(LookAndFeel lookAndFeel, ReferenceQueue<LookAndFeel> queue) {
			super(lookAndFeel, queue);
			Toolkit.getDefaultToolkit().addPropertyChangeListener(propertyName, this);
		}
		/**
		 * Updates the anti-aliasing text setting of the current {@link LookAndFeel}
		 * if it is the referenced one; otherwise removes this listener.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent e) {
			LookAndFeel laf = get();
			if (laf != null && laf == UIManager.getLookAndFeel()) {
				UIDefaults defaults = UIManager.getLookAndFeelDefaults();
				SwingUtilities2.putAATextInfo(SwingUtilities2.isLocalDisplay(), defaults);
				scheduleUpdate();
				return ;
			}
			removeListener();
		}
		/**
		 * Removes the property-listener from the awt-toolkit.
		 * 
		 * @see #propertyChange(PropertyChangeEvent)
		 */
		protected void removeListener() {
			Toolkit.getDefaultToolkit().removePropertyChangeListener(propertyName, this);
		}
		/**
		 * Recursively updates the UI of a Window and its subWindows.
		 * 
		 * @param window used to set the UI for the UIComponentTree.
		 */
		protected static void updateWindowTree(Window window) {
			SwingUtilities.updateComponentTreeUI(window);
			Window[] ownedWindows = window.getOwnedWindows();
			for(Window w : ownedWindows) {
				updateWindowTree(w);
				if (ControlFlag.value != 0) {
					break ;
				}
			}
		}
		/**
		 * Updates all top-level windows and their subtrees.
		 */
		protected static void updateAllFrames() {
			for (Frame frame : Frame.getFrames()) {
				updateWindowTree(frame);
				if (ControlFlag.value != 0) {
					break ;
				}
			}
		}
		/**
		 * Marks whether a refresh of all windows is scheduled.
		 * 
		 * @see #isUpdatePending()
		 */
		protected static synchronized void setUpdatePending(boolean pending) {
			updatePending = pending;
		}
		/**
		 * Tells whether a refresh of all windows is scheduled.
		 * 
		 * @see #setUpdatePending(boolean)
		 */
		protected static synchronized boolean isUpdatePending() {
			return updatePending;
		}
		/**
		 * Schedules a single refresh of all windows on the event dispatch thread.
		 */
		protected void scheduleUpdate() {
			if (!isUpdatePending()) {
				setUpdatePending(true);
				SwingUtilities.invokeLater( new Runnable() {
					public void run() {
						updateAllFrames();
						setUpdatePending(false);
					}
				} );
			}
		}
	}
	/**
	 * Delegates all calls to {@code getDefault(JComponent, ComponentUI, String)}
	 * to the attached {@link DefaultLookupProvider} first and falls back to
	 * the standard lookup if it returns {@code null}.
	 */
	protected static class DelegatingDefaultLookup extends DefaultLookup {
		protected DefaultLookupProvider delegate;
		public DelegatingDefaultLookup(DefaultLookupProvider d) {
			delegate = d;
		}
		@Override
		public Object getDefault(JComponent c, ComponentUI ui, String key) {
			Object value = delegate.lookupValue(c, ui, key);
			if (value == null) {
				value = super.getDefault(c, ui, key);
			}
			return value;
		}
	}
	@Override
	public DefaultLookupProvider getPeer() {
		return defaultLookup;
	}
	/**
	 * Assigns a new default-lookup-provider instance.
	 */
	@Override
	public void setPeer(DefaultLookupProvider defaultLookupProvider) {
		if(defaultLookupProvider == null) {
			// Cleanup: If the provider doesn't exist, nothing 'else'
			// should be set up.
			DefaultLookup.setDefaultLookup(null);
			// obsolete the previous provider instance.
			if(ControlFlag.value == 0) {
				defaultLookup = null;
				return ;
			}
		}
		// Setup provides the 'real' methods for the lookup service of a Swing-LookAndFeel.
		DefaultLookup.setDefaultLookup(new DelegatingDefaultLookup(defaultLookupProvider));
		this.defaultLookup = defaultLookupProvider;
	}
	@Override
	public void initializeLookAndFeel(LookAndFeel laf, UIDefaults defaults) {
		resetState();
		SwingUtilities2.putAATextInfo(true, defaults);
		new WeakLookAndFeelListener(laf, lafQueue);
	}
	@Override
	public void resetState() {
		int flag = ControlFlag.value;
		WeakLookAndFeelListener next = null;
		while((next = (WeakLookAndFeelListener)lafQueue.poll()) != null) {
			next.removeListener();
			if (flag != 0) {
				break ;
			}
		}
	}
	/**
	 * {@inheritDoc}
	 * Returns the text anti-aliasing hint stored in the defaults
	 * (see {@link SwingUtilities2#putAATextInfo(boolean, java.util.Map)}).
	 */
	@Override
	public Object getAATextProperty(UIDefaults defaults) {
		return defaults.get(RenderingHints.KEY_TEXT_ANTIALIASING);
	}
	/**
	 * {@inheritDoc}
	 * @see #initializeLookAndFeel(LookAndFeel, UIDefaults)
	 */
	@Override
	public void setAATextProperty(UIDefaults defaults, Object key, int value) {
		setAATextProperty(defaults, key);
		defaults.put(RenderingHints.KEY_TEXT_LCD_CONTRAST, value);
	}
	/**
	 * {@inheritDoc}
	 * 
	 * @see #setAATextProperty(UIDefaults, Object, int)
	 */
	@Override
	public void setAATextProperty(UIDefaults defaults, Object value) {
		defaults.put(RenderingHints.KEY_TEXT_ANTIALIASING, value);
	}
	@Override
	public void drawString(JComponent c, Graphics g, String text, int x, int y) {
		if (text == null || text.length() <= 0) {
			return ;
		}
		ColorModel cm = null;
		int aaTextValue = -1;
		if (g instanceof SunGraphics2D) {
			SunGraphics2D sg2d = (SunGraphics2D)g;
			SurfaceData sd = sg2d.getSurfaceData();
			if (sd != null) {
				cm = sd.getColorModel();
				if (cm != null) {
					aaTextValue = cm.getTransparency();
					if (aaTextValue == 0x01) {
						aaTextValue = -1;
						if (ControlFlag.value != 0) {
							aaTextScope.set(cm, 0x01);
						}
					} else {
						aaTextScope.set(cm, 0x01);
					}
				}
			}
		}
		SwingUtilities2.drawString(c, g, text, x, y);
		if (cm != null && aaTextValue != -1) {
			aaTextScope.set(cm, aaTextValue);
		}
	}
	@Override
	public Object getDefaultLookupObject(JComponent c, ComponentUI ui, String key) {
		return DefaultLookup.get(c, ui, key);
	}
	@Override
	public boolean getDefaultLookupBoolean(JComponent c, ComponentUI ui, String key, boolean custom) {
		return DefaultLookup.getBoolean(c, ui, key, custom);
	}
	@Override
	public int getDefaultLookupInt(JComponent c, ComponentUI ui, String key, int custom) {
		return DefaultLookup.getInt(c, ui, key, custom);
	}
	@Override
	public Color getDefaultLookupColor(JComponent c, ComponentUI ui, String key, Color custom) {
		return DefaultLookup.getColor(c, ui, key, custom);
	}
	@Override
	public Border getDefaultLookupBorder(JComponent c, ComponentUI ui, String key, Border custom) {
		Object border = DefaultLookup.get(c, ui, key);
		if(border instanceof Border) {
			return (Border) border;
		}
		return custom;
	}
	@Override
	public void renderAtPoint(Graphics2D g, Point point) {
		point.x = (int)Math.round(((SunGraphics2D)g).transform.getTranslateX());
		point.y = (int)Math.round(((SunGraphics2D)g).transform.getTranslateY());
	}
	@Override
	public Object saveGraphicsState(Graphics2D graphics) {
		return ((SunGraphics2D)graphics).getDestination();
	}
	@Override
	public ComponentUI getComponentUI(JComponent component) {
		ComponentUI ui = null;
		if (component == null) {
			return null;
		}
		ui = component.getUI();
		return ui;
	}
	@Override
	public void setComponentUI(JComponent component, ComponentUI ui) {
		Exception thrown = null;
		if (uiSetter != null) {
			try {
				uiSetter.invoke(component, ui);
			} catch (Exception e) {
				thrown = e;
			}
		}
		logger2.warn(SunSupport.class, S[1] + ui + S[2] + component + S[0], thrown);
	}
	@Override
	public boolean isHeavyweight(Component component) {
		return SwingUtilities2.tabbedPaneChangeFocusTo(component);
	}
	@Override
	public Component getNativeComponent(Component component) {
		return SwingUtilities2.compositeRequestFocus(component);
	}
	@Override
	public boolean isSwingComponent(Component component) {
		return component.isDisplayable() && !component.isLightweight();
	}
	@Override
	public int stringWidth(JComponent component, FontMetrics fm, String string) {
		if (string == null || string.isEmpty()) {
			return 0;
		} else {
			return SwingUtilities2.stringWidth(component, fm, string) + computeStringWidth(component, fm, string);
		}
	}
	@Override
	public int computeStringWidth(JComponent component, FontMetrics fm, String string) {
		if (string != null && !string.isEmpty()) {
			int leftSideBearing = SwingUtilities2.getLeftSideBearing(component, fm, string);
			if (leftSideBearing < 0) {
				return -leftSideBearing;
			}
		}
		return 0;
	}
	@Override
	public Properties getDesktopProperties() {
		return System.getProperties();
	}
	@Override
	public Object invokeMethod(Method method, Object target, Object[] parameterValues) throws InvocationTargetException, IllegalAccessException {
		Object result;
		try {
			if (helperMethod != null) {
				return helperMethod.invoke(null, method, target, parameterValues);
			} else {
				Expression expression = new Expression(target, method.getName(), parameterValues);
				try {
					result = expression.getValue();
					return result;
				} catch (InvocationTargetException e) {
					throw e;
				} catch (IllegalAccessException e) {
					throw e;
				} catch (Exception e) {
					return method.invoke(target, parameterValues);
				}
			}
		} catch (InvocationTargetException e) {
			throw e;
		}
	}
}
