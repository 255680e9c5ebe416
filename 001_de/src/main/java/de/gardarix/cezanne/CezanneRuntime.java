/*
 * Holds one process-wide runtime object and provides temp-file handling, native library loading,
 * Swing decoration switching and product version lookup. getInstance builds a default object,
 * swaps in the object from CezanneServiceLocator if it returns one, and then marks old temp files
 * for deletion. copyToTempFile and extractFromUrl write stream contents into temp files that share
 * the prefix cleanTempFiles looks for. loadLibrary uses those helpers for non-local URLs before
 * calling System.load. setLookAndFeelDecorated saves global Swing defaults and a system property
 * on enable and restores them on disable.
 */
package de.gardarix.cezanne;

import de.gardarix.cezanne.service.CezanneServiceLocator;
import de.gardarix.cezanne.sun.WindowOpacity;
import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Singleton runtime: manages temporary files, native library loading, look-and-feel decoration
 * and the product version.
 */
@CodeGroup("cezanne-core")
public class CezanneRuntime {

  /**
   * Synchronized, so concurrent first calls build only one object. A default object is always
   * built first and is then replaced if the locator supplies one. Temp cleanup runs once, on
   * whichever object is kept.
   */
  public static synchronized CezanneRuntime getInstance() {
    if (instance == null) {
      instance = new CezanneRuntime();
      final CezanneRuntime locatorInstance = CezanneServiceLocator.getService(CezanneRuntime.class);

      // Do we have a service instance?
      try {
          if (locatorInstance != null) {
            instance = locatorInstance;
          }
      }
      catch (IllegalArgumentException illegalArgumentException) {
          // Re-throw exception
          throw illegalArgumentException;
      }

      // Marks leftover temporary files for deletion on exit.
      instance.cleanTempFiles();
    }
    return instance;
  }


  /** Returns {@code true} if Cezanne is currently available and running. */
  public boolean isAvailable() throws Throwable { return true; }

  public WindowOpacity getHelper() {
    return helper;
  }


  /**
   * Marks every file in the temp directory whose name starts with the prefix also used by
   * copyToTempFile and getTempDir, so files left by earlier runs are removed when the JVM exits.
   * It returns quietly if the directory is unknown or cannot be listed (null).
   */
  protected void cleanTempFiles() {
    File[] files;
    try {
        final File dir = getTempDir();
        if (dir == null) return;

        files = dir.listFiles();
        if (files == null) return;

        for (File f : files) {
          if (f.getName().startsWith(strings[4])) {
            f.deleteOnExit();
          }
      }
    } catch (IllegalArgumentException illegalArgumentException) {
        // Re-throw exception
        throw illegalArgumentException;
    }
  }


  /**
   * Only a failure in openStream is logged here, together with the URL. Copy failures already
   * yield null from copyToTempFile, so callers must handle null from either cause.
   */
  public File extractFromUrl(URL url) {
    try {
      return copyToTempFile(url.openStream());
    }
    catch (IOException e) {
      log.warn(this, strings[9] + url + strings[10], e);
      return null;
    }
  }


  /**
   * Copies the stream in 8 KiB chunks into a new prefixed temp file. It returns null if the file
   * cannot be created or the copy fails.
   */
  public File copyToTempFile(InputStream is) {
    final int bufSize = 8 * 1024;
    final File res;
    try {
      res = File.createTempFile(strings[4], null);
    }
    catch (IOException e1) {
      log.warn(this, strings[6], e1);
      return null;
    }
    // Registered before any write, so a partly written file is also removed at exit.
    res.deleteOnExit();

    OutputStream os = null;
    try {
      is = new BufferedInputStream(is);

      os = new BufferedOutputStream(new FileOutputStream(res));
      int count = 0;
      final byte[] buf = new byte[bufSize];
      // The loop stops at end of stream, when read returns -1.
      while ((count = is.read(buf)) > 0) {
        os.write(buf, 0, count);
      }
      // Closing inside the try routes flush errors to the catch, which returns null. The close in
      // finally is then a repeated call on a closed stream, and its exception is ignored.
      os.close();
    }
    catch (IOException e) {
      log.warn(this, strings[5], e);
      // don't return a file
      return null;
    }
    finally {
      if (os != null) {
        try { os.close(); } catch (IOException e) { }
      }
    }
    // cleanup
    try { is.close(); } catch (IOException e) { }
    // The input stream is closed only on the success path that reaches this point.
    return res;
  }


