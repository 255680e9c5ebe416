package com.dlsc.flexgantt.model.scheduling;

import com.dlsc.flexgantt.model.dateline.IGranularity;

/**
 * Base class of the resolutions; it holds the name shown to the user.
 */
public abstract class AbstractResolution<S extends IGranularity<?>> implements IResolution<S> {

	private String resolutionName;

	/**
	 * The name is also what toString() returns, so any list or combo box shows it. Null is refused
	 * here.
	 */
	public AbstractResolution(String resolutionName) {
		if (resolutionName == null) {
			throw new IllegalArgumentException("resolution name can not be null");
		}
		this.resolutionName = resolutionName;
	}

	@Override
	public String getResolutionName() {
		return resolutionName;
	}

	@Override
	public String toString() {
		return resolutionName;
	}
}
