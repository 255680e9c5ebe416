/*
 * Holds the accelerator text of a menu element; each installStyle call reads it fresh from the
 * style context, and getAccelerator returns it.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneContext;
import de.gardarix.cezanne.CezanneRegion;
import de.gardarix.cezanne.CezanneRegionHolder;
import de.gardarix.cezanne.swing.properties.CezannePropertiesMenuElementAccelerator;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import javax.swing.JMenuItem;

@ReflectionTarget
@CodeGroup("cezanne-core")
public class CezanneMenuElementAcceleratorUI<T extends JMenuItem> extends CezanneRegionHolder<MenuElementUI<T>, T> implements
        CezannePropertiesMenuElementAccelerator {

    /**
     * The last accelerator text read, or null until installStyle first runs.
     */
    protected String value;

    public CezanneMenuElementAcceleratorUI(MenuElementUI<T> ui, CezanneRegion region) {

        super(ui, region);

    }

    @Override
    public void installStyle(CezanneContext<T> context, boolean update) {

        this.value = ACCELERATOR_TEXT.get(context);

    }

    public String getAccelerator() {

        return this.value;

    }

}
