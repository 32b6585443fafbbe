/*
 * JNA binding to the native scapi_ope library, loaded when the interface is first initialized.
 * Each call returns an int code and reports details through IntByReference outputs.
 */
package th.go.dravovik.smartcard.reader;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.IntByReference;

import java.nio.Buffer;

public interface NativeSmartCardLib extends Library {

	public static final NativeSmartCardLib INSTANCE = Native
			.loadLibrary("scapi_ope", NativeSmartCardLib.class);
	/**
	 * Wraps INSTANCE so that every call goes through a single lock. The wrapper uses only this
	 * instance, so native access is serialized across threads.
	 */
	public static final NativeSmartCardLib SYNC_INSTANCE = (NativeSmartCardLib) Native
			.synchronizedLibrary(INSTANCE);

	int ListReader(byte[] nameBuffer, IntByReference status);

	int OpenReader(String name, IntByReference status);

	int ReadData(int block_id, int offset, int data_size, byte[] data_buf,
			IntByReference status);
	/**
	 * This Buffer overload lets the wrapper pass a ByteBuffer for the native call to fill.
	 */
	int ReadData(int block_id, int offset,
			int data_size, Buffer data_buf, IntByReference status);


	int GetInfoTemplate(int card_type, byte[] version, IntByReference status,
			byte[] share_data, IntByReference error_code);

	int SelectApplet(byte[] aid, int aid_size, IntByReference status);

	int GetInfoACM(byte[] version, IntByReference status,
			IntByReference error_code);

	int GetCardStatus(byte[] atr, IntByReference atr_len, int time_out,
			IntByReference status, IntByReference error_code);

	int CloseReader();

	int IRIS_CaptureImage(String path, IntByReference status);

	int IRIS_PreVerify(IntByReference status);

	int IRIS_VerifyFP(int finger, IntByReference status,
			IntByReference error_code);

	int IRIS_GetImage(String path, IntByReference status);



}
