/*
 * A CezanneUI that also exposes the style binding, tag and bounds of a region it draws.
 */
package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;

import java.awt.Rectangle;

import javax.swing.JComponent;

@CodeGroup("cezanne-core")
public interface CezanneRegionView<T extends JComponent> extends CezanneUI<T> {

    public String getStyleBinding ();

    public String getTag ();

    public Rectangle getBounds ();
}
