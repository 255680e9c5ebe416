/*
 * Puts a styling layer over the JIDE sortable table header UI. The outer class keeps the base
 * header behaviour and adds a HeaderStyle object that exists from installUI until uninstallUI.
 * Paint, update, rollover and per-cell lookups all pass through that object. HeaderStyle tracks
 * the header's table through property changes, moving its listeners from table to table and
 * copying sort icons from its context onto CategorizedTable instances. JideDelegate paints each
 * cell's background through JideCellPainter before the base cell painting.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.grid.CategorizedTable;
import com.jidesoft.plaf.basic.BasicSortableTableHeaderUI;
import com.jidesoft.plaf.basic.BasicSortableTableHeaderUIDelegate;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegionView;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.jide.JideCellPainter;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.CezanneTableHeaderUI;
import de.gardarix.cezanne.swing.tableheader.CezanneTableHeaderCellUI;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

@ReflectionTarget
@CodeGroup(value={"cezanne-jide-grids"})
public class CezanneJideTableHeaderSortableUI
extends BasicSortableTableHeaderUI
implements JideCellPainter.JideStyleable {
    // Created in installUI and set to null in uninstallUI. Paint, update, getHeaderCellUI and
    // rolloverColumnUpdated all dereference it, so they may only be called while the UI is
    // installed.
    protected HeaderStyle styleUi;

    @ReflectionTarget
    public static ComponentUI createUI(JComponent component) {
        return new CezanneJideTableHeaderSortableUI();
    }

    @Override
    public CezanneUI<JTableHeader> getAttachedUI() {
        return this.styleUi;
    }

    @Override
    public void installUI(JComponent component) {
        // The base UI installs first and the style layer installs on the same component
        // afterwards; uninstallUI takes them down in reverse order.
        super.installUI(component);
        this.styleUi = new HeaderStyle();
        this.styleUi.installUI(component);
    }

    @Override
    public void uninstallUI(JComponent component) {
        this.styleUi.uninstallUI(component);
        this.styleUi = null;
        super.uninstallUI(component);
    }

    @Override
    public void paint(Graphics graphics, JComponent component) {
        // The style layer paints first, so the base header painting lands on top of whatever it
        // drew.
        this.styleUi.paint(graphics, component);
        super.paint(graphics, component);
    }

    @Override
    public void update(Graphics graphics, JComponent component) {
        this.styleUi.update(graphics, component);
        // Runs the style layer's update, then the base class's paint step directly.
        super.paint(graphics, component);
    }

    @Override
    public CezanneTableHeaderCellUI getHeaderCellUI(int row, int column, Object value, boolean isSelected, boolean hasFocus, boolean isPressed) {
        // Ignores the row, column, value and state arguments, so every header cell gets the same
        // cell UI object from the style layer.
        return this.styleUi.getCellUI();
    }

    @Override
    protected void rolloverColumnUpdated(int oldColumn, int newColumn) {
        // The base class handles the change first; then the style layer stores the new column so
        // that its getRolloverColumn returns it.
        super.rolloverColumnUpdated(oldColumn, newColumn);
        this.styleUi.rolloverColumnUpdated(oldColumn, newColumn);
    }

    // Style layer for the header, bound to the TABLE_HEADER region. It installs listeners on both
    // the header and its table, and it keeps the table's sort icons in step with the styled
    // context.
    public static class HeaderStyle
    extends CezanneTableHeaderUI
    implements CezanneRegionView<JTableHeader> {
        /**
         * A value of -1 means no column is rolled over; it stays so until the first
         * rolloverColumnUpdated call.
         */
        protected int rolloverColumn = -1;
        private static final String[] arstrings;

        // Decodes the XOR-obfuscated string constants.
        static {
            String[] encoded = {"", "", "", ""};
            String[] decoded = new String[encoded.length];
            for (int n = 0; n < encoded.length; n++) {
                char[] chars = encoded[n].toCharArray();
                int index = 0;
                do {
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 120;
                            break;
                        case 1:
                            key = 38;
                            break;
                        case 2:
                            key = 95;
                            break;
                        case 3:
                            key = 9;
                            break;
                        default:
                            key = 108;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ key);
                    index++;
                } while (index < chars.length);
                decoded[n] = new String(chars).intern();
            }
            arstrings = decoded;
        }

        @Override
        public String getCustomStyleBindingValue() {
            return arstrings[2];
        }

        @Override
        public void installContext(JTableHeader component) {
            try {
                if (headerContext == null) {
                    headerContext = CezanneUtil.createContext(this, component, CezanneSwingRegions.TABLE_HEADER);
                    if (!CezanneJideTableJideUI.JideTableStyle.trackSpanUsage) {
                        return;
                    }
                }
                if (headerContext.getComponent() != component) {
                    throw new IllegalArgumentException(arstrings[3]);
                }
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
        }

        @Override
        protected void uninstallDefaults() {
            // Icons are cleared before the base defaults are removed. This only happens when the
            // header's table is a CategorizedTable; a null table or a plain JTable skips the step.
            JTable table = this.getJComponent().getTable();
            try {
                if (table instanceof CategorizedTable) {
                    this.clearUiResourceIcons((CategorizedTable)table);
                }
                super.uninstallDefaults();
                return;
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
        }

        @Override
        protected void installListeners() {
            // The header is always listened to. Its table is added only when one is present, so a
            // header with no table still receives its own property events.
            this.getJComponent().addPropertyChangeListener(this);
            JTable table = this.getJComponent().getTable();
            try {
                if (table != null) {
                    table.addPropertyChangeListener(this);
                }
                return;
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
        }

        @Override
        protected void uninstallListeners() {
            // Mirrors installListeners. The listener is removed from whatever table the header
            // holds now, which propertyChange keeps current when the table is replaced.
            this.getJComponent().removePropertyChangeListener(this);
            JTable table = this.getJComponent().getTable();
            try {
                if (table != null) {
                    table.removePropertyChangeListener(this);
                }
                return;
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
        }

        @Override
        public void installStyle(CezanneContext<JTableHeader> context, boolean preview) {
            // The base style installs first, so the icon properties read by updateSortIcons come
            // from the new style. After that, the default renderer's own Cezanne context, if the
            // renderer is a JComponent with a Cezanne UI, is told to update its style too.
            super.installStyle(context, preview);
            this.updateSortIcons();
            TableCellRenderer defaultRenderer = this.header.getDefaultRenderer();
            if (defaultRenderer instanceof JComponent) {
                CezanneUI<?> ui = CezanneUtil.getCezanneUI((JComponent)defaultRenderer);
                try {
                    if (ui != null) {
                        CezanneContext<?> ctx = ui.getContext();
                        ctx.updateStyle();
                    }
                }
                catch (IllegalArgumentException iae) {
                    throw iae;
                }
            }
        }

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            String propertyName = event.getPropertyName();
            try {
                if (event.getSource() instanceof JTable) {
                    try {
                        if (CezanneStrings.isEqual(arstrings[1], propertyName)) {
                            this.refreshHeader();
                        }
                    }
                    catch (IllegalArgumentException iae) {
                        throw iae;
                    }
                    return;
                }
                try {
                    if (CezanneStrings.isEqual(arstrings[0], propertyName)) {
                        Object oldValue = event.getOldValue();
                        try {
                            if (oldValue instanceof JTable) {
                                ((JTable)oldValue).removePropertyChangeListener(this);
                                try {
                                    if (oldValue instanceof CategorizedTable) {
                                        this.clearUiResourceIcons((CategorizedTable)oldValue);
                                    }
                                }
                                catch (IllegalArgumentException iae) {
                                    throw iae;
                                }
                            }
                        }
                        catch (IllegalArgumentException iae) {
                            throw iae;
                        }
                        Object newValue = event.getNewValue();
                        if (newValue instanceof JTable) {
                            ((JTable)newValue).addPropertyChangeListener(this);
                        }
                        // Once the listener has moved, the new table gets the styled sort icons
                        // and the header is refreshed.
                        this.updateSortIcons();
                        this.refreshHeader();
                    }
                    super.propertyChange(event);
                    return;
                }
                catch (IllegalArgumentException iae) {
                    throw iae;
                }
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
        }

        /**
         * Does nothing unless the table is a CategorizedTable. Each icon is set only when its
         * property resolves to non-null, so a missing style value leaves that table icon as it
         * was.
         */
        protected void updateSortIcons() {
            JTable table = this.getJComponent().getTable();
            if (table instanceof CategorizedTable) {
                Icon icon;
                CategorizedTable categorizedTable = (CategorizedTable)table;
                Icon icon2 = ascendingIconProperty.get(headerContext);
                try {
                    if (icon2 != null) {
                        categorizedTable.setAscendingIcon(icon2);
                    }
                }
                catch (IllegalArgumentException iae) {
                    throw iae;
                }
                if ((icon = descendingIconProperty.get(headerContext)) != null) {
                    categorizedTable.setDescendingIcon(icon);
                }
            }
        }

        /**
         * Only icons that are UIResource instances are set to null. Icons the application set
         * itself are left alone, so uninstalling or swapping tables removes only the ones this
         * styling installed.
         */
        protected void clearUiResourceIcons(CategorizedTable table) {
            try {
                if (table.getAscendingIcon() instanceof UIResource) {
                    table.setAscendingIcon(null);
                }
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
            try {
                if (table.getDescendingIcon() instanceof UIResource) {
                    table.setDescendingIcon(null);
                }
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
        }

        /**
         * Draws nothing, so the inherited background step paints no header background. Cell
         * backgrounds come from JideDelegate.paintCell instead.
         */
        @Override
        protected void paintBackground(CezanneContext<JTableHeader> context, Graphics graphics) {
        }

        @Override
        public void rolloverColumnUpdated(int oldColumn, int newColumn) {
            // The column is stored before the superclass is told, so anything the superclass does
            // can already read it through getRolloverColumn.
            this.rolloverColumn = newColumn;
            super.rolloverColumnUpdated(oldColumn, newColumn);
        }

        @Override
        public int getRolloverColumn() {
            return this.rolloverColumn;
        }

        public CezanneTableHeaderCellUI getCellUI() {
            return this.cellUI;
        }

        @Override
        public Rectangle getBounds() {
            // The rectangle starts at 0,0 with the component's size, so it is in the header's own
            // coordinates and not its parent's.
            return new Rectangle(this.getJComponent().getSize());
        }

        @Override
        public String getStyleBinding() {
            // The component's name is the binding, so an unnamed header returns null.
            return this.getJComponent().getName();
        }

        @Override
        public String getTag() {
            // The header's own client-property tag wins. If it has none, the tag of the attached
            // table is used; with neither, the result is null.
            String tag = CezanneUtil.getClientPropertiesTag(this.getJComponent());
            if (tag == null) {
                JTable table = this.getJComponent().getTable();
                if (table != null) {
                    tag = CezanneUtil.getClientPropertiesTag(table);
                }
            }
            return tag;
        }

    }

    // Delegate that paints each header cell background through JideCellPainter and then lets the
    // base delegate paint the cell.
    @ReflectionTarget
    public static class JideDelegate
    extends BasicSortableTableHeaderUIDelegate {
        @ReflectionTarget
        public JideDelegate(JTableHeader header, CellRendererPane crp) {
            super(header, crp);
        }

        @Override
        protected void paintCell(Graphics graphics, Rectangle cellRect, int column, Object value, boolean isSelected, boolean hasFocus, boolean isPressed) {
            // The background is painted before the base cell painting so the content draws on top
            // of it. Row 0 is passed because this method receives only a column.
            JideCellPainter.paintCellBackground(this._header, graphics, cellRect, 0, column, value, isSelected, hasFocus, isPressed);
            super.paintCell(graphics, cellRect, column, value, isSelected, hasFocus, isPressed);
        }
    }

}
