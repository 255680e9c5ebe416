/*
 * Lazily created singleton layer factory used by the layer containers. It builds timeline layers
 * through the default factory and attaches a selection listener to each one's selection model. It
 * also supplies a custom layer that draws a filled circle over the container.
 */
package com.dlsc.flexgantt.msproject;

import com.dlsc.flexgantt.model.gantt.ILayer;
import com.dlsc.flexgantt.swing.layer.AbstractCustomLayer;
import com.dlsc.flexgantt.swing.layer.DefaultLayerFactory;
import com.dlsc.flexgantt.swing.layer.ILayerFactory;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectLayerSelectionListener;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectLayer;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectSelectionEvent;

import java.awt.Graphics;

public class MSProjectLayerFactory extends DefaultLayerFactory {

    private static MSProjectLayerFactory instance;

    protected MSProjectLayerFactory() {
        super();
    }

    /**
     * Synchronized so only one instance is created; callers receive it typed as ILayerFactory.
     */
    public synchronized static ILayerFactory getInstance() {
        if (instance == null) {
            instance = new MSProjectLayerFactory();
        }
        return instance;
    }

    @Override
    public TimelineObjectLayer createTimelineLayer(LayerContainer lc, ILayer layer) {
        TimelineObjectLayer layerUI = super.createTimelineLayer(lc, layer);
        lc.getSelectionModel(layer).addTimelineLayerSelectionModelListener(new ITimelineObjectLayerSelectionListener() {
            @Override
            public void valueChanged(TimelineObjectSelectionEvent evt) {
            }
        });
        return layerUI;
    }

    public AbstractCustomLayer createCustomLayer(LayerContainer lc, ILayer layer) {
        return new MSProjectCustomLayer(lc, layer);
    }

    class MSProjectCustomLayer extends AbstractCustomLayer {

        public MSProjectCustomLayer(LayerContainer lc, ILayer layer) {
            super(lc, layer);
        }

        @Override
        protected void paintLayer(Graphics g) {
            super.paintLayer(g);
            
            g.setColor(getLayerContainer().getForeground());
            // Paints after the default layer content, in the container's foreground color. The 100
            // by 100 oval's top-left corner sits at the container's center, so in a 1000 by 600
            // container it covers x 500 to 600 and y 300 to 400.
            g.fillOval(layerContainer.getWidth() / 2, layerContainer.getHeight() / 2, 100, 100);
        }

    }

}
