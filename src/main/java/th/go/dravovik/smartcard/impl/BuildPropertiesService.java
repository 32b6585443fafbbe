/*
 * Spring service that exposes the injected BuildProperties through PropertiesService.
 * getProperties copies every entry into a new insertion-ordered map on each call, so changes a
 * caller makes do not reach BuildProperties. getBuildDateTime turns the build instant into text
 * with String.valueOf, which gives "null" when no time is recorded.
 */
package th.go.dravovik.smartcard.impl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.info.BuildProperties;
import org.springframework.stereotype.Service;

/**
 * Serves the build info that the build writes into META-INF/build-info.properties.
 */
@Service
public class BuildPropertiesService implements PropertiesService {

	private final BuildProperties buildProperties;

	public BuildPropertiesService(BuildProperties buildProperties) {
		this.buildProperties = buildProperties;
	}

	@Override
	public Map<String, String> getProperties() {
		Map<String, String> map = new LinkedHashMap<>();
		buildProperties.forEach(p -> map.put(p.getKey(), p.getValue()));
		return map;
	}

	@Override
	public String getVersion() {
		return buildProperties.getVersion();
	}

	@Override
	public String getBuildDateTime() {
		return String.valueOf(buildProperties.getTime());
	}
}
