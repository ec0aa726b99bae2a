package com.syveno.common.data.api.capabilities;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the print server's setting range made of a list of values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrintSettingSupportedConstants {

	private List<String> constant = new ArrayList<>();

	public List<String> getConstant() {
		return constant;
	}
}
