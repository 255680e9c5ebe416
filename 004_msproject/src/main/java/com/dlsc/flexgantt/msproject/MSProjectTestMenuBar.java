/*
 * Builds the test window's menu bar: a File menu with a single "Open..." item and an Edit menu
 * that has no items yet. Opening first tries the Java Web Start FileOpenService and passes the
 * chosen file's stream to the frame. If that service cannot be looked up, it falls back to a Swing
 * file chooser and passes the chosen File to the frame instead. Read errors are printed to
 * standard error and never reach the user.
 */
package com.dlsc.flexgantt.msproject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.jnlp.FileContents;
import javax.jnlp.FileOpenService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

public class MSProjectTestMenuBar
    extends JMenuBar
{
    /**
     * Created on the first open that needs the fallback, then reused, so the filter is set up once
     * and later dialogs reuse the same chooser instance.
     */
    private JFileChooser chooser;

    /**
     * Receives every loaded project and is also the parent window of the fallback dialog.
     */
    private MSProjectGanttChartFrame frame;

    public MSProjectTestMenuBar(MSProjectGanttChartFrame frame)
    {
        this.frame = frame;
        createFileMenu();
        createEditMenu();
    }

    private void createFileMenu()
    {
        JMenu fileMenu = new JMenu("File");
        add(fileMenu);
        JMenuItem openItem = new JMenuItem("Open...");
        // Ctrl+F runs the same listener as clicking the item.
        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
        fileMenu.add(openItem);
        openItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try {
                    // ServiceManager.lookup throws UnavailableServiceException when not running
                    // under Java Web Start, which sends control to the chooser branch below.
                    FileOpenService os = (FileOpenService) ServiceManager.lookup("javax.jnlp.FileOpenService");
                    // show the chooser
                    try {
                        // Null path and null extensions set no start folder and no type limit; a
                        // cancelled dialog returns null, so nothing is loaded.
                        FileContents contents = os.openFileDialog(null, null);
                        if (contents != null) {
                            InputStream is = contents.getInputStream();
                            frame.load(is);
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }

                } catch (UnavailableServiceException use) {
                    // service not available
                    if (chooser == null) {
                        chooser = new JFileChooser();
                        chooser.setFileFilter(new FileFilter() {

                            @Override
                            public boolean accept(File f)
                            {
                                // The suffix test is case-sensitive, so "plan.MPP" is hidden;
                                // directories are accepted so the user can move through folders.
                                if (f.isFile() && (f.getName().endsWith(".mpx") || f.getName().endsWith(".mpp"))) return true;
                                if (f.isDirectory()) return true;
                                return false;
                            }

                            @Override
                            public String getDescription()
                            {
                                return "Microsoft Project Files (*.mpp, *.mpx)";
                            }

                        });
                    }
                    // With single selection, getSelectedFile gives exactly the one chosen file.
                    chooser.setMultiSelectionEnabled(false);
                    // Only APPROVE_OPTION loads; cancel or a dialog error leaves the frame
                    // unchanged.
                    if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                        File file = chooser.getSelectedFile();
                        if (file != null) {
                            try {
                                frame.load(file);
                            } catch (FileNotFoundException fnfe) {
                                fnfe.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

    }

    private void createEditMenu()
    {
        JMenu editMenu = new JMenu("Edit");
        add(editMenu);
    }

}
