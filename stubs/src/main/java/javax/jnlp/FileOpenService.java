package javax.jnlp;

import java.io.IOException;

/**
 * Stand-in for the file-open service of the Java Web Start host (removed in JDK 11). Only the type
 * is needed: {@link ServiceManager#lookup(String)} never hands out an instance.
 */
public interface FileOpenService {

	/**
	 * Lets the user pick a file; returns null when the dialog is cancelled.
	 */
	FileContents openFileDialog(String pathHint, String[] extensions) throws IOException;
}
