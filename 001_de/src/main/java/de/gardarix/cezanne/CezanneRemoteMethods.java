/*
 * Answers calls made through the look-and-feel defaults table: a property-change event carrying a
 * three-element array becomes a reflective call on a public method of this object. initialize
 * stores the look and feel and registers this listener on its defaults. uninitialize must come
 * after initialize, since it reaches the defaults through the stored field. propertyChange checks
 * that the array holds a method name, an argument array and a result slot, passes the first two to
 * invoke, and writes the result back into the third slot so the code that fired the event can read
 * it from its own array.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;
import de.gardarix.util.integrated.ReflectionTarget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;

import javax.swing.JComponent;

/**
 * This helper class is used to call methods by using the look and feel
 * defaults table.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneRemoteMethods implements PropertyChangeListener {

    @PrivateAPI
    public void initialize(CezanneLookAndFeel lookAndFeel) {
        this.lookAndFeel = lookAndFeel;
        // Once registered, every property change on the defaults table reaches propertyChange,
        // which filters out all but the remote property name.
        lookAndFeel.getDefaults().addPropertyChangeListener(this);
    }

    @PrivateAPI
    public void uninitialize(CezanneLookAndFeel lookAndFeel) {
        // Uses the stored field rather than the parameter, so calling this without a prior
        // initialize fails with a NullPointerException.
        this.lookAndFeel.getDefaults().removePropertyChangeListener(this);
        this.lookAndFeel = null;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // break if it isn't a remote method call
        if (!evt.getPropertyName().equals(remoteProperty)) {
            return;
        }
        if (!(evt.getNewValue() instanceof Object[])) {
            return;
        }
        Object[] args = (Object[]) evt.getNewValue();
        // Any other length is ignored silently and leaves the array untouched.
        if (args.length != 3) {
            return;
        }
        if (!(args[0] instanceof String)) {
            return;
        }
        String method = (String) args[0];
        // The argument array must itself be an Object[]; a call with no arguments passes an empty
        // array, not null.
        if (!(args[1] instanceof Object[])) {
            return;
        }
        // do the method invocation
        args[2] = invoke(method,(Object[]) args[1]);
    }

    /**
     * The method invocation.
     * @param method the method to be invoked
     * @param args the arguments
     * @return the result
     */
    @PrivateAPI
    protected Object invoke(String method, Object[] args) {
        // getMethods returns only public methods, inherited ones from Object included, so
        // "hashCode" with no arguments would also match. The first method with the right name and
        // parameter count wins. Among overloads of equal arity, which one is chosen depends on the
        // unspecified order of getMethods.
        Method[] methods = getClass().getMethods();
        Method foundMethod = null;
        for (Method m : methods) {
            if (m.getName().equals(method)
                && m.getParameterTypes().length == args.length) {
                // TODO: Check all argument types for matching
                foundMethod = m;
                break;
            }
        }
        // An unknown name or parameter count gives null, the same as a void target or a failed
        // call.
        if (foundMethod == null) {
            return null;
        }
        // TODO: Handle the returned value types
        Object retVal;
        // Any exception is turned into null. For example, updateStyle called with a String
        // argument makes invoke throw IllegalArgumentException, and an exception thrown by the
        // target arrives wrapped in InvocationTargetException.
        try {
            retVal = foundMethod.invoke(this, args);
        } catch (Exception e) {
            retVal = null;
        }
        return retVal;
    }

    protected CezanneLookAndFeel lookAndFeel;

    @ReflectionTarget
    public <T extends JComponent> void refreshContext(T component) {
        CezanneUtil.refreshContext(component);
    }

    @ReflectionTarget
    public <T extends JComponent> void updateStyle(T component) {
        CezanneUtil.updateStyle(component);
    }

    private static final String remoteProperty = decode("");

    /**
     * Decodes an XOR-encoded string.
     */
    private static String decode(String encoded) {
        // Each character is XORed with one of five keys, chosen by its position modulo 5. The
        // result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 61;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
