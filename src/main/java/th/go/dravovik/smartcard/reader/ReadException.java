/*
 * Raised for SCAPI_FAILED with an unknown reader, reader-not-open, no-card or unknown-card-type
 * status.
 */
package th.go.dravovik.smartcard.reader;

public class ReadException extends BaseException {

	public ReadException(int ret, int status) {
		super(ret, status);

	}

}
