package th.go.dravovik.smartcard.reader;

/**
 * Base of the reader exceptions: the message carries the native return code and status.
 */
public class BaseException extends RuntimeException {

	/**
	 * Left null by the no-argument constructor.
	 */
	protected String message;

	/**
	 * Leaves message null, so getMessage returns null for exceptions built this way.
	 */
	public BaseException() {
		super();
	}

	public BaseException(int ret, int status) {
		super();
		this.message = "error [code:" + ret + ", status:" + status + "]";
	}

	/**
	 * Returns only this field, and ignores whatever message the superclass holds.
	 */
	@Override
	public String getMessage() {
		return message;
	}

}
