/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture.event;

import com.digitalpersona.onetouch.DPFPSample;

public class DPFPDataEvent {

	private final DPFPSample value;

	public DPFPDataEvent(DPFPSample value) {
		this.value = value;
	}

	public DPFPSample getSample() {
		return value;
	}
}
