package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A version number of the form <code>main.minor.revision_update</code>, each
 * part but the main version optional, followed by optional build information
 * (e.g. <code>1.6.0_25-b06</code>).
 */
@CodeGroup("cezanne-core")
public class ProductVersion {

	/**
	 * Groups 1 to 5 are main, minor, revision, update and the rest. For example, "1.6.0_25-b06"
	 * gives 1, 6, 0, 25 and "-b06", and "1.6" gives 1, 6, 0, 0 and "".
	 */
	protected static final Pattern FORMAT = Pattern.compile("(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?(?:_(\\d+))?(.*)");

	protected final String fullVersion;

	protected int mainVersion;

	protected int minorVersion;

	protected int revision;

	protected int update;

	protected String buildInfo = "";

	public ProductVersion(final String version) {
		// A null version is treated as "", and surrounding whitespace is cut off before matching.
		fullVersion = version == null ? "" : version.trim();
		final Matcher m = FORMAT.matcher(fullVersion);
		// A string that does not start with a digit leaves all numbers at 0 and keeps the whole
		// string as build info.
		if (m.matches()) {
			// A part too large for an int makes parseInt throw NumberFormatException out of the
			// constructor.
			mainVersion = Integer.parseInt(m.group(1));
			minorVersion = part(m.group(2));
			revision = part(m.group(3));
			update = part(m.group(4));
			buildInfo = m.group(5);
		} else {
			buildInfo = fullVersion;
		}
	}

	protected static int part(final String digits) {
		return digits == null ? 0 : Integer.parseInt(digits);
	}

	public String getFullVersion() {
		return fullVersion;
	}

	public int getMainVersion() {
		return mainVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public int getRevision() {
		return revision;
	}

	/** The build information after the version numbers; empty if there is none. */
	public String getBuildInfo() {
		return buildInfo;
	}

	/**
	 * Compares this version with the given one, part by part; the build
	 * information is compared too unless it is given as <code>null</code>.
	 *
	 * @return a negative number, zero or a positive number as this version is
	 *         older than, equal to or newer than the given one
	 */
	public int compareVersion(final int main, final int minor, final int rev, final String build, final int upd) {
		// The build is the fourth parameter and the update the fifth, but the update is compared
		// before the build.
		int ret = Integer.compare(mainVersion, main);
		if (ret == 0) {
			ret = Integer.compare(minorVersion, minor);
		}
		if (ret == 0) {
			ret = Integer.compare(revision, rev);
		}
		if (ret == 0) {
			ret = Integer.compare(update, upd);
		}
		if (ret == 0 && build != null) {
			// Build info is compared as plain strings, so "-b10" sorts before "-b9".
			ret = buildInfo.compareTo(build);
		}
		return ret;
	}

	@Override
	public String toString() {
		return fullVersion;
	}
}
