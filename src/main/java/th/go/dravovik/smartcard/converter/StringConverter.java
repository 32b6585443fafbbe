package th.go.dravovik.smartcard.converter;

import com.sun.jna.Native;

import java.nio.ByteBuffer;

public class StringConverter implements Converter {

	@Override
	public Object toObject(ByteBuffer src) {
		// The text is cut at the first zero byte and decoded as TIS-620, whatever the platform
		// charset.
		return Native.toString(src.array(), TIS620.name());
	}

}
