/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch;

import java.awt.Image;

import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.readers.DPFPReadersCollection;

/**
 * The SDK's factories, all served by one object. One reader is plugged in: its serial number is
 * the system property dpfp.serial.
 */
public class DPFPGlobal {

	private static final DPFPGlobal FACTORY = new DPFPGlobal();

	public static DPFPGlobal getCaptureFactory() {
		return FACTORY;
	}

	public static DPFPGlobal getEnrollmentFactory() {
		return FACTORY;
	}

	public static DPFPGlobal getSampleConversionFactory() {
		return FACTORY;
	}

	public static DPFPGlobal getFeatureExtractionFactory() {
		return FACTORY;
	}

	public static DPFPGlobal getReadersFactory() {
		return FACTORY;
	}

	public DPFPCapture createCapture() {
		return new DPFPCapture();
	}

	public DPFPEnrollment createEnrollment() {
		return new DPFPEnrollment();
	}

	public DPFPFeatureExtraction createFeatureExtraction() {
		return new DPFPFeatureExtraction();
	}

	public Image createImage(DPFPSample sample) {
		return sample.getImage();
	}

	public DPFPReadersCollection getReaders() {
		DPFPReadersCollection readers = new DPFPReadersCollection();
		// Always one reader, named by dpfp.serial; the SDK lists the readers actually attached.
		readers.add("{" + System.getProperty("dpfp.serial", "DP-0000-0001") + "}");
		return readers;
	}
}
