package de.gardarix.cezanne.jide.ui;

import com.jidesoft.pane.FloorTabbedPane;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.jide.ui.properties.CezannePropertiesJideFloorTabbedPane;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JComponent;

/**
 * Cezanne UI for {@link FloorTabbedPane}.
 */
@CodeGroup("cezanne-jide-components")
public class FloorTabbedPaneUI extends AttachedUI<FloorTabbedPane> implements CezannePropertiesJideFloorTabbedPane
{

	/**
	 * Creates a Cezanne UI for a floor tabbed pane.
	 * 
	 * @param component Floor tabbed pane to style.
	 */
	public FloorTabbedPaneUI(FloorTabbedPane component)
	{
		super(component);
	}

	/**
	 * Installs the UI in the component.
	 * 
	 * @param component Component to install the Cezanne UI to.
	 */
	public static void install(JComponent component)
	{
		FloorTabbedPane componentCasted=(FloorTabbedPane) component;

		CezanneUtil.attachUI((JComponent) componentCasted, (CezanneAttachedUI) new FloorTabbedPaneUI(componentCasted));
	}

	public void installStyle(CezanneContext<FloorTabbedPane> context, boolean firstTime)
	{
		installBorder(context, false);
		refreshStyle(context, true);
		installFont(context, true);
		installColors(context, true);
		installMargins(context, true);
	}
}
