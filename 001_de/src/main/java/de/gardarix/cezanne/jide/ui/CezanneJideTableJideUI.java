/*
 * Styles plain JIDE tables. The Swing UI creates a JideTableStyle layer at installUI and registers
 * it as the current UI while painting. The layer binds to the TABLE region and applies grid
 * colour, line visibility, one look-and-feel property and JIDE-specific style when a style is
 * installed. It clears that JIDE style when its context state is cleared. A static flag shared
 * with the header UI controls the context checks and whether style installs are counted.
 */
package de.gardarix.cezanne.jide.ui;

import com.jidesoft.plaf.basic.BasicJideTableUI;
import com.jidesoft.plaf.basic.BasicJideTableUIDelegate;

import de.gardarix.cezanne.CezanneComponentUI;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.CezanneTableUI2;
import de.gardarix.cezanne.CezanneUI;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.jide.JideStyleSupport;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTable;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;

@ReflectionTarget
@CodeGroup(value={"cezanne-jide-grids"})
public class CezanneJideTableJideUI
extends BasicJideTableUI
implements CezanneTableUI2<JTable> {
    // Exists only between installUI and uninstallUI; paint passes it to CezanneState.
    protected JideTableStyle styleUi;

    @ReflectionTarget
    public static ComponentUI createUI(JComponent component) {
        return new CezanneJideTableJideUI();
    }

    @Override
    public CezanneUI<JTable> getUI() {
        return this.styleUi;
    }

    @Override
    public void installUI(JComponent component) {
        super.installUI(component);
        this.styleUi = new JideTableStyle();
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
        try {
            // Registered as the current UI only for the base paint; cleared in finally even if
            // painting throws.
            CezanneState.setCurrentUi(this.styleUi);
            super.paint(graphics, component);
        }
        finally {
            CezanneState.clearCurrentUi(this.styleUi);
        }
    }

    // Style layer for the table. It reads grid, line and look-and-feel properties from its context
    // and writes them onto the JTable.
    public static class JideTableStyle
    extends CezanneComponentUI<JTable>
    implements CezannePropertiesTable {
        /**
         * Static, so it is shared by every instance and also read by HeaderStyle.installContext.
         * When true, context creation falls through to the component check, and each installStyle
         * adds one to CezanneJideTableCellSpanUI.spanCount.
         */
        public static boolean trackSpanUsage = false;
        private static final String[] arstrings;

        // Decodes the XOR-obfuscated string constants.
        static {
            String[] encoded = {"", "", ""};
            String[] decoded = new String[encoded.length];
            for (int n = 0; n < encoded.length; n++) {
                char[] chars = encoded[n].toCharArray();
                int index = 0;
                do {
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 5;
                            break;
                        case 1:
                            key = 48;
                            break;
                        case 2:
                            key = 124;
                            break;
                        case 3:
                            key = 45;
                            break;
                        default:
                            key = 118;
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
            return arstrings[0];
        }

        @Override
        public void installContext(JTable component) {
            try {
                if (this.context == null) {
                    this.context = CezanneUtil.createContext(this, component, CezanneSwingRegions.TABLE);
                    if (!trackSpanUsage) {
                        return;
                    }
                }
                if (this.context.getComponent() != component) {
                    throw new IllegalArgumentException(arstrings[1]);
                }
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
        }

        @Override
        public void installStyle(CezanneContext<JTable> context, boolean preview) {
            // The flag is read before the base install runs, so whether this call is counted
            // depends on its value at entry.
            boolean track = trackSpanUsage;
            super.installStyle(context, preview);
            JTable table = context.getComponent();
            context.repaintComponent();
            this.installGridColor(context);
            // LookAndFeel.installProperty does not overwrite a value the application has set on
            // the table explicitly.
            LookAndFeel.installProperty((JComponent)table, arstrings[2], lookAndFeelProperty.get(context));
            Boolean boolValue = showHorizontalLinesProperty.get(context);
            try {
                // A null property leaves the table's current line setting unchanged; the same rule
                // applies to vertical lines below.
                if (boolValue != null) {
                    table.setShowHorizontalLines(boolValue);
                }
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
            boolValue = showVerticalLinesProperty.get(context);
            try {
                if (boolValue != null) {
                    table.setShowVerticalLines(boolValue);
                }
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
            JideStyleSupport.applyStyle(context);
            if (track) {
                int count = CezanneJideTableCellSpanUI.spanCount;
                ++count;
                CezanneJideTableCellSpanUI.spanCount = count;
            }
        }

        /**
         * Uses the grid colour property if set, and falls back to the context's foreground colour.
         * If both are null, the table's grid colour is left unchanged.
         */
        protected void installGridColor(CezanneContext<JTable> context) {
            JTable table = context.getComponent();
            Color gridColor = gridColorProperty.getColor(context);
            if (gridColor == null) {
                gridColor = context.getColor(ColorUsage.FOREGROUND);
            }
            try {
                if (gridColor != null) {
                    table.setGridColor(gridColor);
                }
            }
            catch (IllegalArgumentException iae) {
                throw iae;
            }
        }

        @Override
        protected void clearContextState() {
            // The base state is cleared first, then the JIDE-specific style applied by
            // installStyle is removed through the same context.
            super.clearContextState();
            JideStyleSupport.clearStyle(this.getContext());
        }

    }

    // Delegate that keeps the base JIDE table delegate behaviour and adds a constructor that can
    // be reached reflectively.
    @ReflectionTarget
    public static class JideDelegate
    extends BasicJideTableUIDelegate {
        @ReflectionTarget
        public JideDelegate(JTable table, CellRendererPane crp) {
            super(table, crp);
        }
    }

}
