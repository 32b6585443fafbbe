/*
 * Common contract for turning a card data buffer into a typed value, plus the shared charsets used
 * to decode text.
 */
package th.go.dravovik.smartcard.converter;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public interface Converter {
	public Object toObject(ByteBuffer src);
	public static final Charset TIS620  = Charset.forName("TIS-620");
	public static final Charset DEFAULT = Charset.defaultCharset();
}
