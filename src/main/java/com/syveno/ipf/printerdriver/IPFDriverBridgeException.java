/*
 * Checked exception that carries only a message, for driver bridge failures.
 */
package com.syveno.ipf.printerdriver;

public class IPFDriverBridgeException extends Exception {

	public IPFDriverBridgeException(final String message) {
		super(message);
	}
}
