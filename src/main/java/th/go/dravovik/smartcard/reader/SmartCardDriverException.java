/*
 * Builds its message from the return code and text; no status is kept.
 */
package th.go.dravovik.smartcard.reader;

public class SmartCardDriverException extends BaseException {

	public SmartCardDriverException(int ret, String msg) {
		super();
		this.message = "error [code:" + ret + "]  " + msg;
	}

}
