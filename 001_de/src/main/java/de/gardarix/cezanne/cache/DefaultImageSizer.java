package de.gardarix.cezanne.cache;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * Estimates the size of an Image.
 */
@CodeGroup("cezanne-core")
public class DefaultImageSizer implements SizeEstimator<Image> {
    /**
     * An ImageObserver which only logs a warning when an
     * asynchronous image update occurs.
     */
    protected static class LoggingImageObserver implements ImageObserver {

        private static final String message = "".intern();

        @Override
        public boolean imageUpdate(final Image img, final int infoflags,
                                   final int x, final int y,
                                   final int width, final int height) {
            logger.warn(DefaultImageSizer.class, message);
            return false;
        }

    }

    protected static Logger logger = Logger.getLogger(DefaultImageSizer.class);

    @Override
    public long sizeOf(final Image img) {
        // no image, no size!
        if (img == null) {
            return 0;
        }

        // estimated as four bytes per pixel
        return img.getWidth(observer) * img.getHeight(observer) * 4;
    }

    protected static ImageObserver observer = new LoggingImageObserver();
}
