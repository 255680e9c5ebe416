/*
 * Lets the user view and change the time span and granularity of a timeline whose dateline model
 * is a SimpleGranularityDatelineModel, with start and end held as raw long values in number
 * spinners instead of dates. The create methods supply the models for the two spinners and the
 * granularity choices. updateControlPanel copies the model's granularity and span into the
 * controls, and isValidSettings accepts a start that is not after the end. applySettings writes
 * the span and then the granularity back to the model, and shows an error dialog if the model
 * rejects them. openDialog shows a new panel in a modal dialog owned by the given component's
 * window.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.SimpleGranularity;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.logging.Logger;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * A simple implementation of a timeline control panel.
 *
 */
public class SimpleGranularityTimelineControlPanel extends AbstractTimelineControlPanel<SimpleGranularity> {

    private static final Logger LOGGER = Logger.getLogger(SimpleGranularityTimelineControlPanel.class.getName());

    /**
     * Creates a new control panel for the given timeline.
     *
     * @param timeline        The timeline.
     * @param showGranularity If `true`, the granularity combo box will be visible.
     */
    public SimpleGranularityTimelineControlPanel(Timeline timeline, boolean showGranularity) {
        super(timeline, showGranularity);
        getGranularityBox().setRenderer(new TimeGranularityListCellRenderer());
        getGranularityBox().setRenderer(new SimpleGranularityListCellRenderer());
        // Fills the controls from the dateline model as soon as the panel exists.
        updateControlPanel();
    }

    /**
     * Creates a new control panel for the given timeline.
     *
     * @param timeline The timeline.
     */
    public SimpleGranularityTimelineControlPanel(Timeline timeline) {
        this(timeline, true);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public void updateControlPanel() {
        Dateline dateline = getTimeline().getDateline();
        IDatelineModel model = dateline.getModel();

        // Only a SimpleGranularityDatelineModel is read; any other model leaves the controls at
        // their initial values, which are 0 for both spinners.
        if (model instanceof SimpleGranularityDatelineModel) {
            SimpleGranularityDatelineModel sgModel = (SimpleGranularityDatelineModel) dateline.getModel();
            setGranularity(sgModel.getGranularity());
            setTimeSpan(getTimeline().getDateline().getTimeSpan());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setTimeSpan(ITimeSpan span) {
        getStartTimeModel().setValue(span.getStartTime());
        getEndTimeModel().setValue(span.getEndTime());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITimeSpan getTimeSpan() {
        // The casts rely on the spinners holding Long values, as the number models built by the
        // create methods do.
        Long from = (Long) getStartTimeModel().getValue();
        Long to = (Long) getEndTimeModel().getValue();
        return new TimeSpan(from.longValue(), to.longValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValidSettings() {
        Long from = (Long) getStartTimeModel().getValue();
        Long to = (Long) getEndTimeModel().getValue();
        // Equal values pass, so start 5 and end 5 is valid, while start 6 and end 5 is not.
        return from <= to;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SpinnerModel createStartTimeModel() {
        // Starts at 0, steps by 1 and is bounded by 0 and Long.MAX_VALUE, so the spinner offers no
        // negative start time.
        return new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(Long.MAX_VALUE), Long.valueOf(1L));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SpinnerModel createEndTimeModel() {
        return new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(Long.MAX_VALUE), Long.valueOf(1L));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ComboBoxModel createGranularityModel() {
        // Offers every SimpleGranularity constant, in declaration order.
        return new DefaultComboBoxModel<>(SimpleGranularity.values());
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public void applySettings() {
        // Requires the dateline model to be a SimpleGranularityDatelineModel; the cast fails
        // otherwise, since there is no instanceof check like the one in updateControlPanel.
        SimpleGranularity sg = (SimpleGranularity) getGranularityBox().getSelectedItem();
        SimpleGranularityDatelineModel model = (SimpleGranularityDatelineModel) getTimeline().getDateline().getModel();

        try {
            // The span is set before the granularity, so if setTimeSpan throws, the granularity is
            // left unchanged.
            model.setTimeSpan(getTimeSpan());
            model.setGranularity(sg);
        } catch (DatelineModelException ex) {
            // The error dialog is owned by the window that contains this panel.
            JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                    Messages.getString("SimpleGranularityTimelineControlPanel.UNABLE_TO_FULFILL_REQUEST"),
                    Messages.getString("SimpleGranularityTimelineControlPanel.ERROR_DIALOG_TITLE"),
                    JOptionPane.ERROR_MESSAGE);

            LOGGER.throwing("TimeGranularityTimelineControlpanel", "actionPerformed", ex);
        }
    }

    /**
     * Opens a dialog that allows the user to set the timeline's time span and granularity.
     *
     * @param comp The parent component of the dialog.
     * @param timeline The timeline to set the properties of.
     */
    public static void openDialog(Component comp, Timeline timeline) {
        // Both arguments are checked before any component is built.
        if (comp == null) {
            throw new IllegalArgumentException("parent component can not be NULL");
        }
        if (timeline == null) {
            throw new IllegalArgumentException("timeline can not be NULL");
        }

        SimpleGranularityTimelineControlPanel panel = new SimpleGranularityTimelineControlPanel(timeline);
        panel.setBorder(new EmptyBorder(20, 20, 20, 20));

        JDialog dialog = null;
        // A dialog is only created when the component's window is a Frame or a Dialog; for any
        // other case dialog stays null and nothing is shown.
        Window window = SwingUtilities.getWindowAncestor(comp);
        if (window instanceof Frame) {
            // The true flag makes the dialog modal.
            dialog = new JDialog((Frame) window, Messages.getString("SimpleGranularityTimelineControlPanel.DIALOG_TITLE"), true);
        } else if (window instanceof Dialog) {
            dialog = new JDialog((Dialog) window, Messages.getString("SimpleGranularityTimelineControlPanel.DIALOG_TITLE"), true);
        }

        if (dialog != null) {
            dialog.add("Center", panel);
            dialog.pack();
            dialog.setResizable(false);
            dialog.setLocationRelativeTo(comp);
            // Because the dialog is modal, this call returns only after the dialog is closed.
            dialog.setVisible(true);
        }
    }

}
