/*
 * Replaces the color channels of a source image with up to three colors, which are read as
 * children after the source image. Colors are resolved against the attached context both for the
 * cache key and for rendering. The source is attached and released together with this image.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.cezanne.color.CezanneColor;
import de.gardarix.cezanne.color.ColorParser;
import de.gardarix.cezanne.util.log.Logger;

import java.awt.Color;
import java.awt.Image;

/**
 * An image whose color channels are replaced by three new colors.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public class CezanneImageColorChannelReplacement extends CezanneImage {

    // ============================================================ constants

    /** The logger used by all image instance. */
    protected static final Logger logger = Logger.getLogger(CezanneImageColorChannelReplacement.class);

    // ============================================================ fields

    /** The image to manipulate. */
    protected CezanneImage source;

    /** The replacing colors. */
    protected CezanneColor[] colors = new CezanneColor[3];

    // ============================================================ methods

    @Override
    public void visit(ChildReader reader) {

        // Children are consumed in a fixed order: first the source image, then the colors in red,
        // green, blue order.
        source = reader.readChild(CezanneImage.class);

        for (int i=0; i<3; i++) {

            colors[i] = reader.readChild(CezanneColor.class);
            // When the shared flag is set, the loop stops after the first color and leaves the
            // other slots null.
            if (flag) {

                break;
            }
        }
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
        // Each resolved color is added after the source key. If the flag is set, the method
        // returns on the first pass with only the source key.
        for (Color color : getColors()) {

            if (flag) {

                return key;
            }
            key.addPart(color);
        }

        return key;
    }

    @Override
    protected Image createImage2(ImageCache cache) {

        Color[] colors = getColors();

        return ColorParser.replaceChannels(context.getImageUtil().getConfiguration(context), source.loadImage2(), colors[0], colors[1], colors[2]);
    }

    /**
     * Returns all colors of this instance in the order red, green, blue.
     */
    protected Color[] getColors() {

        Color[] colors = new Color[this.colors.length];
        for (int i=0; i<this.colors.length; i++) {

            CezanneColor color = this.colors[i];
            // Null slots stay null, and the array keeps length three so that createImage2 can
            // index 0 to 2.
            if (color != null) {

                colors[i] = color.resolveColor(context);
            }
            if (flag) {

                break;
            }
        }

        return colors;
    }
}
