/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch;

/** Features taken from a sample's image. */
public class DPFPFeatureSet {

	private final byte[] features;

	public DPFPFeatureSet(byte[] features) {
		this.features = features;
	}

	public byte[] getFeatures() {
		return features;
	}
}
