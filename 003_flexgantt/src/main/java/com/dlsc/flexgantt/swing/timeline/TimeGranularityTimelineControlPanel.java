/*
 * Lets the user view and change the time span and granularity of a timeline whose dateline model
 * is a TimeGranularityDatelineModel, showing start and end as dates in date spinners. The
 * granularity choices come from the dateline's zoom policy, listed in the policy's index order.
 * updateControlPanel copies the model's granularity and span into the controls, and
 * isValidSettings accepts a start that is not after the end. applySettings writes the span and
 * then the granularity back to the model, and shows an error dialog and logs the exception when
 * the model rejects them. openDialog shows a new panel in a modal dialog owned by the given
 * component's window.
 */
package com.dlsc.flexgantt.swing.timeline;

import com.dlsc.flexgantt.model.ITimeSpan;
import com.dlsc.flexgantt.model.TimeSpan;
import com.dlsc.flexgantt.model.dateline.DatelineModelException;
import com.dlsc.flexgantt.model.dateline.IDatelineModel;
import com.dlsc.flexgantt.model.dateline.IGranularity;
import com.dlsc.flexgantt.model.dateline.TimeGranularity;
import com.dlsc.flexgantt.policy.IPolicyProvider;
import com.dlsc.flexgantt.policy.dateline.IZoomPolicy;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * A simple implementation of a timeline control panel.
 *
 */
public class TimeGranularityTimelineControlPanel extends AbstractTimelineControlPanel<TimeGranularity> {

    private static final Logger LOGGER = Logger.getLogger(TimeGranularityTimelineControlPanel.class.getName());

    /**
     * Creates a new control panel for the given timeline.
     *
     * @param timeline        The timeline.
     * @param showGranularity If `true`, the granularity combo box will be visible.
     */
    public TimeGranularityTimelineControlPanel(Timeline timeline, boolean showGranularity) {
        super(timeline, showGranularity);
        getGranularityBox().setRenderer(new TimeGranularityListCellRenderer());
        // Fills the controls from the dateline model as soon as the panel exists.
        updateControlPanel();
    }

    /**
     * Creates a new control panel for the given timeline.
     *
     * @param timeline The timeline.
     */
    public TimeGranularityTimelineControlPanel(Timeline timeline) {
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

        //this control panel only operates on TimeGranularityDatelineModel.
        if (model instanceof TimeGranularityDatelineModel) {
            TimeGranularityDatelineModel tgModel = (TimeGranularityDatelineModel) dateline.getModel();
            // Only a TimeGranularityDatelineModel is read; with any other model the spinners keep
            // the values of their date models.
            setGranularity(tgModel.getGranularity());
            setTimeSpan(getTimeline().getDateline().getTimeSpan());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setTimeSpan(ITimeSpan span) {
        // The millisecond times are wrapped in Date objects because the spinners use
        // SpinnerDateModel.
        getStartTimeModel().setValue(new Date(span.getStartTime()));
        getEndTimeModel().setValue(new Date(span.getEndTime()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ITimeSpan getTimeSpan() {
        Date from = (Date) getStartTimeModel().getValue();
        Date to = ((Date) getEndTimeModel().getValue());
        return new TimeSpan(from, to);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isValidSettings() {
        Date from = (Date) getStartTimeModel().getValue();
        Date to = ((Date) getEndTimeModel().getValue());
        // Compares milliseconds, so equal start and end is valid; a start one millisecond after
        // the end is not.
        return from.getTime() <= to.getTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SpinnerModel createStartTimeModel() {
        // A default SpinnerDateModel starts at the current date and has no lower or upper bound.
        return new SpinnerDateModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SpinnerModel createEndTimeModel() {
        return new SpinnerDateModel();
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ComboBoxModel createGranularityModel() {
        // Reads the zoom policy through the dateline's policy provider, so the timeline and its
        // dateline must be available when this runs.
        Timeline timeline = getTimeline();
        Dateline dateline = timeline.getDateline();
        IPolicyProvider pp = dateline.getPolicyProvider();
        IZoomPolicy zp = pp.getPolicy(IZoomPolicy.class);
        int count = zp.getGranularityCount();
        Vector<IGranularity> granularities = new Vector<>(count);

        // Adds granularities for indices 0 to count minus 1; a count of 0 gives an empty combo
        // box.
        for (int i = 0; i < count; i++) {
            granularities.add(zp.getGranularity(i));
        }

        return new DefaultComboBoxModel<>(granularities);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public void applySettings() {
        // Requires the selected granularity to be a TimeGranularity and the dateline model to be a
        // TimeGranularityDatelineModel; either cast fails otherwise.
        TimeGranularity tg = (TimeGranularity) getGranularityBox().getSelectedItem();
        TimeGranularityDatelineModel model = (TimeGranularityDatelineModel) getTimeline().getDateline().getModel();

        try {
            // The span is set before the granularity, so if setTimeSpan throws, the granularity is
            // left unchanged.
            model.setTimeSpan(getTimeSpan());
            model.setGranularity(tg);
        } catch (DatelineModelException ex) {
            // The error dialog is owned by the window that contains this panel.
            JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                    Messages.getString("TimeGranularityTimelineControlPanel.UNABLE_TO_FULFILL_REQUEST"),
                    Messages.getString("TimeGranularityTimelineControlPanel.ERROR_DIALOG_TITLE"),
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

        TimeGranularityTimelineControlPanel panel = new TimeGranularityTimelineControlPanel(timeline);
        panel.setBorder(new EmptyBorder(20, 20, 20, 20));

        JDialog dialog = null;
        // A dialog is only created when the component's window is a Frame or a Dialog; for any
        // other case dialog stays null and nothing is shown.
        Window window = SwingUtilities.getWindowAncestor(comp);
        if (window instanceof Frame) {
            dialog = new JDialog((Frame) window, Messages.getString("TimeGranularityTimelineControlPanel.DIALOG_TITLE"), true);
        } else if (window instanceof Dialog) {
            dialog = new JDialog((Dialog) window, Messages.getString("TimeGranularityTimelineControlPanel.DIALOG_TITLE"), true);
        }

        if (dialog != null) {
            // The constructor's true flag has already made the dialog modal, and this call asks
            // for modality again.
            dialog.setModal(true);
            dialog.add("Center", panel);
            dialog.pack();
            dialog.setResizable(false);
            dialog.setLocationRelativeTo(comp);
            // Because the dialog is modal, this call returns only after the dialog is closed.
            dialog.setVisible(true);
        }
    }

}
