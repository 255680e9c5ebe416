/*
 * Splits a dot-separated path into parts and strips an optional bracketed subscript from each
 * part, keeping both in parallel arrays. A cursor index walks the parts through advance, current,
 * currentSubPart and previous. getContext lazily builds a CezanneContext for the region, which is
 * the explicit region or else the first part. It applies the style found for the region, focus,
 * selection, orientation and variant. Setters that change these inputs dispose the cached context
 * so the next getContext call rebuilds it.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.cezanne.util.DescriptionBuilder;
import de.gardarix.util.integrated.CodeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * So called "style path" support: a dot separated path of region names with optional subscripts that resolves to a
 * context.
 */
@CodeGroup({"cezanne-core"})
public class StylePath
{
	// Used for both arrays when the path is null, so getPart and getSubPart return null for every
	// index.
	protected static final String[] EMPTY_PARTS = new String[0];

	protected static final String[] BLANK_PARTS = new String[] { "" };

	/**
	 * The host {@link CezanneLookAndFeel}.
	 */
	protected CezanneLookAndFeel lookAndFeel;

	protected String path;

	/**
	 * The path parts, without subscript braces.
	 */
	protected String[] parts;

	/**
	 * The optional subscripts of path parts, mostly <code>null</code>.
	 */
	protected String[] subParts;

	// Cached result of getContext; it is disposed and cleared by invalidate.
	protected CezanneContext<?> context;

	// Cursor into parts, starting at 0; advance never moves it past parts.length.
	protected int index;

	protected int regionState;

	// Overrides the region name; when null, getContext uses the first path part instead.
	protected String region;

	protected String focus;

	protected String selection;

	protected String orientation;

	protected String variant;

	public StylePath(CezanneLookAndFeel lookAndFeel, String path)
	{
		boolean debug = RegionalAccessor.debug;
		this.lookAndFeel = lookAndFeel;
		this.path = path;
		this.regionState = 0;
		if (this.path == null)
		{
			this.parts = EMPTY_PARTS;
			this.subParts = EMPTY_PARTS;
			if (!debug) return;
		}
		// Each dot ends a part, so "a.b" gives ["a", "b"] and "a." gives ["a", ""]: after "a" the
		// start moves to 2, indexOf finds no dot, and the empty tail is added.
		List<String> pl = new ArrayList<String>();
		int start = 0;
		int end = path.length();
		while (start <= end)
		{
			int i = path.indexOf('.', start);
			if (debug) return;
			if (i == -1)
			{
				pl.add(path.substring(start));
				break;
			}
			pl.add(path.substring(start, i));
			start = i + 1;
		}
		this.parts = pl.toArray(new String[pl.size()]);
		this.subParts = new String[this.parts.length];
		// Splits each part in place, leaving the name in parts and the subscript, or null, at the
		// same index in subParts.
		for (int i = 0; i < this.parts.length; i++)
		{
			String part = this.parts[i];
			String[] subparts = splitSubscript(part);
			this.parts[i] = subparts[0]; this.subParts[i] = subparts[1];
			if (debug) return;
		}
	}

	public static String[] splitSubscript(String partWithSubscript)
	{
		if (partWithSubscript.endsWith(""))
		{
			int i = partWithSubscript.lastIndexOf('[');
			if (i != -1)
			{
				// Takes the text between the last '[' and the final character, so "item[2]" gives
				// part "item" and subscript "2".
				String sub = partWithSubscript.substring(i + 1, partWithSubscript.length() - 1);
				String part = partWithSubscript.substring(0, i);
				return new String[] { part, sub };
			}
		}
		// A part without '[' keeps its whole text and has a null subscript.
		return new String[] { partWithSubscript, null };
	}

	public CezanneLookAndFeel getLookAndFeel()
	{
		return this.lookAndFeel;
	}

	public String getPath()
	{
		return this.path;
	}

	// Any out-of-range index, including -1 from previous at the start, yields null rather than an
	// exception.
	protected String getPart(int index)
	{
		if (index >= 0 && index < this.parts.length)
		{
			return this.parts[index];
		}
		return null;
	}

