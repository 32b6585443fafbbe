package th.go.dravovik.smartcard.converter;

import com.sun.jna.Native;

import java.nio.ByteBuffer;

public class StringConverter implements Converter {

	@Override
	public Object toObject(ByteBuffer src) {
		// The text is cut at the first zero byte. It is re-encoded with the platform charset and
		// then read back as TIS-620.
		return new String(Native.toString(src.array()).getBytes(DEFAULT),
				TIS620);
	}

}
