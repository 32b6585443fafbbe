/*
 * Raised by ExceptionManager when the return code is SCAPI_BIOCARDAPI_FAILED.
 */
package th.go.dravovik.smartcard.reader;

public class BioCardApiException extends BaseException {

	public BioCardApiException(int ret, int status) {
		super(ret, status);
	}

}
