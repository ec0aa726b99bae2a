package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the print server's queue configuration: capabilities (QueueCapabilities),
 * constraints (QueueConstraints) and resources.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GetPrintServerConfigurationResponse {

	@XmlElement(type = QueueCapabilities.class)
	private List<Object> capabilities = new ArrayList<>();

	@XmlElement(type = QueueConstraints.class)
	private List<Object> constraints = new ArrayList<>();

	private List<PrintServerResource> resources = new ArrayList<>();

	public List<Object> getCapabilities() {
		return capabilities;
	}

	public List<Object> getConstraints() {
		return constraints;
	}

	public List<PrintServerResource> getResources() {
		return resources;
	}
}
