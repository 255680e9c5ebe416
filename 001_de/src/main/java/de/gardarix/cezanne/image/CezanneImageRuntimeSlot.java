/*
 * Wraps an image supplied at run time through setImage; the image object itself is the cache key
 * part, and createImage2 passes it through an ImageIcon, which waits for it to finish loading.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Image;

import javax.swing.ImageIcon;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneImageRuntimeSlot extends CezanneImage {

	protected Image image;

	public void setImage(Image image) {
		this.image = image;
	}

	@Override
	public void visit(ChildReader reader) {
		// ignored
	}

	@Override
	protected Object buildKey(CacheKey key) {
		key.addPart(image);
		return key;
	}

	@Override
	protected Image createImage2(ImageCache cache) {
		return new ImageIcon(image).getImage();
	}
}
