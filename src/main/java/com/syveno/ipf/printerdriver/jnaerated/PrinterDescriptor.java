/*
 * JNA mapping of a native struct of four pointers that is laid out in the order getFieldOrder
 * gives, so that order must match the native declaration. The getters return the raw pointers, and
 * callers read each wide string themselves, for example with getWideString(0).
 */
package com.syveno.ipf.printerdriver.jnaerated;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * An installed driver printer; each field is a null-terminated wide string.
 */
public class PrinterDescriptor extends Structure {
	public Pointer printerName;
	public Pointer portName;
	public Pointer hostName;
	public Pointer printerModel;

	@Override
	protected List<String> getFieldOrder() {
		// Reordering these names changes the offset that JNA reads each pointer from.
		return Arrays.asList("printerName", "portName", "hostName", "printerModel");
	}

	public Pointer getPrinterName() {
		return printerName;
	}

	public Pointer getPortName() {
		return portName;
	}

	public Pointer getHostName() {
		return hostName;
	}

	public Pointer getPrinterModel() {
		return printerModel;
	}

	public static class ByReference extends PrinterDescriptor implements Structure.ByReference {
	}
}
