package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the print server's list of setting capabilities.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrintSettingCapabilities {

	private List<PrintSettingCapability> printCapability = new ArrayList<>();

	public List<PrintSettingCapability> getPrintCapability() {
		return printCapability;
	}
}
