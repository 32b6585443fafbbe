/* Stand-in for the DigitalPersona One Touch SDK (not served by any registry): only what FingerprintServiceImpl calls. */
package com.digitalpersona.onetouch.readers;

import java.util.ArrayList;

/** The serial numbers of the readers plugged in. */
public class DPFPReadersCollection extends ArrayList<String> {
}
