package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the print server's list of setting constraints.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrintSettingConstraints {

	private List<PrintSettingConstraint> printConstraint = new ArrayList<>();

	public List<PrintSettingConstraint> getPrintConstraint() {
		return printConstraint;
	}
}
