package javax.jnlp;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the file handle of the Java Web Start host (removed in JDK 11), as returned by
 * {@link FileOpenService}. Only the type is needed, since no service hands one out.
 */
public interface FileContents {

	InputStream getInputStream() throws IOException;
}