  /** Returns the directory that holds temporary files, determined once via a temporary file. */
  public File getTempDir() {
    // The platform temp directory is found once by creating a probe file, taking its parent and
    // deleting the probe. If creation fails, the error is logged and null is returned, and tempDir
    // stays null so the next call tries again.
    if (tempDir == null) {
      try {
        final File f = File.createTempFile(strings[4], null);
        tempDir = f.getParentFile();
        f.delete();
      }
      catch (IOException e) {
        log.warn(this, strings[3], e);
      }
    }
    return tempDir;
  }

  /**
   * A null URL is rejected with IllegalArgumentException. A URL whose protocol matches strings[8]
   * is used in place through toURI. Any other URL is first copied to a temp file inside a
   * privileged block. Loading also runs privileged, and every exception reaches the caller.
   */
  public void loadLibrary(final URL libraryUrl) throws Exception {
    File jnilibFile = null;
    try {


      if (libraryUrl == null) throw new IllegalArgumentException(strings[7]);

      if (libraryUrl.getProtocol().equals(strings[8])) {
        jnilibFile = new File(libraryUrl.toURI());
      }
      else {
        jnilibFile = AccessController.doPrivileged(
            new PrivilegedAction<File>() {
              public File run() { return extractFromUrl(libraryUrl); }
            });
      }

      // This final copy is needed because the anonymous PrivilegedAction can only capture an
      // effectively final local, and jnilibFile is assigned in two branches.
      final File libraryFile = jnilibFile;

      AccessController.doPrivileged(
          new PrivilegedAction<Object>() {
            public Object run() {
                System.load(libraryFile.getAbsolutePath());
                return null;
            }
          });
    }
    catch (Exception exception) {
        // Re-throw exception
        throw exception;
    }
  }


  /**
   * Hook for subclasses. The base runtime does nothing on attach or detach.
   */
  public <T extends JComponent> void attachUi(CezanneUI<T> cui) {
    // nop at bottom lvl by default
  }
  public <T extends JComponent> void detachUi(CezanneUI<T> cui) {
    // nop at bottom lvl by default
  }


  public boolean isStandalone() {
    return false;
  }

  public boolean isEmbedded() { return false; }


  /**
   * A call that matches the current state returns at once, so a second enable does not overwrite
   * the saved values. Because the state starts as false, a disable only takes effect after an
   * enable. The frame default, the dialog default and the strings[2] property are saved and
   * changed together, and they are restored together.
   */
  public void setLookAndFeelDecorated(boolean b) {
    try {

      if (b == lookAndFeelDecorated) return;

      if (b) {
        savedFrameDecorated = JFrame.isDefaultLookAndFeelDecorated();
        savedDialogDecorated = JDialog.isDefaultLookAndFeelDecorated();
        savedLookAndFeelName = System.getProperty(strings[2]);
        // A fallback is needed because System.setProperty throws on a null value, and this value
        // is written back on disable.
        if (savedLookAndFeelName == null) savedLookAndFeelName = strings[1];
  
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
  
        System.setProperty(strings[2], strings[0]);
      }
      else {
        JFrame.setDefaultLookAndFeelDecorated(savedFrameDecorated);
        JDialog.setDefaultLookAndFeelDecorated(savedDialogDecorated);
  
        System.setProperty(strings[2], savedLookAndFeelName);
      }
  
      lookAndFeelDecorated = b;
    }
    catch (IllegalArgumentException illegalArgumentException) {
        // Re-throw exception
        throw illegalArgumentException;
    }
  }


