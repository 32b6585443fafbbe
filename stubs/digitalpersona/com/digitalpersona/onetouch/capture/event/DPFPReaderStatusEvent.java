/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture.event;

public class DPFPReaderStatusEvent {

	private final int value;

	public DPFPReaderStatusEvent(int value) {
		this.value = value;
	}

	public int getReaderStatus() {
		return value;
	}
}
