/*
 * Returns a fresh wrapper on each call; all of them share the synchronized native instance.
 */
package th.go.dravovik.smartcard.reader;

public class SmartCardLibWrapperFactory {

	public static SmartCardLibWrapper getSmartCardLibWrapper() {
		return new SmartCardLibWrapperImpl();
	}

}
