/*
 * Installs a look and feel built on CezanneLookAndFeel, driven by a six-slot string table that a
 * static block fills once at class load. The constructor calls load, which hands two slots to a
 * CezanneThemeLocator. getName returns another slot, and installed writes entries keyed by three
 * more slots into the UI defaults after the inherited install step.
 */
package de.gardarix.bizlaf;

import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.ProductProperties;
import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.UIDefaults;

@ReflectionTarget
public class BizLookAndFeel extends CezanneLookAndFeel
{
	private static final String[] themeStrings;

	// decodes the encoded theme strings
	static
	{
		String[] decoded = new String[6];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int next = -1;
		// Each outer pass turns one encoded string into one slot. The inner loop handles one
		// character per round, alternating between state 0, which transforms the character at pos,
		// and state 1, which stops once pos reaches end.
		outer: while (true)
		{
			int current = next;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int end = length;
			char[] buffer = chars;
			int state;
			if (length <= 1)
				state = 0;
			else
				state = 1;
			while (true)
			{
				if (state == 0)
				{
					char[] work = buffer;
					int at = pos;
					while (true)
					{
						char ch = work[at];
						int key;
						// The XOR value is chosen by pos % 5, so the pattern repeats every five
						// characters.
						switch (pos % 5)
						{
							case 0:
								key = 84;
								break;
							case 1:
								key = 75;
								break;
							case 2:
								key = 102;
								break;
							case 3:
								key = 120;
								break;
							default:
								key = 59;
								break;
						}
						work[at] = (char) (ch ^ key);
						pos++;
						if (end != 0)
							break;
						work = buffer;
						at = end;
					}
					state = 1;
					continue;
				}
				if (end <= pos)
				{
					String plain = new String(buffer).intern();
					// current trails next by one step: from -1 the default case fills slot 0 and
					// moves to index 1, case 0 fills slot 1, and so on until case 4 fills slot 5
					// and publishes the array.
					switch (current)
					{
						case 0:
							target[index] = plain;
							target = decoded;
							index = 2;
							encoded = "";
							next = 1;
							continue outer;
						case 1:
							target[index] = plain;
							target = decoded;
							index = 3;
							encoded = "";
							next = 2;
							continue outer;
						case 2:
							target[index] = plain;
							target = decoded;
							index = 4;
							encoded = "";
							next = 3;
							continue outer;
						case 3:
							target[index] = plain;
							target = decoded;
							index = 5;
							encoded = "";
							next = 4;
							continue outer;
						case 4:
							target[index] = plain;
							themeStrings = decoded;
							break outer;
						default:
							target[index] = plain;
							target = decoded;
							index = 1;
							encoded = "";
							next = 0;
							continue outer;
					}
				}
				state = 0;
			}
		}
	}

	private static final long serialVersionUID = 1L;
	
	@ReflectionTarget	
	public BizLookAndFeel()
	{			
		// Because load runs from the constructor, a subclass override of it runs before that
		// subclass's own field initializers.
		load();
	}
	
	@ReflectionTarget	
	protected void load()
	{
		load(new CezanneThemeLocator(themeStrings[1], themeStrings[0]));
	}

	@Override
	public String getName()
	{
		return themeStrings[5];
	}

	@Override
	protected ProductProperties loadProductProperties()
	{
        return new ProductProperties(super.loadProductProperties()).load(BizLookAndFeel.class);
	}
	
	@Override
	public void installed()
	{
		super.installed();
	        
        UIDefaults defaults = getDefaults();
        
        // register the UI delegate; a previously registered one is kept under a prefixed key
        String uiKey = themeStrings[2];
        
        // UIDefaults.put returns the entry it replaced, and only a non-null earlier value is
        // re-stored under the prefixed key.
        Object delegate = defaults.put(uiKey, TitledBorderStyler.class.getName());
        if (delegate != null)
        	defaults.put(themeStrings[3] + uiKey, delegate);

        defaults.put(themeStrings[4], BizlafPopupMenuUI.class.getName());
	}

}
