/*
 * Builds a composite image by drawing its child images one over another, in list order, onto a
 * translucent canvas sized from the first child. Children come from up to three paths in the value
 * map, from nested child entries, or from a constructor. Attach and detach are passed on to every
 * child, and the cache key is made from the children's keys, so both their order and their content
 * change it.
 */
package de.gardarix.cezanne.image;

import de.gardarix.cezanne.ChildReader;
import de.gardarix.cezanne.StringValueMap;
import de.gardarix.cezanne.cache.CacheKey;
import de.gardarix.cezanne.cache.ImageCache;
import de.gardarix.cezanne.theme.CezanneThemeLocator;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * The CezanneImageOverlay class draws its child images on top of each other,
 * thereby creating a composite image.
 *
 * @see CezanneImage
 */
@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneImageOverlay extends CezanneImage {

	protected List<CezanneImage> children;

	// keys looked up in the value map, stored XOR-encoded
	private static final String[] KEYS = {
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
					mask = 18;
					break;
				case 1:
					mask = 4;
					break;
				case 2:
					mask = 2;
					break;
				case 3:
					mask = 97;
					break;
				default:
					mask = 79;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

	public CezanneImageOverlay() {
	}

	/**
	 * Null paths are skipped, so fewer than three children is fine; with all three null the list
	 * stays null.
	 */
	public CezanneImageOverlay(CezanneThemeLocator themeLocator,
	                           String first, String second, String third) {
		super(themeLocator);
		addImagePath(first);
		addImagePath(second);
		addImagePath(third);
	}

	public CezanneImageOverlay(CezanneThemeLocator themeLocator,
	                           List<CezanneImage> imageList) {
		super(themeLocator);
		// Copies the given list, so later changes to the caller's list do not change the children.
		children = new ArrayList<>(imageList);
	}

	protected void addImagePath(String imagePath) {
		if (imagePath == null) {
			return;
		}
		// Each path becomes a CezanneImagePhysical sharing this overlay's theme locator.
		addImage(new CezanneImagePhysical(themeLocator, imagePath));
	}

	protected void addImage(CezanneImage child) {
		if (child == null) {
			return;
		}
		if (children == null) {
			children = new ArrayList<>();
		}
		children.add(child);
	}

	@Override
	public void visit(StringValueMap vo) {
		super.visit(vo);
		// Read in the order first, second, third, so the third path is drawn on top.
		String firstImagePath = vo.remove(KEYS[0]);
		addImagePath(firstImagePath);
		String secondImagePath = vo.remove(KEYS[1]);
		addImagePath(secondImagePath);
		String thirdImagePath = vo.remove(KEYS[2]);
		addImagePath(thirdImagePath);
	}

	@Override
	public void visit(ChildReader reader) {
		while (reader.hasNext()) {
			addImage(reader.read(CezanneImage.class));}
	}

	@Override
	protected void onAttach() {
		// Every child is attached even if an earlier one fails; only the first RuntimeException is
		// kept and rethrown once the loop ends.
		RuntimeException exception = null;
		if (children != null) {
			for (CezanneImage child : children) {
				try {
					child.attach(context);
				} catch (RuntimeException e) {
					if (exception == null) {
						exception = e;
					}
				}
			}
		}
		if (exception != null) {
			throw exception;
		}
	}

	@Override
	protected void onDetach() {
		// Same collect-first-and-rethrow pattern as onAttach, so one failing release does not stop
		// the others.
		RuntimeException exception = null;
		if (children != null) {
			for (CezanneImage child : children) {
				try {
					child.release();
				} catch (RuntimeException e) {
					if (exception == null) {
						exception = e;
					}
				}
			}
		}
		if (exception != null) {
			throw exception;
		}
	}

	@Override
	protected Object buildKey(CacheKey key) {
		if (children != null) {
			for (CezanneImage child : children) {
				// Child keys are added in list order, so the same images stacked differently
				// produce different keys.
				key.addPart(child.getKey());
			}
		}
		return key;
	}

	@Override
	protected Image createImage2(ImageCache cache) {
		BufferedImage filtered = null;
		if (children != null) {
			CezanneImageUtil imageUtil = context.getLookAndFeel().getImageUtil();
			for (CezanneImage child : children) {
				// The canvas is made once, with the first child's width and height, and every
				// later child is drawn into that same canvas.
				if (filtered == null) {
					filtered = context.getImageUtil().createCompatibleBufferedImage(context,
					                                                    child.loadImage2().getWidth(null),
					                                                    child.loadImage2().getHeight(null),
					                                                    Transparency.TRANSLUCENT);
				}
				imageUtil.drawImage(filtered, child.loadImage2());
			}
		}
		// Stays null when there are no children.
		return filtered;
	}
}
