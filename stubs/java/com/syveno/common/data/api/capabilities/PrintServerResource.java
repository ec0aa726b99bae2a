package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * Stand-in for the print server's display text of an id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrintServerResource {

	private String id;

	private String value;

	public String getId() {
		return id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(final String value) {
		this.value = value;
	}
}
