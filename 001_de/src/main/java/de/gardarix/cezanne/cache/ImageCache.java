/*
 * Image cache that adds a readable and settable integer size to the generic cache.
 */
package de.gardarix.cezanne.cache;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Image;

@CodeGroup("cezanne-core")
public interface ImageCache extends Cache<Image> {

    int getSize();

    void setSize(int size);

}
