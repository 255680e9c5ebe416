/*
 * Shows a LayerPalette for each given layer container, laid out side by side in a single row above
 * the parent component. Each container gets a listener that repacks the popup whenever that
 * container changes, so the popup's size follows the palette contents.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.swing.layer.ILayerContainerListener;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.LayerContainerEvent;
import com.dlsc.flexgantt.swing.layer.LayerPalette;
import com.dlsc.flexgantt.util.Messages;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class LayerSelector extends Selector {

	public LayerSelector(JComponent parentComp, LayerContainer... lc) {
		super(Messages.getString("LayerSelector.TITLE"), parentComp, Location.ABOVE); //$NON-NLS-1$

		JPanel panel = new JPanel();
		// One row with a column per container; for example, two containers give a 1x2 grid.
		panel.setLayout(new GridLayout(1, lc.length));
		panel.setOpaque(false);

		for (LayerContainer l : lc) {
			LayerPalette lp = new LayerPalette(l);
			lp.setOpaque(false);
			panel.add(lp);
			l.addLayerContainerListener(new ILayerContainerListener() {
				@Override
				public void layerContainerChanged(LayerContainerEvent evt) {
					pack();
				}
			});
		}

		setContentComponent(panel);
	}
}
