/*
 * Returns a new SmartCardServicesImpl, which loads the spec reader, on each call.
 */
package th.go.dravovik.smartcard.appletservice;

public class SmartcardServiceFactory {
    public static SmartCardServices createSmartCardServices() {
        return new SmartCardServicesImpl();
    }
}
