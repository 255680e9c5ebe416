package com.dlsc.flexgantt.util;

import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Provides read the text out of the message resource bundle.
 * <p>
 * If the key does not exists, the returning string begins and ends with an
 * exclamation mark ('!') as the key itself.
 * </p>
 */
public final class Messages {

    private static final String BUNDLE_NAME = "com.dlsc.flexgantt.util.messages";
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);
    private static final HashMap<String, String> OVERRIDE_MAP = new HashMap<String, String>();

    private Messages() {

    }

    /**
     * Returns the string for the given key, preferring a value set via
     * {@link #setString(String, String)} over the resource bundle.
     */
    public static String getString(String key) {
        // An override stored with a null value is indistinguishable from no override, so the
        // bundle is consulted instead.
        String override = OVERRIDE_MAP.get(key);
        if (override != null){
            return override;
        }
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key yields the key wrapped in '!', e.g. "Foo.BAR" becomes "!Foo.BAR!",
            // instead of throwing.
            return '!' + key + '!';
        }
    }

    public static void setString(String key, String value) {
        // A null key is rejected here; a null value is stored and then ignored by getString.
        if (key == null){
            throw new IllegalArgumentException("key can not be NULL");
        }
        OVERRIDE_MAP.put(key, value);
    }
}
