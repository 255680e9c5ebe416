package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.CezanneState;
import de.gardarix.cezanne.ColorUsage;
import de.gardarix.cezanne.PaintLayer;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.swing.CezanneLabelUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesArrowButton;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneTab;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.LabelUI;

import org.netbeans.swing.tabcontrol.plaf.AbstractTabCellRenderer;
import org.netbeans.swing.tabcontrol.plaf.TabPainter;

/**
 * Tab cell renderer implementation where also the JLabel is drawn.
 */
@CodeGroup("cezanne-netbeans")
public class TabCellRenderer2 extends AbstractTabCellRenderer
{
    private static final long serialVersionUID = 1L;

    /**
     * Hands the painter created for the super constructor over to the instance.
     */
    protected static TabPainterDelegate sharedPainter;
    protected TabPainterDelegate painter;

    /**
     * Displayer UI for which this instance is responsible.
     */
    protected CezanneNetBeansEditorTabDisplayerUI displayerUI;

    /**
     * Insets for this component.
     */
    protected Insets padding = new Insets(0, 0, 0, 0);

    /**
     * Extra width to be added to the total tab width.
     */
    protected int extraWidth;

    public static int flag;

    private static final String[] commands = {
        "".intern(),
        "".intern()
    };

    /**
     * Constructor for displayer UI.
     *
     * @param displayerUI Displayer UI responsible for this renderer
     */
    public TabCellRenderer2(CezanneNetBeansEditorTabDisplayerUI displayerUI)
    {
        super(sharedPainter = new TabPainterDelegate(), null);
        painter = sharedPainter;
        sharedPainter = null;
        painter.attach(this);

        this.displayerUI = displayerUI;
        updateUI();
    }

    // JLABEL/JCOMPONENT PARENT METHODS

    @Override
    public void updateUI()
    {
        // updateUI might be called from super class constructor;
        // displayerUI is therefore also null, needs a check...
        if (displayerUI == null)
        {
            return;
        }
        setUI(new TabLabelUI());
    }

    public TabLabelUI getLabelUI()
    {
        return (TabLabelUI) super.getUI();
    }

    /**
     * Extra width added to the tab.
     */
    public int getExtraWidth()
    {
        return extraWidth;
    }

    /**
     * Return the area consumed by the padding and the extra width.
     */
    public Dimension getPadding()
    {
        return new Dimension(
            padding.left + padding.right + extraWidth,
            padding.top + padding.bottom);
    }

    @Override
    public Insets getInsets()
    {
        return getInsets(null);
    }

    @Override
    public Insets getInsets(Insets insets)
    {
        // the padding is returned as insets
        if (insets == null)
        {
            insets = new Insets(0, 0, 0, 0);
        }
        insets.top = padding.top;
        insets.left = padding.left;
        insets.bottom = padding.bottom;
        insets.right = padding.right;
        return insets;
    }

    // DELEGATE/RENDERER METHODS

    public CezanneNetBeansEditorTabDisplayerUI getDisplayerUI()
    {
        return displayerUI;
    }

    // OVERRIDDEN METHODS (OUR CUSTOM METHODS)

    /**
     * Layout this tab: store padding and extra width, reserve space for
     * the close button and pass gap and padding on to the displayer.
     */
    public void layoutTab(Insets insets, int gap, int leftHang)
    {
        extraWidth = leftHang;

        padding.set(insets.top, insets.left, insets.bottom, insets.right);

        painter.reserveCloseSpace(padding);
        displayerUI.getPaddedLayoutModel().setIconGap(gap);
        displayerUI.getTabLayoutModel().setPadding(getPadding());
    }

    /**
     * Set a tag identifying this tab's style.
     */
    public void setStyleTag(String tag)
    {
        CezanneUtil.setClientPropertiesTag(this, tag);
        getLabelUI().getContext().updateStyle();
        painter.setCloseButtonStyle(tag);
    }

    // LABEL PARENT METHODS

