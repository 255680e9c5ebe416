package com.dlsc.flexgantt.model.treetable;

import com.dlsc.flexgantt.swing.treetable.ITreeTableCellRenderer;
import com.dlsc.flexgantt.util.NamedObject;

import java.beans.PropertyChangeSupport;

/**
 * <p>
 * Whenever the model fires an ITreeTableModelEvent with the column index -1, it
 * indicates that the node key (the value returned by getKey(Object node)) has
 * changed. This might change the rendering of the node, but the actual internal
 * key of a node has changed, not it's value. In terms of the model, the node
 * key is not a column indicating an attribute of the node value.
 * </p>
 *
 */
public class TreeTableColumn<T> extends NamedObject {

    /**
     * The name of the width-property.
     */
    public static final String PROPERTY_WIDTH = "columnWidth";
    /**
     * The name of the headervalue-property.
     */
    public static final String PROPERTY_HEADER_VALUE = "columnHeaderValue";
    /**
     * The name of the minimum-width-property.
     */
    public static final String PROPERTY_MIN_WIDTH = "columnMinWidth";
    /**
     * The name of the maximum-width-property.
     */
    public static final String PROPERTY_MAX_WIDTH = "columnMaxWidth";
    /**
     * The name of the property to change the class of this column.
     */
    public static final String PROPERTY_COLUMN_CLASS = "columnClass";
    /**
     * The name of the property to change the model index of the column.
     */
    public static final String PROPERTY_MODEL_INDEX = "columnIndex";
    /**
     * The default width.
     */
    private static final int DEFAULT_WIDTH = 80;
    /**
     * The default minimum width.
     */
    private static final int DEFAULT_MINIMUM_WIDTH = 10;
    //default attributes
    /**
     * Thw headervalue of the column
     */
    private T headerValue;
    /**
     * the value of the width
     */
    private int width = DEFAULT_WIDTH;
    /**
     * the value of the minimumn width
     */
    private int minWidth = DEFAULT_MINIMUM_WIDTH;
    /**
     * the value of the maximum width
     */
    private int maxWidth = Integer.MAX_VALUE;
	/**
     * The unique column-index in the model.
     */
    private int modelIndex;
	/**
     * the class of this column
     */
    private Class columnClass  = Object.class;
    /**
     * A support for firing property-change-events.
     */
    private PropertyChangeSupport changeSupport;
    /**
     * Sorting-directions which are supported
     */
    private SortDirection[] supportedSortDirections = SortDirection.values();
    /**
     * The renderer for this column
     */
    private ITreeTableCellRenderer cellRenderer;

    /**
     * Creates a new column with the given name and column class and model index. If the model 
     * index is below zero and the column is not an instance of KeyColumn an exception will be 
     * thrown.
     * 
     * @param name the name of the column
     * @param columnClass the column object class
     * @param modelIndex the column model index
     */
    public TreeTableColumn(String name, Class columnClass, int modelIndex) {
        super(name);
        if (name == null) throw new IllegalArgumentException("column name can not be NULL");
        if (columnClass == null) throw new IllegalArgumentException("column class can not be NULL");
        // The check sees the runtime class even inside the constructor, so KeyColumn and its
        // subclasses may pass a negative index; every other column needs zero or more.
        if (modelIndex < 0 && !(this instanceof KeyColumn)) {
            throw new IllegalArgumentException("model index can not be negative: " + modelIndex);
        }
        // Every setter fires its property event through this field, so it must be assigned here
        // before any setter can be used.
        changeSupport = getChangeSupport();
        this.columnClass = columnClass;
        this.modelIndex = modelIndex;
    }

    /**
     * Creates a new column with the given name and column class and model index zero.
     * 
     * @param name the column name
     * @param clazz the column decoration class
     */
    public TreeTableColumn(String name, Class clazz) {
        // Model index zero; width starts at 80 within the default range 10 to Integer.MAX_VALUE.
        this(name, clazz, 0);
    }

