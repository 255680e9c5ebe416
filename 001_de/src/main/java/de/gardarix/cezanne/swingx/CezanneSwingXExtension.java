/*
 * Plugs SwingX support into the Cezanne look and feel as an extension. decorateDefaults wraps the
 * existing region registry in a SwingXRegionProvider and registers the regions declared on
 * CezanneSwingXNames. configure applies SwingXRegionLoader to the configured regions. onUninstall
 * writes UI default entries through putDefault, which keeps replaced values reachable under a
 * prefixed key. All fixed text, including the id, tag parts, keys and resource names, comes from
 * the strings table filled in the static initializer.
 */
package de.gardarix.cezanne.swingx;

import de.gardarix.cezanne.CezanneExtension;
import de.gardarix.cezanne.CezanneExtensionContext;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneStateFormat;
import de.gardarix.cezanne.RegionRegistry;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

@ReflectionTarget
@CodeGroup("cezanne-swingx")
public class CezanneSwingXExtension implements CezanneExtension {
    
    /**
     * Indexed constants; the static block below fills each slot once, before any method can read
     * it.
     */
    private static final String[] strings = new String[17];
    
    static {
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");
        strings[13] = decode("");
        strings[14] = decode("");
        strings[15] = decode("");
        strings[16] = decode("");
    }
    
    /**
     * Restores a string stored XOR-encoded with a five-value key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            // Position 9, for example, gives 9 % 5 = 4 and so uses the default value 47.
            switch (pos % 5) {
            case 0:
                key = 15;
                break;
            case 1:
                key = 21;
                break;
            case 2:
                key = 74;
                break;
            case 3:
                key = 118;
                break;
            default:
                key = 47;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        return new String(chars).intern();
    }
    
    @Override
    public String getId() {
        return strings[0];
    }
    
    @Override
    public RegionRegistry decorateDefaults(CezanneLookAndFeel laf, RegionRegistry regions) {
        boolean doParseTheme = CezanneSwingXNames.singleRegionOnly;
        
        // The provider is returned in place of the registry passed in; components its own checks
        // do not match go to the inherited lookup.
        SwingXRegionProvider provider = new SwingXRegionProvider(regions);
        provider.registerAll(CezanneUtil.getRegions(CezanneSwingXNames.class));
        
        if (DefaultSwingXRegion.alternateMode) {
            CezanneSwingXNames.singleRegionOnly = !doParseTheme;
        }
        return provider;
    }
    
    @Override
    public CezanneStateFormat decorateStateFormat(CezanneLookAndFeel laf, CezanneStateFormat stateFormat) {
        return stateFormat;
    }
    
    @Override
    public void parseThemeElement(CezanneThemeParserHandler handler, String localName) {
    }
    
    @Override
    public void configure(CezanneExtensionContext extContext) {
        // The loader is applied to the regions of the current configuration rather than to the
        // registry built in decorateDefaults.
        new SwingXRegionLoader().applyToRegions(extContext.getConfiguration().getRegions());
    }
    
    @Override
    public void onInstall(CezanneLookAndFeel laf) {
    }
    
    @Override
    public void onUninstall(CezanneLookAndFeel laf) {
        boolean doParseTheme = CezanneSwingXNames.singleRegionOnly;
        
        UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        // This package's name is the prefix for the class-name values written below.
        String packageName = this.getClass().getPackage().getName() + "";
        for (CezanneRegion region : CezanneUtil.getRegions(CezanneSwingXNames.class)) {
            String key = region.getBaseRegion();
            String value = region.getDefaultRegion();
            
            if (doParseTheme) {
                return;
            }
            
            // A region whose base or default region is null adds no entry.
            if (key != null && value != null) {
                putDefault(defaults, key, value);
            }
            
            if (doParseTheme) {
                DefaultSwingXRegion.alternateMode = !DefaultSwingXRegion.alternateMode;
                break;
            }
        }
        
        // Five fixed keys get values made of this package's name plus a suffix from strings. Each
        // goes through putDefault, so any earlier value is kept.
        putDefault(defaults, strings[5], packageName + strings[8]);
        putDefault(defaults, strings[9], packageName + strings[11]);
        putDefault(defaults, strings[4], packageName + strings[6]);
        putDefault(defaults, strings[10], packageName + strings[7]);
        putDefault(defaults, strings[12], packageName + strings[13]);
    }
    
    /**
     * Puts the value into the defaults and keeps a replaced value under a prefixed key.
     */
    protected void putDefault(UIDefaults defaults, String key, String value) {
        // UIDefaults.put returns the previous value. If the key already held X, X is also stored
        // under strings[3] plus the key; if the key was absent, nothing else is written.
        Object old = defaults.put(key, value);
        if (old != null) {
            defaults.put(strings[3] + key, old);
        }
    }
    
    @Override
    public void onUpdate(CezanneLookAndFeel laf) {
    }
    
    @Override
    public String getTag() {
        // Any Throwable from reading the version, including the one thrown when the resource or
        // property is missing, leads to the fallback tag in strings[2].
        try {
            String version = loadVersionProperty();
            return strings[1] + version;
            
        } catch (Throwable th) {
            return strings[2];
        }
    }
    
    /**
     * Reads the properties resource named by strings[16] through the Cezanne class loader and
     * returns its strings[14] property when present. Otherwise it throws either the failure caught
     * while reading or a new Exception with the message strings[15].
     */
    protected String loadVersionProperty() throws Throwable {
        Throwable th = null;
        InputStream in = null;
        try {
            String fileName = strings[16];
            URL url = CezanneClassLoader.getClassLoader().getResource(fileName);
            if (url != null) {
                Properties props = new Properties();
                in = url.openStream();
                props.load(in);
                String version = props.getProperty(strings[14]);
                if (version != null) {
                    return version;
                }
            }
        } catch (Throwable t) {
            // The failure is kept and rethrown after the stream has been closed.
            th = t;
        } finally {
            if (in != null) {
                try {
                    // Errors while closing are ignored, so they cannot replace the returned
                    // version or the original failure.
                    in.close();
                } catch (Throwable t) {
                }
            }
        }
        
        // Reached when the resource was not found or the property was absent.
        if (th == null) {
            th = new Exception(strings[15]);
        }
        
        throw th;
    }
    
}
