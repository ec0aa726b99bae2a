package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * Stand-in for the print server's capabilities of a queue.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class QueueCapabilities {

	private PrintSettingCapabilities queue;

	public PrintSettingCapabilities getQueue() {
		return queue;
	}
}
