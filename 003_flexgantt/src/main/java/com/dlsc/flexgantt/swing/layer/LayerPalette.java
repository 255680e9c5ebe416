package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A palette with one line per model layer of a {@link LayerContainer}: the
 * layer's icon and name, a check box that shows or hides the layer and a
 * slider for its opacity. The top-most layer is listed first. The palette is
 * rebuilt whenever the container's layer stack changes.
 */
public class LayerPalette extends JPanel implements ILayerContainerListener {

	private LayerContainer layerContainer;

	public LayerPalette(LayerContainer lc) {
		if (lc == null) {
			throw new IllegalArgumentException("layer container can not be NULL");
		}
		this.layerContainer = lc;
		setLayout(new GridBagLayout());
		lc.addLayerContainerListener(this);
		// Rebuilt at once so the palette matches the stack it was created for.
		build();
	}

	public LayerContainer getLayerContainer() {
		return layerContainer;
	}

	public void layerContainerChanged(LayerContainerEvent e) {
		build();
		revalidate();
		repaint();
	}

	private void build() {
		// Drops the rows of the previous build together with their listeners.
		removeAll();
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		List<ILayer> layers = layerContainer.getLayers();
		// Walks the list backwards so that the top-most layer, listed first, is the last entry of
		// the list.
		for (int i = layers.size() - 1; i >= 0; i--) {
			ILayer layer = layers.get(i);
			// A timeline object layer wins over a custom layer. A layer with neither is skipped
			// and takes no row, since gridy only moves on after a row was added.
			final AbstractLayer l = layerContainer.getTimelineObjectLayer(layer) != null ? layerContainer
					.getTimelineObjectLayer(layer) : layerContainer.getCustomLayer(layer);
			if (l == null) {
				continue;
			}

			JLabel label = new JLabel(layer.getName(), layerContainer.getLayerIcon(layer), JLabel.LEADING);
			c.gridx = 0;
			// Only the name column takes extra width, so the controls stay at the right.
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			add(label, c);

			final JCheckBox visible = new JCheckBox(Messages.getString("LayerPalette.VISIBLE"), l.isVisible());
			visible.setOpaque(false);
			visible.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					l.setVisible(visible.isSelected());
				}
			});
			c.gridx = 1;
			c.weightx = 0;
			c.fill = GridBagConstraints.NONE;
			add(visible, c);

			// Alpha runs from 0 to 1 and the slider from 0 to 100: 0.35 shows as 35, and 35 is set
			// back as 0.35.
			final JSlider alpha = new JSlider(0, 100, Math.round(l.getAlpha() * 100));
			alpha.setOpaque(false);
			alpha.setToolTipText(Messages.getString("LayerPalette.ALPHA"));
			alpha.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					l.setAlpha(alpha.getValue() / 100f);
				}
			});
			c.gridx = 2;
			add(alpha, c);

			c.gridy++;
		}
	}
}