    /**
     * <p>
     * Returns the value of the head.
     * </p>
     *
     * @return the header value.
     */
    public T getHeaderValue() {
        // Null until setHeaderValue is first called; after that it can never become null again.
        return headerValue;
    }

    /**
     * Sets the value of the head.
     *
     * @param headerValue The head to set.
     * @throws IllegalArgumentException thrown if headerValue is null.
     */
    public void setHeaderValue(T headerValue) {
        if (headerValue == null) {
            throw new IllegalArgumentException("column header value can not be NULL");
        }
        Object oldHeaderValue = this.headerValue;
        this.headerValue = headerValue;
        // PropertyChangeSupport skips the event when old and new are equal and non-null, so
        // setting the same value twice notifies once.
        changeSupport.firePropertyChange(PROPERTY_HEADER_VALUE, oldHeaderValue, headerValue);
    }

    /**
     * <p>
     * Is column sortable - true if in one or other direction.
     * </p>
     *
     * @return true if ascending or descending sorting is supported
     */
    public boolean isSortable() {
        // An empty supported-directions array makes the column unsortable.
        return isSupported(SortDirection.ASCENDING) ||
                isSupported(SortDirection.DESCENDING);
    }

    /**
     * Returns the unique index of the column in the model.
     *
     * @return Returns the modelIndex.
     */
    public int getModelIndex() {
        return modelIndex;
    }

    /**
     * Sets the unique index of the column in the model. The index must be zero or a positive number. Only the key column
     * can have a negative model index. This is the reason why an exception must be thrown if the model index is less
     * than zero.
     * 
     * @param modelIndex
     *            The modelIndex to set.
     */
    public void setModelIndex(int modelIndex) {
        // Any negative index is rejected here; KeyColumn overrides this method to keep its fixed
        // index.
        if (modelIndex < 0) throw new IllegalArgumentException("model index can not be a negative number but was " + modelIndex);
        if (modelIndex == -1) throw new IllegalArgumentException("the model index -1 is reserved for the key column");
        int oldModelIndex = this.modelIndex;
        this.modelIndex = modelIndex;
        changeSupport.firePropertyChange(PROPERTY_MODEL_INDEX, oldModelIndex, modelIndex);
    }

    /**
     * Sets the width of this column.
     *
     * @param width The width to set.
     */
    public void setWidth(int width) {
        // Width must stay within minWidth..maxWidth. With min 10 and max 200, 5 and 250 both throw
        // while 10 and 200 are accepted.
        if (width < 0) throw new IllegalArgumentException("width can not be a negative number (min = " + width + ")");
        if (width < minWidth) throw new IllegalArgumentException("width can not be smaller than the minimum width (min = " + minWidth + ", width = " + width + ")");
        if (width > maxWidth) throw new IllegalArgumentException("width can not be larger than the maximum width (max = " + maxWidth + ", width = " + width + ")");
        int oldWidth = this.width;
        this.width = width;
        changeSupport.firePropertyChange(PROPERTY_WIDTH, oldWidth, width);
    }

    /**
     * Returns the width of this column.
     *
     * @return The width.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Returns the name of the column and not the string
     * representation of the header value which might be something like a HTML bold text.
     * 
     * @return the name of this column
     */
    @Override
    public String toString() {
        // Uses the name rather than the header value, so it works even while the header value is
        // null.
        return getName();
    }

    /**
     * Returns the minimum width.
     *
     * @return get the minimum width.
     */
    public int getMinimumWidth() {
        return minWidth;
    }

