package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;

import java.util.EventObject;

/**
 * Is a representation event that comes out of the LassoLayer.
 */
public class LassoLayerEvent extends EventObject {

    /**
     * Phase of a lasso drag: started, ongoing while dragging, finished on release.
     */
    public static enum ID {
        LASSO_STARTED,
        LASSO_FINISHED,
        LASSO_ONGOING
    };

    private ID id;

    private ITimeSpan timeSpan;

    private LassoLayer.LassoMode lassoMode;

    /**
     * startRow and endRow are stored as given; the constructor does not check their range or
     * order.
     */
    private int startRow;

    private int endRow;

    /**
     * Basic constructor.
     * @param layer is the LassoLayer that has propagated this event.
     * @param id is the id of this event.
     * @param span is the time span that was selected with the last range dragging.
     * @param lassoMode is the lasso mode used by the layer while propagating this event.
     */
    public LassoLayerEvent(LassoLayer layer, ID id, ITimeSpan span, int startRow, int endRow, LassoLayer.LassoMode lassoMode) {
        // The layer becomes the event source; getDragLayer casts it back to LassoLayer.
        super(layer);
        // id, span and lassoMode are mandatory, so their getters never return null.
        if ( id == null ) {
            throw new IllegalArgumentException("id can not be NULL");
        }
        if ( span == null ) {
            throw new IllegalArgumentException("time span can not be NULL");
        }
        if ( lassoMode == null ) {
            throw new IllegalArgumentException("lassoMode can not be NULL");
        }
        this.id = id;
        this.timeSpan = span;
        this.startRow = startRow;
        this.endRow = endRow;
        this.lassoMode = lassoMode;
    }

    /**
     * Returns the event's id.
     * 
     * @return the event's id.
     */
    public ID getId() {
        return id;
    }

    /**
     * Returns the LassoLayer that has propagated this event.
     * 
     * @return the LassoLayer that has propagated this event.
     */
    public LassoLayer getDragLayer() {
        // Always a LassoLayer, because the constructor only accepts one as the source.
        return (LassoLayer) getSource();
    }

    /**
     * Returns the time span that was selected with the last range dragging.
     * 
     * @return the time span that was selected with the last range dragging.
     */
    public ITimeSpan getTimeSpan() {
        return timeSpan;
    }

    /**
     * Returns the lasso mode used by the layer while propagating this event.
     * 
     * @return the lasso mode used by the layer while propagating this event.
     */
    public LassoLayer.LassoMode getLassoMode() {
        return lassoMode;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getEndRow() {
        return endRow;
    }
}
