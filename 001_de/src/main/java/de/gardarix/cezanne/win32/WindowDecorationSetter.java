package de.gardarix.cezanne.win32;

import de.gardarix.cezanne.util.ComponentUtil;
import de.gardarix.cezanne.util.RepaintTask;
import de.gardarix.cezanne.util.WindowDecorationHandler;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Window;

/**
 * Applies the desired decoration state to the windows holding registered
 * root panes and refreshes the surface of windows that become undecorated.
 */
@CodeGroup("cezanne-win32")
public class WindowDecorationSetter extends WindowDecorationHandler {

    protected static final Logger logger = Logger.getLogger(WindowDecorationSetter.class);

    protected AbstractWin32Decoration owner;

    /**
     * Initializes a new instance of the {@code WindowDecorationSetter} class and sets the owner.
     *
     * @param owner the owner of this instance.
     */
    public WindowDecorationSetter(AbstractWin32Decoration owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyDecoration(Window rootPaneOwner, boolean desiredDecoratedState) {
        boolean previousState = toggleState;
        boolean refresh = owner.getHelper().isDecorated(rootPaneOwner) != desiredDecoratedState;
        if (!desiredDecoratedState) {
            refresh |= owner.refreshSurface(rootPaneOwner);
        }

        if (!refresh) {
            return;
        }

        logger.debug(this, strings[0] + desiredDecoratedState + strings[1] + ComponentUtil.describe((Object) rootPaneOwner));
        owner.getHelper().setDecorated(rootPaneOwner, desiredDecoratedState);
        if (!desiredDecoratedState) {
            new RepaintTask(rootPaneOwner).schedule();
        }

        if (AbstractWin32Decoration.toggleCount != 0) { toggleState = !previousState; }
    }

    public static boolean toggleState;

    private static final String[] strings = {
            decode(""), decode("")
    };

    /**
     * Decodes an entry of the XOR-encoded string table.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
