/*
 * Builds an image painter from one theme element in two passes. The attribute pass fills a fresh
 * config and wraps it in a new painter. The children pass then sets the image and the condition on
 * that painter's config in place, so both passes shape the same config.
 */
package de.gardarix.cezanne.theme.xml.handler;

import de.gardarix.cezanne.CezanneId;
import de.gardarix.cezanne.condition.ContextCondition;
import de.gardarix.cezanne.image.CezanneImage;
import de.gardarix.cezanne.painter.ImagePainter;
import de.gardarix.cezanne.painter.ImagePainterConfig;
import de.gardarix.cezanne.painter.TilingMode;
import de.gardarix.cezanne.theme.xml.AbstractElementParser;
import de.gardarix.cezanne.theme.xml.CezanneThemeParserHandler;
import de.gardarix.cezanne.theme.xml.CezanneThemeParsingException;
import de.gardarix.cezanne.theme.xml.ElementAttribute;
import de.gardarix.util.integrated.CodeGroup;

import java.util.List;

/**
 * Element parser that builds an {@link ImagePainter} from the attributes of a
 * layer element (insets, tiling, segments, whether the center is filled) and
 * takes the image and the condition from its child elements.
 */
@CodeGroup("cezanne-core")
public class ImagePainterHandler extends AbstractElementParser<ImagePainter> {

	/** The element name and the names of the attributes. */
	protected static final String[] NAMES = { "".intern(), "".intern(), "".intern(), "".intern(), "".intern(),
			"".intern(), "".intern(), "".intern() };

	public static final ImagePainterHandler INSTANCE = new ImagePainterHandler();

	public ImagePainterHandler() {
		super(NAMES[0], false, true, true);
	}

	@Override
	protected ImagePainter parseAttributes(final CezanneThemeParserHandler handler, final String name, final CezanneId id,
			final ImagePainter parent, final List<ElementAttribute> attributes) throws CezanneThemeParsingException {
		// Each element gets its own config, so an attribute that is absent leaves that config's
		// default untouched.
		final ImagePainterConfig config = new ImagePainterConfig();
		// Names are checked in NAMES order, from NAMES[1] to NAMES[7]. A repeated attribute calls
		// its setter again, so the last value wins. Any other name fails the element at once.
		for (ElementAttribute attribute : attributes) {
			if (attribute.nameEquals(NAMES[1])) {
				config.setSourceInsets(attribute.getInsets());
			} else if (attribute.nameEquals(NAMES[2])) {
				config.setDestinationInsets(attribute.getInsets());
			} else if (attribute.nameEquals(NAMES[3])) {
				config.setPaintInsets(attribute.getInsets());
			} else if (attribute.nameEquals(NAMES[4])) {
				try {
					// The value is upper-cased before the enum lookup, so case does not matter:
					// "wallpaper" becomes WALLPAPER. An unknown name throws
					// IllegalArgumentException, which is rethrown as an error tied to this
					// attribute.
					config.setTilingMode(TilingMode.valueOf(attribute.getValue().toUpperCase()));
				} catch (IllegalArgumentException e) {
					throw attributeError(attribute, e);
				}
			} else if (attribute.nameEquals(NAMES[5])) {
				config.setXSegments(attribute.getIntArray());
			} else if (attribute.nameEquals(NAMES[6])) {
				config.setYSegments(attribute.getIntArray());
			} else if (attribute.nameEquals(NAMES[7])) {
				config.setEnabled(attribute.getBoolean());
			} else {
				throw unexpectedAttribute(attribute);
			}
		}
		return new ImagePainter(config);
	}

	@Override
	protected ImagePainter doParseChildren(final CezanneThemeParserHandler handler, final String name, final CezanneId id,
			final ImagePainter painter, final List<Object> children) throws CezanneThemeParsingException {
		// Children are taken by type, one of each: the first image and the first condition go into
		// the config. A second image, a second condition, or a child of any other type is a value
		// error, which stops the loop.
		for (Object child : children) {
			if (child instanceof CezanneImage && painter.getConfig().getCezanneImage() == null) {
				painter.getConfig().setCezanneImage((CezanneImage) child);
			} else if (child instanceof ContextCondition && painter.getConfig().getCondition() == null) {
				painter.getConfig().setCondition((ContextCondition) child);
			} else {
				throw valueError(child);
			}
		}
		return painter;
	}
}
