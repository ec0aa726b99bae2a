package com.syveno.generic.library.api;

/**
 * Stand-in for the print server's interface of a library it releases at shutdown.
 */
public interface DisposableLibrary {

	void dispose();
}
