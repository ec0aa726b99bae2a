package com.syveno.util;

import java.util.logging.Logger;

/**
 * Stand-in for the print server's shared trace logger.
 */
public final class Log {

	public static final Logger Trace = Logger.getLogger("com.syveno");
}
