/*
 * Supplies the build's properties, including its version and build date-time.
 */
package th.go.dravovik.smartcard.impl;

import java.util.Map;

public interface PropertiesService {
	public Map<String, String> getProperties();

	public String getVersion();

	public String getBuildDateTime();
}