  public String getLibraryPath() {
    // default, may be overridden
    return System.getProperty(strings[11]);
  }


  /**
   * The ProductVersion is built on first call from getLibraryPath and cached afterwards.
   * Subclasses that override getLibraryPath change its input, but only before the first call.
   */
  public ProductVersion getConfig() {
    try {

      if (config == null) {
        config = new ProductVersion(getLibraryPath());
      }
      return config;
    }
    catch (IllegalArgumentException illegalArgumentException) {
        // Re-throw exception
        throw illegalArgumentException;
    }
  }

// ---  instance data  ------------------------------------------------------------------------------------------------

  static {
    // Fills the 12 entries of strings in order through a chain of action ids. The first pass (-1,
    // the default case) writes slot 0, and each case then chooses the next slot. Case 10 writes
    // slot 11, publishes the array and exits. The logger is set after this, so no other code in
    // the block uses log.
    final String[] decoded = new String[12];
    int stringsIndex = 0;
    String prefix = "";
    int actionId = -1;
    actionLoop: while (true) {
      int _actionId = actionId;
      char[] tmpCharArray = prefix.toCharArray();
      for (int i = 0, l = tmpCharArray.length; i < l; i++) tmpCharArray[i] ^= (i % 5 == 0) ? 28 : ((i % 5 == 1) ? 39 : ((i % 5 == 2) ? 114 : ((i % 5 == 3) ? 9 : 46)));
      String value = new String(tmpCharArray).intern();
      switch (_actionId) {
        case 0: decoded[stringsIndex] = value; stringsIndex = 2; prefix = ""; actionId = 1; continue actionLoop;
        case 1: decoded[stringsIndex] = value; stringsIndex = 3; prefix = ""; actionId = 2; continue actionLoop;
        case 2: decoded[stringsIndex] = value; stringsIndex = 4; prefix = ""; actionId = 3; continue actionLoop;
        case 3: decoded[stringsIndex] = value; stringsIndex = 5; prefix = ""; actionId = 4; continue actionLoop;
        case 4: decoded[stringsIndex] = value; stringsIndex = 6; prefix = ""; actionId = 5; continue actionLoop;
        case 5: decoded[stringsIndex] = value; stringsIndex = 7; prefix = ""; actionId = 6; continue actionLoop;
        case 6: decoded[stringsIndex] = value; stringsIndex = 8; prefix = ""; actionId = 7; continue actionLoop;
        case 7: decoded[stringsIndex] = value; stringsIndex = 9; prefix = ""; actionId = 8; continue actionLoop;
        case 8: decoded[stringsIndex] = value; stringsIndex = 10; prefix = ""; actionId = 9; continue actionLoop;
        case 9: decoded[stringsIndex] = value; stringsIndex = 11; prefix = ""; actionId = 10; continue actionLoop;
        case 10: decoded[stringsIndex] = value; strings = decoded; break actionLoop;
        default: decoded[stringsIndex] = value; stringsIndex = 1; prefix = ""; actionId = 0; continue actionLoop;
      }
    }

        log = Logger.getLogger(CezanneRuntime.class);

  }


  protected static CezanneRuntime instance;

// ~~~  attributes  ~~~

  /** Shared temp folder for Cezanne. */
  protected File tempDir;

  /**
   * Each runtime object has its own helper, and getHelper returns it.
   */
  protected WindowOpacity helper = new WindowOpacity();

  protected ProductVersion config;


  protected static final Logger log;


  /** Temp. remember if it's active. */
  protected boolean lookAndFeelDecorated;

  /** Used to revert the 'frame decorated' setting. */
  protected boolean savedFrameDecorated;

  /** Used to revert the 'dialog decorated' setting. */
  protected boolean savedDialogDecorated;

  /** Used to restore the saved system property value. */
  protected String savedLookAndFeelName;

  static public int guard;
  private static final String[] strings;

}
