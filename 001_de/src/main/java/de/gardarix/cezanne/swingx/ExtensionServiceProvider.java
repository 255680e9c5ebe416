/*
 * Registers the SwingX extension with Cezanne's default service lookup for CezanneExtension, but
 * reports it as loaded only when a required class can be found. The constructor passes the service
 * type, a name built from this package plus a suffix from strings, a fixed number and a further
 * string to the inherited provider. isLoaded first tries to load the class named in strings[2]
 * through the Cezanne class loader and only then defers to the inherited check.
 */
package de.gardarix.cezanne.swingx;

import de.gardarix.cezanne.CezanneExtension;
import de.gardarix.cezanne.service.CezanneDefaultServiceProvider;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.util.integrated.CodeGroup;

@CodeGroup("cezanne-swingx-serviceprovider")
public class ExtensionServiceProvider extends CezanneDefaultServiceProvider<CezanneExtension> {
    
    /**
     * The static block below fills this once, before the constructor or isLoaded can read it.
     */
    private static final String[] strings = new String[3];
    
    static {
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
    }
    
    /**
     * Restores a string stored XOR-encoded with a five-value key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
            case 0:
                key = 115;
                break;
            case 1:
                key = 22;
                break;
            case 2:
                key = 66;
                break;
            case 3:
                key = 59;
                break;
            default:
                key = 74;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        return new String(chars).intern();
    }
    
    public static int instanceCount;
    public static int loadFlag;
    
    public ExtensionServiceProvider() {
        super(CezanneExtension.class, ExtensionServiceProvider.class.getPackage().getName() + strings[1], 1000, strings[0]);
        if (loadFlag != 0) {
            instanceCount++;
        }
    }
    
    @Override
    public boolean isLoaded() {
        try {
            CezanneClassLoader.getClassLoader().loadClass(strings[2]);
        } catch (ClassNotFoundException t) {
            // When that class is missing, false is returned without consulting the inherited
            // check.
            return false;
        }
        
        return super.isLoaded();
    }
    
}
