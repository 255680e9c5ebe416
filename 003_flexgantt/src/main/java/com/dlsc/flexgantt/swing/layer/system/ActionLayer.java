/*
 * Shows a small fading panel of action buttons above a timeline object after a single left click
 * on it in the layer container. A click hands the object's path to the action provider; if it
 * returns actions, the shared ActionLayerButtonPanel is filled, added to the container, placed by
 * calculateGoodBounds and faded in by an Animator after the start delay. While that fade runs,
 * moving the mouse off the object cancels it and removes the panel, as does a click on empty
 * space. removeActionPanel also clears activePath, so the same object can be clicked again
 * afterwards.
 */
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

public class ActionLayer extends AbstractSystemLayer implements ITimelineObjectSelectionListener {

    /**
     * Supplies the actions for a clicked path; when it is null, clicks are ignored entirely.
     */
    private IActionProvider actionProvider;
    private int fadeInDuration;

    /**
     * Animator of the current fade-in; a new one is created for each panel and the old one is only
     * stopped, never restarted.
     */
    private Animator animator;

    /**
     * Path whose panel is shown or fading in; null when no panel is active. While it is set,
     * another click on the same object does nothing.
     */
    private TimelineObjectPath activePath;

    private ActionLayerButtonPanel buttonPanel;

    /**
     * Milliseconds the animator waits before fading; with the defaults of 666 plus 333 for the
     * fade, the panel is fully visible about one second after the click.
     */
    private int startDelay;

    /**
     * Creates a new action layer.
     *
     * @param lc
     *            the layer container
     */
    public ActionLayer(LayerContainer lc) {
        super("ActionLayer", lc);

        actionProvider = new DefaultActionProvider();
        fadeInDuration = 333;
        startDelay = 666;

        buttonPanel = new ActionLayerButtonPanel(this);

        // One adapter serves as both the mouse listener and the motion listener on the container.
        MouseAdapter adapter = new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (!e.isConsumed()) {

                    if (actionProvider != null) {
                        // Only a plain single left click opens a panel; double clicks and other
                        // buttons pass through untouched.
                        if ((e.getButton() == MouseEvent.BUTTON1) && (e.getClickCount() == 1)) {
                            checkLocation(e);
                        }
                    }
                }
            }

