/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture.event;

public class DPFPImageQualityAdapter {

	public void onImageQuality(DPFPImageQualityEvent e) {
	}
}
