package com.syveno.generic.library.api;

/**
 * Stand-in for the print server's library provider failure.
 */
public class LibraryProviderException extends Exception {

	public LibraryProviderException(final String message) {
		super(message);
	}
}
