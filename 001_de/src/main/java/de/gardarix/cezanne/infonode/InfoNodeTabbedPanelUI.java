/*
 * Swing panel UI that themes an InfoNode TabbedPanel through a Cezanne context for the tabbed-pane
 * region. installUI binds the context to the panel, registers a property listener and a shared tab
 * listener, records the tab orientation and stores a CezanneTabbedPanelTheme as a client property.
 * On the first style-relevant property change or tab addition, the theme's panel properties are
 * linked as a super object. From then on, this UI also listens to the panel's property map, so a
 * change of tab area orientation triggers a restyle. Each added TitledTab gets the theme's tab
 * properties linked in, and the linked object is recorded on the tab so it can later be swapped.
 * uninstallUI removes the links and listeners and disposes the context.
 */
package de.gardarix.cezanne.infonode;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPane;
import de.gardarix.cezanne.swing.tabbedpane.CezanneTabbedPaneService;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.basic.BasicPanelUI;

import net.infonode.properties.propertymap.PropertyMap;
import net.infonode.properties.propertymap.PropertyMapListener;
import net.infonode.tabbedpanel.Tab;
import net.infonode.tabbedpanel.TabAdapter;
import net.infonode.tabbedpanel.TabEvent;
import net.infonode.tabbedpanel.TabbedPanel;
import net.infonode.tabbedpanel.TabbedPanelProperties;
import net.infonode.tabbedpanel.titledtab.TitledTab;
import net.infonode.tabbedpanel.titledtab.TitledTabProperties;

/**
 * TabbedPaneUI plugin for InfoNode Docking Solution
 */
@CodeGroup("cezanne-infonode")
public class InfoNodeTabbedPanelUI extends BasicPanelUI implements CezanneUI<TabbedPanel>, CezannePropertiesTabbedPane, PropertyChangeListener, PropertyMapListener
{
	protected final static Logger logger = Logger.getLogger(InfoNodeTabbedPanelUI.class);
	protected CezanneContext<TabbedPanel> context;
	protected CezanneTabbedPaneService tabbedPaneService;
	protected CezanneTabbedPanelTheme theme;
	/**
	 * True while the theme's panel properties are linked and this UI listens to the panel's
	 * property map; both are added and removed together.
	 */
	protected boolean registered;
	/**
	 * Set only in installUI, so it keeps the orientation from install time even after the tab area
	 * orientation changes.
	 */
	protected boolean horizontalTabs;
	/**
	 * z[0] is the client property key for the theme, z[1] the custom style binding value, z[2] the
	 * message for a mismatched panel, and z[3] the client property key on tabs for their linked
	 * tab properties.
	 */
	private static final String[] z = {decode(""), decode(""), decode(""), decode("")};

