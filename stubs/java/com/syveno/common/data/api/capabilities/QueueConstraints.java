package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * Stand-in for the print server's constraints of a queue.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class QueueConstraints {

	private PrintSettingConstraints queue;

	public PrintSettingConstraints getQueue() {
		return queue;
	}
}
