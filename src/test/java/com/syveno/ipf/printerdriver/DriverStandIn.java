package com.syveno.ipf.printerdriver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Writes the file that the native driver stand-in reads at each query.
 */
public final class DriverStandIn {

	public static void installPrinters(final String... lines) throws IOException {
		Files.write(Path.of(System.getenv("IPF_DRIVER_STANDIN")), List.of(lines));
	}
}
