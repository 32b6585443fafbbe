package th.go.dravovik.smartcard.util;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Cuts the JPEG out of a fixed-size read: from the start marker FF D8 through the last end marker
 * FF D9, without the padding around it.
 */
public class JPEGMaker {

	/**
	 * Returns src itself when either marker is missing. Example: FF D8 at 0 and the last FF D9 at
	 * 998 give bytes 0 to 999.
	 */
	public static ByteBuffer toJPEGByteBuffer(ByteBuffer src) {
		byte[] b = src.array();
		int start = -1;
		for (int i = src.position(); i < src.limit() - 1 && start < 0; i++) {
			if (b[i] == (byte) 0xFF && b[i + 1] == (byte) 0xD8)
				start = i;
		}
		int end = -1;
		// From the back, so an earlier FF D9 inside the image data does not cut it short.
		for (int i = src.limit() - 2; i > start && end < 0; i--) {
			if (b[i] == (byte) 0xFF && b[i + 1] == (byte) 0xD9)
				end = i + 2;
		}
		if (start < 0 || end < 0)
			return src;
		// a buffer of its own, so that array() holds the JPEG alone
		return ByteBuffer.wrap(Arrays.copyOfRange(b, start, end));
	}
}
