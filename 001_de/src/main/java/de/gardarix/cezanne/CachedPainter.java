package de.gardarix.cezanne;

import de.gardarix.cezanne.image.CezanneImageUtil;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A painter which caches its images per painter class.
 */
@CodeGroup("cezanne-core")
public abstract class CachedPainter {

    /**
     * Maps painter classes to their caches.
     */
    private static final Map<Object, ImageCache> cacheByClass = new HashMap<Object, ImageCache>();

    /**
     * Returns the cache to use for a key. If none was registered, a new one is created on the fly
     * and registered.
     * 
     * @param component the key (the painter class) requesting a cache
     * @return the cache to use for painting
     */
    private static ImageCache getCache(Object component) {
        synchronized (cacheByClass) {
            ImageCache cache = cacheByClass.get(component);
            if (cache == null) {
                cache = new ImageCache(1);
                cacheByClass.put(component, cache);
            }
            return cache;
        }
    }
    
    /**
     * Creates a new cached painter.
     * 
     * @param maxEntries maximum number of entries the cache may store
     */
    public CachedPainter(int maxEntries) {
        ImageCache cache = getCache(getClass());
        cache.setMaxSize(maxEntries);
    }

    
    /**
     * Repaints the actual region.
     * 
     * @param c the component which requests painting the contents of a region
     * @param cezanneUtil helper drawing the image
     * @param g graphics to draw to
     * @param x x-position where to paint the image
     * @param y y-position where to paint the image
     * @param width the desired width
     * @param height the desired height
     * @param keys the data which influenced painting
     */
    protected void paintCached(Component c, CezanneImageUtil cezanneUtil, Graphics g, int x, int y,
            int width, int height, Object... keys) {
        
        if (width <= 0 || height <= 0) {
            return;
        }

        Class<?> cls = getClass();
        
        GraphicsConfiguration gc = c.getGraphicsConfiguration();
        ImageCache cache = getCache(cls);
        Image image = cache.getImage(cls, gc, width, height, keys);
        
        int repaintCount = 0;
        while (true) {
            boolean doPaint = false;
            if (image instanceof VolatileImage) {
                VolatileImage vi = (VolatileImage) image;
                int res = vi.validate(gc);
                switch (res) {
                // lost, therefore reset us and repaint
                case VolatileImage.IMAGE_INCOMPATIBLE:
                    vi.flush();
                    image = null;
                    // fall-through
                case VolatileImage.IMAGE_RESTORED:
                    doPaint = true;
                    break;
                default:
                // ok, do nothing
                }
            }
            
            if (image == null) {
                image = createImage(c, width, height, gc);
                cache.putImage(cls, gc, width, height, keys, image);
                doPaint = true;
            }
            
            if (doPaint) {
                Graphics graphics = image.getGraphics();
                paintContent(c, graphics, width, height, keys);
                graphics.dispose();
            }
            
            drawImage(c, cezanneUtil, g, x, y, width, height, image, keys);

            // volatile image lost its contents: paint again, but only try three times
            if (image instanceof VolatileImage && ((VolatileImage) image).contentsLost()
                    && ++repaintCount < 3) {
                continue;
            }
            break;
        }
    }
    
    /**
     * Paints the actual content using the given graphics.
     * 
     * @param c the component which requests painting the contents of a region
     * @param g graphics to draw to
     * @param width the desired width
     * @param height the desired height
     * @param keys the data which influenced painting
     */
    protected abstract void paintContent(Component c, Graphics g, int width, int height, Object[] keys);

    /**
     * Draws an image. You may override this to provide scaling, effects or 
     * whatever.
     * 
     * @param c the component which requests painting the contents of a region
     * @param cezanneUtil helper drawing the image
     * @param g graphics to draw to
     * @param x x-position where to paint the image
     * @param y y-position where to paint the image
     * @param width the desired width
     * @param height the desired height
     * @param image the image to draw
     * @param keys the data which influenced painting
     */
    protected void drawImage(Component c, CezanneImageUtil cezanneUtil, Graphics g, int x, int y, int width, int height, Image image, Object[] keys) {
        cezanneUtil.drawImage(g, image, x, y, null);
    }

    /**
     * Creates an image for the given component and region.
     * 
     * @param c the component which requests painting the contents of a region
     * @param width the desired width
     * @param height the desired height
     * @param gc the graphics configuration describing the device the image will be painted on
     * @return a new image compatible to the given configuration
     */
    protected Image createImage(Component c, int width, int height, GraphicsConfiguration gc) {
        if (gc != null) {
            return gc.createCompatibleImage(width, height);
        } else {
            return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        }
    }

    /**
     * A class which allows caching of images associated with certain keys.
     */
    protected static class ImageCache {

