/*
 * Launcher that sets the system look and feel, then builds the frame on the Swing event thread,
 * loads a project file and shows the window.
 */
package com.dlsc.flexgantt.msproject;

import java.io.File;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MSProjectTest {

    private final MSProjectGanttChartFrame frame;
    private MSProjectGanttChart gc;

    public MSProjectTest(String[] args) {
        // When a security manager forbids property access, the SecurityException skips the locale
        // and debug settings together, and startup continues.
        SecurityManager sm = System.getSecurityManager();
        try {
            if (sm != null) {
                sm.checkPropertiesAccess();
            }
            String language = System.getProperty("language");

            if (language != null) {
                // The "language" system property, if set, becomes the default locale before any
                // component is created.
                Locale.setDefault(new Locale(language));
            }

            System.setProperty("com.dlsc.flexgantt.debug.layernames", "false");
            System.setProperty("com.dlsc.flexgantt.debug.objectbounds", "false");
        } catch (SecurityException e) {
        }

        frame = new MSProjectGanttChartFrame("MSProject FlexReader");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1200, 900);

        if (args == null || args.length == 0) {
            // With no arguments the bundled marketing.mpp resource is loaded; if it is missing,
            // the stream is null and load builds an empty project.
            frame.load(getClass().getResourceAsStream("marketing.mpp"));
        } else {
            try {
                frame.load(new File(args[0]));
            } catch (Exception e) {
                // A file that can't be opened is only reported here; the frame is still shown.
                e.printStackTrace();
            }
        }
        frame.setVisible(true);
    }

    /**
     * @return the frame
     */
    public MSProjectGanttChartFrame getFrame() {
        return frame;
    }

    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                new MSProjectTest(args);
            }
        });
    }

}
