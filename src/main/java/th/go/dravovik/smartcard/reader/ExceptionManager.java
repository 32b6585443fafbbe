package th.go.dravovik.smartcard.reader;

import th.go.dravovik.smartcard.constant.ReaderStatus;
import th.go.dravovik.smartcard.constant.ReturnCode;

/**
 * return concrete exception instance of runtime exception
 *
 */
public class ExceptionManager implements ReturnCode, ReaderStatus {

	/**
	 * Returns normally for 0; any other return code not listed here becomes a BaseException.
	 */
	public static void throwRuntimeFor(int ret, int status) {

		switch (ret) {
		case -4:
		case -2:
			// Both -2 and -4 are reported as a reader communication error. The status is dropped.
			throw new SmartCardDriverException(ret, "เกิดข้อผิดพลาดในการติดต่อเครื่องอ่านสมาร์ดการ์ด");
		case -3:
			throw new BioCardApiException(ret, status);
		case -1:
			switch (status) {
			case 2001:
			case 2002:
			case 2003:
			case 2004:
				// Statuses 2001 to 2004 under -1 are treated as read errors.
				throw new ReadException(ret, status);
			default:
				throw new CardApplicationException(ret, status);
			}

		default:
			if (ret != 0)
				throw new BaseException(ret, status);
			return;
		}

	}

}
