/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import com.digitalpersona.onetouch.DPFPCaptureFeedback;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPImageQualityAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPImageQualityEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;

/**
 * Captures from the reader: each image file put into the samples folder (system property
 * dpfp.samples, default "fingerprints") is one finger on the reader, and is removed once read.
 */
public class DPFPCapture {

	private String readerSerialNumber;
	private DPFPCapturePriority priority;
	private final String samplesFolder = System.getProperty("dpfp.samples", "fingerprints");
	private volatile boolean started;
	private transient final List<DPFPDataAdapter> dataListeners = new CopyOnWriteArrayList<>();
	private transient final List<DPFPReaderStatusAdapter> readerListeners = new CopyOnWriteArrayList<>();
	private transient final List<DPFPSensorAdapter> sensorListeners = new CopyOnWriteArrayList<>();
	private transient final List<DPFPImageQualityAdapter> qualityListeners = new CopyOnWriteArrayList<>();
	private transient Thread watcher;

	public void addDataListener(DPFPDataAdapter l) {
		dataListeners.add(l);
	}

	public void addReaderStatusListener(DPFPReaderStatusAdapter l) {
		readerListeners.add(l);
	}

	public void addSensorListener(DPFPSensorAdapter l) {
		sensorListeners.add(l);
	}

	public void addImageQualityListener(DPFPImageQualityAdapter l) {
		qualityListeners.add(l);
	}

	public void setReaderSerialNumber(String readerSerialNumber) {
		this.readerSerialNumber = readerSerialNumber;
	}

	public void setPriority(DPFPCapturePriority priority) {
		this.priority = priority;
	}

	public boolean isStarted() {
		return started;
	}

	/** A capture on a reader that is not plugged in reports it disconnected and sees no finger. */
	public synchronized void startCapture() {
		started = true;
		if (!DPFPGlobal.getReadersFactory().getReaders().contains(readerSerialNumber)) {
			readerListeners.forEach(l -> l.readerDisconnected(new DPFPReaderStatusEvent(DPFPReaderStatusAdapter.READER_DISCONNECTED)));
			return;
		}
		readerListeners.forEach(l -> l.readerConnected(new DPFPReaderStatusEvent(DPFPReaderStatusAdapter.READER_CONNECTED)));
		watcher = new Thread(this::watch, "dpfp-capture");
		watcher.setDaemon(true);
		watcher.start();
	}

	public synchronized void stopCapture() {
		started = false;
		if (watcher != null)
			watcher.interrupt();
		watcher = null;
	}

	/**
	 * Unlike the DigitalPersona SDK, whose capture takes fingers from the reader hardware, this
	 * stub polls the samples folder every 200 ms and handles files in name order. It stops once
	 * stopCapture clears started or interrupts the thread.
	 */
	private void watch() {
		while (started && !Thread.currentThread().isInterrupted()) {
			File[] files = new File(samplesFolder).listFiles(f -> f.isFile() && !f.isHidden());
			if (files != null) {
				Arrays.sort(files);
				for (File f : files)
					touch(f);
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Reads one finger; a file that is no image yet stays for the next look. */
	private void touch(File f) {
		BufferedImage read;
		try {
			read = ImageIO.read(f);
		} catch (IOException e) {
			return;
		}
		if (read == null)
			return;
		BufferedImage grey = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
		grey.getGraphics().drawImage(read, 0, 0, null);
		sensorListeners.forEach(l -> l.fingerTouched(new DPFPSensorEvent(DPFPSensorAdapter.FINGER_TOUCHED)));
		qualityListeners.forEach(l -> l.onImageQuality(new DPFPImageQualityEvent(DPFPCaptureFeedback.CAPTURE_FEEDBACK_GOOD)));
		dataListeners.forEach(l -> l.dataAcquired(new DPFPDataEvent(new DPFPSample(grey))));
		sensorListeners.forEach(l -> l.fingerGone(new DPFPSensorEvent(DPFPSensorAdapter.FINGER_GONE)));
		f.delete();
	}
}
