/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture.event;

import com.digitalpersona.onetouch.DPFPCaptureFeedback;

public class DPFPImageQualityEvent {

	private final DPFPCaptureFeedback value;

	public DPFPImageQualityEvent(DPFPCaptureFeedback value) {
		this.value = value;
	}

	public DPFPCaptureFeedback getFeedback() {
		return value;
	}
}
