package javax.jnlp;

/**
 * Stand-in for the service look-up of the Java Web Start host, which JDK 11 removed together with
 * Web Start. A program started here never runs inside that host, so no service is ever available:
 * {@link #lookup(String)} always throws {@link UnavailableServiceException} and callers take their
 * own path (for example a plain file chooser).
 */
public final class ServiceManager {

	private ServiceManager() {
	}

	/**
	 * Always throws, since no Web Start host provides services.
	 */
	public static Object lookup(String name) throws UnavailableServiceException {
		throw new UnavailableServiceException("no Web Start host, service not available: " + name);
	}
}
