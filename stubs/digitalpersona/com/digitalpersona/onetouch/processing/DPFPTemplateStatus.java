/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.processing;

public enum DPFPTemplateStatus {
	TEMPLATE_STATUS_INSUFFICIENT, TEMPLATE_STATUS_FAILED, TEMPLATE_STATUS_READY
}
