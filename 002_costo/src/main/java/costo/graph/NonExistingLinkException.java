package costo.graph;

/**
 *  This exception is raised when a non-existing link is asked for a service in a connector.
 */
public class NonExistingLinkException extends Exception {

	/**
	 * Fixed serialization id. Keep it unchanged so already-serialized instances still load.
	 */
	private static final long serialVersionUID = 3983535749531895514L;

	public NonExistingLinkException() {
	}

	public NonExistingLinkException(String message, Throwable cause) {
		super(message, cause);
	}

	public NonExistingLinkException(String message) {
		super(message);
	}

	public NonExistingLinkException(Throwable cause) {
		super(cause);
	}

}
