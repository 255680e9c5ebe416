package de.gardarix.cezanne;

import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;
import java.awt.Rectangle;

/**
 * Access information about where the component is located within Synth.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public interface CezanneRegionAccessor {

    /** Retrieve the style region */
    @PrivateAPI
    public CezanneRegion getRegion(CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui);

    /** Retrieve a name that uniquely identifies this component. Used to find custom style references. */
    @PrivateAPI
    public String getName(CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui);

    /**
     * Retrieve the tag that identifies this component.
     */
    @PrivateAPI
    public String getTag(CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui);

    /** Retrieve the orientation */
    @PrivateAPI
    public CezanneOrientation getOrientation(CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui);

    /** Retrieve the direction */
    @PrivateAPI
    public CezanneDirection getDirection(CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui);

    /**
     * Retrieve additional value that is used in the context's custom style hierarchy.
     */
    @PrivateAPI
    public String getCustomStyleBindingValue(CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui);

    /** Retrieve the current component bounds. */
    @PrivateAPI
    public Rectangle getBounds(CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui);

    /** Retrieve the ui state as known by the ui. */
    @PrivateAPI
    public int getState(CezanneLookAndFeel lookAndFeel, Component component, CezanneUI<?> ui);

}
