/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.processing;

/** A sample too poor to take features from. */
public class DPFPImageQualityException extends Exception {
}
