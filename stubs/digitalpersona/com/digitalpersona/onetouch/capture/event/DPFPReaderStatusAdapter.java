/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.capture.event;

public class DPFPReaderStatusAdapter {

	public static final int READER_CONNECTED = 1;
	public static final int READER_DISCONNECTED = 0;

	public void readerConnected(DPFPReaderStatusEvent e) {
	}

	public void readerDisconnected(DPFPReaderStatusEvent e) {
	}
}