    @Override
    protected int stateChanged(int changed, int state)
    {
        changed = super.stateChanged(changed, state);

        // update colors for the current state
        CezanneContext context = getLabelUI().getContext().refresh();
        setForeground(context.getCezanneColorForUsage(ColorUsage.FOREGROUND).resolveColor(context));
        setBackground(context.getCezanneColorForUsage(ColorUsage.BACKGROUND).resolveColor(context));

        return changed;
    }

    @Override
    public void paintComponent(java.awt.Graphics g)
    {
        if (g == null)
        {
            return;
        }

        // need a translated graphics context
        g = g.create();

        try
        {
            if (ui != null)
            {
                ui.update(g, this);
            }

            g.translate(0, -2);
            paintIconAndText(g);
            g.translate(0, 2);

            painter.paintCloseButton(g, this);
        }
        finally
        {
            g.dispose();
        }
    }

    protected static class TabLabelUI extends CezanneLabelUI
        implements CezannePropertiesTabbedPaneTab
    {
        private static final String styleBindingValue = "".intern();

        @Override
        protected void installContext(JLabel label)
        {
            // use own region instance
            context = CezanneUtil.createContext(this, label, CezanneSwingRegions.TABBED_PANE_TAB);

            context.setPaintable(true);
            context.setActive(false);
        }

        @Override
        public int getRegionState()
        {
            // use full component state of the renderer
            return getJComponent().getComponentState();
        }

        @Override
        public TabCellRenderer2 getJComponent()
        {
            return (TabCellRenderer2) super.getJComponent();
        }

        @Override
        public CezanneDirection getRegionDirection()
        {
            return CezanneDirection.NORTH;
        }

        @Override
        public String getCustomStyleBindingValue()
        {
            return styleBindingValue;
        }

        @Override
        public void installStyle(final CezanneContext<JLabel> context, boolean init)
        {
            super.installStyle(context, init);

            // set the style gap
            context.getComponent().setIconTextGap(ICON_TEXT_GAP.get(context).intValue());

            updateInsets();

            getJComponent().getDisplayerUI().getDisplayerComponent().setFont(getJComponent().getFont());
        }

        protected void updateInsets()
        {
            CezanneContext context = getContext();
            getJComponent().layoutTab(
                context.getInsets(null), getJComponent().getIconTextGap(), EXTRA_WIDTH.get(context).intValue());
        }

        @Override
        public void paint(CezanneContext<JLabel> context, Graphics graphics)
        {
            // nothing to do
        }
    }

    /**
     * Makes the close button hover check available to the painter.
     */
    @Override
    protected boolean inCloseButton()
    {
        return super.inCloseButton();
    }

    /**
     * Pressed state for the delegate painter.
     *
     * @return True if this TabCellRenderer2 is pressed
     */
    protected boolean isPressedState()
    {
        return isPressed();
    }

    /**
     * Return the command string for the given point of this tab.
     *
     * @param point Point to be checked inside the tab cell renderer
     * @param state State bitmask to be uses
     * @param availableTabAreaRect Area for checking
     */
    public String getCommandAtPoint(Point point, int state,
                                    Rectangle availableTabAreaRect)
    {
        // resize according the "hang" setting
        availableTabAreaRect.width -= extraWidth;

        setBounds(availableTabAreaRect);
        setState(state);

        if (isShowCloseButton())
        {
            Rectangle tabRect = new Rectangle();
            painter.getCloseButtonRectangle(
                this, tabRect, availableTabAreaRect);

            if (tabRect.contains(point))
            {
                return commands[1];
            }
        }

        if (getLabelUI().contains(this,
                                  point.x - availableTabAreaRect.x, point.y - availableTabAreaRect.y))
        {
            return commands[0];
        }

        return null;
    }

    public int getComponentState()
    {
        int state = CezanneState.getComponentState(getLabelUI());
        if ((state & 1) == 0)
        {
            if (isPressed()) {}
            if (isSelected())
            {
                state |= 0x10;
            }
            if (isArmed())
            {
                state |= 2;
            }
            if (isAttention())
            {
                state |= 0x10;
            }
        }
        return state;
    }

