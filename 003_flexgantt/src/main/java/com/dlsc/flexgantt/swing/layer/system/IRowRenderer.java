package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.swing.util.IRenderer;

import java.awt.Component;

/**
 * Renderer used to render the row component in a layer.
 */
public interface IRowRenderer extends IRenderer {

    /**
     * Returns the component that paints one row; row is the row index and visibleTimeSpan the time
     * span currently shown.
     */
    public Component getRowRendererComponent(RowLayer layer, Object rowObject, boolean isSelected, int row, ITimeSpan visibleTimeSpan, boolean hasFocus);

}
