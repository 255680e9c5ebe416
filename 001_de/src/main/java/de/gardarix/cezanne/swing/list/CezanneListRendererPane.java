/*
 * Holds list cell renderers while they are painted and styles each component as it is added.
 * addImpl passes the component to the list UI's service before the normal add, so styling is
 * applied before the component joins the pane.
 */
package de.gardarix.cezanne.swing.list;

import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.swing.CezanneListUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.CellRendererPane;

@CodeGroup("cezanne-core")
public class CezanneListRendererPane extends CellRendererPane {
	private static final long serialVersionUID = 1L;

	protected CezanneListUI ui;

	/**
	 * The UI must not be null, because addImpl calls it on every add.
	 */
	public CezanneListRendererPane(final CezanneListUI ui) {
		this.ui = ui;
	}

	@Override
	protected void addImpl(final Component c, final Object constraints, final int index) {
		final int tmpCount = CezanneListService.renderCount;

		ui.getListService().styleRenderComponent(ui, c, -1);
		super.addImpl(c, constraints, index);

		if (CezanneProperty.tracing) {
			CezanneListService.renderCount = tmpCount + 1;
		}
	}

	@Override
	public void paintComponent(final Graphics g, final Component c, final Container p, final int x, final int y, final int w, final int h, final boolean shouldValidate) {
		super.paintComponent(g, c, p, x, y, w, h, shouldValidate);
	}
}
