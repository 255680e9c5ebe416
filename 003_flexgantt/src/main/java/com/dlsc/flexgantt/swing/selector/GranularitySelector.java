/*
 * Lists every granularity that the dateline's zoom policy offers, in a popup to the left of a
 * component, with the current one preselected. Picking an entry sets it on the dateline and hides
 * the popup. The list is rebuilt each time the popup is shown. During a rebuild the panel detaches
 * itself as selection listener, so the programmatic preselection is not taken as the user's
 * choice. Mouse movement stores the hovered row in focusedRow, which the renderer reads to draw
 * that row white on black; leaving the list clears it.
 */
package com.dlsc.flexgantt.swing.selector;

import com.dlsc.flexgantt.icons.BlankIcon;
import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.swing.timeline.Dateline;
import com.dlsc.flexgantt.util.Messages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A component which allows to select granularities.
 */
public class GranularitySelector extends Selector {

    public GranularitySelector(JComponent comp, Dateline dateline) {
        super(Messages.getString("GranularitySelector.TITLE"), comp, Selector.Location.LEFT);
        setContentComponent(new GranularityPanel(dateline));
    }


    public void setVisible(boolean visible) {
        if (visible) {
            GranularityPanel gp = (GranularityPanel) getContentComponent();
            gp.updateList();
        }
        super.setVisible(visible);
    }
    
    private class GranularityPanel extends JPanel implements ListSelectionListener {
        
        private JList list;
        private Dateline dateline;
        /**
         * Index of the row under the mouse, or -1 when the pointer is outside the list. It is
         * shared with the renderer.
         */
        private int focusedRow = -1;
        
        protected GranularityPanel(Dateline dateline) {
            this.dateline = dateline;
            
            setLayout(new BorderLayout());
            setOpaque(false);
            
            list = new JList();
            list.setCellRenderer(new GranularityListRenderer());
            list.setOpaque(false);
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            list.setBorder(new EmptyBorder(10, 10, 10, 10));
            list.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseMoved(MouseEvent e) {
                    int row = list.locationToIndex(e.getPoint());
                    // The panel is repainted only when the hovered row changes, not on every mouse
                    // move.
                    if (row != focusedRow) {
                        focusedRow = row;
                        repaint();
                    }
                }
            });
            list.addMouseListener(new MouseAdapter() {
                public void mouseExited(MouseEvent e) {
                    // Resetting to -1 removes the hover highlight once the pointer leaves.
                    focusedRow = -1;
                    repaint();
                }
            });
            JScrollPane scroll = new JScrollPane(list);
            scroll.setBorder(null);
            scroll.setOpaque(false);
            scroll.setViewportBorder(null);
            scroll.getViewport().setBorder(null);
            scroll.getViewport().setOpaque(false);
            // No vertical scrollbar is shown; instead updateList sets the visible row count to the
            // number of granularities, so all of them fit.
            scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            add("Center", scroll);
            
            updateList();
        }
        
        public void valueChanged(ListSelectionEvent e) {
            // Events that are still adjusting are skipped, so the dateline changes once per
            // completed selection.
            if (!e.getValueIsAdjusting()) {
                IGranularity granularity = (IGranularity) list.getSelectedValue();
                dateline.setGranularity(granularity);
                GranularitySelector.this.setVisible(false);
            }
        }
        
        private void updateList() {
            // Removing the listener first means the model swap and setSelectedValue below cannot
            // change the dateline or hide the popup. Adding it back at the end keeps exactly one
            // registration, including on the first call from the constructor.
            list.getSelectionModel().removeListSelectionListener(this);
            IPolicyProvider pp = dateline.getPolicyProvider();
            IZoomPolicy zp = pp.getPolicy(IZoomPolicy.class);
            int count = zp.getGranularityCount();
            DefaultListModel listModel = new DefaultListModel();
            for (int i = 0; i < count; ++i) {
                IGranularity granularity = zp.getGranularity(i);
                listModel.addElement(granularity);
            }
            list.setModel(listModel);
            list.setVisibleRowCount(count);
            IGranularity current = dateline.getGranularity();
            // The current granularity is selected and scrolled to. If the policy does not list it,
            // nothing is selected.
            list.setSelectedValue(current, true);
            list.getSelectionModel().addListSelectionListener(this);
        }
        
        private class GranularityListRenderer extends JLabel implements ListCellRenderer {
            
            private Icon selectionIcon;
            private Icon notSelectedIcon;
            private boolean focused;
            
            protected GranularityListRenderer() {
                setOpaque(false);
                selectionIcon = IconRegistry.getIcon(IconId.SELECTION_INDICATOR);
                // A blank icon of the same size keeps the names of unselected rows aligned with
                // the selected one.
                notSelectedIcon = new BlankIcon(selectionIcon.getIconWidth(), selectionIcon.getIconHeight());
            }
            
            /* (non-Javadoc)
             * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
             */
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                IGranularity granularity = (IGranularity) value;
                setText(granularity.getName());      
                // The foreground is reset on every call because the one label paints each cell,
                // and an earlier hovered cell leaves it white.
                setForeground(Color.BLACK);
                if (isSelected) {
                    setIcon(selectionIcon);
                }
                else {
                    setIcon(notSelectedIcon);
                }
                focused = index == focusedRow;
                // Only the hovered row is opaque, so only it paints the black background; the
                // other rows stay transparent over the panel.
                setOpaque(focused);
                if (focused) {
                    setForeground(Color.WHITE);
                    setBackground(Color.BLACK);
                }
                return this;
            }

        }
        
    }

}
