package de.gardarix.cezanne;

import de.gardarix.cezanne.image.CezanneImageUtil;
import de.gardarix.cezanne.service.CezanneServiceLocator;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.theme.CezanneTheme;
import de.gardarix.cezanne.theme.CezanneThemeLoaderDispatcher;
import de.gardarix.cezanne.theme.CezanneThemeLoadingException;
import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.cezanne.theme.ThemeOptions;
import de.gardarix.cezanne.theme.filter.CezanneThemeFilter;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicLookAndFeel;

/**
 * The Cezanne look and feel: paints the Swing components with the styles of a
 * {@link CezanneTheme theme}. A concrete look and feel names its theme by calling
 * {@link #load(CezanneThemeLocator)} and gives its name. The {@link CezanneExtension
 * extensions} found as services add their regions and states and are told when
 * the look and feel is installed and uninstalled.
 */
@CodeGroup("cezanne-core")
public abstract class CezanneLookAndFeel extends BasicLookAndFeel {

	private static final long serialVersionUID = 1L;

	protected static final Logger LOG = Logger.getLogger(CezanneLookAndFeel.class);

	/** The package of the Swing UI delegates. */
	protected static final String UI_PACKAGE = "de.gardarix.cezanne.swing.Cezanne";

	/** The UI class IDs of the Swing components Cezanne has a UI delegate for. */
	protected static final String[] UI_CLASS_IDS = { "ButtonUI", "CheckBoxMenuItemUI", "CheckBoxUI",
			"ColorChooserUI", "ComboBoxUI", "DesktopPaneUI", "EditorPaneUI", "FileChooserUI",
			"FormattedTextFieldUI", "InternalFrameUI", "LabelUI", "ListUI", "MenuBarUI", "MenuItemUI", "MenuUI",
			"OptionPaneUI", "PanelUI", "PasswordFieldUI", "PopupMenuSeparatorUI", "PopupMenuUI", "ProgressBarUI",
			"RadioButtonMenuItemUI", "RadioButtonUI", "RootPaneUI", "ScrollBarUI", "ScrollPaneUI", "SeparatorUI",
			"SliderUI", "SpinnerUI", "SplitPaneUI", "TabbedPaneUI", "TableHeaderUI", "TableUI", "TextAreaUI",
			"TextFieldUI", "TextPaneUI", "ToggleButtonUI", "ToolBarSeparatorUI", "ToolBarUI", "ToolTipUI",
			"TreeUI", "ViewportUI" };

	protected CezanneThemeLocator themeLocator;

	protected CezanneTheme theme;

	protected UIDefaults defaults;

	protected RegionRegistry regionRegistry = new RegionRegistry();

	protected CezanneImageUtil imageUtil = new CezanneImageUtil();

	protected ImagePool imagePool = new ImagePool();

	protected CezanneLayoutInfo settings = new CezanneLayoutInfo();

	protected CezanneScaler scaler = new CezanneScaler();

	protected CezanneThemeFilter themeFilter;

	/** The extensions found as services, in the order of their priority. */
	protected final List<CezanneExtension> extensions = new ArrayList<CezanneExtension>();

	protected final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/** Carries out the methods clients call through the defaults. */
	protected final CezanneRemoteMethods remoteMethods = new CezanneRemoteMethods();

	/**
	 * Returns the Cezanne look and feel the given component is painted with: the
	 * one installed in the {@link UIManager}, <code>null</code> if that is no
	 * Cezanne look and feel.
	 */
	public static CezanneLookAndFeel get(final Component component) {
		// Depends only on the installed look and feel, not on the component.
		final LookAndFeel laf = UIManager.getLookAndFeel();
		return laf instanceof CezanneLookAndFeel ? (CezanneLookAndFeel) laf : null;
	}

	/**
	 * Names the theme this look and feel is painted with; it is read when the look
	 * and feel is initialised.
	 */
	protected void load(final CezanneThemeLocator locator) {
		this.themeLocator = locator;
		// Cleared so the next initialize loads the theme from the new locator and builds new
		// defaults.
		this.theme = null;
		this.defaults = null;
	}

