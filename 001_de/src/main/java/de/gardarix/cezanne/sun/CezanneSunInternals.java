/*
 * Abstract facade over platform-internal Swing and AWT operations, among them text antialiasing
 * defaults, string drawing and width, typed default lookups, component UI access, heavyweight
 * checks, desktop properties and reflective method calls, reached through one shared instance. get
 * creates that instance on first call by loading a concrete subclass by name through
 * CezanneClassLoader, and stores FallbackSunInternals instead when loading fails. The static
 * initializer sets up the logger and the name table that get reads.
 */
package de.gardarix.cezanne.sun;

import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

@PrivateAPI
@CodeGroup("cezanne-sun")
public abstract class CezanneSunInternals {
	
	public abstract DefaultLookupProvider getPeer();
	
	public abstract void setPeer(DefaultLookupProvider provider);
	
	public abstract void initializeLookAndFeel(LookAndFeel laf, UIDefaults defaults);
	
	public abstract void resetState();
	
	@PrivateAPI
	public abstract Object getAATextProperty(UIDefaults defaults);
	
	@PrivateAPI
	public abstract void setAATextProperty(UIDefaults defaults, Object value, int i);
	
	@PrivateAPI
	public abstract void setAATextProperty(UIDefaults defaults, Object value);
	
	@PrivateAPI
	public abstract void drawString(JComponent c, Graphics g, String text, int x, int y);
	
	@PrivateAPI
	public abstract Object getDefaultLookupObject(JComponent c, ComponentUI ui, String className);
	
	@PrivateAPI
	public abstract boolean getDefaultLookupBoolean(JComponent c, ComponentUI ui, String className,
			boolean def);
	
	@PrivateAPI
	public abstract int getDefaultLookupInt(JComponent c, ComponentUI ui, String className, int def);
	
	@PrivateAPI
	public abstract Color getDefaultLookupColor(JComponent c, ComponentUI ui, String className,
			Color def);
	
	@PrivateAPI
	public abstract Border getDefaultLookupBorder(JComponent c, ComponentUI ui, String className,
			Border def);
	
	public abstract void renderAtPoint(Graphics2D g, Point p);
	
	public abstract Object saveGraphicsState(Graphics2D g);
	
	public abstract ComponentUI getComponentUI(JComponent c);
	
	public abstract void setComponentUI(JComponent c, ComponentUI ui);
	
	public abstract boolean isHeavyweight(Component c);
	
	public abstract Component getNativeComponent(Component c);
	
	public abstract boolean isSwingComponent(Component c);
	
	@PrivateAPI
	public abstract int stringWidth(JComponent c, FontMetrics fm, String s);
	
	public abstract Properties getDesktopProperties();
	
	/**
	 * Both checked reflection exceptions are declared, so callers must handle an exception thrown
	 * by the invoked method as well as a refused access.
	 */
	public abstract Object invokeMethod(Method method_, Object c, Object[] args) throws InvocationTargetException,
			IllegalAccessException;
	
	public abstract int computeStringWidth(JComponent c, FontMetrics fm, String str);
	
	/**
	 * Logger for this class.
	 */
	protected static final Logger logger;
	
	/**
	 * The concrete instance.
	 */
	protected static CezanneSunInternals instance;
	
	public static int usageCount;
	
	/**
	 * Returns the shared instance, loading the concrete implementation on first use and falling
	 * back to <code>FallbackSunInternals</code> if that fails.
	 * 
	 * @return concrete extension to the sun internals
	 */
	@PrivateAPI
	public static CezanneSunInternals get() {
		if (instance == null) {
			try {
				// The concrete class name is this package's name with strings[2] appended, so the
				// subclass is looked up relative to this package.
				String entry = CezanneSunInternals.class.getPackage().getName() + strings[2];
				ClassLoader cl = CezanneClassLoader.getClassLoader();
				// newInstance needs an accessible no-argument constructor; a missing class, a
				// failed cast or an exception from the constructor all reach the catch below.
				instance = (CezanneSunInternals) cl.loadClass(entry).newInstance();
			} catch (Exception | LinkageError e) {
				// Once the fallback is stored, later calls return it without trying the load
				// again.
				instance = new FallbackSunInternals();
				// The message joins strings[0], the exception message and strings[1]; a null
				// message is concatenated as the text null.
				logger.info(CezanneSunInternals.class, strings[0] + e.getMessage() + strings[1]);
			}
		}
		return instance;
	}
	
	static {
		/* initializing logger */{
			logger = Logger.getLogger(CezanneSunInternals.class);
		}
		
		/* decodes the obfuscated strings */{
			String[] ab = new String[3];
			ab[0] = "";
			ab[1] = "";
			ab[2] = "";
			
			for (int k = 0; k < ab.length; ++k) {
				// Each entry is XORed character by character with a five-value key chosen by index
				// modulo 5, then interned.
				char[] ach = ab[k].toCharArray();
				for (int i = 0, l = ach.length; i < l; i++) {
					ach[i] ^= i % 5 == 0 ? 32 : i % 5 == 1 ? 18 : i % 5 == 2 ? 34 : i % 5 == 3 ? 103 : 68;
				}
				ab[k] = new String(ach).intern();
			}
			
			strings = ab;
		}
	}
	
	/**
	 * Declared after the static block; the block assigns it by simple name, which Java allows, and
	 * it is assigned exactly once during class initialization.
	 */
	private static final String[] strings;
}
