/*
 * Attaches styling to a JIDE CollapsiblePanes. On install it applies the styled gap. On a property
 * change it refreshes the whole style, reapplies the gap, or passes the event to the base class.
 * The updating flag is set around each style pass, so property change events fired by that pass
 * are ignored instead of starting another one. Both refreshStyle and applyGap do nothing unless
 * the component carries a client-properties tag.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.pane.CollapsiblePanes;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.versatile.CezanneVersatileRegions;
import de.gardarix.cezanne.versatile.properties.CezannePropertiesCollapsiblePaneContainer;
import de.gardarix.util.integrated.CodeGroup;

import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * Cezanne UI for {@link CollapsiblePanes}.
 */
@CodeGroup("cezanne-jide-components")
public class CollapsiblePanesUI extends AttachedUI<CollapsiblePanes> implements CezannePropertiesCollapsiblePaneContainer
{

	protected boolean updating;

	private static final String[] STRINGS={decode(""), decode("")};

	/**
	 * Decodes an obfuscated string constant.
	 * 
	 * @param encoded Encoded string.
	 * @return Decoded, interned string.
	 */
	private static String decode(String encoded)
	{
		char[] chars=encoded.toCharArray();
		for(int i=0; i<chars.length; i++)
		{
			int key;
			switch(i%5)
			{
				case 0: key=95; break;
				case 1: key=121; break;
				case 2: key=68; break;
				case 3: key=44; break;
				default: key=89; break;
			}
			chars[i]=(char)(chars[i]^key);
		}
		// Interning returns the canonical instance, which propertyChange needs because it compares
		// property names with == rather than equals.
		return new String(chars).intern();
	}

	public CollapsiblePanesUI(JComponent component)
	{
		super((CollapsiblePanes)component, CezanneVersatileRegions.COLLAPSIBLE_PANES);
	}

	@Override
	public void installStyle(CezanneContext<CollapsiblePanes> context, boolean firstTime)
	{
		super.installStyle(context, firstTime);

		applyGap(context);
	}
	
	@Override
	protected void refreshStyle(CezanneContext<CollapsiblePanes> context, boolean firstTime)
	{
		Object tagName=CezanneUtil.getClientPropertiesTag(getJComponent());
		if(tagName==null)return;
		
		try
		{
			updating=true;
			super.refreshStyle(context, firstTime);
		}
		finally
		{
			updating=false;
		}
	}

	/**
	 * Applies gap to the instance.
	 * 
	 * @param context Style context of the component.
	 */
	protected void applyGap(CezanneContext<CollapsiblePanes> context)
	{
		Object tagName=CezanneUtil.getClientPropertiesTag(getJComponent());
		if(tagName==null)return;
		
		try
		{
			updating=true;

			int gap=GAP.get(context);
			// A gap of -1 leaves the pane's gap as it is; the finally block still clears updating
			// on this early return.
			if(gap==-1)return;
			
			// Any exception from setGap is dropped, so the finally block still runs and the style
			// pass completes.
			try{context.getComponent().setGap(gap);}catch(Exception ignored){}//Thrown by Jide
		}
		finally
		{
			updating=false;
		}
	}
	
	public void propertyChange(PropertyChangeEvent event)
	{
		if(updating)return;

		String propertyName=event.getPropertyName();
		
		// Each matched name returns early, so the base class never handles these two properties.
		if(STRINGS[1]==propertyName)
		{
			refreshStyle(getContext(), true);
			return;
		}
		
		if(STRINGS[0]==propertyName)
		{
			applyGap(getContext());
			return;
		}
		
		super.propertyChange(event);
	}
}
