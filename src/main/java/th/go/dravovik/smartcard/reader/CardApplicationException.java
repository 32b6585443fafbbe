/*
 * Raised for SCAPI_FAILED with any status that ReadException does not cover.
 */
package th.go.dravovik.smartcard.reader;

public class CardApplicationException extends BaseException  {

	public CardApplicationException(int ret, int status) {
		super(ret, status);
	}

}
