/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch;

public enum DPFPDataPurpose {
	/**
	 * The SDK also has a purpose for verification.
	 */
	DATA_PURPOSE_ENROLLMENT
}
