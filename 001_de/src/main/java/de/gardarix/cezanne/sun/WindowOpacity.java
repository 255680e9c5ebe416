package de.gardarix.cezanne.sun;

import com.sun.awt.AWTUtilities;

import de.gardarix.cezanne.util.PropertyAccessors.PropertyGetter;
import de.gardarix.cezanne.util.PropertyAccessors.PropertySetResult;
import de.gardarix.cezanne.util.PropertyAccessors.PropertySetter;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.GraphicsConfiguration;
import java.awt.Window;

/**
 * Gives access to the opacity of a window and the translucency
 * capability of a graphics-configuration through the
 * {@link AWTUtilities}-API of the JRE.
 */
@CodeGroup("cezanne-sun")
public class WindowOpacity {
	protected PropertySetter<PropertySetResult, Window, Boolean> opaqueSetter = new PropertySetter<PropertySetResult, Window, Boolean>(null) {
		@Override
		protected PropertySetResult doSet(Window target, Boolean parameterValue) {
			AWTUtilities.setWindowOpaque(target, parameterValue);
			return null;
		}
	};
	protected PropertyGetter<Boolean, Window> opaqueGetter = new PropertyGetter<Boolean, Window>(Boolean.TRUE) {
		@Override
		protected Boolean doGet(Window target) {
			return AWTUtilities.isWindowOpaque(target);
		}
	};
	protected PropertyGetter<Boolean, GraphicsConfiguration> translucencyGetter = new PropertyGetter<Boolean, GraphicsConfiguration>(Boolean.FALSE) {
		@Override
		protected Boolean doGet(GraphicsConfiguration target) {
			return AWTUtilities.isTranslucencyCapable(target);
		}
	};
	public void setWindowOpaque(Window target, boolean opaque) {
		opaqueSetter.set(target, opaque);
	}
	public boolean isWindowOpaque(Window target) {
		return opaqueGetter.get(target);
	}
	/**
	 * Detects whether the given graphics-configuration
	 * supports translucency.
	 * 
	 * @param target graphics-configuration to check.
	 * @return Whether the configuration is translucency-capable.
	 */
	public boolean isTranslucencyCapable(GraphicsConfiguration target) {
		return translucencyGetter.get(target);
	}
}
