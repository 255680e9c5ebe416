package de.gardarix.cezanne.util;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.lang.reflect.Method;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;

/**
 * Defers initialization of the action map until it is first used. The
 * initialization reflectively calls a static method declared by the given
 * class, which receives this map as its only argument.
 */
@CodeGroup("cezanne-core")
public class DeferredActionMap extends ActionMapUIResource {

    protected static final Logger log;
    protected static final long serialVersionUID = 1L;
    private static final String[] stringTable;

    static {
        String[] strings = new String[4];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        stringTable = strings;
        log = Logger.getLogger(DeferredActionMap.class);
    }

    /**
     * The class to initialize this action map.
     */
    protected transient Class<?> targetClass;

    // Each character is XOR-ed with a repeating key of five values.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 6;
                break;
            case 1:
                key = 17;
                break;
            case 2:
                key = 82;
                break;
            case 3:
                key = 126;
                break;
            default:
                key = 30;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Installs the action map registered under the given key in the look and
     * feel defaults on the component, creating and registering it first if
     * there is none yet.
     */
    public static void installActionMap(JComponent j, Class<?> c, String id) {
        ActionMap map = (ActionMap)UIManager.get(id);
        if (map == null) {
            map = new DeferredActionMap(c);
            UIManager.getLookAndFeelDefaults().put(id, map);
        }
        SwingUtilities.replaceUIActionMap(j, map);
    }

    protected DeferredActionMap(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    /**
     * Convenience method to add an action.
     */
    public void addAction(Action action) {
        put(action.getValue(stringTable[0]), action);
    }

    @Override
    public void put(Object key, Action a) {
        initializeTarget();
        super.put(key, a);
    }

    @Override
    public Action get(Object key) {
        initializeTarget();
        return super.get(key);
    }

    @Override
    public void remove(Object key) {
        initializeTarget();
        super.remove(key);
    }

    @Override
    public void clear() {
        initializeTarget();
        super.clear();
    }

    @Override
    public Object[] keys() {
        initializeTarget();
        return super.keys();
    }

    @Override
    public int size() {
        initializeTarget();
        return super.size();
    }

    @Override
    public Object[] allKeys() {
        initializeTarget();
        return super.allKeys();
    }

    @Override
    public void setParent(ActionMap map) {
        initializeTarget();
        super.setParent(map);
    }

    protected void initializeTarget() {
        if (targetClass != null) {
            Class<?> c = targetClass;
            targetClass = null;
            Method m;
            try {
                m = c.getDeclaredMethod(stringTable[2], DeferredActionMap.class);
            } catch (Exception e) {
                log.warn(this, stringTable[1], e);
                return;
            }
            try {
                m.invoke(c, this);
            } catch (Exception e) {
                log.warn(this, stringTable[3], e);
            }
        }
    }
}
