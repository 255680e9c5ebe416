/*
 * Swing border whose insets and painting both come from a Cezanne context; being a UIResource,
 * Swing treats it as set by the look and feel, so it may be replaced when the UI is changed.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * The border of a component painted by Cezanne: its insets are those of the
 * context's style, it is painted by the context's border layer.
 */
@CodeGroup("cezanne-core")
public class CezanneBorder extends AbstractBorder implements UIResource {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is not serialized: a border read back from a stream holds null here.
	 */
	protected final transient CezanneContext<?> context;

	public CezanneBorder(final CezanneContext<?> context) {
		this.context = context;
	}

	public CezanneContext<?> getContext() {
		return context;
	}

	@Override
	public Insets getBorderInsets(final Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	@Override
	public Insets getBorderInsets(final Component c, final Insets insets) {
		// Null is passed so the context supplies the style's insets itself; when the style defines
		// none, the border takes no space at all.
		final Insets styleInsets = context.getInsets((Insets) null);
		if (styleInsets == null) {
			insets.set(0, 0, 0, 0);
		} else {
			insets.set(styleInsets.top, styleInsets.left, styleInsets.bottom, styleInsets.right);
		}
		return insets;
	}

	@Override
	public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height) {
		context.refresh().paintBorder(g, width, height, x, y);
	}

	@Override
	public boolean isBorderOpaque() {
		return context.isOpaque();
	}
}
