/*
 * Layer factory handed out as a single shared instance. Timeline layers are the default ones, with
 * a selection listener also registered on the container's selection model for that layer. Custom
 * layers are MSProjectCustomLayer instances, which draw the default content and then a filled
 * circle in the container's foreground color.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.swing.layer.AbstractCustomLayer;
import com.dlsc.flexgantt.swing.layer.DefaultLayerFactory;
import com.dlsc.flexgantt.swing.layer.ILayerFactory;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectSelectionListener;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectSelectionEvent;

import java.awt.Graphics;

public class MSProjectLayerFactory extends DefaultLayerFactory {
	
	private static MSProjectLayerFactory instance;
	
	protected MSProjectLayerFactory() {
	}
	
	/**
	 * Synchronized lazy creation, so concurrent first callers still share one instance; the
	 * protected constructor keeps other classes outside the package and subclasses from creating
	 * their own.
	 */
	public static synchronized ILayerFactory getInstance() {
		if (instance == null) {
			instance = new MSProjectLayerFactory();
		}
		
		return instance;
	}
	
	@Override
	public TimelineObjectLayer createTimelineLayer(LayerContainer lc, ILayer layer) {
		// The default timeline layer is returned unchanged; only the listener registration is
		// added.
		final TimelineObjectLayer layerUI = super.createTimelineLayer(lc, layer);

		lc.getSelectionModel(layer).addTimelineObjectSelectionModelListener(new ITimelineObjectSelectionListener() {
			@Override
			public void valueChanged(TimelineObjectSelectionEvent evt) {
			}
		});
		return layerUI;
	}
	
	@Override
	public AbstractCustomLayer createCustomLayer(LayerContainer lc, ILayer layer) {
		return new MSProjectCustomLayer(lc, layer);
	}
	
	/**
	 * As a non-static inner class it belongs to the factory instance that created it.
	 */
	class MSProjectCustomLayer extends AbstractCustomLayer {
		
		
		public MSProjectCustomLayer(LayerContainer lc, ILayer layer) {
			super(lc, layer);
		}
		
		@Override
		protected void paintLayer(Graphics g) {
			super.paintLayer(g);
			
			g.setColor(getLayerContainer().getForeground());
			// The 100x100 bounding box starts at the container's centre, so the circle lies below
			// and right of the centre; for an 800x600 container it spans x 400–500 and y 300–400.
			g.fillOval(layerContainer.getWidth() / 2, layerContainer.getHeight() / 2, 100, 100);
		}
		
	}

}
