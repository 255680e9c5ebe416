/*
 * Restyles a tab content panel each time a child is added. It takes the panel's first child JPanel
 * and strips the borders and opacity from it, from a scroll pane inside it and its viewport, and
 * from the text component shown there. It then stores a style-derived arrow point on that panel
 * and sets a style icon on a label. One text component is tracked at a time, with a focus listener
 * that repaints the panel, and getRegionState adds a focus bit while that component holds focus.
 * installUI registers the container listener, and uninstallUI removes both listeners.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneBorder;
import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

/**
 * Panel UI for tab content; restyles the inner panel, its scroll pane,
 * the text component shown in it and the label.
 */
@CodeGroup("cezanne-netbeans")
public class TabContentPanelUI extends CezannePanelUI implements LayoutRefreshable
{
    /**
     * Restyles whenever a component is added.
     */
    protected ContainerListener containerListener = new ContainerAdapter()
    {
        @Override
        public void componentAdded(ContainerEvent event)
        {
            // Each added child starts a full restyle pass, so children added after install are
            // also stripped of borders and opacity.
            updateStyle();
        }
    };

    /**
     * The associated text input component.
     */
    protected JTextComponent textComponent;

    /**
     * Update the jComponent on focus change.
     */
    protected FocusListener focusListener = new FocusListener()
    {
        // Both focus callbacks repaint so the next paint picks up the focus bit that
        // getRegionState adds or drops.
        @Override
        public void focusLost(FocusEvent event)
        {
            getJComponent().repaint();
        }

        @Override
        public void focusGained(FocusEvent event)
        {
            getJComponent().repaint();
        }
    };

    /**
     * Client property key for the calculated arrow point.
     */
    private static final String pointKey = "".intern();

    // PARENT METHODS

    @Override
    public void installUI(JComponent jComponent)
    {
        super.installUI(jComponent);
        jComponent.addContainerListener(containerListener);
    }

    @Override
    public void uninstallUI(JComponent jComponent)
    {
        // The tracked text component is cleared so a later install starts tracking afresh instead
        // of keeping a stale listener target.
        jComponent.removeContainerListener(containerListener);
        if (textComponent != null)
        {
            textComponent.removeFocusListener(focusListener);
            textComponent = null;
        }
        super.uninstallUI(jComponent);
    }

    @Override
    protected void updateStyle()
    {
        // The static flag is read once so the whole pass sees a single value.
        boolean abortLoops = CezanneTabControl.abortLoops;

        final JPanel panel = getJComponent();
        // An empty panel is left as it is, including its border.
        if (panel.getComponentCount() == 0)
        {
            return;
        }

        JPanel mainPanel = null;
        JScrollPane scrollPane = null;
        JLabel imageLabel = null;

        // A CezanneBorder is kept, and any other border is removed.
        if (! (panel.getBorder() instanceof CezanneBorder))
        {
            panel.setBorder(null);
        }

        // iterate sub components
        for (Component component : panel.getComponents())
        {
            // Only the first JPanel child is used, and later panels are ignored.
            if (component instanceof JPanel)
            {
                mainPanel = (JPanel) component;
                break;
            }
        }

        // candidate for the text component
        Component view = null;
        boolean aborted = false;

        if (mainPanel != null)
        {
            mainPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
            mainPanel.setOpaque(false);

            for (Component component : mainPanel.getComponents())
            {
                // with the flag set, the first child is taken as the view
                if (abortLoops)
                {
                    // With the flag set, the first child of the main panel becomes the view
                    // whatever its type, and the scroll pane and label search is skipped.
                    view = component;
                    aborted = true;
                    break;
                }

                // If there are several scroll panes or labels, the last of each wins.
                if (component instanceof JScrollPane)
                {
                    scrollPane = (JScrollPane) component;
                }
                else if (component instanceof JLabel)
                {
                    imageLabel = (JLabel) component;
                }
            }
        }

        if (! aborted && scrollPane != null)
        {
            scrollPane.setOpaque(false);
            scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
            scrollPane.setViewportBorder(new EmptyBorder(0, 0, 0, 0));
            scrollPane.getViewport().setOpaque(false);

            // The viewport's view replaces the candidate only when the loop was not aborted.
            view = scrollPane.getViewport().getView();
        }

        // The listener moves only when a different text component appears, so the same one is
        // never registered twice. If the view is no text component, the previously tracked one is
        // kept and still restyled below.
        if (view instanceof JTextComponent && (textComponent != view))
        {
            // add focus listener to update displayer when focus changes
            if (textComponent != null)
            {
                textComponent.removeFocusListener(focusListener);
            }
            textComponent = (JTextComponent) view;
            textComponent.addFocusListener(focusListener);
        }

        if (textComponent != null)
        {
            textComponent.setBorder(new EmptyBorder(0, 0, 0, 0));
            textComponent.setOpaque(false);
        }

        super.updateStyle();

        final CezanneContext context = getContext();
        if (mainPanel != null)
        {
            // arrow point, offset by the panel insets
            Insets insets = panel.getInsets();
            Point pref = ARROW_POINT.get(context);
            // Left inset is subtracted and bottom inset added: insets left 4, bottom 2 with style
            // point (10, 5) give (6, 7).
            pref = new Point(-insets.left + pref.x, insets.bottom + pref.y);
            mainPanel.putClientProperty(pointKey, pref);
        }

        if (imageLabel != null)
        {
            imageLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
            imageLabel.setIcon(LABEL_ICON.get(context));
        }
    }

    @Override
    public int getRegionState()
    {
        int state = super.getRegionState();
        // Bit 8 is added only while the tracked text component has focus.
        if ((textComponent != null) && textComponent.hasFocus())
        {
            // focused
            state |= 8;
        }
        return state;
    }
}