            @Override
            public void mouseExited(MouseEvent evt) {
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                // Movement is checked only while the fade runs; once the panel is fully shown it
                // stays until a click elsewhere or a button press removes it.
                if (animator != null && animator.isRunning()) {
                    checkValidity(e);
                }
            }
        };

        lc.addMouseListener(adapter);
        lc.addMouseMotionListener(adapter);
    }

    /**
     * Negative delays are not rejected here, unlike setFadeInDuration.
     */
    public void setDelay(int delay) {
        startDelay = delay;
    }

    public int getDelay() {
        return startDelay;
    }

    private void checkLocation(MouseEvent e) {
        ObjectBounds bounds = layerContainer.getObjectBoundsAt(e);

        if (bounds != null) {
            // Clicking the object that already owns the panel leaves the panel in place.
            if (bounds.getPath().equals(activePath) == false) {
                // The old fade and panel are cleared before activePath is replaced, because
                // removeActionPanel resets activePath to null and would otherwise wipe the new
                // path.
                stopAnimator();
                removeActionPanel();

                activePath = bounds.getPath();

                DragLayer dl = layerContainer.getSystemLayer(DragLayer.class);

                // No panel is offered while a drag is in progress.
                if (activePath != null && dl.isDragging() == false) {
                    List<Action> actions = actionProvider.getTimelineObjectActions(layerContainer, activePath);
                    if (actions != null && actions.size() > 0) {
                        // The event is consumed only when a panel will actually appear, so later
                        // listeners that check isConsumed still handle clicks that produce
                        // nothing.
                        e.consume();

                        buttonPanel.setActions(actions);
                        // The panel is added before its bounds are computed, and layout is then
                        // forced so the buttons are arranged before the first faded frame.
                        layerContainer.add(buttonPanel);

                        Rectangle panelBounds = calculateGoodBounds(buttonPanel, bounds, e);
                        buttonPanel.setBounds(panelBounds);

                        buttonPanel.invalidate();
                        buttonPanel.validate();

                        // begin sets opacity to 0, each timing event uses the elapsed fraction
                        // from 0 to 1 as the opacity, and end pins it to 1 and scrolls the panel
                        // into view.
                        animator = new Animator(fadeInDuration, new TimingTarget() {

                            @Override
                            public void timingEvent(float fraction) {
                                if (buttonPanel != null) {
                                    buttonPanel.setOpacity(fraction);
                                }
                            }

                            @Override
                            public void begin() {
                                if (buttonPanel != null) {
                                    buttonPanel.setOpacity(0.0f);
                                }
                            }

                            @Override
                            public void end() {
                                if (buttonPanel != null) {
                                    buttonPanel.setOpacity(1.0f);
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
            stopAnimator();
            removeActionPanel();
        }
    }

    /**
     * Called on motion during the fade: staying over the active object keeps the panel, while
     * empty space or another object cancels it.
     */
    private void checkValidity(MouseEvent e) {
        ObjectBounds bounds = layerContainer.getObjectBoundsAt(e);

        if (bounds != null && bounds.getPath().equals(activePath)) {
            return;
        }

        stopAnimator();
        removeActionPanel();
    }

    public void setActionProvider(IActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }

    public IActionProvider getActionProvider() {
        return actionProvider;
    }

    public void setFadeInDuration(int duration) {
        // Zero is allowed, which makes the fade instant; negative values throw.
        if (duration < 0) {
            throw new IllegalArgumentException("fade in delay can not be smaller than 0 but was " + duration);
        }

        fadeInDuration = duration;
    }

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
     * Places the panel just above the clicked object, starting 10 pixels left of the pointer and
     * clamped to the container width. Example: container 800x600, preferred size 200x40, click at
     * x=700 on an object at y=100 gives x = max(0, min(690, 600)) = 600 and y = min(60, 560) - 2 =
     * 58. For an object at y=20 of height 20, y would be -22, so the panel flips below it to 20 +
     * 20 + 2 = 42.
     */
    private Rectangle calculateGoodBounds(ActionLayerButtonPanel panel, Rectangle bounds, MouseEvent e) {
        Dimension dim = buttonPanel.getPreferredSize();

        int x = Math.max(0, Math.min(e.getX() - 10, layerContainer.getWidth() - dim.width));
        int y = Math.min(bounds.y - dim.height, layerContainer.getHeight() - dim.height) - 2;
        int w = dim.width;
        int h = dim.height;

        Rectangle rect = new Rectangle(x, y, w, h);

        if (rect.x + rect.width > layerContainer.getWidth()) {
            rect.x -= rect.width;
        }

        if (y < 0) {
            rect.y = bounds.y + bounds.height + 2;
        }

        return rect;
    }

    /**
     * Stopping mid-fade leaves the opacity wherever it was; every caller follows this with
     * removeActionPanel, which resets it to 0.
     */
    private void stopAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.stop();
        }
    }

    /**
     * Removes the action panel which is currently shown.
     */
    public void removeActionPanel() {
        if (buttonPanel != null) {
            layerContainer.remove(buttonPanel);
            // Opacity is reset so the reused panel starts invisible the next time it is added.
            buttonPanel.setOpacity(0.0f);
            activePath = null;
        }
    }

    /**
     * Sets a new action panel.
     *
     * @param panel
     *            the new action panel, must not be NULL
     */
    public void setButtonPanel(ActionLayerButtonPanel panel) {
        if (buttonPanel == null) {
            throw new IllegalArgumentException("action panel can not be NULL");
        }

        buttonPanel = panel;
    }

    public ActionLayerButtonPanel getButtonPanel() {
        return buttonPanel;
    }

}
