package de.gardarix.cezanne.swing.tabbedpane;

import de.gardarix.cezanne.swing.CezanneTabbedPaneUI;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change listener for {@link CezanneTabbedPaneUI} that reacts to changes of
 * the tabbed pane.
 *
 */
@CodeGroup("cezanne-core")
public class TabbedPaneChangeListener extends Object implements ChangeListener {

    protected CezanneTabbedPaneUI ui;

    /**
     * Instantiates a new change listener.
     *
     * @param ui
     */
    public TabbedPaneChangeListener(CezanneTabbedPaneUI ui) {
        this.ui = ui;
    }

    /**
     * Revalidates and repaints the tabbed pane and updates the UI for the
     * selected tab.
     */
    @Override
    public void stateChanged(ChangeEvent event) {
        // Events from other sources are ignored. Layout and repaint are requested before the UI
        // updates its selected tab and tab state.
        if (event.getSource() instanceof JTabbedPane) {
            JTabbedPane tabbedPane = (JTabbedPane)event.getSource();
            tabbedPane.revalidate();
            tabbedPane.repaint();
            ui.updateSelectedTab(tabbedPane.getSelectedIndex(), false);
            ui.refreshTabs();
            ui.updateTabbedPane((JTabbedPane)event.getSource());
        }
    }

}
