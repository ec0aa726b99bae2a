package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * Stand-in for the print server's constraint: a name and its value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrintSettingConstraint {

	private String constraintName;

	private String constraintValue;

	public String getConstraintName() {
		return constraintName;
	}

	public void setConstraintName(final String constraintName) {
		this.constraintName = constraintName;
	}

	public String getConstraintValue() {
		return constraintValue;
	}

	public void setConstraintValue(final String constraintValue) {
		this.constraintValue = constraintValue;
	}
}
