package com.dlsc.flexgantt.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The version of the FlexGantt component project.
 * <p>
 * The version is read out of the <code>version.properties</code> file.
 * </p>
 */
public class Version {

    /**
     * Logger for this class.
     */
    private static final Logger LOGGER = Logger.getLogger(Version.class.getName());
    /**
     * The project version.
     */
    private static String version = getVersion();

    /**
     * Checks if the version is stored already, reads the property file if not.
     *
     * @return The project version or 1.0.0 if not found.
     */
    public static String getVersion() {
        // The result is cached after the first call, including the default, so the file is read at
        // most once while version is set.
        if (version == null) {
            // The path is relative to this class's package, so the file must sit beside Version in
            // the same package.
            InputStream stream = Version.class.getResourceAsStream("version.properties");
            Properties props = new Properties();
            if (stream != null) {
                try {
                    // A read failure is only logged; the partially loaded or empty properties then
                    // fall through to the default.
                    props.load(stream);
                } catch (IOException ex) {
                    LOGGER.throwing(Version.class.getName(), "getVersion()", ex);
                }
            }
            // The "1.0.0" default applies whether the file is missing, unreadable, or lacks the
            // key.
            version = props.getProperty("flexgantt.version", "1.0.0");
        }
        return version;
    }

    /**
     * {@inheritDoc}
     *
     * Returns the version as a string.
     */
    @Override
    public String toString() {
        return getVersion();
    }
}
