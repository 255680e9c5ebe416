package de.gardarix.bizlaf;

public class BizLafControl extends de.gardarix.bizlaf.support.BizLafControl
{
	protected static BizLafControl instance;

	/**
	 * @return
	 *            the instance used by this application
	 */
	public static BizLafControl get()
	{
		if (instance == null)
			set(new BizLafControl());
		return instance;
	}

	/**
	 * @param control
	 *            the new instance to be used by this application
	 */
	public static void set(BizLafControl control)
	{
		instance = control;
	}

}
