package com.dlsc.flexgantt.swing.layer.system;

import com.dlsc.flexgantt.swing.layer.LayerContainer;
import com.dlsc.flexgantt.swing.treetable.TreeTable;
import com.dlsc.flexgantt.swing.treetable.TreeTableNode;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;
import java.util.List;

/**
 * The background layer paints the background texture or color and stripes alternating rows with a distinguished
 * background color.
 *
 */
public class BackgroundLayer extends AbstractSystemLayer {

    /** The image of the texture which is used as background image */
    private Image texture;
    /** The TexturePaint which is used as background image */
    private TexturePaint texturePaint;

    /**
     * Creates a new instance
     *
     * @param lc the layer container <code>LayerContainer</code> which used to display the layer
     */
    public BackgroundLayer(LayerContainer lc) {
        // The name "Background" identifies this layer inside the layer container.
        super("Background", lc);
    }

    /**
     * Paints the <code>BackgroundLayer</code> with the <code>TexturePaint</code> if it isn't null. Otherwise the
     * background of the <code>layerContainer</code> is used as <code>BackgroundLayer</code> background. If the
     * Alternating background color is not null the layer paints stripes behind the current rows with that color. At
     * last <code>super.paintLayer(g)</code> is called.
     *
     * @param g the <code>Graphics</code> object to paint on
     */
    @Override
    protected void paintLayer(Graphics g) {
        // Everything outside the current clip is skipped. The clip is also restored after each
        // per-row clipRect call, so that the stripes of one row cannot bleed into the next.
        Graphics2D g2d = (Graphics2D)g;
        Rectangle clip = g.getClipBounds();
        if (texturePaint != null) {
            g2d.setPaint(texturePaint);
        } else {
            g2d.setColor(layerContainer.getBackground());
        }
        // The whole clip is filled first, so the stripes painted afterwards blend over a known
        // base.
        g2d.fillRect(clip.x, clip.y, clip.width, clip.height);

        // paint alternating rows
        Color alternatingBackgroundColor = layerContainer.getAlternatingBackground();
        if (alternatingBackgroundColor != null) {
            Composite comp = g2d.getComposite();
            // Stripes are blended with the layer alpha. The original composite is saved so that it
            // can be restored once the stripes are done.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            int row = 0;

            // this y represents the top y coordinate of the tree table row
            int y = 0;
            // When clip nodes are available, stripes follow the actual node rows and heights.
            // Otherwise every row is treated as having the default row height, starting at y 0
            // with row 0.
            if (layerContainer.hasClipNodes()) {
                // paint the rows of the visible nodes
                List<TreeTableNode> clipNodes = layerContainer.getClipNodes();

                // the y coordinate where to clip the painting is always one row/
                // node higher, because the current rows might stay visible
                // due to an ongoing animation...
                int clipLine = 0;
                for (TreeTableNode node : clipNodes) {
                    // initialize y with the first rows y
                    if (y == 0) {
                        y = node.getY();
                    }
                    // make sure to clip - otherwise the bars of the current row and the next row
                    // may overlap each and cause very ugly alternating shadows
                    g.clipRect(0, Math.max(clipLine, y), getWidth(), getHeight());
                    row = node.getRow();
                    int rowHeight = node.getHeight();
                    // if the row is odd fill it with the background color
                    // depending on alpha
                    if (row % 2 == 1) {
                        g2d.setColor(alternatingBackgroundColor);
                        g2d.fillRect(clip.x, y, clip.width, rowHeight);
                    }
                    g.setClip(clip);
                    y += node.getHeight();

                    TreeTable table = getTreeTable();
                    // this is important for animation
                    // - otherwise stripe background color might appear temporarily messed up
                    // on transition from one stripe to the next
                    if (node == table.getAnimationNode()) {

                        // The clip line is set to the full bottom of the animated node before y is
                        // pulled back. y then shrinks by the part of the children height not yet
                        // revealed. For example, with 100 pixels of children at 0.3 progress, y
                        // moves up 70 pixels.
                        clipLine = y;
                        // animate fade out
                        y -= (int)(node.getTotalChildrenHeight() * (1 - table.getAnimationPercentage()));
                    }
                }

                // just to make sure to continue the next loop
                // with the opposite color...
                row += 1;
            }

            // The original clip is restored before the remaining rows are filled with default
            // height stripes.
            g.setClip(clip);

            // paint the remaining space
            TreeTable table = getTreeTable();
            int defaultRowHeight = table.getDefaultRowHeight();
            g2d.setColor(alternatingBackgroundColor);
            // This loop fills the rest of the clip with default height rows, continuing the stripe
            // parity from the last node so the pattern does not break.
            while (y < clip.y + clip.height) {
                if (row % 2 == 1) {
                    g2d.fillRect(clip.x, y, clip.width, defaultRowHeight);
                }
                y += defaultRowHeight;
                row++;
            }

            // The saved composite is restored so that later layers paint without the stripe alpha.
            g2d.setComposite(comp);
        }
        super.paintLayer(g);
    }

    /**
     *
     * @return the texture which is used to paint the background
     */
    public Image getTexture() {
        return texture;
    }

    /**
     *  Sets the texture which is used to paint the background of the layer. The texture is painted using an TexturePaint
     *
     * @param texture texture which is used to paint the background. If it is null than the parents background will be
     *                used.
     */
    public void setTexture(Image texture) {
        // A null texture falls back to the container background color in paintLayer.
        this.texture = texture;
        if (texture != null) {
            // create a TexturePaint with the image
            BufferedImage buffer = new BufferedImage(texture.getWidth(layerContainer), texture.getHeight(layerContainer), BufferedImage.TYPE_INT_RGB);
            Graphics2D bg = buffer.createGraphics();
            bg.drawImage(texture, 0, 0, layerContainer);
            // The anchor rectangle is the image size at the origin, so the texture tiles from the
            // layer's top left corner.
            texturePaint = new TexturePaint(buffer, new Rectangle(0, 0, buffer.getWidth(), buffer.getHeight()));
        } else {
            texturePaint = null;
        }
        repaint();
    }
}
