/*
 * Builds a color chooser UI that shows the chooser's color panels in a tabbed pane when there are
 * two or more, or centered in a single panel when there is one, with the preview in its own
 * container. installUI installs defaults and listeners first, then creates the containers and sets
 * the chooser panels. The panel layout is rebuilt inside ColorChooserListener.propertyChange
 * whenever the panels change. One lazily created ColorChooserListener serves as the property,
 * selection and preview mouse listener. uninstallUI detaches everything and drops the references.
 */
package de.gardarix.cezanne.swing;

import de.gardarix.cezanne.CenteringLayout;
import de.gardarix.cezanne.property.CezanneProperty;
import de.gardarix.cezanne.sun.CezanneSunInternals;
import de.gardarix.util.integrated.CodeGroup;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.colorchooser.ColorChooserComponentFactory;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorChooserUI;
import javax.swing.plaf.UIResource;

/**
 * Basisklasse für JColorChooserUI-Implementationen, die über ein Tab-Panel
 * verfügen.
 */
@CodeGroup("cezanne-core")
public abstract class TabbedColorChooserUI extends ColorChooserUI {
    /**
     * Die gemanagte Komponente.
     */
    protected JColorChooser chooser;
    /**
     * Das Tab-Panel.
     */
    protected JTabbedPane tabbedPane;
    /**
     * Das Panel mit nur einem Tab.
     */
    protected JPanel singlePanel;
    /**
     * Der Container für die Vorschau (Preview).
     */
    protected JPanel previewContainer;
    /**
     * Die Komponente für die Vorschau (Preview).
     */
    protected JComponent previewPanel;
    protected boolean active = false;
    /**
     * Der Default-Transfer-Handler.
     */
    protected static TransferHandler defaultTransferHandler;
    /**
     * Die Panels für die Farbauswahl.
     */
    protected AbstractColorChooserPanel[] chooserPanels;
    /**
     * Der Listener für die Änderung der Farbauswahl.
     */
    protected ChangeListener selectionListener;
    /**
     * Der Listener für Property-Change-Ereignisse.
     */
    protected PropertyChangeListener propertyListener;
    /**
     * Der kombinierte Listener für Maus, Farbauswahl und Properties.
     */
    protected ColorChooserListener mouseHandler;
    static public boolean toggled;

    static {
        defaultTransferHandler = new ColorDragHandler();
    }

    /**
     * Subclasses can override this to supply other panels; installUI passes the result to
     * setChooserPanels.
     */
    protected AbstractColorChooserPanel[] createChooserPanels() {
        return ColorChooserComponentFactory.getDefaultChooserPanels();
    }

    protected void removeChooserPanels() {
        boolean _debug$ = toggled;
        // remove the old panels
        AbstractColorChooserPanel[] oldPanels = chooser.getChooserPanels();
        for (AbstractColorChooserPanel old : oldPanels) {
            chooser.removeChooserPanel(old);
            if (_debug$)
                break;
        }
    }

    /**
     * Installiert diese UI und alle sonstigen Defaults.
     *
     * @param c Die gemanagte Komponente.
     */
    public void installUI(JComponent c) {
        boolean _debug$ = toggled;
        // find the chooser
        chooser = (JColorChooser)c;
        // remove the default preview panel
        chooser.setPreviewPanel(null);
        // The preview panel was cleared just above, so installPreview later finds none and builds
        // a fresh one through createPreviewPanel.
        super.installUI(c);
        installDefaults();

        // Listeners go in before setChooserPanels below, so the property change that call fires
        // reaches propertyListener. That listener's panel branch adds to tabbedPane or
        // singlePanel, so both are created before the call.
        installListeners();

        tabbedPane = createTabbedPane();
        tabbedPane.setName(strings[2]);

        singlePanel = new JPanel(new CenteringLayout());
        singlePanel.setName(strings[4]);

        // With BorderLayout, a component added without a constraint goes to the centre; the
        // preview container and tab pane use constraint strings from the tables.
        chooser.setLayout(new BorderLayout());

        // create the default panels
        chooserPanels = createChooserPanels();
        chooser.setChooserPanels(chooserPanels);

        previewContainer = new JPanel(new CenteringLayout());
        previewContainer.setName(strings[3]);
        // The titled border is added unless the look-and-feel lookup under strings[1] returns
        // false; true is passed as the fallback.
        if (CezanneSunInternals.get().getDefaultLookupBoolean(chooser, this, strings[1], true)) {
            String title = UIManager.getString(strings[5], chooser.getLocale());
            previewContainer.setBorder(new TitledBorder(title));
        }
        // This lets a popup menu set on the chooser also appear over the preview area.
        previewContainer.setInheritsPopupMenu(true);

        // make sure we create the preview panel
        installPreview();

        // Pushes the chooser's orientation down to the containers and panels that were just added.
        chooser.applyComponentOrientation(c.getComponentOrientation());
        if (_debug$)
            CezanneProperty.tracing = ! CezanneProperty.tracing;
    }

