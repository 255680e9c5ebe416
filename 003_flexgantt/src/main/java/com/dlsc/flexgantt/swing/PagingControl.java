package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.icons.IconId;
import com.dlsc.flexgantt.icons.IconRegistry;
import com.dlsc.flexgantt.model.paging.IPagingModel;
import com.dlsc.flexgantt.swing.util.ColorUtil;
import com.dlsc.flexgantt.swing.util.Simple3DBorder;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * A paging control is a label in a {@link PagingControlPanel} with which the
 * user can navigate through or modifying the paging model of a
 * {@link AbstractGanttChart}.
 */
public class PagingControl extends JLabel {

    //-----------------
    // Attributes
    //-----------------
    
    // type of control
    private PagingControlType type;
    // paging control panel to which this control belongs to
    private PagingControlPanel pagingControlPanel;
    // Gantt chart for which this navigation panel is targeted
    private AbstractGanttChart ganttChart;

    //-------------------
    // Constructor
    //-------------------

    /**
     * Constructor.
     * 
     * @param controlPanel
     *            the PagingControlPanel to which this PagingControl belongs to.
     * @param type
     *            See {@link PagingControlType}
     */
    public PagingControl(PagingControlPanel controlPanel, PagingControlType type) {
        // The label starts with no text; the icon set per type is the only visible content.
        super(""); //$NON-NLS-1$
        this.pagingControlPanel = controlPanel;
        this.ganttChart = controlPanel.getGanttChart();
        this.type = type;
        // we specify the preferred size

        this.setPreferredSize(new Dimension(15, 15));
        
        // JLabel is non-opaque by default, so without this the selection background set on mouse
        // entry would never be painted.
        setOpaque(true);
        // set icon dependent of type
        switch (type) {
        case BEGINNING:
            this.setIcon(IconRegistry.getIcon(IconId.PAGE_BEGINNING));
            // Using the same icon for the disabled state keeps a disabled control looking like an
            // enabled one.
            this.setDisabledIcon(IconRegistry.getIcon(IconId.PAGE_BEGINNING));
            this.setName("PageBeginningControl"); //$NON-NLS-1$
            this.setToolTipText(Messages.getString("PagingControl.TOOLTIP_FIRST_PAGE")); //$NON-NLS-1$
            break;
        case EARLIER:
            this.setIcon(IconRegistry.getIcon(IconId.PAGE_EARLIER));
            this.setDisabledIcon(IconRegistry.getIcon(IconId.PAGE_EARLIER));
            this.setName("PageEarlierControl");
            this.setToolTipText(Messages.getString("PagingControl.TOOLTIP_EARLIER_PAGE")); //$NON-NLS-1$
            break;
        case CUSTOM:
            this.setIcon(IconRegistry.getIcon(IconId.PAGE_SELECTION));
            this.setDisabledIcon(IconRegistry.getIcon(IconId.PAGE_SELECTION));
            this.setName("PageSelectionControl");
            this.setToolTipText(Messages.getString("PagingControl.TOOLTIP_SELECT_A_PAGE")); //$NON-NLS-1$
            break;
        case LATER:
            this.setIcon(IconRegistry.getIcon(IconId.PAGE_LATER));
            this.setDisabledIcon(IconRegistry.getIcon(IconId.PAGE_LATER));
            this.setName("PageLaterControl");
            this.setToolTipText(Messages.getString("PagingControl.TOOLTIP_LATER_PAGE")); //$NON-NLS-1$
            break;
        case END:
            this.setIcon(IconRegistry.getIcon(IconId.PAGE_END));
            this.setDisabledIcon(IconRegistry.getIcon(IconId.PAGE_END));
            this.setName("PageEndControl");
            this.setToolTipText(Messages.getString("PagingControl.TOOLTIP_LAST_PAGE")); //$NON-NLS-1$
            break;
        default:
            break;
        }
        this.setBorder(new Simple3DBorder());
        setHorizontalAlignment(CENTER);
        
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        
        // add a mouse listener for handling clicks on the control
        this.addMouseListener(new MouseAdapter() {
            // The colors in effect before the hover, saved on entry and restored on exit.
            private Color fgColor;
            private Color bgColor;

            @Override
            public void mouseClicked(MouseEvent e) {
                // focus the control
                PagingControl.this.requestFocus();                

                // interact dependant of type
                // --> prepare data
                AbstractGanttChart gc = PagingControl.this.getGanttChart();

                // do the job
                IPagingModel model = gc.getPagingModel();
                // Without a paging model the click only takes focus and changes nothing.
                if (model == null) {
                    return;
                }
                switch (type) {
                case BEGINNING:
                    model.firstPage();
                    break;
                case EARLIER:
                    model.earlierPage();
                    break;
                case CUSTOM:
                    // CUSTOM does not change the page directly; it asks the panel to open the page
                    // selection.
                    PagingControl.this.pagingControlPanel.openPageSelection();
                    break;
                case LATER:
                    model.laterPage();
                    break;
                case END:
                    model.lastPage();
                    break;
                default:
                    break;
                }                
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                // The current colors are saved before they are overwritten, so mouseExited can put
                // them back.
                fgColor = PagingControl.this.getForeground();
                bgColor = PagingControl.this.getBackground();
                
                PagingControl.this.setForeground(ColorUtil.getSelectionForeground());
                PagingControl.this.setBackground(ColorUtil.getSelectionBackground());
                PagingControl.this.repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                // bgColor stays null until the first mouseEntered, and in that case there is
                // nothing to restore.
                if (bgColor!=null) {
                    PagingControl.this.setForeground(fgColor);
                    PagingControl.this.setBackground(bgColor);
                }
            }
        });
    }

    //---------------------------
    // Public navigation methods
    //---------------------------

    /**
     * Returns the navigation control panel to which this control belongs to.
     * 
     * @return navigation control panel.
     */
    public PagingControlPanel getNavigationControlPanel() {
        return pagingControlPanel;
    }

    /**
     * Returns the gantt chart for which this panel is displayed.
     * 
     * @return gantt chart.
     */
    public AbstractGanttChart getGanttChart() {
        return ganttChart;
    }
}
