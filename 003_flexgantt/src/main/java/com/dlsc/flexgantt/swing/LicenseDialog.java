/*
 * Shows one shared, non-resizable dialog with a background image, and paints over it in white the
 * licensee, vendor, license type and version. These values are read once from
 * FlexGanttLicenseManager when the dialog is built. showDialog creates the instance on first use,
 * owned by the chart's window, so that owner stays fixed. Each call then re-centres the dialog on
 * the given chart and shows it, and Escape hides it.
 */
package com.dlsc.flexgantt.swing;

import com.dlsc.flexgantt.util.FlexGanttLicenseManager;
import com.dlsc.flexgantt.util.Messages;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * This dialog is used by gantt chart container in order to display information
 * about the used license.
 * <p>
 * The background picture can be extended and/or changed. Also all available
 * strings are managed by {@link Messages}.
 */
public class LicenseDialog extends JDialog {

    // --- STATIC VARIABLES --------------------------------------------------------

    /**
     * The singleton instance.
     */
    private static LicenseDialog instance;

    // --- INSTANCE VARIABLES ------------------------------------------------------

    /**
     * The customer.
     */
    private String customer;
    /**
     * The version.
     */
    private String version;
    /**
     * The issuer.
     */
    private String issuer;
    /**
     * The type of the license.
     */
    private String license;

    // --- CONSTRUCTORS ------------------------------------------------------------

    private LicenseDialog(Frame frame) {
        // Both constructors differ only in the owner type; all shared setup is done in init.
        super(frame, Messages.getString("LicenseDialog.TITLE"));
        init();
    }

    private LicenseDialog(Dialog dialog) {
        super(dialog, Messages.getString("LicenseDialog.TITLE"));
        init();
    }

    /**
     * License values are read only here, so later changes in the license manager are not shown,
     * because showDialog builds the instance just once.
     */
    private void init() {
        setResizable(false);
        // Resolved relative to this class's package; the label's image size decides the dialog
        // size once pack runs.
        URL url = this.getClass().getResource("License.png");
        add("Center", new JLabel(new ImageIcon(url)));
        setFont(new Font("helvetica", Font.PLAIN, 14));
        customer = FlexGanttLicenseManager.getLicensee();
        issuer = FlexGanttLicenseManager.getVendor();
        version = FlexGanttLicenseManager.getVersion();
        // The three checks are not exclusive: when several are true the last one wins, so runtime
        // overrides development, which overrides trial.
        if (FlexGanttLicenseManager.isTrialLicense()) {
            license = Messages.getString("LicenseDialog.TRIAL");
        }
        if (FlexGanttLicenseManager.isDevelopmentLicense()) {
            license = Messages.getString("LicenseDialog.DEVELOPMENT");
        }
        if (FlexGanttLicenseManager.isRuntimeLicense()) {
            license = Messages.getString("LicenseDialog.RUNTIME");
        }
        // pack runs after the label is added so the non-resizable dialog fits the image.
        pack();
        // post an escape listener..
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Hides rather than disposes so the shared instance can be shown again; keys reach
                // this listener only while the dialog itself has focus.
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    setVisible(false);
                }
            }
        });
    }

    // --- IMPLEMENTATION OF JDIALOG ---------------------------------------------------------

    @Override
    public void paint(Graphics g) {
        // super.paint draws the image first, then the four text lines go on top at x 25, spaced 18
        // pixels apart from y 70 to y 124.
        super.paint(g);
        g.setColor(Color.WHITE);
        g.drawString(Messages.getString("LicenseDialog.CUSTOMER") + customer, 25, 70);
        g.drawString(Messages.getString("LicenseDialog.LICENSE_ISSUER") + issuer, 25, 88);
        g.drawString(Messages.getString("LicenseDialog.LICENSE_TYPE") + license, 25, 106);
        g.drawString(Messages.getString("LicenseDialog.PRODUCT_VERSION") + version, 25, 124);
    }

    // --- METHODS ---------------------------------------------------------------------------

    /**
     * Opens the dialog relative to the given gantt chart.
     */
    public static void showDialog(AbstractGanttChart gc) {
        // Only the first call creates the dialog, owned by the window that contains gc; later
        // calls reuse it whatever chart they pass.
        if (instance == null) {
            Window window = SwingUtilities.getWindowAncestor(gc);
            if (window instanceof Frame) {
                instance = new LicenseDialog((Frame) window);
            } else if (window instanceof Dialog) {
                instance = new LicenseDialog((Dialog) window);
            }
        }
        // Re-centred on every call, since the chart passed may differ from the one that created
        // the dialog.
        instance.setLocationRelativeTo(gc);
        instance.setVisible(true);
    }

}
