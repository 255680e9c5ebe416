/*
 * Supplies layers for a layer container. It swaps in its own time-now layer and hands every other
 * system layer type to the default factory. One shared instance is created eagerly and returned by
 * getInstance.
 */
package com.dlsc.flexgantt.swing.mac;

import com.dlsc.flexgantt.swing.layer.DefaultLayerFactory;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.system.AbstractSystemLayer;
import com.dlsc.flexgantt.swing.layer.system.TimeNowLayer;

import java.awt.Color;
import java.awt.Graphics;

public class MacLayerFactory extends DefaultLayerFactory {

	private static final MacLayerFactory instance = new MacLayerFactory();

	public static MacLayerFactory getInstance() {
		return instance;
	}

	@Override
	public <T extends AbstractSystemLayer> T createSystemLayer(
			LayerContainer lc, Class<T> layerType) {
		// Compared by identity, so only TimeNowLayer itself is replaced and its subclasses go to
		// the superclass; the unchecked cast holds because the class matched.
		if (layerType == TimeNowLayer.class) {
			return (T) new MyTimeNowLayer(lc);
		} else {
			return super.createSystemLayer(lc, layerType);
		}
	}

	class MyTimeNowLayer extends TimeNowLayer {

		public MyTimeNowLayer(LayerContainer lc) {
			super(lc);
		}

		@Override
		protected void paintTimeNow(Graphics g, int x) {
			Color c = new Color(255, 100, 100);
			g.setColor(c);
			// The base red (255, 100, 100) is drawn at x - 1 and x + 1 with its darker shade at x,
			// giving a three-pixel band centred on the current-time position.
			g.drawLine(x - 1, 0, x - 1, getHeight());
			g.setColor(c.darker());
			g.drawLine(x, 0, x, getHeight());
			g.setColor(c);
			g.drawLine(x + 1, 0, x + 1, getHeight());
		}

	}
}
