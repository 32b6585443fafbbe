/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch;

public enum DPFPCaptureFeedback {
	/**
	 * Only the good value; the SDK also has values for poorer captures.
	 */
	CAPTURE_FEEDBACK_GOOD
}
