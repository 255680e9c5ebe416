package de.gardarix.cezanne;

import de.gardarix.cezanne.util.NullMarker;
import de.gardarix.util.integrated.CodeGroup;

/**
 * Shows all properties of a context object in a table.
 */
@CodeGroup("cezanne-core")
public class ContextTableModel extends TabularFormatter {
    
    /**
     * The context whose properties we love to browse.
     */
    protected CezanneContext<?> context;
    
    /**
     * Property cells.
     */
    protected Object[][] cells;

    /**
     * Creates a table model, which shows all properties of a context.
     * 
     * @param context the context whose properties we love to browse.
     */
    public ContextTableModel(CezanneContext<?> context) {
        super();
        this.context = context;
        this.cells = new Object[settings.getSlotCount()][settings.getLimit()];
    }

    @Override
    public int getCellCount(int row) {
        return settings.getLimit();
    }

    @Override
    public Object getCell(int row, int column) {
        Object value = cells[row][column];
        if (value == null) {
            value = settings.resolveValue(context, row, column);
            cells[row][column] = NullMarker.maskNull(value);
            return value;
        }
        return NullMarker.unmaskNull(value);
    }

}