    /**
     * Erzeugt einen neuen TabbedPane.
     *
     * @return Der neue TabbedPane.
     */
    protected JTabbedPane createTabbedPane() {
        return new JTabbedPane();
    }

    /**
     * Deinstalliert diese UI.
     *
     * @param c Die gemanagte Komponente.
     */
    public void uninstallUI(JComponent c) {
        boolean _debug$ = toggled;
        // remove panels etc.
        chooser.remove(tabbedPane);
        chooser.remove(singlePanel);
        chooser.remove(previewContainer);

        removeChooserPanels();

        // Listeners come off before uninstallPreview. Both remove the mouse listener from the
        // preview, and removing a listener that is already gone has no effect.
        uninstallListeners();
        uninstallPreview();
        uninstallDefaults();

        if (previewPanel != null)
            previewContainer.remove(previewPanel);
        // A preview created by the UI, marked by UIResource, is taken off the chooser so the next
        // installUI creates its own. A preview set by the application stays on the chooser.
        if (previewPanel instanceof UIResource)
            chooser.setPreviewPanel(null);

        previewPanel = previewContainer = null;
        chooserPanels = null;

        chooser = null;
        tabbedPane = null;
        // Clearing the listener makes the next installUI create a new one through getMouseHandler.
        mouseHandler = null;

        if (CezanneProperty.tracing)
            toggled = ! _debug$;
    }

    /**
     * Installiert die Komponente für die Vorschau (Preview).
     */
    protected void installPreview() {
        JComponent previewPanel = chooser.getPreviewPanel();
        // The emptiness test below always applies to a preview the chooser already had. For a
        // freshly created preview it applies only while toggled is set.
        boolean checkEmpty = true;
        // create preview if necessary
        if (previewPanel == null) {
            previewPanel = createPreviewPanel();
            checkEmpty = toggled;
        }
        // a plain empty JPanel means "no preview"
        if (checkEmpty && JPanel.class.equals(previewPanel.getClass()) && 0 == previewPanel.getComponentCount()) {
            previewPanel = null;
        }
        this.previewPanel = previewPanel;
        // add the preview and hook the drag listener
        if (previewPanel != null) {
            // The container joins the chooser only when a preview exists, under the BorderLayout
            // constraint strings[0]. The preview's foreground is set to the current color here and
            // kept in step by stateChanged.
            chooser.add(previewContainer, strings[0]);
            previewPanel.setForeground(chooser.getColor());
            previewContainer.add(previewPanel);
            // The shared listener's mousePressed starts a drag from presses on the preview.
            previewPanel.addMouseListener(getMouseHandler());
            previewPanel.setInheritsPopupMenu(true);
        }
    }

    /**
     * Deinstalliert die Preview-Komponente.
     */
    protected void uninstallPreview() {
        // This mirrors installPreview. The container is removed even when no preview was
        // installed, which has no effect if it was never added.
        if (previewPanel != null) {
            previewPanel.removeMouseListener(getMouseHandler());
            previewContainer.remove(previewPanel);
        }
        chooser.remove(previewContainer);
    }

    /**
     * Erzeugt eine neue Preview-Komponente.
     *
     * @return Die neue Preview-Komponente.
     */
    protected JComponent createPreviewPanel() {
        return ColorChooserComponentFactory.getPreviewPanel();
    }

    /**
     * Installiert alle Default(LAF)-Werte.
     */
    protected void installDefaults() {
        // installColorsAndFont sets background, foreground and font from the keys in the strings
        // table, but only where the chooser has no value or a UIResource value. installProperty
        // leaves alone a property the application set explicitly.
        LookAndFeel.installColorsAndFont(chooser, strings[9], strings[7], strings[6]);
        LookAndFeel.installProperty(chooser, strings[8], true);
        TransferHandler ch = chooser.getTransferHandler();
        // A handler set by the application is kept; only a missing handler or one installed by a
        // UI is replaced with the shared one.
        if (ch == null || ch instanceof UIResource) {
            chooser.setTransferHandler(defaultTransferHandler);
        }
    }

    /**
     * Deinstalliert alle Default(LAF)-Werte.
     */
    protected void uninstallDefaults() {
        // Only a UIResource handler, such as the shared default, is removed, so the application's
        // own handler survives uninstall.
        if (chooser.getTransferHandler() instanceof UIResource) {
            chooser.setTransferHandler(null);
        }
    }