	@Override
	public void initialize() {
		super.initialize();
		// The Swing regions come first; extensions may then decorate or replace the registry.
		regionRegistry.registerAll(CezanneUtil.getRegions(CezanneSwingRegions.class));
		CezanneStateFormat stateFormat = CezanneStateFormat.STANDARD;
		// Cleared so a second initialize does not list each extension twice.
		extensions.clear();
		for (CezanneExtension extension : CezanneServiceLocator.getServices(CezanneExtension.class)) {
			extensions.add(extension);
			// Each extension gets the registry and state format returned by the one before, so the
			// service order matters.
			regionRegistry = extension.decorateDefaults(this, regionRegistry);
			stateFormat = extension.decorateStateFormat(this, stateFormat);
		}
		// After the loop, because the theme is read with every extension and the final state
		// format. An existing theme is not read again.
		if (theme == null && themeLocator != null) {
			try {
				theme = CezanneThemeLoaderDispatcher.INSTANCE.loadTheme(themeLocator, new ThemeOptions(extensions, stateFormat));
			} catch (CezanneThemeLoadingException e) {
				// A theme that fails to load is only logged; the look and feel runs on without
				// one, and getScaler falls back to its own scaler.
				LOG.warn(this, "theme not loaded", e);
			}
		}
		if (theme != null) {
			theme.setLookAndFeel(this);
		}
		// After the theme is set, so the theme's catalog receives this look and feel.
		getScaler().setLookAndFeel(this);
		installed();
		remoteMethods.initialize(this);
		// Extensions are told last, after the defaults and remote methods are ready.
		for (CezanneExtension extension : extensions) {
			extension.onInstall(this);
		}
	}

	@Override
	public void uninitialize() {
		// Extensions are told in the same order as on install, not in reverse.
		for (CezanneExtension extension : extensions) {
			extension.onUninstall(this);
		}
		remoteMethods.uninitialize(this);
		super.uninitialize();
	}

	/**
	 * Called once this look and feel is initialised; subclasses add their defaults here.
	 */
	public void installed() {
		getDefaults();
	}

	/**
	 * Reads the properties of the product this look and feel belongs to.
	 */
	protected ProductProperties loadProductProperties() {
		return new ProductProperties(null).load(CezanneLookAndFeel.class);
	}

	/**
	 * Returns the defaults of this look and feel; created once, so that what is put
	 * into them stays.
	 */
	@Override
	public UIDefaults getDefaults() {
		if (defaults == null) {
			// Built once and kept; only load() clears it.
			defaults = super.getDefaults();
		}
		return defaults;
	}

	@Override
	protected void initClassDefaults(final UIDefaults table) {
		super.initClassDefaults(table);
		for (String id : UI_CLASS_IDS) {
			// For example, "ButtonUI" maps to "de.gardarix.cezanne.swing.CezanneButtonUI"; each
			// listed ID needs a class of that name.
			table.put(id, UI_PACKAGE + id);
		}
	}

	@Override
	public String getID() {
		// ID and description are both the name given by the subclass.
		return getName();
	}

	@Override
	public String getDescription() {
		return getName();
	}

	@Override
	public boolean isNativeLookAndFeel() {
		return false;
	}

	@Override
	public boolean isSupportedLookAndFeel() {
		return true;
	}

	@Override
	public boolean getSupportsWindowDecorations() {
		return true;
	}

	public CezanneTheme getTheme() {
		return theme;
	}

	public CezanneThemeFilter getThemeFilter() {
		return themeFilter;
	}

	public RegionRegistry getRegionRegistry() {
		return regionRegistry;
	}

	public CezanneImageUtil getImageUtil() {
		return imageUtil;
	}

	public ImagePool getImagePool() {
		return imagePool;
	}

	public CezanneLayoutInfo getSettings() {
		return settings;
	}

	/** Returns the scaler that holds the zoom factor of this look and feel. */
	public CezanneScaler getScaler() {
		// While a theme is loaded its catalog is the scaler; otherwise this look and feel's own.
		return theme != null ? theme.getCatalog() : scaler;
	}

	/**
	 * Tells the listeners that a menu item was clicked.
	 */
	public void notifyMenuItemClick(final JMenuItem item, final String propertyName) {
		// The old value is null, so the event always fires, even when the same item is clicked
		// twice in a row.
		changeSupport.firePropertyChange(propertyName, null, item);
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
}
