package de.gardarix.cezanne.swing.tree;

import de.gardarix.cezanne.CezanneSerializableMarker;
import de.gardarix.cezanne.swing.CezanneTreeUI;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.awt.Component;

/**
 * A framework internal hook for styling the components used to render and edit tree cells.
 * <p>The default implementation does nothing.</p>
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class CezanneTreeService implements CezanneSerializableMarker {
    
    private static final long serialVersionUID = 1L;
    
    public CezanneTreeService() {
    }
    
    @PrivateAPI
    public void styleRenderComponent(CezanneTreeUI ui, Component comp, int layoutFlag) {
    }
    
    @PrivateAPI
    public void styleEditComponent(CezanneTreeUI ui, Component comp) {
    }
    
}
