/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture;

public enum DPFPCapturePriority {
	/**
	 * The SDK also has normal and high priorities.
	 */
	CAPTURE_PRIORITY_LOW
}
