package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.model.gantt.TimelineObjectPath;
import com.dlsc.flexgantt.swing.ObjectBounds;
import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.layer.timeline.ITimelineObjectSelectionListener;
import com.dlsc.flexgantt.swing.layer.timeline.TimelineObjectSelectionEvent;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * This layer shows a set of buttons at a certain timeline object. What is shown
 * depends on the actions returned by the action provider.
 */

public class ActionLayer extends AbstractSystemLayer implements ITimelineObjectSelectionListener {

    /**
     * A null provider turns click handling off entirely, because mouseClicked checks for it before
     * doing anything.
     */
    private IActionProvider actionProvider = new DefaultActionProvider();
    private int fadeInDuration = 333;
    private Animator animator;
    private TimelineObjectPath activePath;
    private ActionLayerButtonPanel buttonPanel;
    /**
     * Milliseconds the animator waits after start() before the fade begins.
     */
    private int startDelay = 666;

    public ActionLayer(LayerContainer lc) {
        super("ActionLayer", lc);
        buttonPanel = new ActionLayerButtonPanel(this);
        MouseAdapter adapter = new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicks already consumed by another listener are ignored, so that listener takes
                // precedence over this layer.
                if (!e.isConsumed() && actionProvider != null) {
                    if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1) {
                        checkLocation(e);
                    }
                }
            }

            @Override
            public void mouseExited(MouseEvent evt) {
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                // The panel is only checked against the mouse while the animator runs; once the
                // fade has ended, moving off the object leaves the panel in place.
                if (animator != null && animator.isRunning()) {
                    checkValidity(e);
                }
            }

        };
        lc.addMouseListener(adapter);
        lc.addMouseMotionListener(adapter);
    }

    public void setDelay(int delay) {
        startDelay = delay;
    }

    public int getDelay() {
        return startDelay;
    }

    /**
     * This method checks if the mouse location could trigger this layer. After
     * this check a fade in animation starts.
     */
    private void checkLocation(MouseEvent e) {
        ObjectBounds bounds = layerContainer.getObjectBoundsAt(e);
        if (bounds != null) {
            // if the object path is the same as the last one, keep the panel open
            if (!bounds.getPath().equals(activePath)) {
                // Order matters: removeActionPanel sets activePath to null, so the new path must
                // be assigned after the removal.
                stopAnimator();
                removeActionPanel();
                activePath = bounds.getPath();
                // check the drag layer: if this is dragging, we do not show it
                DragLayer dl = layerContainer
                        .getSystemLayer(DragLayer.class);
                // No panel is shown while a drag is in progress.
                if (activePath != null && !dl.isDragging()) {
                    List<Action> actions = actionProvider
                            .getTimelineObjectActions(layerContainer,
                            activePath);
                    if (actions != null && actions.size() > 0) {
                        // Consuming the click keeps later listeners from treating it as their own.
                        e.consume();
                        buttonPanel.setActions(actions);
                        layerContainer.add(buttonPanel);
                        Rectangle panelBounds = calculateGoodBounds(buttonPanel,
                                bounds, e);
                        buttonPanel.setBounds(panelBounds);
                        // The layout is refreshed so the buttons are sized and placed before the
                        // first opacity change.
                        buttonPanel.invalidate();
                        buttonPanel.validate();
                        // Fades the panel from opacity 0 to 1 over fadeInDuration milliseconds,
                        // then scrolls it into view.
                        animator = new Animator(fadeInDuration, new TimingTarget() {
                            @Override
                            public void timingEvent(float fraction) {
                                // The null checks guard callbacks that still arrive after the
                                // panel has been replaced.
                                if (buttonPanel != null) {
                                    buttonPanel.setOpacity(fraction);
                                }
                            }

                            @Override
                            public void begin() {
                                if (buttonPanel != null) {
                                    buttonPanel.setOpacity(0f);
                                }
                            }

                            @Override
                            public void end() {
                                if (buttonPanel != null) {
                                    buttonPanel.setOpacity(1f);
                                    layerContainer.scrollRectToVisible(buttonPanel.getBounds());
                                }
                            }

                            @Override
                            public void repeat() {
                            }
                        });
                        animator.setStartDelay(startDelay);
                        animator.start();
                    }
                }
            }
        } else {
            // A click outside every timeline object closes the panel.
            stopAnimator();
            removeActionPanel();
        }
    }

    /**
     * Checks if the current panel still belongs to the object under the mouse.
     * If it does not, the panel is hidden.
     */
    private void checkValidity(MouseEvent e) {
        ObjectBounds bounds = layerContainer.getObjectBoundsAt(e);
        if (bounds != null && bounds.getPath().equals(activePath)) {
            // do nothing, the panel is still valid
            return;
        }
        stopAnimator();
        removeActionPanel();
    }

    public void setActionProvider(IActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }

    public IActionProvider getActionProvider() {
        return this.actionProvider;
    }

    /**
     *
     * @param duration time in milliseconds
     */
    public void setFadeInDuration(int duration) {
        // Zero is accepted and gives a fade with no duration.
        if (duration < 0) {
            throw new IllegalArgumentException(
                    "fade in delay can not be smaller than 0 but was "
                    + duration);
        }
        this.fadeInDuration = duration;
    }

    /**
     *
     * @return time in milliseconds
     */
    public int getFadeInDuration() {
        return fadeInDuration;
    }

    @Override
    public void valueChanged(TimelineObjectSelectionEvent evt) {
    }

    public TimelineObjectPath getActiveTimelineObjectPath() {
        return activePath;
    }

    /**
     * Calculates where the panel is placed: near the mouse, above the timeline
     * object, or below it if there is no room above.
     *
     * @param panel The panel which has a good size.
     * @param bounds Raw bounds of the timeline object.
     * @return the rectangle in which the panel will then sit
     */
    private Rectangle calculateGoodBounds(ActionLayerButtonPanel panel,
            Rectangle bounds, MouseEvent e) {
        Dimension dim = buttonPanel.getPreferredSize();
        // x follows the mouse, shifted 10 px left and clamped to the container. With mouse x 500,
        // width 400 and panel 120, this gives min(490, 280) = 280.
        int x = Math.max(0, Math.min(e.getX() - 10, layerContainer.getWidth()
                - dim.width));
        // y sits 2 px above the object. With object y 50, panel height 30 and container 300, this
        // gives min(20, 270) - 2 = 18.
        int y = Math.min(bounds.y - dim.height, layerContainer.getHeight()
                - dim.height) - 2;
        int w = dim.width;
        int h = dim.height;
        Rectangle rect = new Rectangle(x, y, w, h);
        /*
         * if x + w is out of bounds, we need to move it to the left
         */
        if (rect.x + rect.width > layerContainer.getWidth()) {
            rect.x -= rect.width;
        }
        /*
         * if y is smaller than 0, move to below the timelineobject bounds
         */
        if (y < 0) {
            // With object y 10, y would be min(-20, 270) - 2 = -22. The panel then goes 2 px below
            // the object instead.
            rect.y = bounds.y + bounds.height + 2;
        }
        return rect;
    }

    private void stopAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.stop();
        }
    }

    public void removeActionPanel() {
        if (buttonPanel != null) {
            layerContainer.remove(buttonPanel);
            // Opacity is reset so a re-added panel does not flash fully visible before its fade
            // starts.
            buttonPanel.setOpacity(0f);
            // Clearing the path lets the next click on the same object open the panel again.
            activePath = null;
        }
    }

    public void setButtonPanel(ActionLayerButtonPanel panel) {
        if (buttonPanel == null) {
            throw new IllegalArgumentException("action panel can not be NULL");
        }
        this.buttonPanel = panel;
    }

    public ActionLayerButtonPanel getButtonPanel() {
        return this.buttonPanel;
    }

}
