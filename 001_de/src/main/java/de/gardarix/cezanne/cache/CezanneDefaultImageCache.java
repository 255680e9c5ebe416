/*
 * Image cache built on AbstractCache; by default it sizes images with DefaultImageSizer, which
 * estimates four bytes per pixel, and keeps a separate integer size.
 */
package de.gardarix.cezanne.cache;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Image;

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneDefaultImageCache extends AbstractCache<Image> implements ImageCache {

    /**
     * Only written by setSize and read by getSize; the constructors leave it at zero.
     */
    protected int size;

    @PrivateAPI
    public CezanneDefaultImageCache(final int initialSize, final long timeout) {
        // Uses the default estimator, e.g. a 10x20 image counts as 800 bytes.
        this(initialSize, timeout, new DefaultImageSizer());
    }

    @PrivateAPI
    public CezanneDefaultImageCache(final int initialSize, final long timeout,
                                    final SizeEstimator<Image> estimator) {
        super(initialSize, timeout, estimator);
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public void setSize(int size) {
        this.size = size;
    }
}
