/*
 * Implements the reader wrapper on top of NativeSmartCardLib.SYNC_INSTANCE. Each working method
 * allocates its own status holder and makes one native call. On a non-success return it passes the
 * code and status to ExceptionManager, which throws; GetCardStatus and CloseReader throw a plain
 * RuntimeException instead. OpenReader chains into getCardType, whose status value CardType maps
 * to a name.
 */
package th.go.dravovik.smartcard.reader;

import com.sun.jna.Native;
import com.sun.jna.ptr.IntByReference;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import th.go.dravovik.smartcard.constant.CardType;
import th.go.dravovik.smartcard.constant.ReturnCode;

/**
 * wrap jna c lib interface follow factory pattern
 *
 */
public class SmartCardLibWrapperImpl  implements ReturnCode,SmartCardLibWrapper {

	@Override
	public List ListReader() {
		IntByReference status = new IntByReference();
		// The native list is written into this fixed 1024-byte buffer; Native.toString stops at
		// the first zero byte before the list is parsed.
		final byte[] nameBuffer = new byte[1024];
		int ret = NativeSmartCardLib.SYNC_INSTANCE
				.ListReader(nameBuffer, status);

		if (ret != SCAPI_SUCCESS) {
			ExceptionManager.throwRuntimeFor(ret, status.getValue());
		}

		return extractReader(Native.toString(nameBuffer));
	}

	@Override
	public int IRIS_FirmwareVersion(byte[] name, IntByReference error_code) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public String OpenReader(String name) {
		IntByReference status = new IntByReference();
		int ret = NativeSmartCardLib.SYNC_INSTANCE.OpenReader(name, status);

		if( log.isDebugEnabled() )
			log.debug("open reader [return:" + ret + " ,status:" + status.getValue() + "]");

		if (ret != SCAPI_SUCCESS) {
			ExceptionManager.throwRuntimeFor(ret, status.getValue());
		}
		// The native call does not report the card type: it is asked for once the reader is open.
		return CardType.INSTANCE.get(getCardType());
	}

	@Override
	public int ReadData(int block_id, int offset, int data_size, byte[] data_buf,
			IntByReference status) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public ByteBuffer ReadData(int block_id, int offset, int data_size) {
		IntByReference status = new IntByReference();
		// The buffer is returned as allocated, with position 0 and limit data_size, so a converter
		// reads it from the start.
		ByteBuffer data_buf = ByteBuffer.allocate(data_size);

		int ret = NativeSmartCardLib.SYNC_INSTANCE.ReadData(block_id, offset,
				data_size, data_buf, status);

		if (ret != SCAPI_SUCCESS) {
			ExceptionManager.throwRuntimeFor(ret, status.getValue());
		}

		return data_buf;
	}

	@Override
	public int GetInfoTemplate(int card_type, byte[] version, IntByReference status,
			byte[] share_data, IntByReference error_code) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public void SelectApplet(byte[] aid, int aid_size) {
		IntByReference status = new IntByReference();

		int ret = NativeSmartCardLib.SYNC_INSTANCE.SelectApplet(aid, aid_size,
				status);

		if (ret != SCAPI_SUCCESS) {
			ExceptionManager.throwRuntimeFor(ret, status.getValue());
		}

	}

	@Override
	public int GetInfoACM(int card_type, byte[] version, IntByReference status,
			IntByReference error_code) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	public int GetCardStatus(byte[] atr, IntByReference atr_len, int time_out,
			IntByReference status, IntByReference error_code) {
		int ret = NativeSmartCardLib.SYNC_INSTANCE.GetCardStatus(atr, atr_len,
				time_out, status, error_code);

		if (ret != SCAPI_SUCCESS) {
			throw new RuntimeException("can't get card status.");
		}

		return ret;
	}

	@Override
	public int getCardType() {
		// The ATR buffer is 100 bytes, and atrLength is passed in as its capacity. The result is
		// the status output, not the return code.
		byte[] atr = new byte[100];
		IntByReference status = new IntByReference();
		IntByReference error_code = new IntByReference();

		IntByReference atrLength = new IntByReference(atr.length);
		// A failed status query throws here, so the status is read only after success.
		GetCardStatus(atr, atrLength, 200, status, error_code);
		return status.getValue();
	}

	@Override
	public void CloseReader() {
		int ret = NativeSmartCardLib.SYNC_INSTANCE.CloseReader();

		if (ret != SCAPI_SUCCESS) {
			throw new RuntimeException("can't close reader.");
		}

	}

	/**
	 * Splits the native reader list, where each name is prefixed by its
	 * length as two decimal digits.
	 */
	public List extractReader(String readers) {
		List readersList = new ArrayList();

		// get length
		if (readers.length() < 2) {
			// Fewer than two characters cannot hold a length prefix, so parsing stops with what
			// was collected.
			return readersList;
		}
		// Example: "05ABCDE03XYZ" gives length 5 and name "ABCDE", then recursion on "03XYZ" gives
		// "XYZ". A length beyond the remaining text makes substring throw
		// StringIndexOutOfBoundsException.
		String slength = readers.substring(0, 2);

		int length = 0;
		try {
			length = Integer.parseInt(slength);
		} catch (NumberFormatException numberFormatException) {
			// A non-numeric prefix ends parsing for this tail with an empty list.
			return readersList;
		}
		// get name

		String readerName = readers.substring(2, 2 + length);
		String leftReaderName = readers.substring(2 + length, readers.length());

		// A 00 prefix gives an empty name, which is skipped.
		if (!readerName.isEmpty()) {
			readersList.add(readerName);
		}

		if (!leftReaderName.isEmpty()) {
			// Each call parses one entry and recurses on the tail, so stack depth grows with the
			// number of readers.
			readersList.addAll(extractReader(leftReaderName));
		}

		return readersList;

	}

	/**
	 * Shared static logger, used for debug output in OpenReader.
	 */
	static Log log = LogFactory.getLog(SmartCardLibWrapperImpl.class);
}
