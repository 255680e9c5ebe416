package de.gardarix.cezanne.jide.ui;

import com.jidesoft.dialog.BannerPanel;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.CezanneRegionView;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A custom UI class for a {@link BannerPanel}: names the {@code titleLabel} and {@code subtitleLabel}
 * and paints the panel area starting at the top of a layout component.
 */
@CodeGroup ("cezanne-jide-common")
public class CezanneJideBannerPanelUI extends CezannePanelUI implements CezanneRegionView<JPanel> {

	/** Holds the panel-binding for the region paint context */
	protected CezanneRegionHolder<CezanneJideBannerPanelUI, JPanel> binding;

	/** Flag indicating that the labels of the banner-panel are styled */
	protected boolean labelsStyled;

	/** Encoded string literals, decoded once on class initialization */
	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	/**
	 * Reverses the XOR encoding of a string literal.
	 * @param encoded The encoded literal.
	 * @return The decoded, interned string.
	 */
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 121;
					break;
				case 1:
					mask = 33;
					break;
				case 2:
					mask = 126;
					break;
				case 3:
					mask = 44;
					break;
				default:
					mask = 122;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	/** @see de.gardarix.cezanne.CezanneRegionView#getBounds() */
	@Override
	public Rectangle getBounds() {
		return new Rectangle(getJComponent().getWidth(), getJComponent().getHeight());
	}

	/** @see de.gardarix.cezanne.CezanneRegionView#getStyleBinding() */
	@Override
	public String getStyleBinding() {
		return STRINGS[5];
	}

	/** @return The edited banner panel. */
	protected BannerPanel getBannerPanel() {
		return ((BannerPanel) this.getJComponent());
	}

	/** @see de.gardarix.cezanne.CezanneRegionView#getTag() */
	@Override
	public String getTag() {
		return CezanneUtil.getClientPropertiesTag(getJComponent());
	}

	/**
	 * Installs the UI for a component: creates and initializes the binding.
	 * @param c The component where this UI delegate is being installed.
	 * @see de.gardarix.cezanne.swing.CezannePanelUI#installUI(javax.swing.JComponent)
	 */
	@Override
	public void installUI(final JComponent c) {

		super.installUI(c);
		binding = new CezanneRegionHolder<CezanneJideBannerPanelUI, JPanel>(this, CezanneSwingRegions.PANEL);
		binding.setStyleBinding(STRINGS[4]);
		binding.refreshStyle();
	}

	/**
	 * Uninstalls the UI from a component: disposes the binding.
	 * @param c The component from which this UI delegate is being removed.
	 * @see de.gardarix.cezanne.swing.CezannePanelUI#uninstallUI(javax.swing.JComponent)
	 */
	@Override
	public void uninstallUI(final JComponent c) {
		binding.disposeContext();
		binding = null;
		super.uninstallUI(c);
	}

	/**
	 * Names the title and subtitle labels once on the matching property change,
	 * and updates the style on style-relevant property changes.
	 * @param evt A PropertyChangeEvent describing the event source
	 *        and the property that has changed.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (!labelsStyled
			&& CezanneStrings.matches(evt.getPropertyName(), STRINGS[3])) {
			final BannerPanel panel = getBannerPanel();
			JComponent label = panel.getTitleLabel();
			if (label != null) {
				label.setName(STRINGS[1]);
			}
			label = panel.getSubtitleLabel();
			if (label != null) {
				label.setBorder(null);
				label.setName(STRINGS[2]);
			}
			labelsStyled = true;
		}
		if (CezanneUtil.isStyleProperty(evt)) {
			updateStyle();
			binding.refreshStyle();
		}
	}

	/**
	 * Paints a banner panel.
	 */
	@Override
	public void paint(final CezanneContext<JPanel> ctx, final Graphics g) {

		JPanel panel = getJComponent();
		LayoutManager lm = panel.getLayout();
		if (lm instanceof BorderLayout) {
			Component layoutComponent = ((BorderLayout) lm)
				.getLayoutComponent(panel, STRINGS[0]);

			if (layoutComponent != null) {
				int top = layoutComponent.getY();

				paintContent(ctx, g, new Rectangle(0, top, panel.getWidth(), panel.getHeight() - top));
			}
		}
	}

	/**
	 * Paints the UI of a BannerPanel component.
	 * @param ctx The paint context for the BannerPanel component.
	 * @param g The Graphics context in which to paint.
	 * @param bounds The bounds of the BannerPanel component.
	 */
	protected void paintContent(final CezanneContext<JPanel> ctx, final Graphics g, final Rectangle bounds) {

		CezanneContext<?> c = binding.getContext().refresh();

		if (c.isOpaque()) {
			c.paintBorder(g, bounds.x, bounds.y, bounds.width, bounds.height);
		}

		c.paintLayer(PaintLayer.BACKGROUND, g, bounds.x, bounds.y, bounds.width, bounds.height);
		c.paintLayer(PaintLayer.FOREGROUND, g, bounds.x, bounds.y, bounds.width, bounds.height);
		c.paintLayer(PaintLayer.BORDER, g, bounds.x, bounds.y, bounds.width, bounds.height);
	}
}
