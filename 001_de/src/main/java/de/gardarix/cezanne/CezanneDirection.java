package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Representation of a direction within synth.
 *
 * <p>
 * A direction can be anything from a horizontal maximization to southern facing or just centered.
 * </p>
 */

@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneDirection {

	/** Encoded direction names, decoded on class initialization. */
	private static final String[] names = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	/** Map containing all known directions. */
	protected static final Map<String, CezanneDirection> byName = new HashMap<String, CezanneDirection>();

	/** Quick lookup array for directions by their horizontal index */
	protected static CezanneDirection[] directionsByHorizontalIndex = new CezanneDirection[16];

	/** Quick lookup array for directions by their vertical index */
	protected static CezanneDirection[] directionsByVerticalIndex = new CezanneDirection[16];

	/** Horizontal that neither faces West or East. */
	@PrivateAPI
	public static final CezanneDirection HORIZONTAL			= new CezanneDirection(names[6], 0, 0);

	/** Vertical that neither faces North or South. */
	@PrivateAPI
	public static final CezanneDirection VERTICAL			= new CezanneDirection(names[4], 1, 1);

	/** Centered, neither part is opened. */
	@PrivateAPI
	public static final CezanneDirection CENTER				= new CezanneDirection(names[5], 0, 0);

	/** Horizontal maximized. */
	@PrivateAPI
	public static final CezanneDirection MAXIMIZED			= new CezanneDirection(names[1], 0, 0);

	/** Facing North */
	@PrivateAPI
	public static final CezanneDirection NORTH				= new CezanneDirection(names[9], 1, 1);

	/** Facing North-West */
	@PrivateAPI
	public static final CezanneDirection NORTH_WEST			= new CezanneDirection(names[10], 8, -1);

	/** Facing North-East */
	@PrivateAPI
	public static final CezanneDirection NORTH_EAST			= new CezanneDirection(names[3], 2, -1);

	/** Facing South */
	@PrivateAPI
	public static final CezanneDirection SOUTH				= new CezanneDirection(names[7], 5, 3);

	/** Facing South-West */
	@PrivateAPI
	public static final CezanneDirection SOUTH_WEST			= new CezanneDirection(names[8], 6, -1);

	/** Facing South-East */
	@PrivateAPI
	public static final CezanneDirection SOUTH_EAST			= new CezanneDirection(names[2], 4, -1);

	/** Facing West */
	@PrivateAPI
	public static final CezanneDirection WEST				= new CezanneDirection(names[11], 7, 2);

	/** Facing East */
	@PrivateAPI
	public static final CezanneDirection EAST				= new CezanneDirection(names[0], 3, 4);

	public static int counter;

	/** Readable name of this direction. */
	protected String name;

	/** Horizontal index. */
	protected int horizontalIndex;

	/** Vertical index. */
	protected int verticalIndex;

	/** Create new instance and register it. */
	protected CezanneDirection(String name, int horizontalIndex, int verticalIndex) {
		this.name = name;
		this.horizontalIndex = horizontalIndex;
		this.verticalIndex = verticalIndex;
		byName.put(getName().toLowerCase(), this);

		if (this.horizontalIndex != -1) {
			directionsByHorizontalIndex[this.horizontalIndex] = this;
		}
		if (this.verticalIndex != -1) {
			directionsByVerticalIndex[this.verticalIndex] = this;
		}
	}

	/** XOR-decodes an encoded string with a repeating five-value key. */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 87;
					break;
				default:
					key = 82;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/** Readable name */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}

	/** Retrieve mirrored version. */
	public CezanneDirection mirror() {
		if (this == CezanneDirection.WEST) {
			return CezanneDirection.EAST;
		} else if (this == CezanneDirection.EAST) {
			return CezanneDirection.WEST;
		} else {
			return this;
		}
	}

	/** Retrieve flipped version. */
	public CezanneDirection flipVertical() {
		if (this == CezanneDirection.NORTH) {
			return CezanneDirection.SOUTH;
		} else if (this == CezanneDirection.SOUTH) {
			return CezanneDirection.NORTH;
		} else {
			return this;
		}
	}

	@PrivateAPI
	public CezanneDirection flipBoth() {
		return this.mirror().flipVertical();
	}

	/**
	 * Retrieve the vertical index. After checking for non-negative numbers, you can switch on this index.
	 */
	public int getVerticalIndex() {
		return verticalIndex;
	}

	/**
	 * Get a direction by its name. This lookup is not case sensitive.
	 *
	 * @param name Name of the direction.
	 * @return Direction or null if the name is unknown.
	 */
	public static CezanneDirection forName(String name) {
		return name == null ? null : byName.get(name.toLowerCase());
	}

	/**
	 * Retrieve the direction represented by the given horizontal index. This will return null if the index is not
	 * (yet) known.
	 *
	 * @param index Index to retrieve a direction for.
	 * @return Direction on success, null on unknown indices.
	 */
	public static CezanneDirection forHorizontalIndex(int index) {
		return index >= directionsByHorizontalIndex.length ? null : directionsByHorizontalIndex[index];
	}

	/**
	 * Retrieve the direction represented by the given vertical index. This will return null if the index is not
	 * (yet) known.
	 *
	 * @param index Index to retrieve a direction for.
	 * @return Direction on success, null on unknown indices.
	 */
	public static CezanneDirection forVerticalIndex(int index) {
		return index >= directionsByVerticalIndex.length ? null : directionsByVerticalIndex[index];
	}

}
