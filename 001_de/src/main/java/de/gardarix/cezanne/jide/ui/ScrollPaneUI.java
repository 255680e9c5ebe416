package de.gardarix.cezanne.jide.ui;

import com.jidesoft.swing.SidePane;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * Cezanne UI for a {@link JScrollPane} that shows a {@link SidePane}.
 */
@CodeGroup({"cezanne-jide-common", "cezanne-jide-dock"})
public class ScrollPaneUI extends AttachedUI<JScrollPane>
{
	public static int styleCount = 0;
	
	/**
	 * Creates a new UI for a scroll pane.
	 * 
	 * @param component Scroll pane to style.
	 */
	public ScrollPaneUI(JScrollPane component)
	{
		super(component, CezanneVersatileRegions.SIDE_PANE_SCROLL_PANE);
	}

	/**
	 * Returns the direction of the side the viewed side pane is attached to, or null if no side pane is viewed.
	 */
	public CezanneDirection getRegionDirection()
	{
		JViewport viewPort=getJComponent().getViewport();
		if(viewPort==null)return null;
		
		Component client=viewPort.getView();
		if(!(client instanceof SidePane))return null;
		
		return CezanneDirection.forHorizontalIndex(((SidePane)client).getAttachedSide());
	}
	
}
