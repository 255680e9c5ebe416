package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Cezanne specific API of a component UI.
 *
 * @param <T>
 *            this generic parameter represents the JComponent type this UI can
 *            be installed on.
 */
@CodeGroup("cezanne-core")
@PrivateAPI
public interface CezanneUI<T extends JComponent> {

	/**
	 * Returns the {@link JComponent component} that is associated with this UI.
	 *
	 * @return The {@link JComponent component} that is associated with this UI.
	 */
	@PrivateAPI
	T getJComponent();

	/**
	 * Returns this UIs {@link CezanneContext}.
	 *
	 * @return This UIs {@link CezanneContext}.
	 */
	@PrivateAPI
	CezanneContext<T> getContext();

	@PrivateAPI
	int getRegionState();

	@PrivateAPI
	CezanneDirection getRegionDirection();

	/**
	 * Installs the style for the given {@link CezanneContext} into this UI.
	 *
	 * @param aContext
	 *            the context to install the style for.
	 */
	@PrivateAPI
	void installStyle(CezanneContext<T> aContext, boolean aRefreshFlag);

	/**
	 * Paints the component of the given context.
	 *
	 * @param aContext
	 *            The current Cezanne context.
	 * @param graphics
	 *            the graphics object to paint with.
	 */
	void paint(final CezanneContext<T> aContext, final Graphics graphics);

	@PrivateAPI
	boolean isRollover();

	@PrivateAPI
	boolean contains(JComponent c, int x, int y);

	@PrivateAPI
	String getCustomStyleBindingValue();

}
