/*
 * Recolors a source image from a first color to a second color, using ColorMixImage to split the
 * source and AlphaComposite passes to repaint it. The source and the two colors are read as
 * children in that order. The source is attached and released with this image, and both resolved
 * colors join the cache key.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.cezanne.color.CezanneColor;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * An image that replaces one color by another color.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class CezanneImageColorReplacement extends CezanneImage {

    // ============================================================ fields

    /** The image to manipulate. */
    protected CezanneImage source;

    /** The color to replace. */
    protected CezanneColor firstColor;

    /** The replacing color. */
    protected CezanneColor secondColor;

    // ============================================================ methods

    @Override
    public void visit(ChildReader reader) {

         source = reader.readChild(CezanneImage.class);
         firstColor = reader.readChild(CezanneColor.class);
         secondColor = reader.readChild(CezanneColor.class);
    }

    @Override
    protected void onAttach() {

         source.attach(context);
    }

    @Override
    protected void onDetach() {

         source.release();
    }

    @Override
    protected Object buildKey(CacheKey key) {

        key.addPart(source.getKey());
        // Building the key resolves both colors, so both color children must have been read by
        // then.
        key.addPart(firstColor.resolveColor(context));
        key.addPart(secondColor.resolveColor(context));

        return key;
    }

    @Override
    protected Image createImage2(ImageCache cache) {

        Image image = source.loadImage2();
        // When either color is missing or the two colors are equal, no work is done and the source
        // image is returned unchanged.
        if (firstColor != null && secondColor != null && !firstColor.equals(secondColor)) {

            ColorMixImage mixImage = new ColorMixImage(image, firstColor.resolveColor(context));
            mixImage.process();

            BufferedImage originalImage = mixImage.getOriginalImage();
            BufferedImage transparentImage = mixImage.getProcessedImage();
            int imageWidth = originalImage.getWidth();
            int imageHeight = originalImage.getHeight();
            BufferedImage result = context.getImageUtil().createCompatibleBufferedImage(context,
                    imageWidth, imageHeight, 3);

            Graphics2D g = result.createGraphics();
            // The Clear fill makes the buffer fully transparent and the original is drawn onto it.
            // The SrcIn fill then paints the second color into every drawn pixel while keeping
            // that pixel's alpha. Finally the processed image is laid on top with SrcOver.
            g.setComposite(AlphaComposite.Clear);
            g.fillRect(0,0,imageWidth, imageHeight);
            g.setComposite(AlphaComposite.SrcOver);
            g.drawImage(originalImage, 0, 0, null);
            g.setComposite(AlphaComposite.SrcIn);
            g.setColor(secondColor.resolveColor(context));
            g.fillRect(0,0,imageWidth, imageHeight);
            g.setComposite(AlphaComposite.SrcOver);
            g.drawImage(transparentImage, 0,0, null);
            // The Graphics2D is released before the finished buffer is returned.
            g.dispose();

            return result;
        } else {

            return image;
        }
    }
}
