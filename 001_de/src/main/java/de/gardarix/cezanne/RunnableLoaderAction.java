package de.gardarix.cezanne;

import de.gardarix.cezanne.util.CezanneClassLoader;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Loads a runnable, creates a new instance, and runs it.
 */
@CodeGroup("cezanne-core")
public class RunnableLoaderAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    
    /**
     * Disables this action, if true is set. If set to true before action 
     * was called, the class of the runnable is not even loaded.
     */
    protected static boolean disabled;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        if (disabled) {
            log.warn(this, strings[1]);
            return;
        }
        
        log.info(this, strings[2]);
        try {
            ClassLoader cl = CezanneClassLoader.getInstance();
            Class<?> runnableClass = cl.loadClass(strings[0]);
            Runnable runnable = (Runnable) runnableClass.newInstance(); 
            runnable.run();
        } catch (Exception loadFailed) {
            log.warn(this, strings[3], loadFailed);
        }
    }

    /**
     * Logger of this class.
     */
    @SuppressWarnings("hiding")
    protected static final Logger log = Logger.getLogger(RunnableLoaderAction.class);
    private static final String[] strings = new String[] {
        reveal(""),
        reveal(""),
        reveal(""),
        reveal("")};

    /**
     * Restores a string hidden by the obfuscator.
     * 
     * @param s the hidden string
     * @return the restored string
     */
    private static String reveal(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 123;
                    break;
                case 1:
                    mask = 98;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 16;
                    break;
                default:
                    mask = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
