package de.gardarix.cezanne.attached;

import de.gardarix.cezanne.CezanneRegionView;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import javax.swing.JComponent;

/**
 * Marks a CezanneRegionView as being attachable to a JComponent and
 * defines the attachment semantics.
 * <p/>
 * Additionally this interface defines the two methods installUI and
 * uninstallUI which {@link de.gardarix.cezanne.attached.AttachedUIHandler} calls in
 * order to deliver the attached component to the installer and to
 * initiate cleanup operations when the attached UI is replaced.
 */

@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneAttachedUI<T extends JComponent> extends CezanneRegionView<T> {

    /**
     * Called when an AttachedUI instance replaces an other
     * or is initially attached to a new component.
     * <p/>
     * This method should call for example
     * {@link javax.swing.JComponent#addMouseListener(java.awt.event.MouseListener)}
     * in order to provide interface to the attached component.
     *
     * @param component the component the UI should be attached to
     */
    void installUI(JComponent component);

    /**
     * Called in the propertyChange method of {@link de.gardarix.cezanne.attached.AttachedUIHandler}
     * with the recently replaced AttachedUI and the component
     * it was attached to.
     * <p/>
     * This method should do whatever it takes to make the UI and
     * the installed listeners available for garbage collection.
     *
     * @param c the component the UI was installed to
     */
    void uninstallUI(JComponent c);

}
