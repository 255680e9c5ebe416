/*
 * Base for images computed from one other source image: the source comes either from an id in the
 * string map or from a single child element, never both. Attaching, releasing and key building are
 * all forwarded to that source, and creating the image loads the source and hands it to the
 * subclass's filter method. The id route works only when visit(StringValueMap) runs before
 * visit(ChildReader), because the latter rejects a filter still lacking a source.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;

import java.awt.Image;

/**
 * An abstract super class for all kinds of image filters for Cezanne.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public abstract class CezanneAbstractImageFilter extends CezanneImage {
    /**
     * Three strings used below: entry 2 is the map key read for the source id, and entries 0 and 1
     * are the messages of the two child-reader exceptions.
     */
    private static final String[] strings = new String[3];
    static {
        // Runs once at class load and fills the entries in the order 0, then 2, then 1, as the
        // state moves from -1 to 0 to 1. Each pass converts one character array and interns the
        // result into the table.
        String[] decoded = strings;
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int next = -1;
        outer: while (true) {
            int state = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;
            if (length <= 1) {
                mode = 0;
            } else {
                mode = 1;
            }
            while (true) {
                if (mode == 0) {
                    char[] current = buffer;
                    int offset = position;
                    while (true) {
                        char ch = current[offset];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 69;
                                break;
                            case 1:
                                key = 38;
                                break;
                            case 2:
                                key = 67;
                                break;
                            case 3:
                                key = 106;
                                break;
                            default:
                                key = 32;
                                break;
                        }
                        current[offset] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        current = buffer;
                        offset = limit;
                    }
                    mode = 1;
                    continue;
                }
                if (limit <= position) {
                    String value = new String(buffer).intern();
                    switch (state) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue outer;
                        case 1:
                            target[index] = value;
                            break outer;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                mode = 0;
            }
        }
    }

    /** The image to manipulate. */
    protected CezanneImage source;

    @Override
    public void visit(StringValueMap map) {
        // The superclass consumes the shared map entries first and sets themeLocator, which the
        // physical source built below needs.
        super.visit(map);
        String id = map.remove(strings[2]);
        // Removing the key consumes it from the map. When the key is absent, the source must come
        // from a child element instead.
        if (id != null) {
            source = new CezanneImagePhysical(themeLocator, id);
        }
    }

        /**
         * Returns a float parsed from the given string or a default value. The
         * <code>defaultValue</code> will be returned if the string is
         * <code>null</code>.
         */
        protected float parseFloatOr(String s, float defaultValue) {
            // Only null falls back to the default; an unparsable string such as "abc" makes
            // Float.parseFloat throw NumberFormatException.
            if (s == null) {
                return defaultValue;
            }
            return Float.parseFloat(s);
        }

    @Override
    public void visit(ChildReader reader) {
        if (reader.hasChild()) {
            // A source given both by id and by child element is rejected, so exactly one route
            // supplies it.
            if (source != null) {
                throw new IllegalArgumentException(strings[0]);
            } else {
                source = reader.readChild(CezanneImage.class);
            }
        }

        // Reached when neither route gave a source. Attach, key building and image creation all
        // dereference source and rely on this check.
        if (source == null) {
            throw new IllegalArgumentException(strings[1]);
        }
    }

    @Override
    protected void onAttach() {
        // The source is attached to this filter's context, so its key and image are computed for
        // the same context; onDetach releases it again.
        source.attach(context);
    }

    @Override
    protected void onDetach() {
        source.release();
    }

    @Override
    protected Object buildKey(CacheKey key) {
        // The source's own key becomes one part of this key, so two filters of the same class get
        // different keys whenever their sources do.
        key.addPart(source.getKey());
        return key;
    }

    /**
     * Returns the image which is modified.
     */
    public CezanneImage getSource() {
        return source;
    }

    @Override
    protected Image createImage2(ImageCache cache) {
        // The source goes through its own loadImage2, which may return a cached image, before the
        // subclass filter runs on it.
        return filter(cache, source.loadImage2());
    }

    /**
     * Performs the actual filter operation on the registered source image.
     * Concrete implementations will perform here various image manipulations.
     */
    public abstract Image filter(ImageCache cache, Image source);
}
