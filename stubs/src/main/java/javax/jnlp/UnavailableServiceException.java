package javax.jnlp;

/**
 * Stand-in for the exception of the Java Web Start host (removed in JDK 11) that tells a requested
 * service is not available; {@link ServiceManager#lookup(String)} throws it.
 */
public class UnavailableServiceException extends Exception {

	public UnavailableServiceException(String message) {
		super(message);
	}
}
