/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.processing;

import java.awt.image.BufferedImage;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPSample;

/**
 * Features of a sample: the mean grey of each cell of a 16 x 16 grid laid over its image. A sample
 * whose cells are all alike shows no ridges and is too poor to take features from.
 */
public class DPFPFeatureExtraction {

	static final int GRID = 16;

	public DPFPFeatureSet createFeatureSet(DPFPSample sample, DPFPDataPurpose purpose) throws DPFPImageQualityException {
		BufferedImage image = sample.getImage();
		int w = image.getWidth(), h = image.getHeight();
		byte[] features = new byte[GRID * GRID];
		boolean alike = true;
		for (int cell = 0; cell < features.length; cell++) {
			int x0 = cell % GRID * w / GRID, x1 = Math.max(x0 + 1, (cell % GRID + 1) * w / GRID);
			int y0 = cell / GRID * h / GRID, y1 = Math.max(y0 + 1, (cell / GRID + 1) * h / GRID);
			long sum = 0;
			for (int y = y0; y < y1; y++)
				for (int x = x0; x < x1; x++)
					sum += image.getRaster().getSample(x, y, 0);
			features[cell] = (byte) (sum / ((x1 - x0) * (y1 - y0)));
			alike &= features[cell] == features[0];
		}
		if (alike)
			throw new DPFPImageQualityException();
		return new DPFPFeatureSet(features);
	}
}