    // LABEL PARENT OVERRIDE METHODS

    @Override
    public LabelUI getUI()
    {
        return getLabelUI();
    }

    /**
     * Attached button UI used to paint the close button.
     */
    protected static class CloseButton extends AttachedUI<JButton> implements CezannePropertiesArrowButton
    {
        private static final String[] styleKeys = {
            "".intern(),
            "".intern()
        };

        public CloseButton()
        {
            super(new JButton(), CezanneSwingRegions.ARROW_BUTTON);
            CezanneUtil.setUpdatable(getJComponent(), false);
            setStyleName(styleKeys[1]);
            setRegionDirection(CezanneDirection.NORTH);
            setCustomStyleBindingValue(styleKeys[0]);
            installUI(getJComponent());
        }

        @Override
        public Dimension getPreferredSize(JComponent c)
        {
            return BUTTON_SIZE.get(getContext());
        }
    }

    /**
     * TabPainter implementation for this displayer.
     */
    protected static class TabPainterDelegate implements TabPainter
    {
        protected TabCellRenderer2 tab;
        protected CloseButton closeButton;

        public void attach(TabCellRenderer2 tab)
        {
            this.tab = tab;
            closeButton = new CloseButton();
        }

        public void setCloseButtonStyle(String tag)
        {
            closeButton.setStyleTag(tag);
        }

        /**
         * Reserves space for the close button.
         */
        public void reserveCloseSpace(Insets insets)
        {
            if (! tab.isShowCloseButton())
            {
                return;
            }

            Dimension closeButtonSize = closeButton.getPreferredSize(tab);
            int gap = tab.getIconTextGap();
            insets.right += closeButtonSize.width + gap;
        }

        public void getCloseButtonRectangle(
            JComponent component, Rectangle buttonRect, Rectangle tabBounds)
        {
            if (! tab.isShowCloseButton())
            {
                buttonRect.height = 0;
                buttonRect.width = 0;
                buttonRect.y = 0;
                buttonRect.x = 0;
                return;
            }
            Insets insets = component.getInsets();
            Dimension bsize = closeButton.getPreferredSize(tab);

            buttonRect.x = tabBounds.x + tabBounds.width -
                insets.right + tab.getIconTextGap();

            buttonRect.y = tabBounds.y + insets.top + (tabBounds.height - insets.top - insets.bottom - bsize.height) / 2;
            buttonRect.width = bsize.width;
            buttonRect.height = bsize.height;
        }

        /**
         * Get the interior polygon, the full bounds of the component.
         */
        public Polygon getInteriorPolygon(Component component)
        {
            int w = component.getWidth();
            int h = component.getHeight();
            return new Polygon(new int[]{0, w, w, 0}, new int[]{0, 0, h, h}, 4);
        }

        public void paintInterior(Graphics g, Component component)
        {
            // nothing to do...
        }

        public void paintCloseButton(Graphics g, Component component)
        {
            Rectangle r = new Rectangle();
            getCloseButtonRectangle((JComponent) component, r, new Rectangle(0, 0, component.getWidth(), component.getHeight()));
            if (r.isEmpty() || !g.hitClip(r.x, r.y, r.width, r.height))
            {
                return;
            }

            int state = 0;
            if (tab.inCloseButton())
            {
                state |= 2;
                if (tab.isPressedState())
                {
                    state |= 4;
                }
            }
            closeButton.setState(state);
            // position
            closeButton.setBounds(r);
            closeButton.getContext().refresh().paintBackground(g, true, false);
        }

        public boolean supportsCloseButton(JComponent c)
        {
            return true;
        }

        public Insets getBorderInsets(Component component)
        {
            return tab.getInsets();
        }

        public boolean isBorderOpaque()
        {
            return tab.getLabelUI().getContext().refresh().isOpaque();
        }

        public void paintBorder(Component component, Graphics g, int x, int y, int w, int h)
        {
            tab.getLabelUI().getContext().refresh().paintLayer(PaintLayer.BORDER, g, x, y, w, h);
        }
    }
}
