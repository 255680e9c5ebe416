package de.gardarix.cezanne.attached;

import de.gardarix.cezanne.CezanneLookAndFeel;
import de.gardarix.cezanne.util.CezanneStrings;
import de.gardarix.cezanne.util.ClientPropertiesUIResourceKey;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;

/**
 * Injects the CezanneAttachedUI's installUI and uninstallUI
 * methods into JComponents.
 * <p/>
 * All attached UI instances are stored in the client properties
 * of the JComponent.
 * <p/>
 * Because CezanneAttachedUI behaviour must be decoupled from
 * the LookAndFeel the AttachedUIHandler checks on some
 * modifications of the attached JComponent's state
 * if the UI is still valid.
 *
 */
@CodeGroup("cezanne-core")
public class AttachedUIHandler extends Object implements PropertyChangeListener {

    private static final String[] strings = {
            "".intern(), "".intern(), "".intern(), "".intern(), "".intern(), "".intern()
    };

    protected static final Logger logger = Logger.getLogger(AttachedUIHandler.class);

    /**
     * the client property keys for storing both the CezanneAttachedUI and
     * the installed one
     */
    protected static final Object attachedUIKey = "".intern();
    protected static final Object bindingKey = new ClientPropertiesUIResourceKey(strings[5]);

    /* ********************** Client to AttachedUIHandler Interface ************************** */

    public <T extends JComponent> CezanneAttachedUI<T> getUI(final T component) {
        if (component == null) {
            return null;
        }
        return (CezanneAttachedUI<T>) component.getClientProperty(attachedUIKey);
    }

    public <T extends JComponent> void setUI(final T component, final CezanneAttachedUI<? extends T> ui) {
        if (component == null) {
            return;
        }
        component.putClientProperty(attachedUIKey, ui);
        if (ui != null) {
            component.addPropertyChangeListener(this);
        }
    }

    protected <T extends JComponent> CezanneAttachedUI<T> getBoundUI(final T component) {
        if (component == null) {
            return null;
        }
        return (CezanneAttachedUI<T>) component.getClientProperty(bindingKey);
    }

    protected <T extends JComponent> void refreshUI(final T component) {
        if (component == null) {
            return;
        }
        final CezanneAttachedUI<T> aui = getUI(component);
        if (aui != null) {
            // the UI belongs to another look and feel, unbind it (which uninstalls it) and detach it
            if (aui.getContext().getLookAndFeel() != CezanneLookAndFeel.get(component)) {
                component.putClientProperty(bindingKey, null);
                setUI(component, null);
                return;
            }
            component.putClientProperty(bindingKey, aui);
        }
    }

    public <T extends JComponent> void attachUI(final T component, final CezanneAttachedUI<T> ui) {
        if (component == null) {
            return;
        }
        setUI(component, ui);
        refreshUI(component);
    }

    public <T extends JComponent> void assignUI(final T component, final CezanneAttachedUI<? extends T> ui) {
        if (component == null) {
            return;
        }
        setUI(component, ui);
    }

    /* ********************** AttachedUIHandler to JComponent Interface ************************** */

    /**
     * propertyChange triggers installUI of the new CezanneAttachedUI
     * instance and - if provided - the uninstallation of it's
     * predecessor on changes of the binding client property.
     *
     * @param evt a combined PropertyChangeEvent representing the
     *            property and the new attached CezanneAttachedUI
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        final Object srcObj = evt.getSource();
        // anything of interest to me?!?
        if (!(srcObj instanceof JComponent)) {
            return;
        }
        final JComponent component = (JComponent) srcObj;
        final String propName = evt.getPropertyName();

        if (attachedUIKey.toString().equals(propName)) {
            // nothing was attached before
            if (evt.getOldValue() == null) {
                return;
            }
            // the attached UI was replaced, stop listening
            component.removePropertyChangeListener(this);
            return;
        }

        // the UI was replaced
        if (bindingKey.toString().equals(propName)) {
            final CezanneAttachedUI<JComponent> uio;
            final CezanneAttachedUI<JComponent> uin;
            if (evt.getOldValue() != null) {
                uio = ((CezanneAttachedUI<JComponent>) evt.getOldValue());
                uio.uninstallUI(component);
            }

            if (evt.getNewValue() != null) {
                uin = ((CezanneAttachedUI<JComponent>) evt.getNewValue());
                uin.installUI(component);
            }
            return;
        }

        if (strings[3].equals(propName)) {
            refreshUI(component);
            return;
        }
        
        // if a matching property changed and a UI is present we check whether it is still bound
        if (CezanneStrings.matches(strings[0], propName)) {
            final CezanneAttachedUI<JComponent> uio = getUI(component);
            if ((uio != null) && (getBoundUI(component) != uio)) {
                logger.debug(this, strings[2] + uio + strings[4] + component + strings[1]);
                refreshUI(component);
            }
        }
    }
}
