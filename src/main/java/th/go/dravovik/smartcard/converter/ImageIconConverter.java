/*
 * Runs the card buffer through JPEGMaker, then builds an ImageIcon that decodes the buffer's
 * backing array as image data.
 */
package th.go.dravovik.smartcard.converter;

import java.nio.ByteBuffer;

import javax.swing.ImageIcon;

import th.go.dravovik.smartcard.util.JPEGMaker;

public class ImageIconConverter implements Converter {

	@Override
	public Object toObject(ByteBuffer src) {
		src = JPEGMaker.toJPEGByteBuffer(src);
		src = src.slice();
		return new ImageIcon(src.array());
	}

}
