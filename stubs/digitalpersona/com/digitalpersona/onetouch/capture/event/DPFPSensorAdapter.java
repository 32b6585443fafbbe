/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture.event;

public class DPFPSensorAdapter {

	public static final int FINGER_TOUCHED = 1;
	public static final int FINGER_GONE = 0;

	public void fingerTouched(DPFPSensorEvent e) {
	}

	public void fingerGone(DPFPSensorEvent e) {
	}
}
