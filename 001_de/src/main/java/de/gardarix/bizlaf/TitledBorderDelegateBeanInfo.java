package de.gardarix.bizlaf;

import de.gardarix.util.integrated.ReflectionTarget;

import java.beans.BeanDescriptor;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.SimpleBeanInfo;

import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;

/**
 * Supplies a persistence delegate for the {@link TitledBorderDelegate}.
 */
@ReflectionTarget
public class TitledBorderDelegateBeanInfo extends SimpleBeanInfo {

    protected BeanDescriptor beanDescriptor;
    private static final String descriptorKey;
    static {
        char[] s = "".toCharArray();
        for (int i = 0, t = s.length; i < t; i++) {
            int val = 0;
            switch (i % 5) {
            case 0: val = 3; break;
            case 1: val = 33; break;
            case 2: val = 106; break;
            case 3: val = 61; break;
            default: val = 118;
            }
            s[i] ^= val;
        }
        descriptorKey = new String(s).intern();
    }

    /**
     * Adds the persistence delegate (which is an instance of
     * {@link BorderPersistenceDelegate}) to the bean descriptor.
     */
    public TitledBorderDelegateBeanInfo() {
        super();
        
        BeanDescriptor desc = getBeanDescriptor();
        desc.setValue(descriptorKey, new BorderPersistenceDelegate());
    }
    
    /* (non-Javadoc)
     * @see java.beans.BeanInfo#getBeanDescriptor()
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        if (beanDescriptor == null) {
            beanDescriptor = new BeanDescriptor(TitledBorderDelegate.class);
        }
        return beanDescriptor;
    }
    
    /**
     * Persists the delegate as an expression on
     * {@link BorderUIResource.LineBorderUIResource} with a fixed color.
     */
    protected static class BorderPersistenceDelegate extends DefaultPersistenceDelegate {

        private static final String methodName;
        static {
            char[] s = "".toCharArray();
            for (int i = 0, t = s.length; i < t; i++) {
                int val = 0;
                switch (i % 5) {
                case 0: val = 30; break;
                case 1: val = 58; break;
                case 2: val = 69; break;
                case 3: val = 97; break;
                default: val = 50;
                }
                s[i] ^= val;
            }
            methodName = new String(s).intern();
        }
        
        /**
         * Any non-null new instance is accepted as a mutation target.
         */
        @Override
        protected boolean mutatesTo(Object oldInstance, Object newInstance) {
            return newInstance != null;
        }
        
        /**
         * Provides the {@link DefaultPersistenceDelegate} with the expression
         * used to instantiate the object.
         */
        @Override
        protected Expression instantiate(Object oldInstance, Encoder out) {
            return new Expression(oldInstance, BorderUIResource.LineBorderUIResource.class, methodName, new Object[] {new ColorUIResource(0xB8CFE5)});
        }
    }
}
