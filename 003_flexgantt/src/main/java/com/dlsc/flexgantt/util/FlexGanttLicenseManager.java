/*
 * Loads a license key and answers which kind of license is active. A static initializer reads a
 * public key from a classpath properties file and hands it to LicenseManager. setLicenseKey may
 * then be called once to parse and validate a key, stopping the JVM if the key is invalid or
 * cannot be processed. Every query falls back to trial behaviour, or to "---" for text values,
 * while no license is loaded.
 */
package com.dlsc.flexgantt.util;

import com.smardec.license4j.License;
import com.smardec.license4j.LicenseManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FlexGanttLicenseManager {

    private static final Logger LOGGER = Logger.getLogger(FlexGanttLicenseManager.class.getName());

    public static final String FEATURE_LICENSEE = "LIC";
    public static final String FEATURE_VENDOR = "VEN";
    public static final String FEATURE_RUNTIME = "RUN";
    public static final String FEATURE_VERSION = "VER";

    /**
     * These fields stay null until setLicenseKey succeeds. A null license is what marks a trial.
     */
    private static License license;
    private static String publicKey;
    private static boolean keySet;

    static {
        Properties p = new Properties();
        try {
            // The file is looked up relative to this class's package. An IOException is only
            // logged, which leaves publicKey null.
            p.load(FlexGanttLicenseManager.class.getResourceAsStream("public_key.properties"));
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "unable to process public key property file", ex);
        }
        publicKey = p.getProperty("public");
        LicenseManager.setPublicKey(publicKey);
    }

    private FlexGanttLicenseManager() {
    }

    public static void setLicenseKey(String licenseKey) {
        if (keySet) {
            throw new IllegalStateException("licensing key can only be set once");
        }
        // The flag is set before parsing, so a call that fails still blocks any further call.
        keySet = true;

        LOGGER.fine("found properties file");

        try {
            // Semicolons become newlines, which lets a multi-line key be passed as a single line.
            licenseKey = licenseKey.replace(';', '\n');
            ByteArrayInputStream in = new ByteArrayInputStream(licenseKey.getBytes());
            license = LicenseManager.loadLicense(in);

            if (!LicenseManager.isValid(license)) {
                System.err.println();
                System.err.println("#####################################");
                System.err.println("# Invalid FlexGantt license key!    #");
                System.err.println("# Exiting application...            #");
                System.err.println("#####################################");
                System.err.println();
                // System.exit does not return, so the feature logging below runs only for a valid
                // license.
                System.exit(-1603);
            }

            List features = license.getFeatureList();
            LOGGER.fine("License Features:");
            // Each feature is logged at FINE level only, so this output is hidden under default
            // logging settings.
            for (String key : (List<String>) features) {
                Object value = license.getFeature(key);
                LOGGER.fine("   " + key + " = " + value);
            }

        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "unable to process flexgantt properties file", ex);
            System.err.println("Unable to process flexgantt license file, exiting application");
            System.exit(-1603);
        }
    }

    public static boolean isTrialLicense() {
        return license == null;
    }

    /**
     * True only when the RUN feature is exactly "yes". A missing feature, or any other value,
     * counts as a development license.
     */
    public static boolean isRuntimeLicense() {
        if (license == null) {
            return false;
        }
        String runtime = (String) license.getFeature(FEATURE_RUNTIME);
        return runtime != null && runtime.equals("yes");
    }

    /**
     * True when a license is loaded and it is not a runtime license.
     */
    public static boolean isDevelopmentLicense() {
        return !isTrialLicense() && !isRuntimeLicense();
    }

    public static String getPublicKey() {
        return publicKey;
    }

    public static String getLicensee() {
        return license != null ? (String) license.getFeature(FEATURE_LICENSEE) : "---";
    }

    public static String getVendor() {
        return license != null ? (String) license.getFeature(FEATURE_VENDOR) : "---";
    }

    public static String getVersion() {
        return license != null ? (String) license.getFeature(FEATURE_VERSION) : "---";
    }
}