	/** Decodes an obfuscated string constant. */
	private static String decode(String s)
	{
		// Uses the same per-index XOR scheme as the root window UI, with its own five keys.
		char[] chars = s.toCharArray();
		for (int n = 0; n < chars.length; n++)
		{
			int key;
			switch (n % 5)
			{
			case 0:
				key = 60;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 76;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 9;
				break;
			}
			chars[n] = (char)(chars[n] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void installUI(JComponent c)
	{
		// The context must be bound before registerListeners runs, because that method reads the
		// panel from it.
		initTabbedPanel((TabbedPanel)c);
		registerListeners();
		super.installUI(c);
		// The orientation is read after super.installUI, whose installDefaults has already
		// restyled the context.
		horizontalTabs = InfoNodeStateUtil.isHorizontalTabs(c);
		theme = new CezanneTabbedPanelTheme(this);
		theme.refreshChangedRegions();
		c.putClientProperty(z[0], theme);
	}

	public boolean isHorizontalTabs()
	{
		return horizontalTabs;
	}

	public void initTabbedPanel(TabbedPanel c)
	{
		// The context is created lazily. Calling this again with the same panel keeps the existing
		// context; a different panel throws IllegalArgumentException, so one UI instance serves
		// one panel at a time.
		if (context == null)
		{
			context = CezanneUtil.createContext(this, c, CezanneSwingRegions.TABBED_PANE);
		}
		else if (context.getComponent() != c)
		{
			throw new IllegalArgumentException(z[2]);
		}
	}

	@Override
	public void uninstallUI(JComponent c)
	{
		c.putClientProperty(z[0], null);
		if (registered)
		{
			TabbedPanel component = getJComponent();
			final TabbedPanelProperties tabbedPanelProperties = component.getProperties();
			tabbedPanelProperties.removeSuperObject(theme.getTabbedPanelProperties());
			// The map listener was added together with the super object, so it is removed only in
			// the same registered branch.
			tabbedPanelProperties.getMap().removeListener(this);
			theme = null;
			registered = false;
		}
		super.uninstallUI(c);
		unregisterListeners();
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
		// The context restyles before the theme refreshes its changed regions. During
		// super.installUI the theme may still be unset, so only the context is updated then.
		getContext().updateStyle();
		if (theme != null) theme.refreshChangedRegions();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void uninstallDefaults(JPanel p)
	{
		getContext().updateBorder();
	}

	protected void registerListeners()
	{
		TabbedPanel c = getJComponent();
		c.addPropertyChangeListener(this);
		// TabAddedAdapter.instance is one listener shared by all panels; it finds the right UI
		// through the event's panel and holds no per-instance state.
		c.addTabListener(TabAddedAdapter.instance);
	}

	protected void unregisterListeners()
	{
		TabbedPanel c = getJComponent();
		c.removePropertyChangeListener(this);
		c.removeTabListener(TabAddedAdapter.instance);
	}

	@Override
	public void installStyle(CezanneContext<TabbedPanel> context, boolean active)
	{
		// The tabbed pane service is looked up again for each context passed in.
		tabbedPaneService = TabbedPaneServiceRegistry.get(context);
	}

	@Override
	public TabbedPanel getJComponent()
	{
		return context.getComponent();
	}

	@Override
	public CezanneContext<TabbedPanel> getContext()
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
		TabbedPanelProperties properties = getJComponent().getProperties();
		// Falls back to NORTH when the panel has no properties.
		return properties == null ? CezanneDirection.NORTH : InfoNodeStateUtil.toCezanneDirection(properties.getTabAreaOrientation());
	}

	@Override
	public void update(Graphics g, JComponent c)
	{
		getContext().refresh().paintBackground(g, true, false);
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		getContext().refresh().paintBackground(g, false, false);
	}

	@Override
	public void paint(CezanneContext<TabbedPanel> context, Graphics g)
	{
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (CezanneUtil.requiresStyleUpdate(evt))
		{
			// Linking happens before the restyle, so the first style change already sees the
			// theme's panel properties.
			attachThemeProperties();
			updateStyle();
		}
	}

	@Override
	public boolean contains(JComponent c, int x, int y)
	{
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
		if (!registered)
		{
			TabbedPanel component = getJComponent();
			final TabbedPanelProperties tabbedPanelProperties = component.getProperties();
			tabbedPanelProperties.addSuperObject(theme.getTabbedPanelProperties());
			tabbedPanelProperties.getMap().addListener(this);
			registered = true;
		}
	}

	/**
	 * Static and shared by every instance; a nonzero value also makes the layer painter and the
	 * tab border stop after their first layer, and it zeroes a negated tab gap.
	 */
	public static int skipFlag;

	public void propertyValuesChanged(PropertyMap map, Map p)
	{
		// Scans the changed keys for the tab area orientation, comparing by identity, and restyles
		// at most once. If skipFlag is nonzero, the loop exits before reading any key, so no
		// restyle happens.
		boolean changed = false;
		for (Iterator iterator = p.keySet().iterator(); iterator.hasNext();)
		{
			if(skipFlag!=0) break;
			Object key = iterator.next();
			if (TabbedPanelProperties.TAB_AREA_ORIENTATION == key)
			{
				changed = true;
				if(skipFlag==0) break;
			}
		}
		if (changed) updateStyle();
	}

	public void applyTabProperties(Tab tab)
	{
		// Links the panel properties first, so the theme is attached before its tab properties are
		// used.
		attachThemeProperties();
		if (tab instanceof TitledTab)
		{
			TitledTab titledTab = (TitledTab)tab;
			Object surgeProperties = titledTab.getClientProperty(z[3]);
			TitledTabProperties titledTabProperties = theme.getTitledTabProperties();
			// The tab is already linked to this theme's tab properties, so repeated calls for the
			// same tab change nothing.
			if (surgeProperties == titledTabProperties) return;
			
			// Tab properties recorded earlier from a different theme are unlinked first, so the
			// tab keeps only the current theme's properties as a super object.
			if (surgeProperties instanceof TitledTabProperties)
			{
				titledTab.getProperties().removeSuperObject((TitledTabProperties)surgeProperties);
			}
			
			titledTab.getProperties().addSuperObject(titledTabProperties);
			// Records the linked object on the tab, so the identity check above recognizes it next
			// time.
			titledTab.putClientProperty(z[3], titledTabProperties);
		}

	}

	public boolean isTabAreaHorizontal()
	{
		CezanneDirection direction = getRegionDirection();
		// Vertical indices 2 and 4 count as a vertical tab area; every other index counts as
		// horizontal.
		switch (direction.getVerticalIndex())
		{
		case 2:
		case 4:
			return false;
		default:
			return true;
		}
	}

	protected static class TabAddedAdapter extends TabAdapter
	{

		/**
		 * Events from panels whose UI is not an InfoNodeTabbedPanelUI are ignored, so their tabs
		 * receive no theme properties.
		 */
		public void tabAdded(TabEvent event)
		{
			Object source = event.getSource();
			if (source instanceof TabbedPanel)
			{
				PanelUI ui = ((TabbedPanel)source).getUI();
				if (ui instanceof InfoNodeTabbedPanelUI)
				{
					InfoNodeTabbedPanelUI tabPanelUI = (InfoNodeTabbedPanelUI)ui;
					tabPanelUI.applyTabProperties(event.getTab());
				}
			}
		}

		public static final TabAddedAdapter instance = new TabAddedAdapter();
	}

}