    /**
     * Installiert die benötigten Listener.
     */
    protected void installListeners() {
        // Unless a subclass overrides createPropertyListener, both fields refer to the one
        // ColorChooserListener. The references are stored so that uninstallListeners removes
        // exactly these objects.
        propertyListener = createPropertyListener();
        chooser.addPropertyChangeListener(propertyListener);

        selectionListener = getMouseHandler();
        // Selection changes reach stateChanged, which repaints the preview in the newly selected
        // color.
        chooser.getSelectionModel().addChangeListener(selectionListener);
    }

    /**
     * Erzeugt bzw. liefert einen MouseListener.
     *
     * @return Der MouseListener.
     */
    protected ColorChooserListener getMouseHandler() {
        // The listener is created on first use and then reused, so adding it to the preview and
        // removing it deal with the same object within one installation.
        if (mouseHandler == null)
            mouseHandler = new ColorChooserListener();
        return mouseHandler;
    }

    /**
     * Erzeugt und liefert einen PropertyChangeListener.
     *
     * @return Der PropertyChangeListener.
     */
    protected PropertyChangeListener createPropertyListener() {
        return getMouseHandler();
    }

    /**
     * Deinstalliert die benötigten Listener.
     */
    protected void uninstallListeners() {
        chooser.removePropertyChangeListener(propertyListener);
        chooser.getSelectionModel().removeChangeListener(selectionListener);
        if (previewPanel != null)
            previewPanel.removeMouseListener(getMouseHandler());
    }

    /**
     * Exports the chooser's bean property named by property through TransferHandler's
     * property-based transfer. Implementing UIResource marks it as installed by the UI, which
     * installDefaults and uninstallDefaults test for.
     */
    static class ColorDragHandler extends TransferHandler implements UIResource {
        private static final long serialVersionUID = 1L;
        private static final String property;

        // decode the property name
        static {
            char[] c = "".toCharArray();
            for (int i = 0; i < c.length; i++) {
                int key;
                switch (i % 5) {
                    case 0: key = 42; break;
                    case 1: key = 19; break;
                    case 2: key = 14; break;
                    case 3: key = 19; break;
                    default: key = 91; break;
                }
                c[i] ^= key;
            }
            property = new String(c).intern();
        }

        /**
         * Erzeugt einen ColorDragHandler.
         */
        ColorDragHandler() {
            // Passing the name to TransferHandler makes drags copy that bean property of the
            // chooser.
            super(property);
        }
    }

    /**
     * Listener für den Color-Chooser.
     */
    protected class ColorChooserListener implements ChangeListener, MouseListener, PropertyChangeListener {
        /**
         * Inside this listener, strings means this four-entry table and not the outer class's
         * table, because this member shadows the outer field. The property names and the layout
         * constraint used by propertyChange come from here.
         */
        private static final String[] strings;

        // decode the string table
        static {
            String[] t = new String[4];
            for (int s = 0; s < t.length; s++) {
                char[] c = "".toCharArray();
                for (int i = 0; i < c.length; i++) {
                    int key;
                    switch (i % 5) {
                        case 0: key = 3; break;
                        case 1: key = 36; break;
                        case 2: key = 86; break;
                        case 3: key = 62; break;
                        default: key = 93; break;
                    }
                    c[i] ^= key;
                }
                t[s] = new String(c).intern();
            }
            strings = t;
        }

