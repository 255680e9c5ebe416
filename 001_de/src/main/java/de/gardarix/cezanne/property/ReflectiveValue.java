/*
 * Builds a value lazily by reflection from a class name, an optional static method name and
 * optional arguments; create loads the class through CezanneClassLoader and either invokes that
 * method or calls the matching constructor. It runs with the access control context captured when
 * the value was built. Any exception makes create return null. CezanneProperty calls create once
 * to build a missing default value.
 */
package de.gardarix.cezanne.property;

import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Color;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.plaf.ColorUIResource;

@CodeGroup("cezanne-core")
public class ReflectiveValue<T> {

	public ReflectiveValue(String className) {
		this(className, (String)null);
	}

	protected AccessControlContext accessContext;

	protected String className;
	
	protected String methodName;

	protected Object[] arguments;
	
	public ReflectiveValue(String className, String methodName) {
		this(className, methodName, null);
	}

	public ReflectiveValue(String className, String methodName, Object[] arguments) {
		// Captured here so that create later runs with the permissions of the code that built this
		// value, not those of whoever calls create.
		this.accessContext = AccessController.getContext();
		this.className = className;
		this.methodName = methodName;
		if(arguments != null){
			// The copy keeps later changes to the caller's array out of the stored arguments.
			this.arguments = arguments.clone();
		}
	}
	
	public T create(final CezanneLookAndFeel feel) {
		return (T)AccessController.doPrivileged(new PrivilegedAction(){
			
			@Override
			public Object run() {
				try {
					Class clazz = CezanneClassLoader.getInstance().loadClass(className);
					if(methodName != null){
						// The Class object is passed as the receiver, which a static method
						// ignores.
						return clazz.getMethod(methodName, parameterTypesOf(arguments)).invoke(clazz, arguments);
					}else{
						return clazz.getConstructor(parameterTypesOf(arguments)).newInstance(arguments);
					}
				} catch (Exception e) {
					/* ignore */
				}
				// This is reached after any failure, such as an unknown class or no matching
				// signature.
				return null;
			}},
			this.accessContext
		);
	}

	/**
	 * Null arguments give null types, which getMethod and getConstructor take as no parameters.
	 * With counter 0, Integer maps to int, Boolean to boolean and ColorUIResource to Color; for
	 * example {3, "x"} gives {int.class, String.class}.
	 */
	protected Class<?>[] parameterTypesOf(Object[] arguments) {
		int counter = BooleanProperty.counter;
		Class<?>[] parameterTypes = null;
		if(arguments != null){
			parameterTypes = new Class[arguments.length];
			for (int i = 0; i < arguments.length; i++) {
				if(arguments[i] instanceof Integer){
					parameterTypes[i] = int.class;
					if(counter == 0)
					continue;
					}
				if(arguments[i] instanceof Boolean){
					parameterTypes[i] = boolean.class;
					if(counter == 0)
					continue;
					}
				if(arguments[i] instanceof ColorUIResource){
					parameterTypes[i] = Color.class;
					if(counter != 0)
					parameterTypes[i] = arguments[i].getClass();
					}
				else{
					parameterTypes[i] = arguments[i].getClass();
				}
				if(counter != 0)
				break;
			}
		}
		return parameterTypes;
	}
	
}
