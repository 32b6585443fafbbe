/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture.event;

public class DPFPSensorEvent {

	private final int value;

	public DPFPSensorEvent(int value) {
		this.value = value;
	}

	public int getSensorStatus() {
		return value;
	}
}