	protected String getSubPart(int index)
	{
		if (index >= 0 && index < this.subParts.length)
		{
			return this.subParts[index];
		}
		return null;
	}

	public void advance()
	{
		// Stops at one past the last part, so current then returns null.
		if (this.index >= this.parts.length) return;
		this.index++;
	}

	public String current()
	{
		return getPart(this.index);
	}

	public String currentSubPart()
	{
		return getSubPart(this.index);
	}

	public String previous()
	{
		return getPart(this.index - 1);
	}

	// A null name returns this same instance, not a copy. Otherwise the cursor and style inputs
	// are copied to the new path, but not the cached context, which the child builds on its own.
	public StylePath child(String name)
	{
		if (name == null)
		{
			return this;
		}
		StylePath p = null;
		if (this.path == null)
		{
			p = new StylePath(this.lookAndFeel, name);
		}
		if (p == null || RegionalAccessor.debug)
		{
			p = new StylePath(this.lookAndFeel, this.path + '.' + name);
		}
		p.index = this.index;
		p.regionState = this.regionState;
		p.region = this.region;
		p.focus = this.focus;
		p.selection = this.selection;
		p.orientation = this.orientation;
		p.variant = this.variant;
		return p;
	}

	public int getRegionState()
	{
		return this.regionState;
	}

	public void setRegionState(int rs)
	{
		// An unchanged value keeps the cached context instead of disposing it.
		if (rs == this.regionState) return;
		this.regionState = rs;
		invalidate();
	}

	// Returns null if the region name is not registered; nothing is cached then, so a later call
	// tries the lookup again.
	public CezanneContext<?> getContext()
	{
		if (this.context != null) return this.context;
		String r = this.region;
		if (r == null)
		{
			r = getPart(0);
		}
		CezanneRegion rm = this.lookAndFeel.getRegionRegistry().findByName(r);
		if (rm == null) return this.context;
		StyleKey k = new StyleKey(new String[] { r, this.focus, this.selection, this.orientation, null, this.variant, null });
		CezanneStyle style = this.lookAndFeel.getTheme().getRegistry().getStyle(k);
		this.context = CezanneUtil.createContextForRegion(this.lookAndFeel, rm);
		this.context.applyStyle(style);
		this.context.setRegionState(this.regionState);
		return this.context;
	}

	public void setRegion(String region)
	{
		this.region = region;
		invalidate();
	}

	public void setFocus(String focus)
	{
		this.focus = focus;
		invalidate();
	}

	// Requires a non-null variant.
	public void setVariant(String variant)
	{
		if (variant.equals(this.variant)) return;
		this.variant = variant;
		invalidate();
	}

	// Disposes the context before dropping it; the next getContext call creates a fresh one.
	protected void invalidate()
	{
		if (this.context != null)
		{
			this.context.dispose();
			this.context = null;
		}
	}

	// Clears the references and disposes any cached context.
	public void release()
	{
		this.lookAndFeel = null;
		this.path = null;
		this.parts = null;
		this.subParts = null;
		this.region = null;
		this.focus = null;
		this.orientation = null;
		invalidate();
	}

	// Collects the path, cursor, region state and style inputs into a DescriptionBuilder, which
	// toString renders.
	protected DescriptionBuilder toPropertyMap()
	{
		DescriptionBuilder pm = new DescriptionBuilder(this);
		pm.addStringField(ATTRIBUTE_KEYS[3], this.path);
		pm.addIntField(ATTRIBUTE_KEYS[5], this.index);
		pm.addIntField(ATTRIBUTE_KEYS[2], this.regionState);
		pm.addStringField(ATTRIBUTE_KEYS[0], this.region);
		pm.addStringField(ATTRIBUTE_KEYS[1], this.focus);
		pm.addStringField(ATTRIBUTE_KEYS[4], this.selection);
		pm.addStringField(ATTRIBUTE_KEYS[6], this.orientation);
		return pm;
	}

	@Override
	public String toString()
	{
		return toPropertyMap().toString();
	}

	private static final String[] ATTRIBUTE_KEYS = new String[] { "", "", "", "", "", "", "" };
}
