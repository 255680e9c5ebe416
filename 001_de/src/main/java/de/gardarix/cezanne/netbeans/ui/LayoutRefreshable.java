package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.property.IconProperty;
import de.gardarix.cezanne.property.PointProperty;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.Point;

/**
 * The style properties of the NetBeans panels whose layout is refreshed from the style:
 * the point of the arrow and the icon of the label.
 */
@CodeGroup("cezanne-netbeans")
public interface LayoutRefreshable
{
    /**
     * The default is the origin, (0, 0).
     */
    PointProperty ARROW_POINT = new PointProperty("arrowPoint", new Point(0, 0));

    /**
     * Unlike the point, no default value is given here.
     */
    IconProperty LABEL_ICON = new IconProperty("labelIcon");
}
