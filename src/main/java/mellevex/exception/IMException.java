package mellevex.exception;

/** A checked failure of the imaging tables. */
public class IMException extends Exception {
	private static final long serialVersionUID = 1L;

	public IMException(final String message) {
		super(message);
	}
}
