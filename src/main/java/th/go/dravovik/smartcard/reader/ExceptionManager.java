/*
 * Maps a native return code, and for SCAPI_FAILED also the status, to the matching BaseException
 * subtype and throws it.
 */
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
		case SCAPI_BRC100T_FAILED:
		case SCAPI_SCARD_FAILED:
			// Driver failures keep only the return code; the status is dropped and a fixed Thai
			// message is used instead.
			throw new SmartCardDriverException(ret, "เกิดข้อผิดพลาดในการติดต่อเครื่องอ่านสมาร์ดการ์ด");
		case SCAPI_BIOCARDAPI_FAILED:
			throw new BioCardApiException(ret, status);
		case SCAPI_FAILED:
			// Reader and card-presence statuses become ReadException; any other status is a card
			// application error.
			switch (status) {
			case SCAPI_STATUS_UNKNOWN_READER:
			case SCAPI_STATUS_NO_CARD_PRESENT:
			case SCAPI_STATUS_READER_NOT_OPEN_YET:
			case SCAPI_STATUS_UNKNOWN_CARD_TYPE:
				throw new ReadException(ret, status);
			default:
				throw new CardApplicationException(ret, status);
			}

		default:
			if (ret != SCAPI_SUCCESS)
				throw new BaseException(ret, status);
			return;
		}

	}

}