        /**
         * Maximum number of entries the image cache may hold. The image cache is arranged
         * as a queue.
         */
        private int maxSize;

        /**
         * The cache entries, oldest first.
         */
        private List<SoftReference<CacheEntry>> entries;

        /**
         * Creates a new image cache.
         * 
         * @param maxSize maximum number of entries in this cache
         */
        ImageCache(int maxSize) {
            this.maxSize = maxSize;
            this.entries = new ArrayList<SoftReference<CacheEntry>>(maxSize);
        }

        /**
         * Sets the maximum size of this cache.
         * 
         * @param maxSize the maximum size
         */
        void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        /**
         * Searches this cache for an entry with the given values, creating one if there's none.
         * 
         * @param key the painter class (not used for matching)
         * @param gc the graphics configuration of the image
         * @param width the width to paint
         * @param height the height to paint
         * @param keys some additional keys
         */
        private CacheEntry findOrCreate(Object key, GraphicsConfiguration gc, int width, int height, Object[] keys) {
            synchronized (this) {
                for (int i = entries.size() - 1; i >= 0; i--) {
                    SoftReference<CacheEntry> ref = entries.get(i);
                    CacheEntry entry = ref.get();
                    if (entry == null) {
                        entries.remove(i);
                    } else if (entry.matches(gc, width, height, keys)) {
                        return entry;
                    }
                }
                
                CacheEntry entry = new CacheEntry(gc, width, height, keys);
                
                if (entries.size() == maxSize) {
                // arrange the cache as an simple queue
                    entries.remove(0);
                }
                SoftReference<CacheEntry> ref = new SoftReference<CacheEntry>(entry);
                entries.add(ref);
                return entry;
            }
        }


        public Image getImage(Object key, GraphicsConfiguration gc, int width, int height, Object[] keys) {
            CacheEntry entry = findOrCreate(key, gc, width, height, keys);
            return entry.getImage();
        }


        public void putImage(Object key, GraphicsConfiguration gc, int width, int height, Object[] keys, Image image) {
            CacheEntry entry = findOrCreate(key, gc, width, height, keys);
            entry.setImage(image);
        }
    
        /**
         * A single entry stored in the cache.
         */
        protected static class CacheEntry {
            
            /**
             * The width and height of the stored image.
             */
            private int width;
            private int height;
            
            /**
             * The graphics configuration of the stored image.
             */
            private GraphicsConfiguration config;
            
            /**
             * The stored image.
             */
            private Image image;
            
            /**
             * The argument which influenced rendering of the image.
             */
            private Object[] args;
        
            /**
             * Creates a new cache entry.
             * 
             * @param config the graphics configuration of the image
             * @param width the width to paint
             * @param height the height to paint
             * @param args some additional keys
             */
            CacheEntry(GraphicsConfiguration config, int width, int height, Object[] args) {
                super();
                this.config = config;
                this.args = args;
                this.width = width;
                this.height = height;
            }
            
            /**
             * Sets the stored image.
             * 
             * @param image the stored image
             */
            public void setImage(Image image) {
                this.image = image;
            }
            
            /**
             * Returns the stored image.
             * 
             * @return the image
             */
            public Image getImage() {
                return image;
            }

            @Override
            public String toString() {
                String res = super.toString();
                res += strings[3] + config + strings[1] + image + strings[2] + width + strings[0] + height;
                if (args != null) {
                    for (Object arg : args) {
                        res += strings[4] + arg;
                    }
                }
                res += "";
                return res;
            }

            /**
             * Checks whether this cache entry matches to the given configuration, size, and arguments.
             *  
             * @param config the graphics configuration of the image
             * @param width the width to paint
             * @param height the height to paint
             * @param args some additional keys
             */
            public boolean matches(GraphicsConfiguration config, int width, int height, Object[] args) {
                if (this.width != width
                        || this.height != height
                        || ((this.config == null) ? config != null : !this.config.equals(config))) {
                    return false;
                }

                if (this.args == null || args == null) {
                    return this.args == args;
                }
                
                if (this.args.length != args.length) {
                    return false;
                }
                
                for (int i = args.length - 1; i >= 0; i--) {
                    if ((this.args[i] == null) ? args[i] != null : !this.args[i].equals(args[i])) {
                        return false;
                    }
                }
                
                return true;
            }
        }
    }
    private static final String[] strings = new String[] {
        reveal(""),
        reveal(""),
        reveal(""),
        reveal(""),
        reveal("")};

    /**
     * Restores a string hidden by the obfuscator.
     * 
     * @param s the hidden string
     * @return the restored string
     */
    private static String reveal(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 12;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 77;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
