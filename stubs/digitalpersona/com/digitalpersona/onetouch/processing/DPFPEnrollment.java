/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.processing;

import java.util.ArrayList;
import java.util.List;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

/** Enrollment is ready after four feature sets. */
public class DPFPEnrollment {

	static final int FEATURES_NEEDED = 4;

	private final List<DPFPFeatureSet> featureSets = new ArrayList<>();

	public void clear() {
		featureSets.clear();
	}

	public void addFeatures(DPFPFeatureSet features) throws DPFPImageQualityException {
		if (featureSets.size() < FEATURES_NEEDED)
			featureSets.add(features);
	}

	public DPFPTemplateStatus getTemplateStatus() {
		return featureSets.size() < FEATURES_NEEDED ? DPFPTemplateStatus.TEMPLATE_STATUS_INSUFFICIENT
				: DPFPTemplateStatus.TEMPLATE_STATUS_READY;
	}

	public DPFPTemplate getTemplate() {
		return getTemplateStatus() == DPFPTemplateStatus.TEMPLATE_STATUS_READY ? new DPFPTemplate(new ArrayList<>(featureSets)) : null;
	}
}