    /**
     * Sets the minimum width
     *
     * @param minWidth the minumum width.
     */
    public void setMinimumWidth(int minWidth) {
        if (minWidth < 0) throw new IllegalArgumentException("mimimum width can not be a negative number (min = " + minWidth + ")");
        if (minWidth > maxWidth) throw new IllegalArgumentException("mimimum width can not be larger than maximum width (min = " + minWidth + ", max = " + maxWidth + ")");
        int oldMinWidth = this.minWidth;
        // Assigned before setWidth so its minimum check already uses the new bound.
        this.minWidth = minWidth;
        // reset this column width if the new minimum width
        // exceeds this column width
        setWidth(Math.max(this.width, minWidth));
        // Fires after any width event from the clamp above. Example: width 80 and a new minimum of
        // 100 gives width 100, then this event.
        changeSupport.firePropertyChange(PROPERTY_MIN_WIDTH, oldMinWidth, minWidth);
    }

    /**
     * Returns the maximum width of this column.
     *
     * @return the maximum width.
     */
    public int getMaximumWidth() {
        return maxWidth;
    }

    /**
     * Sets the maximum width.
     *
     * @param maxWidth The maximum width to set
     */
    public void setMaximumWidth(int maxWidth) {
        if (maxWidth < 0) throw new IllegalArgumentException("maximum width can not be a negative number (max = " + maxWidth + ")");
        if (maxWidth < minWidth) throw new IllegalArgumentException("maximum width can not be smaller than minimum width (min = " + minWidth + ", max = " + maxWidth + ")");
        int oldMaxWidth = this.maxWidth;
        // Assigned first so setWidth checks against the new maximum.
        this.maxWidth = maxWidth;
        // reset this column width if the new maximum width  
        // is smaller than this column width
        setWidth(Math.min(this.width, maxWidth));
        // Width 80 with a new maximum of 50 gives width 50; that width event comes before this
        // one.
        changeSupport.firePropertyChange(PROPERTY_MAX_WIDTH, oldMaxWidth, maxWidth);
    }

    /**
     * Returns the class of this column.
     *
     * @return the column class
     */
    public Class getColumnClass() {
        return columnClass;
    }

    /**
     * Sets the column class.
     *
     * @param columnClass
     *            The column class to set. It must no be NULL.
     */
    public void setColumnClass(Class columnClass) {
        if (columnClass == null) throw new IllegalArgumentException("column class can not be NULL");
        Class oldClass = this.columnClass;
        this.columnClass = columnClass;
        // Unlike the header value, the column class is required from construction on, so it is
        // never null.
        changeSupport.firePropertyChange(PROPERTY_COLUMN_CLASS, oldClass, columnClass);
    }

    /**
     * Gets list of sort directions supported
     * 
     * @return array of supported directions
     */
    public SortDirection[] getSupportedSortDirections() {
        // Returns the stored array itself; changing its elements changes what this column
        // supports.
        return this.supportedSortDirections;
    }

    /**
     * Sets list of supported directions
     *
     * @param supported supported directions
     */
    public void setSupportedSortDirections(SortDirection[] supported) {
        if (supported == null) {
            throw new IllegalArgumentException("directions can not be NULL");
        }
        // Stored as given without an event. Elements must not be null, since isSupported calls
        // equals on each one.
        this.supportedSortDirections = supported;
    }

    /**
     * Is direction supported for column
     * 
     * @return true if supported
     */
    public boolean isSupported(SortDirection direction) {
        if (direction == null) throw new IllegalArgumentException("direction can not be NULL");
        for (SortDirection sd : supportedSortDirections) {
            // Linear scan; duplicates in the array are harmless.
            if (sd.equals(direction)) return true;
        }
        return false;
    }

    /***************************************************************************
     * controller part                                                         *
     **************************************************************************/
    /**
     * This method gets the renderer which is used to draw the cell.
     *
     * @return the renderer for this column
     */
    public ITreeTableCellRenderer getCellRenderer () {
        return this.cellRenderer;
    }

    /**
     * This method sets the cell renderer for this column.
     *
     * @param cellRenderer the cell renderer for this column
     */
    public void setCellRenderer(ITreeTableCellRenderer cellRenderer) {
        // May be null; no property event is fired, unlike the other setters.
        this.cellRenderer = cellRenderer;
    }
}
