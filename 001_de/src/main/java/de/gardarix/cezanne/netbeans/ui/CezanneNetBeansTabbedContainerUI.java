/*
 * Gives NetBeans tabbed containers Cezanne styling by attaching a style painter to the container
 * and giving the content panel a styled panel UI. The container's client-property tag is copied
 * down to the tab displayer and the content displayer, once when listeners are installed and again
 * on every tag change. A view-type container with no tag gets a default tag before its content
 * displayer is installed.
 */
package de.gardarix.cezanne.netbeans.ui;

import de.gardarix.cezanne.CezanneDirection;
import de.gardarix.cezanne.attached.AttachedUI;
import de.gardarix.cezanne.swing.CezannePanelUI;
import de.gardarix.cezanne.swing.CezanneSwingRegions;
import de.gardarix.cezanne.swing.properties.CezannePropertiesTabbedPaneContent;
import de.gardarix.cezanne.util.CezanneUtil;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.ReflectionTarget;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.netbeans.swing.tabcontrol.TabbedContainer;
import org.netbeans.swing.tabcontrol.plaf.DefaultTabbedContainerUI;

/**
 * A pretty empty tabbed container delegate, which basically just adds standard
 * style support to the tabs.
 *
 * Additionally installs a tabbed content delegate to apply styles on.
 */
@ReflectionTarget
@CodeGroup("cezanne-netbeans")
public class CezanneNetBeansTabbedContainerUI extends DefaultTabbedContainerUI
        implements PropertyChangeListener {

    @ReflectionTarget
    public CezanneNetBeansTabbedContainerUI(JComponent comp) {
        // Any component that is not a TabbedContainer fails with a ClassCastException.
        super((TabbedContainer)comp);
    }
    
    
    protected AttachedUI<TabbedContainer> attachedUI;

    /**
     * No borders are installed, so the container's look comes only from the attached painter.
     */
    protected void installBorders() {
    // Does NOTHING
    }
    
    @Override
    protected void installContentDisplayer() {
        // Only view containers without a tag get the default; a tag that is already set is kept.
        // This runs before the superclass installs the content displayer.
        if ( (container.getType() == TabbedContainer.TYPE_VIEW && CezanneUtil.getClientPropertiesTag(container) == null ) ) {
            CezanneUtil.setClientPropertiesTag(container,clientTagNames[0]);
        }

        super.installContentDisplayer();
    }
    
    protected void install() {
        super.install();
        // The painter is attached after super.install() has finished and is given the second tag
        // name and a NORTH direction.
        this.attachedUI = new AttachedUI<TabbedContainer>(container, CezanneSwingRegions.TABBED_PANE);
        this.attachedUI.setStyleName(clientTagNames[1]);
        this.attachedUI.setDirection(CezanneDirection.NORTH);
        this.attachedUI.installUI(container);
    }

    protected void uninstall() {
        // The painter is detached before the superclass uninstalls; the null check makes repeated
        // calls harmless.
        if ( this.attachedUI != null ) {
            this.attachedUI.uninstallUI(container);
            this.attachedUI = null;
        }

        super.uninstall();
    }
    
    protected void installListeners() {
        super.installListeners();
        container.addPropertyChangeListener(this);
        // Called right away so a tag already on the container reaches both displayers without
        // waiting for an event.
        refreshClientTags();
    }

    protected void uninstallListeners() {
        container.removePropertyChangeListener(this);
        super.uninstallListeners();
    }

    public void propertyChange(final PropertyChangeEvent evt) {
        if ( CezanneUtil.isClientPropertiesTagChange(evt) ) {
            refreshClientTags();
        }
    }

    protected void refreshClientTags() {
        // Whatever tag the container holds is copied unchanged to both displayers, so children
        // follow the container's style.
        final String tag = CezanneUtil.getClientPropertiesTag(container);
        CezanneUtil.setClientPropertiesTag(this.tabDisplayer,tag);
        CezanneUtil.setClientPropertiesTag(this.contentDisplayer,tag);
    }

    protected JPanel createContentDisplayer() {
        JPanel result = super.createContentDisplayer();
        // The superclass panel is kept, but its UI is replaced so the content area is painted in
        // the tabbed-pane-content style.
        result.setUI(new ContentPanelUI());
        return result;
    }

    /**
     * Both names are computed once at class initialization: the first is the default view tag, the
     * second is the painter's style name.
     */
    private final static String[] clientTagNames = {
        decode(""),
        decode("")
    };

    /**
     * Reverses the XOR masking of an embedded string.
     */
    private static String decode(final String masked) {
        // Each character is XORed with a key picked by its index mod 5, which also restores the
        // input when applied twice; the result is interned.
        char[] chars = masked.toCharArray();
        for ( int i = 0; i < chars.length; i++ ) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Panel UI for the content area: it paints in the tabbed-pane-content region and reports
     * NORTH, the same direction the container's painter uses.
     */
    protected static class ContentPanelUI extends CezannePanelUI implements CezannePropertiesTabbedPaneContent {

        public void installContext(final JPanel paintTarget) {
            this.context = CezanneUtil.createContext(this,paintTarget,CezanneSwingRegions.TABBED_PANE_CONTENT);            
            // Making the panel non-opaque lets the container's painted background show through
            // wherever the content style draws nothing.
            paintTarget.setOpaque(false);
        }
        
        public CezanneDirection getRegionDirection() {
            return CezanneDirection.NORTH;
        }
        
    } 
    
}
