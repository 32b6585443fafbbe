/*
 * Lazily created, process-wide session whose methods each forward to one SmartCardLibWrapperImpl,
 * so every caller shares the same reader wrapper.
 */
package th.go.dravovik.smartcard.reader;

public class ConnectionSession {
	private static ConnectionSession session;

	private SmartCardLibWrapper lib;

	public synchronized static ConnectionSession instance() {
		if (session == null)
			session = new ConnectionSession();
		return session;
	}

	private ConnectionSession() {
		this.lib = new SmartCardLibWrapperImpl();
	}

	public void close() {
		lib.CloseReader();
	}

	public int getCardType() {
		return lib.getCardType();
	}

	public void openDefault() {
		lib.OpenReader("");
	}

	public void open(String cardReadername) {
		// The card type name that OpenReader returns is discarded here.
		lib.OpenReader(cardReadername);
	}

}
