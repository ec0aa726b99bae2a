package com.syveno.common.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the print server's capabilities of a queue: the supported values and default of each
 * setting, the constraints, the display texts and the print qualities of each media type.
 */
public class CommonPrintServerCapabilities {

	private final Map<String, List<String>> settings = new LinkedHashMap<>();
	private final Map<String, String> defaults = new LinkedHashMap<>();
	private final Map<String, String> constraints = new LinkedHashMap<>();
	private final Map<String, String> resources = new LinkedHashMap<>();
	private final Map<String, List<String>> mediaQualities = new LinkedHashMap<>();

	/** Setting name to supported values. */
	public Map<String, List<String>> getSettings() {
		return settings;
	}

	/** Setting name to default value. */
	public Map<String, String> getDefaults() {
		return defaults;
	}

	/** Constraint name to value. */
	public Map<String, String> getConstraints() {
		return constraints;
	}

	/** Resource id to text. */
	public Map<String, String> getResources() {
		return resources;
	}

	/** Media type id to print qualities. */
	public Map<String, List<String>> getMediaQualities() {
		return mediaQualities;
	}
}
