/*
 * Reads one byte at the buffer's position, advancing it, and returns it boxed.
 */
package th.go.dravovik.smartcard.converter;

import java.nio.ByteBuffer;

public class ByteConverter implements Converter {

	@Override
	public Object toObject(ByteBuffer src) {
		return src.get();
	}

}
