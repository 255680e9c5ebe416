/*
 * Hooks a JCalendar extension into the Cezanne look and feel, where most hooks leave their input
 * untouched or do nothing. Uninstalling writes one UI default whose value is built from this
 * class's package name, and putWithBackup keeps any value it replaces under a prefixed key. The
 * tag joins a fixed prefix with a variant that computeVariant derives from a CRC32 checksum over
 * five class-path resources and caches in the variant field. All keys, resource names and tag
 * parts come from the strings table, which the static initializer fills once.
 */
package de.gardarix.cezanne.lilexs.jcalendar;

import de.gardarix.cezanne.CezanneExtension;
import de.gardarix.cezanne.CezanneExtensionContext;
import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.CezanneStateFormat;
import de.gardarix.cezanne.RegionRegistry;
import de.gardarix.cezanne.lilexs.jcalendar.ui.CezanneJDayChooserUI;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.util.zip.CRC32;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

@CodeGroup("cezanne-lilexs-jcalendar")
@ReflectionTarget
public class CezanneJCalendarExtension implements CezanneExtension {

	/**
	 * Shared by all instances; onUninstall, putWithBackup and computeVariant read it, and
	 * putWithBackup inverts it while the CezanneJDayChooserUI nesting depth is non-zero.
	 */
	public static boolean debugFlag;

	/**
	 * Cached result of computeVariant; a null result is not cached in effect, because the next
	 * call hashes the resources again.
	 */
	protected String variant;


	@Override
	public void configure(CezanneExtensionContext extensionContext) {
	}

	@Override
	public String getId() {
		return strings[12];
	}

	@Override
	public RegionRegistry decorateDefaults(CezanneLookAndFeel laf, RegionRegistry defaults) {
		return defaults;
	}

	@Override
	public CezanneStateFormat decorateStateFormat(CezanneLookAndFeel laf, CezanneStateFormat stateFormat) {
		return stateFormat;
	}

	@Override
	public void parseThemeElement(CezanneThemeParserHandler handler, String element) {
	}


	@Override
	public void onInstall(CezanneLookAndFeel laf) {
	}

	@Override
	public void onUninstall(CezanneLookAndFeel laf) {
		boolean debug = debugFlag;
		UIDefaults defaults = UIManager.getLookAndFeelDefaults();
		String rsName = this.getClass().getPackage().getName() + "";
		// The stored value is the package name followed by a fixed suffix from the strings table,
		// placed under a fixed key.
		putWithBackup(defaults, strings[0], rsName.concat(strings[1]));
		if (debug) {
			// Raising the depth counter makes later putWithBackup calls toggle debugFlag.
			CezanneJDayChooserUI.nestingDepth += 1;
		}
	}

	@Override
	public void onUpdate(CezanneLookAndFeel laf) {
	}

	@Override
	public String getTag() {
	    // Java string concatenation renders a null variant as the text "null", so an unmatched
	    // checksum still yields a tag.
	    return strings[2] + computeVariant();
	}


	/**
	 * Puts the value into the defaults and keeps a replaced value under a prefixed key.
	 */
	protected void putWithBackup(UIDefaults defaults, String id, String symbol) {
		boolean debug = debugFlag;
		// UIDefaults.put returns the previous value, so one call both installs the new value and
		// reports what it replaced.
		Object current = defaults.put(id, symbol);
		if (current != null) {
			// The backup key is a fixed prefix plus the original key, so a second call with the
			// same key overwrites the earlier backup.
			defaults.put(strings[3] + id, current);
		}
		// The inversion uses the value read on entry, so each call made at non-zero depth toggles
		// the flag exactly once.
		if (CezanneJDayChooserUI.nestingDepth != 0) {
			debugFlag = !debug;
		}
	}

	/**
	 * Computes the variant tag for this extension.
	 * @return The variant tag for this extension, null if the tag
	 * does not need to be extended.
	 */
	protected String computeVariant() {
		if (variant != null) return variant;
		try {
			CRC32 crc32 = new CRC32();
			ClassLoader cl = CezanneClassLoader.getClassLoader();
			// CRC32 depends on byte order, so feeding these five resources in a different order
			// changes the checksum and the case chosen.
			crc32.update(CezanneUtil.getBytes(cl.getResource(strings[11])));
			crc32.update(CezanneUtil.getBytes(cl.getResource(strings[9])));
			crc32.update(CezanneUtil.getBytes(cl.getResource(strings[6])));
			crc32.update(CezanneUtil.getBytes(cl.getResource(strings[4])));
			crc32.update(CezanneUtil.getBytes(cl.getResource(strings[5])));
			// getValue returns a long from 0 to 2^32-1, and the cast keeps its low 32 bits as a
			// signed int, which is what the case labels are compared against.
			switch ((int) crc32.getValue()) {
				case 349469749:
					// The first checksum selects one variant, but while debugFlag is set control
					// continues into the next case, which overwrites it.
					variant = strings[8];
					if (!debugFlag) {
						break;
					}
					// falls through when the flag is set
				case 166906844:
					variant = strings[10];
					break;
				// Any other checksum leaves variant null, so getTag appends "null" and the next
				// call recomputes.
				default:
					break;
			}
		} catch (Throwable e) {
			// Any failure while loading or hashing, errors included, sets a fixed fallback
			// variant, and later calls then return that cached value.
			variant = strings[7];
		}
		return variant;
	}

    /**
     * Filled once by the static initializer; code reads entries by fixed index, so reordering them
     * changes which key, resource or tag part each call uses.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "", "",
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String encoded) {
        // Each char is XORed with one of five keys chosen by its position modulo 5, so running the
        // routine twice restores the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }


}
