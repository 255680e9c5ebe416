/*
 * Builds the layers a LayerContainer places on itself, through one lazily created shared factory.
 * System layers are created by reflection from a public constructor taking only a LayerContainer,
 * and any failure is logged and rethrown as IllegalStateException. Timeline layers become
 * TimelineObjectLayer instances. Custom layers become a placeholder that paints a notice in place
 * of real content.
 */
package com.dlsc.flexgantt.swing.layer;

import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.swing.layer.system.AbstractSystemLayer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Graphics;
import java.lang.reflect.Constructor;
import java.util.logging.Logger;

/**
 * Default implementation of the layer factory interface.
 */
public class DefaultLayerFactory implements ILayerFactory {

	private static final Logger LOGGER = Logger
			.getLogger(DefaultLayerFactory.class.getName());

	private static ILayerFactory instance;

	/**
	 * Protected constructor; use {@link #getInstance()} to obtain the
	 * singleton instance of the factory.
	 */
	protected DefaultLayerFactory() {
		super();
	}

	/**
	 * Returns the singleton instance of the factory.
	 * 
	 * @return The singleton instance of the factory.
	 */
	public static synchronized ILayerFactory getInstance() {
		// The synchronized method guarantees that concurrent first calls still create only one
		// instance.
		if (instance == null) {
			instance = new DefaultLayerFactory();
		}
		return instance;
	}

	@Override
	public <T extends AbstractSystemLayer> T createSystemLayer(
			LayerContainer lc, Class<T> layerType) {
		if (lc == null) {
			throw new IllegalArgumentException(
					"layer container can not be NULL");
		}
		if (layerType == null) {
			throw new IllegalArgumentException("layer type can not be NULL");
		}
		LOGGER.fine("creating system layer of type = " + layerType.getName());
		try {
			// Only a public constructor with exactly one LayerContainer parameter is found; a
			// missing constructor, an abstract type or a throwing constructor all end in the catch
			// below.
			Constructor<T> con = layerType
					.getConstructor(LayerContainer.class);
			return con.newInstance(lc);
		} catch (Exception ex) {
			// Logger.throwing records at FINER level, and the cause is kept in the rethrown
			// exception.
			LOGGER.throwing(this.getClass().getName(), "createSystemLayer", ex);
			throw new IllegalStateException(
					"factory was unable to create a system layer of type "
							+ layerType.getName(), ex);
		}
	}

	@Override
	public TimelineObjectLayer createTimelineLayer(LayerContainer lc,
			ILayer layer) {
		return new TimelineObjectLayer(lc, layer);
	}

	@Override
	public AbstractCustomLayer createCustomLayer(LayerContainer lc,
			ILayer layer) {
		// Every custom layer gets the placeholder, whatever the ILayer holds.
		return new MissingCustomLayer(lc, layer);
	}

	/**
	 * Placeholder layer that paints a notice that no custom layer
	 * implementation is available.
	 */
	class MissingCustomLayer extends AbstractCustomLayer {

		/**
		 * The name comes from layer.getName() in AbstractCustomLayer, so the layer and its name
		 * must be non-null.
		 */
		public MissingCustomLayer(LayerContainer lc, ILayer layer) {
			super(lc, layer);
		}

		@Override
		protected void paintLayer(Graphics g) {
			// The base call draws the optional debug name label first; the notice is then drawn
			// over it.
			super.paintLayer(g);
			g.setColor(getLayerContainer().getForeground());
			// Enlarges the current font to 32 points on the given Graphics, and the text's
			// baseline sits at (100, 100).
			g.setFont(g.getFont().deriveFont(32f));
			g.drawString(Messages.getString("DefaultLayerFactory.MISSING_CUSTOM_LAYER_IMPLEMENTATION"), 100, 100);
		}

	}

}
