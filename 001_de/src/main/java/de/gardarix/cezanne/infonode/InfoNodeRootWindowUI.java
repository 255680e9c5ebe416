/*
 * Swing panel UI that themes an InfoNode RootWindow through a Cezanne context for the docking-root
 * region. installUI creates the context, listens for property changes on the window and stores a
 * CezanneInfoNodeDockingTheme as a client property. uninstallUI undoes these steps in reverse
 * order. The theme's root window properties are linked into the window's properties as a super
 * object only after the first style-relevant property change, and the registered flag tracks that
 * link. Both paint methods refresh the context and let it paint the background.
 */
package de.gardarix.cezanne.infonode;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesDockingRoot;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicPanelUI;

import net.infonode.docking.RootWindow;
import net.infonode.docking.properties.RootWindowProperties;

@CodeGroup("cezanne-infonode")
public class InfoNodeRootWindowUI extends BasicPanelUI implements CezanneUI<RootWindow>, CezannePropertiesDockingRoot, PropertyChangeListener
{
	protected final static Logger logger = Logger.getLogger(InfoNodeRootWindowUI.class);
	protected CezanneContext<RootWindow> context;
	protected CezanneInfoNodeDockingTheme theme;
	/**
	 * True while the theme's properties are linked as a super object into the window properties;
	 * it prevents linking them twice and controls whether uninstallUI unlinks them.
	 */
	protected boolean registered;
	/**
	 * z[0] is the client property key under which the theme is stored, and z[1] is the value
	 * returned as the custom style binding.
	 */
	private static final String[] z = {decode(""), decode("")};

	/** Decodes an obfuscated string constant. */
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++)
		{
			// Each character is XORed with one of five fixed keys, chosen by its index modulo 5,
			// and the result is interned.
			int key;
			switch (n % 5)
			{
			case 0:
				key = 4;
				break;
			case 1:
				key = 3;
				break;
			case 2:
				key = 23;
				break;
			case 3:
				key = 8;
				break;
			default:
				key = 96;
				break;
			}
			chars[n] = (char)(chars[n] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void installUI(JComponent c)
	{
		// The context must exist before registerPropertyListener runs, because getJComponent reads
		// the component from it.
		context = CezanneUtil.createContext(this, (RootWindow)c, CezanneVersatileRegions.DOCKING_ROOT);
		context.setActive(true);
		registerPropertyListener();
		// super.installUI calls installDefaults, which refreshes the theme only if one is already
		// set; the new theme is created afterwards and refreshed explicitly.
		super.installUI(c);
		
		theme = new CezanneInfoNodeDockingTheme(this);
		theme.refresh();
		c.putClientProperty(z[0], theme);
	}

	@Override
	public void uninstallUI(JComponent c)
	{
		// The theme properties are unlinked before the context is disposed, because getJComponent
		// needs the context to reach the window.
		c.putClientProperty(z[0], null);
		if (registered)
		{
			final RootWindowProperties properties = getJComponent().getRootWindowProperties();
			properties.removeSuperObject(theme.getRootWindowProperties());
			theme = null;
			registered = false;
		}
		super.uninstallUI(c);
		unregisterPropertyListener();
		// The context is nulled after disposal, so getJComponent and getContext fail until
		// installUI runs again.
		context.dispose();
		context = null;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void installDefaults(JPanel p)
	{
		updateStyle();
	}

	@PrivateAPI
	protected void updateStyle()
	{
		// theme is null during the first installDefaults call and again after an uninstall that
		// had linked it.
		if (theme != null) theme.refresh();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void uninstallDefaults(JPanel p)
	{
		getContext().updateBorder();
	}

	protected void registerPropertyListener()
	{
		getJComponent().addPropertyChangeListener(this);
	}

	protected void unregisterPropertyListener()
	{
		getJComponent().removePropertyChangeListener(this);
	}

	@Override
	public void installStyle(CezanneContext<RootWindow> context, boolean active)
	{
	}

	@Override
	public RootWindow getJComponent()
	{
		return context.getComponent();
	}

	@Override
	public CezanneContext<RootWindow> getContext()
	{
		return context;
	}

	@Override
	public int getRegionState()
	{
		return CezanneState.getComponentState(this);
	}

	@Override
	public CezanneDirection getRegionDirection()
	{
		// The root window region reports no direction.
		return null;
	}

	@Override
	public void update(Graphics g, JComponent c)
	{
		// update and paint differ only in the first flag passed to paintBackground (true here,
		// false in paint); both refresh the context first.
		getContext().refresh().paintBackground(g, true, false);
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		getContext().refresh().paintBackground(g, false, false);
	}

	@Override
	public void paint(CezanneContext<RootWindow> context, Graphics g)
	{
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// The theme properties are linked first, so the refresh that follows already acts on
		// properties that are part of the window.
		if (CezanneUtil.requiresStyleUpdate(evt))
		{
			attachThemeProperties();
			updateStyle();
		}
	}

	@Override
	public boolean contains(JComponent c, int x, int y)
	{
		// Hit testing follows the shape held by the context, not the component bounds.
		return getContext().containsPoint(x, y);
	}

	@Override
	public String getCustomStyleBindingValue()
	{
		return z[1];
	}

	@Override
	public boolean isRollover()
	{
		return false;
	}

	protected void attachThemeProperties()
	{
		// The link is made at most once while registered is true; uninstallUI clears the flag
		// after removing the link.
		if (!registered)
		{
			final RootWindowProperties properties = getJComponent().getRootWindowProperties();
			properties.addSuperObject(theme.getRootWindowProperties());
			registered = true;
		}
	}

}
