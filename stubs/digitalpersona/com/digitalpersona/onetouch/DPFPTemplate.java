/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** An enrolled finger: the feature sets it was made from. */
public class DPFPTemplate {

	private final List<DPFPFeatureSet> featureSets;

	public DPFPTemplate(List<DPFPFeatureSet> featureSets) {
		this.featureSets = featureSets;
	}

	public byte[] serialize() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (DPFPFeatureSet set : featureSets)
			out.write(set.getFeatures(), 0, set.getFeatures().length);
		return out.toByteArray();
	}
}
