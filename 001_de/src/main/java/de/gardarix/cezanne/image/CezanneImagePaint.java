/*
 * Produces an image by running a list of painters over a blank canvas of a configured size. visit
 * reads width, height and an opacity choice from the value map, child entries supply the Painter2
 * instances, and createImage2 paints them in list order over the full area, so later painters draw
 * over earlier ones.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.cezanne.painter.Painter2;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneImagePaint extends CezanneImage {

	protected int width;
	protected int height;
	protected int imageType;
	protected List<Painter2> painters;

	// keys and values looked up in the value map, stored XOR-encoded
	private static final String[] KEYS = {
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};

	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
				case 0:
					mask = 39;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 90;
					break;
				case 3:
					mask = 76;
					break;
				default:
					mask = 74;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public void visit(StringValueMap vo) {
		super.visit(vo);
		// Integer.parseInt throws NumberFormatException when the value is missing or not a number,
		// so width and height must both be present.
		width = Integer.parseInt(vo.remove(KEYS[2]));
		height = Integer.parseInt(vo.remove(KEYS[1]));
		// Only a value matching KEYS[3], ignoring case, gives an opaque canvas; a missing value
		// makes equalsIgnoreCase return false and the canvas translucent.
		imageType = KEYS[3].equalsIgnoreCase(vo.remove(KEYS[0])) ?
		            Transparency.OPAQUE : Transparency.TRANSLUCENT;
	}

	@Override
	public void visit(ChildReader reader) {
		while (reader.hasNext()) {
			addPainter(reader.read(Painter2.class));}
	}

	protected void addPainter(Painter2 painter) {
		if (painter == null) {
			return;
		}
		if (painters == null) {
			painters = new ArrayList<>();
		}
		painters.add(painter);
	}

	@Override
	protected Object buildKey(CacheKey key) {
		// Adds this instance itself to the key rather than its settings.
		key.addPart(this);
		return key;
	}

	@Override
	protected Image createImage2(ImageCache cache) {
		BufferedImage filtered = context.getImageUtil().createCompatibleBufferedImage(context,
		                                                                  width, height, imageType);
		// Without painters the blank canvas is returned as it is.
		if (painters == null || painters.isEmpty()) {
			return filtered;
		}
		Graphics2D graphics = filtered.createGraphics();
		for (Painter2 painter : painters) {
			painter.paint(context, graphics, 0, 0, width, height);
		}
		graphics.dispose();
		return filtered;
	}
}
