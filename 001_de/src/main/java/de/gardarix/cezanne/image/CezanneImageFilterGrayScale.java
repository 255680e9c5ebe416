package de.gardarix.cezanne.image;

import de.gardarix.cezanne.cache.ImageCache;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;

/**
 * A filter which converts an image to a gray scale representation.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class CezanneImageFilterGrayScale extends CezanneAbstractImageFilter {

    /**
     * A <code>RGBImageFilter</code> that converts every pixel with the
     * given image util.
     */
    public static class GrayScaleFilter extends RGBImageFilter {

        /** The imageUtil to use in this filter. */
        protected CezanneImageUtil imageUtil;

        /**
         * Creates a new <code>GrayScaleFilter</code>.
         *
         * @param imageUtil the imageUtil to use for this filter
         */
        public GrayScaleFilter(CezanneImageUtil imageUtil) {
            this.imageUtil = imageUtil;
        }

        @Override
        public int filterRGB(int x, int y, int pixel) {

            return imageUtil.toGrayScale(pixel);
        }
    }

    @Override
    public Image filter(ImageCache cache, Image source) {
        if (source == null) {
            return null;
        }

        checkAttached();
        CezanneImageUtil imageUtil = context.getLookAndFeel().getImageUtil();

        // Modify image
        RGBImageFilter colorFilter = new GrayScaleFilter(imageUtil);
        ImageProducer producer = new FilteredImageSource(source.getSource(), colorFilter);
        Image result = Toolkit.getDefaultToolkit().createImage(producer);

        // Force it to be available
        new ImageIcon(result);

        return result;
    }
}
