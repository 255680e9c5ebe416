package de.gardarix.cezanne.image;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.Visitor;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.cezanne.util.log.Logger;

import java.awt.Image;

/**
 * An image is essentially an object which creates an instance of <code>Image</code> on demand.
 * Created images are cached in the image cache of the attached context unless caching is
 * disabled for the image.
 */
@de.gardarix.util.integrated.ReflectionTarget
@de.gardarix.util.integrated.CodeGroup("cezanne-core")
public abstract class CezanneImage implements Visitor {

    // ============================================================ constants

    /** The logger used by all images. */
    protected static Logger log = Logger.getLogger(CezanneImage.class);

    // ============================================================ fields

    /** The locator used by this image to access other image information. */
    protected CezanneThemeLocator themeLocator;

    /** The context for which this image is prepared. */
    protected CezanneContext<?> context;

    /** The key used to index this image in the underlying image cache. */
    protected Object cacheKey;

    /** Indicates if the image cache of the context is used for this image. */
    protected boolean cacheEnabled = true;

    // ============================================================ constructors

    /**
     * Creates a new image that is bound to the given theme locator.
     *
     * @param themeLocator the locator to use
     */
    public CezanneImage(CezanneThemeLocator themeLocator) {
        this.themeLocator = themeLocator;
    }

    /**
     * Creates a new image.
     */
    public CezanneImage() {}

    // ============================================================ methods

    /**
     * Attaches this image to the given context, renders it and detaches it again. If cache
     * is enabled for this image the image will be cached afterwards.
     *
     * @param context the context for which the image should be rendered
     */
    public synchronized Image render(CezanneContext<?> context) {
        Image image = null;
        RuntimeException e = null;
        try {
            attach(context);
            image = loadImage2();
        } catch (RuntimeException e2) {
            e = e2;
        }
        if (isAttached()) {
            try {
                release();
            } catch (RuntimeException e2) {
                if (e == null) {
                    e = e2;
                }
            }
        }
        if (e != null) {
            throw e;
        }
        return image;
    }

    /**
     * This method <b>must</b> be called if this image is about to be used. This image
     * allocates certain resources and is attached to the given context afterwards.
     *
     * @param context the context in which this image is about to be used
     */
    public void attach(CezanneContext<?> context) {

        if (context == null) {

            throw new IllegalArgumentException(strings[5]);
        }

        if (isAttached()) {

            throw new IllegalStateException(strings[4]);
        }

        this.context = context;
        this.cacheKey = null;
        try {

            onAttach();
        } catch (RuntimeException e) {

            this.context = null;
            try {

                onDetach();
            } catch (Exception e2) { }

            throw e;
        }
    }

    /**
     * This method <b>must</b> be called if this image is no longer used. Based on attached
     * elements this method releases the resources previously attached.
     *
     * @throws IllegalStateException thrown iff this image is not attached
     */
    public void release() {

        checkAttached();

        context = null;
        cacheKey = null;

        onDetach();
    }

    /**
     * Returns the meaningful key for this image, used to index the image cache.
     *
     * @throws IllegalStateException thrown iff this image is not attached
     */
    public Object getKey() {

        checkAttached();

        // Create the key lazily
        if (cacheKey == null) {

            cacheKey = buildKey(new CacheKey(context.getImageUtil().getConfiguration(context), this.getClass()));
        }

        return cacheKey;
    }

    public boolean isAttached() {

        return context != null;
    }

    /**
     * This method may be overridden to react on being attached to a <code>CezanneContext</code>.
     * All resources should be requested here from this <code>CezanneContext</code>.
     */
    protected void onAttach() { }

    /**
     * This method may be overridden to react on being detached to a <code>CezanneContext</code>.
     * All resources should be released here that were registed during {@link #onAttach()}.
     */
    protected void onDetach() { }

    /**
     * Adds the parameters of this image to the given key and returns the key.
     */
    protected abstract Object buildKey(CacheKey key);

    public Image loadImage2() {
        checkAttached();

        Image image;

        // Create the image
        ImageCache cache = null;
        if (cacheEnabled) {

            cache = context.getCache();
        }

        // First try to load the image from the cache
        if (cache != null) {

            image = cache.get(getKey());
            if (image != null) {

                return image;
            }
        }

        log.debug(this, strings[2]);

        // Create the image from scratch
        image = createImage2(cache);

        // Put the created image in the cache
        if (cache != null) {

            cache.put(getKey(), image);
        }

        return image;
    }

    /**
     * Creats and returns the represented image for the attached context. This method will be called
     * only if the image is not found in the cache.
     *
     * @param cache the cache, may be <code>null</code>
     *
     * @return an instance of <code>Image</code>
     */
    protected abstract Image createImage2(ImageCache cache);

    /**
     * Returns the name of this image, or <code>null</code> if it has none.
     */
    public String getName() {

        return null;
    }

    protected void checkAttached() {

        if (!isAttached()) {

            throw new IllegalStateException(strings[6]);
        }
    }

    @Override
    public void visit(Visitor visitor) {

        if (visitor != null) {

            throw new UnsupportedOperationException(this.getClass().getSimpleName() + strings[3]);
        }
    }

    @Override
    public void visit(StringValueMap map) {

        themeLocator = map.getThemeLocator();

        cacheEnabled = !strings[0].equalsIgnoreCase(map.remove(strings[1]));
    }
    private static final String[] strings = new String[7];
    static {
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
                                key = 122;
                                break;
                            case 1:
                                key = 127;
                                break;
                            case 2:
                                key = 62;
                                break;
                            case 3:
                                key = 107;
                                break;
                            default:
                                key = 83;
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
                            target = decoded;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue outer;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue outer;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue outer;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            next = 5;
                            continue outer;
                        case 5:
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
    public static boolean flag;
}
