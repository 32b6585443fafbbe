/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch;

import java.awt.image.BufferedImage;

/** One finger on the reader: its grey image. */
public class DPFPSample {

	private final BufferedImage image;

	public DPFPSample(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}
}