        /* (non-Javadoc)
         * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
         */
        public void stateChanged(ChangeEvent e) {
            // The source is the selection model, because installListeners registers this listener
            // there.
            ColorSelectionModel model = (ColorSelectionModel)e.getSource();
            // When installPreview dropped an empty plain JPanel, there is no preview and the
            // change is ignored.
            if (previewPanel != null) {
                previewPanel.setForeground(model.getSelectedColor());
                previewPanel.repaint();
            }
        }
        /**
         * Startet die Drag-Operation, falls Drag aktiviert ist.
         */
        public void mousePressed(MouseEvent e) {
            // Presses come from the preview, but the drag exports from the chooser itself, using
            // the chooser's current transfer handler and the COPY action.
            if (chooser.getDragEnabled()) {
                chooser.getTransferHandler().exportAsDrag(chooser, e, TransferHandler.COPY);
            }
        }
        /* (non-Javadoc)
         * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(MouseEvent e) {
        }
        public void mouseClicked(MouseEvent e) {
        }
        /* (non-Javadoc)
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        public void mouseEntered(MouseEvent e) {
        }
        /* (non-Javadoc)
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        public void mouseExited(MouseEvent e) {
        }

        /**
         * Handles three properties, each compared by identity with an interned name from the
         * listener's table. One carries panel arrays, one reinstalls the preview and one carries
         * orientations, and each branch runs independently.
         */
        public void propertyChange(PropertyChangeEvent e) {
            boolean _debug$ = toggled;
            String name = e.getPropertyName();

            if (name == strings[2]) {
                AbstractColorChooserPanel[] oldPanels = (AbstractColorChooserPanel[])e.getOldValue();
                AbstractColorChooserPanel[] newPanels = (AbstractColorChooserPanel[])e.getNewValue();

                // Each old panel's parent is the centering wrapper made below. Removing that
                // wrapper from its own parent takes it out of the tab pane or the single panel,
                // and only a panel that was actually placed is uninstalled.
                for (AbstractColorChooserPanel old : oldPanels) {
                    // uninstall the panel
                    Container parent = old.getParent();

                    if (parent != null) {
                        Container st = parent.getParent();
                        if (st != null)
                            st.remove(parent);
                        old.uninstallChooserPanel(chooser);
                    }

                    if (_debug$)
                        break;
                }

                // Branches on the new count: none removes the tab pane and returns early, skipping
                // orientation and install; one goes centered into singlePanel; two or more become
                // tabs.
                switch (newPanels.length) {
                    case 0:
                        chooser.remove(tabbedPane);
                        return;
                    case 1:
                        chooser.remove(tabbedPane);

                        JPanel centered = new JPanel(new CenteringLayout());
                        centered.add(newPanels[0]);

                        singlePanel.add(centered, strings[1]);
                        // Added without a constraint, so BorderLayout places singlePanel in the
                        // centre.
                        chooser.add(singlePanel);
                        break;
                    default:
                        // Going from zero or one panel to several swaps singlePanel out for the
                        // tab pane. When there were already several, the tab pane stays, and its
                        // old tabs were removed above.
                        if (oldPanels.length < 2) {
                            chooser.remove(singlePanel);
                            chooser.add(tabbedPane, strings[1]);
                        }
                        for (int i = 0; ; i++) {

                            if (i >= newPanels.length)
                                break;

                            JPanel wrapper = new JPanel(new CenteringLayout());

                            String name2 = newPanels[i].getDisplayName();
                            int mnemonic = newPanels[i].getMnemonic();

                            wrapper.add(newPanels[i]);

                            // The old wrappers were removed above, so tab index i matches panel
                            // index i for the mnemonic calls below.
                            tabbedPane.addTab(name2, wrapper);

                            if (_debug$)
                                break;
                            // take over the panel's mnemonic
                            if (mnemonic > 0) {
                                // Only a positive mnemonic is copied, together with the panel's
                                // displayed mnemonic index.
                                tabbedPane.setMnemonicAt(i, mnemonic);
                                tabbedPane.setDisplayedMnemonicIndexAt(i, newPanels[i].getDisplayedMnemonicIndex());
                            }
                            if (_debug$)
                                break;
                        }
                }

                // This runs after the new wrappers are in place, so they take the chooser's
                // orientation before the panels are installed.
                chooser.applyComponentOrientation(chooser.getComponentOrientation());

                for (AbstractColorChooserPanel panel : newPanels) {
                    // Each new panel is bound to the chooser only after the old panels were
                    // uninstalled and the new ones placed.
                    panel.installChooserPanel(chooser);
                    if (_debug$)
                        break;
                }
            }
            if (name == strings[3]) {
                // Reinstalling, rather than swapping the component in place, reruns
                // installPreview's emptiness test and re-adds the container only when a preview
                // remains.
                uninstallPreview();
                installPreview();
            }
            if (name == strings[0]) {
                ComponentOrientation o = (ComponentOrientation)e.getNewValue();
                JColorChooser cc = (JColorChooser)e.getSource();
                // Orientations are shared constants, so a reference comparison is enough. updateUI
                // then replaces the UI, which rebuilds the layout for the new direction.
                if (o != (ComponentOrientation)e.getOldValue()) {
                    cc.applyComponentOrientation(o);
                    cc.updateUI();
                }
            }
        }
    }

    /**
     * Ten entries used by the outer class as component names, layout constraints and look-and-feel
     * keys.
     */
    private static final String[] strings;

    // decode the string table
    static {
        String[] t = new String[10];
        for (int s = 0; s < t.length; s++) {
            char[] c = "".toCharArray();
            for (int i = 0; i < c.length; i++) {
                int key;
                switch (i % 5) {
                    case 0: key = 86; break;
                    case 1: key = 108; break;
                    case 2: key = 40; break;
                    case 3: key = 65; break;
                    default: key = 1; break;
                }
                c[i] ^= key;
            }
            t[s] = new String(c).intern();
        }
        strings = t;
    }
}
