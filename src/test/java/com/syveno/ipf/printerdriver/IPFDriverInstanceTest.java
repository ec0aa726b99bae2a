/*
 * Tests the driver printer list as DriverStandIn sets it: enumeration, lookup by name and by host
 * address, and the check of a driver model against the back channel's model name.
 */
package com.syveno.ipf.printerdriver;

import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IPFDriverInstanceTest {

	@Test
	void enumeratesAndFindsTheSupportedDriverPrinters() throws Exception {
		DriverStandIn.installPrinters();
		// No lines give an empty list rather than null.
		assertEquals(List.of(), IPFDriverInstance.enumerateIPFDriverInstance());

		DriverStandIn.installPrinters(
				"printer|TX Office|USB001|localhost|Canon TX-3100|1|1033",
				"printer|Office Laser|LPT1|localhost|Other Laser 5|0|1033",
				"printer|Remote TZ|IP_plotter||Canon TZ-30000|0|1033");
		// Office Laser's model is left out, while Remote TZ stays even with an empty host.
		assertEquals("[IPFDriverInstance [printer=TX Office, port=USB001, hostname=localhost, model=Canon TX-3100],"
				+ " IPFDriverInstance [printer=Remote TZ, port=IP_plotter, hostname=, model=Canon TZ-30000]]",
				IPFDriverInstance.enumerateIPFDriverInstance().toString());

		assertEquals("Canon TZ-30000", IPFDriverInstance.findDriverInstanceByName("Remote TZ").getModelName());
		assertNull(IPFDriverInstance.findDriverInstanceByName("Office Laser"));
		// Only TX Office has host localhost, so it alone matches 127.0.0.1.
		assertEquals(List.of("TX Office"), IPFDriverInstance.findDriverInstancesMatchingHostAddress(InetAddress.getByName("127.0.0.1"))
				.stream().map(IPFDriverInstance::getPrinterName).toList());
	}

	@Test
	void driverModelMustBeSupportedAndMatchTheBackChannelModel() {
		assertTrue(IPFDriverInstance.isConsistentIPFModel("Canon TX-3100", "TX-3100"));
		assertFalse(IPFDriverInstance.isConsistentIPFModel("Canon TX-3100", "TX-3000"));
		// Matching names are not enough: TX-9999 is refused, so the model must also be a supported
		// one.
		assertFalse(IPFDriverInstance.isConsistentIPFModel("Canon TX-9999", "TX-9999"));
	}
}
