package de.gardarix.cezanne.jide.ui;

import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.NullJideButton;

import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.attached.CezanneAttachedUI;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JComponent;

/**
 * Cezanne UI for {@link DateChooserPanel}.
 * <p>
 * As soon as a component is laid out in the center of the panel, the Jide buttons nested in it are restyled
 * and the UI stops listening to the panel.
 * </p>
 */
@CodeGroup({"cezanne-jide-common", "cezanne-jide-grids"})
public class DateChooserUI extends AttachedUI<DateChooserPanel> implements ContainerListener
{
	public static int restyledCount = 0;
	public static int depth = 0;

	private static final String[] STRINGS = {decode(""), decode("")};

	/**
	 * Decodes an obfuscated string constant.
	 * 
	 * @param encoded Encoded string.
	 * @return Decoded, interned string.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 63; break;
				case 1: key = 93; break;
				case 2: key = 107; break;
				case 3: key = 119; break;
				default: key = 95; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Creates a new UI for a date chooser panel.
	 * 
	 * @param component UI host.
	 */
	public DateChooserUI(JComponent component)
	{
		super((DateChooserPanel) component);
	}

	/**
	 * Adds the UI as container listener to the component.
	 */
	@Override
	public void installUI(JComponent component)
	{
		getJComponent().addContainerListener(this);
	}

	/**
	 * Removes the UI as container listener from the component.
	 */
	@Override
	public void uninstallUI(JComponent component)
	{
		getJComponent().removeContainerListener(this);
	}

	/**
	 * Restyles all Jide buttons in the given component tree.
	 * 
	 * @param component Component to style.
	 */
	protected void styleComponentTree(Component component)
	{
		int startDepth = depth;
		
		if (component instanceof JideButton && !(component instanceof NullJideButton)) styleButton((JideButton) component);
		
		if (component instanceof Container)
		{
			Component[] children = ((Container) component).getComponents();
			for (int i = 0, l = children.length; i < l; i++)
			{
				styleComponentTree(children[i]);
				if (startDepth != 0) break;
			}
		}
		if (restyledCount != 0) depth = startDepth + 1;
	}

	/**
	 * Assigns the style class to the attached UI of the button and updates its style.
	 * 
	 * @param button Button to restyle.
	 */
	protected void styleButton(JideButton button)
	{
		int startDepth = depth;
		
		CezanneAttachedUI attachedUI = CezanneUtil.getAttachedUI(button);
		if (attachedUI instanceof AttachedUI)
		{
			AttachedUI attached = (AttachedUI) attachedUI;
			attached.setStyleClass(STRINGS[0]);
			attached.getContext().updateStyle(); // Immediately changes element style.
		}
		if (startDepth != 0) restyledCount++;
	}
	
	/**
	 * Does nothing.
	 * 
	 * @param event Ignored.
	 */
	public void componentRemoved(ContainerEvent event)
	{
		// Not interested
	}

	/**
	 * Restyles the component laid out in the panel's center and stops listening afterwards.
	 */
	public void componentAdded(ContainerEvent event)
	{
		if(getJComponent()==null)return;
		LayoutManager layout=getJComponent().getLayout();
		if(layout instanceof BorderLayout)
		{
			Component component=((BorderLayout)layout).getLayoutComponent(STRINGS[1]);
			if(component!=null)
			{
				styleComponentTree(component);
				uninstallUI(getJComponent());//No further tracking required.
			}
		}
	}	

}
