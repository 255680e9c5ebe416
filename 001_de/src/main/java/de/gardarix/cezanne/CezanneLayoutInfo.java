package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.RenderingHints;

/**
 * Settings of a look and feel: how images are scaled, whether state changes
 * are animated and how activities are logged.
 */
@CodeGroup("cezanne-core")
public class CezanneLayoutInfo {

	/**
	 * Images are scaled bilinearly and state changes are animated unless changed.
	 */
	protected Object interpolationHint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;

	protected boolean animationEnabled = true;

	/** The mode of the activity log; <code>null</code>: off. */
	protected String activityLogMode;

	/** Where the activity log is written to. */
	protected String activityLogTarget;

	public Object getInterpolationHint() {
		return interpolationHint;
	}

	public boolean isAnimationEnabled() {
		return animationEnabled;
	}

	public String getActivityLogMode() {
		return activityLogMode;
	}

	public String getActivityLogTarget() {
		return activityLogTarget;
	}
}
