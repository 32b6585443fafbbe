/*
 * Java-side contract over the native reader library, covering reader listing, open and close, card
 * status and type, applet selection and block reads. In the implementation, failures surface as
 * exceptions rather than as returned codes.
 */
package th.go.dravovik.smartcard.reader;

import com.sun.jna.ptr.IntByReference;

import java.nio.ByteBuffer;
import java.util.List;

public interface SmartCardLibWrapper {

	void CloseReader();

	int GetCardStatus(byte[] atr, IntByReference atr_len, int time_out,
			IntByReference status, IntByReference error_code);

	int GetInfoACM(int card_type, byte[] version, IntByReference status,
			IntByReference error_code);

	int GetInfoTemplate(int card_type, byte[] version, IntByReference status,
			byte[] share_data, IntByReference error_code);

	int IRIS_FirmwareVersion(byte[] name, IntByReference error_code);

	List ListReader();

	String OpenReader(String name);

	int getCardType();
	int ReadData(int block_id, int offset, int data_size, byte[] data_buf,
			IntByReference status);

	/**
	 * Returns a new buffer of data_size bytes filled from the card.
	 */
	ByteBuffer ReadData(int block_id, int offset, int data_size);

	void SelectApplet(byte[] aid, int aid_size);
}
