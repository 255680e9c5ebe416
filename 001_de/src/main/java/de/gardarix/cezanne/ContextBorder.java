package de.gardarix.cezanne;

import de.gardarix.cezanne.painter.ImagePainter;
import de.gardarix.cezanne.painter.ImagePainterConfig;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.theme.CezanneTheme;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * The context border can be assigned to some Swing component and uses the 
 * predefined properties of a region as border.
 * 
 * 
 * This border implements {@link UIResource}, so replacing a border by this 
 * one is always allowed by Swing.
 * 
 * 
 * This border consists of three parts:
 * <ul>
 * <li>the {@link ImagePainter} painting the actual border,</li>
 * <li>the {@link CezanneContext context} used for painting the border, 
 * and</li>
 * <li>the padding used as border insets, if the border is asked for its 
 * insets.</li>
 * </ul>
 * 
 * When painting the border, the context of the component's Cezanne UI is 
 * used. If there is none, a context for the region 
 * {@link CezanneSwingRegions#CEZANNE} is created once and kept. The context 
 * is refreshed before use, so the provided painter can utilize all 
 * properties of this context for painting the border.
 * 
 * 
 * When retrieving the insets of the border without explicit padding, the
 * insets of the painter's configuration are used, without the painter being
 * really painted.
 */
@CodeGroup("cezanne-core")
public class ContextBorder extends AbstractBorder implements UIResource {

    private static final long serialVersionUID = 1L;
    
    /**
     * The theme this border uses as context storage.
     */
    protected CezanneTheme theme;
    
    /**
     * Explicitly defined padding. If not <code>null</code>, these values are
     * used for {@link #getBorderInsets(Component)}, instead of retrieving 
     * values from painter's metrics.
     */
    protected Insets padding;
    
    /**
     * Painter painting the border.
     */
    protected ImagePainter painter;
    
    /**
     * Transient context buffer.
     */
    protected transient CezanneContext<?> context;

    /**
     * Creates a new context border. 
     * 
     * @param theme 
     *              the actual theme this border uses 
     *              as a context storage
     * @param padding 
     *              the padding to use for insets, or <code>null</code>, if
     *              painter's extents should be used
     */
    public ContextBorder(CezanneTheme theme, Insets padding) {
        super();
        this.theme = theme;
        this.padding = padding;
    }

    /**
     * Assigns the painter for painting this border.
     * 
     * @param painter the painter drawing the border
     */
    public void setPainter(ImagePainter painter) {
        this.painter = painter;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        Insets res = new Insets(0, 0, 0, 0);
        return getBorderInsets(c, res);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        if (padding != null) {
            insets.top = padding.top;
            insets.left = padding.left;
            insets.bottom = padding.bottom;
            insets.right = padding.right;
        } else {
            ImagePainterConfig IPC = painter.getConfig();
            Insets painterSplit = IPC.getDestinationInsets();
            if (painterSplit == null) {
                painterSplit = IPC.getSourceInsets();
            }
            Insets screenSplit = getContext(c).getPalette().scaleInsets(painterSplit);
            insets.left = screenSplit.left;
            insets.right = screenSplit.right;
            insets.top = screenSplit.top;
            insets.bottom = screenSplit.bottom;
        }
        return insets;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        painter.paint(getContext(c).refresh(), g, x, y, width, height);
    }
    
    /**
     * Obtains the necessary context. If the component has a Cezanne UI, its
     * context is returned. Otherwise {@link #context} is returned, which is
     * created if it was <code>null</code>.
     * 
     * @param c the component being the owner of the border
     * @return  the context for retrieving properties
     */
    protected CezanneContext<?> getContext(Component c) {
        if (c instanceof JComponent) {
            CezanneUI ui = CezanneUtil.getCezanneUI((JComponent) c);
            if (ui != null) {
                return ui.getContext();
            }
        }
        if (context == null) {
            context = CezanneUtil.createContextForRegion(theme.getLookAndFeel(), CezanneSwingRegions.CEZANNE);
        }
        return context;
    }
}
