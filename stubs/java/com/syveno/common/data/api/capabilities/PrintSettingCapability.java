package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * Stand-in for the print server's capability of one setting: its range and default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrintSettingCapability {

	private String settingName;

	@XmlElement(type = PrintSettingSupportedConstants.class)
	private Object settingRange;

	private String defaultValue;

	public String getSettingName() {
		return settingName;
	}

	public void setSettingName(final String settingName) {
		this.settingName = settingName;
	}

	public Object getSettingRange() {
		return settingRange;
	}

	public void setSettingRange(final Object settingRange) {
		this.settingRange = settingRange;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(final String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
