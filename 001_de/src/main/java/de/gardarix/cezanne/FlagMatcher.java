package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

/**
 * This is a helper for combining flag matching tests. It uses two bitmasks:
 * required and forbidden. When applied, all required flags must be set and
 * none of the forbidden flags may be set for a match.
 * 
 */
@CodeGroup("cezanne-core")
public class FlagMatcher {
	protected int required;
	protected int forbidden;

	/**
	 * Create a new matcher object.
	 * 
	 * @param required Only elements with all given flags set will match.
	 * @param forbidden Only elements with all given flags cleared will match.
	 */
	public FlagMatcher(int required, int forbidden) {
		this.required = required;
		this.forbidden = forbidden;
	}
	
	/**
	 * @param flags bitfield to match.
	 * @return true if the rules matched.
	 */
	public boolean matches(int flags) {
		if((flags & required) != required) {
			return false;
		}
		if((flags & forbidden) != 0) {
			return false;
		}
		return true;
	}
}
