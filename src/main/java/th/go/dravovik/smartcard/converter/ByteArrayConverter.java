/*
 * Runs the card buffer through JPEGMaker.toJPEGByteBuffer, then copies its remaining bytes, from
 * position to limit, into a new byte array.
 */
package th.go.dravovik.smartcard.converter;

import java.nio.ByteBuffer;

import th.go.dravovik.smartcard.util.JPEGMaker;

public class ByteArrayConverter implements Converter {

	@Override
	public Object toObject(ByteBuffer src) {
		src = JPEGMaker.toJPEGByteBuffer(src);
		byte[] b = new byte[src.limit() - src.position()];
		src.get(b,0,b.length);
		return b;
	}

}
