/*
 * Declares a menu-item UI that, beyond the general UI contract, also exposes the accelerator's own
 * UI.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CezanneUI;
import de.gardarix.util.integrated.CodeGroup;

import javax.swing.JMenuItem;

@CodeGroup("cezanne-core")
public interface MenuElementUI<T extends JMenuItem> extends CezanneUI<T> {

    CezanneMenuElementAcceleratorUI<T> getAcceleratorUI();

}
