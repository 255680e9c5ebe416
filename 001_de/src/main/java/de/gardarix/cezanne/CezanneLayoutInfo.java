package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.RenderingHints;

/**
 * Settings of a look and feel: how images are scaled, whether state changes
 * are animated and how activities are logged.
 */
@CodeGroup("cezanne-core")
public class CezanneLayoutInfo {

	protected Object interpolationHint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;

	protected boolean animationEnabled = true;

	/** The mode of the activity log; <code>null</code>: off. */
	protected String activityLogMode;

	/** Where the activity log is written to. */
	protected String activityLogTarget;

	public Object getInterpolationHint() {
		return interpolationHint;
	}

	public void setInterpolationHint(final Object interpolationHint) {
		this.interpolationHint = interpolationHint;
	}

	public boolean isAnimationEnabled() {
		return animationEnabled;
	}

	public void setAnimationEnabled(final boolean animationEnabled) {
		this.animationEnabled = animationEnabled;
	}

	public String getActivityLogMode() {
		return activityLogMode;
	}

	public void setActivityLogMode(final String activityLogMode) {
		this.activityLogMode = activityLogMode;
	}

	public String getActivityLogTarget() {
		return activityLogTarget;
	}

	public void setActivityLogTarget(final String activityLogTarget) {
		this.activityLogTarget = activityLogTarget;
	}
}
