package de.gardarix.cezanne.util;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.lang.reflect.Method;

/**
 * Invokes an inaccessible method in a safe and succintly way.
 * @param <RETURN> - The method's return type. 
 */
@CodeGroup("cezanne-util")
public abstract class MethodInvoker<OWNER, RETURN> {
  
  /**
   * Accesses an inaccessible no-argument method in a safe and succintly way.
   * @param <RETURN> - The method's return type. 
   */
  public static class NoArgInvoker<OWNER, RETURN> extends MethodInvoker<OWNER, RETURN> {
    
    /**
     * Creates a new method invoker for the given method.
     * @param type - Type the method belongs to.
     * @param name - The method's name.
     * @param defaultValue - The default value if anything goes wrong.
     */
    public NoArgInvoker(Class<? super OWNER> type, String name, RETURN defaultValue) {
      this(new SafeType(type), name, defaultValue);
    }
    
    /**
     * Creates a new method invoker for the given method.
     * @param type - Type the method belongs to.
     * @param name - The method's name.
     * @param defaultValue - The default value if anything goes wrong.
     */
    public NoArgInvoker(SafeType type, String name, RETURN defaultValue) {
      super(type, name, new SafeType[0], defaultValue);
    }
    
    /**
     * Invokes the method on the given object.
     * @param owner - The object to invoke the method on, null on static methods.
     */
    public RETURN invokeNoArgs(OWNER owner) {
      return invoke(owner, null);
    }
    
  }

  /**
   * Creates a new method invoker for the given method.
   * @param type - Type the method belongs to.
   * @param name - The method's name.
   * @param paramTypes - The parameter types used to resolve the method.
   * @param defaultValue - The default value if anything goes wrong.
   */
  public MethodInvoker(SafeType type, String name, SafeType[] paramTypes, RETURN defaultValue) {
    this.type = type;
    this.name = name;
    this.paramTypes = paramTypes;
    this.defaultValue = defaultValue;
  }
  
  /**
   * Resolves the method instance.
   */
  protected Method resolveMethod() {
    
    /* resolve method */
    if (!resolved) {
      try {
        
        /* get parameter types */
        Class<?>[] params = new Class<?>[paramTypes.length];
        for (int i = 0; i < params.length; i++) {
          params[i] = paramTypes[i].getType();
        }
        
        /* find method */
        method = type.getType().getDeclaredMethod(name, params);
        method.setAccessible(true);
        
      } catch (Throwable t) {
        method = null;
      }
      resolved = true;
    }
    return method;
  }
  
  /**
   * Invokes the method with the given arguments, ignores all exceptions.
   * @param owner - The object that holds the method, null for static. 
   * @param args - Arguments passed to the method, null for method with no parameters.
   * @return The method return value or the defined default value if none.
   */
  public RETURN invoke(Object owner, Object[] args) {
    Method method = resolveMethod();
    if (method != null) {
      try {
        @SuppressWarnings("unchecked")
        RETURN value = (RETURN)method.invoke(owner, args);
        return value;
      } catch (Throwable t) {
      }
    }
    return defaultValue;
  }

  /** Logger. */
  protected static final Logger log = Logger.getLogger(MethodInvoker.class);

  /** Type the method is declared on. */
  protected SafeType type;
  /** Method's name. */
  protected String name;
  /** Parameter types used to resolve the method. */
  protected SafeType[] paramTypes;
  /** The default value to be returned if something goes wrong at invocation. */
  protected RETURN defaultValue;
  /** The resolved method, if any. */
  protected Method method;
  /** Whether the method has been resolved or not. */
  protected boolean resolved;
}
