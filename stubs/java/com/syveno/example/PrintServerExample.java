package com.syveno.example;

import com.syveno.common.api.CommonPrintServerCapabilities;
import com.syveno.ipf.client.IPFPrinterDescriptor;
import com.syveno.ipf.client.IPFPrinterModelHelper;
import com.syveno.ipf.client.backchannel.IPFCapabilities;
import com.syveno.ipf.client.backchannel.IPFTXCapabilities;
import com.syveno.ipf.client.backchannel.IPFTZCapabilities;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;
import com.syveno.ipf.client.service.api.IPFService;
import com.syveno.ipf.client.service.api.IPFSession;
import com.syveno.ipf.printerdriver.IPFDriverInstance;
import com.syveno.standin.StandInPrinter;

import java.net.InetAddress;
import java.nio.file.Path;

/**
 * Stand-in for the print server's part: finds the driver printers of a printer and prints the
 * capabilities that the back end builds for each. Arguments: printer host, printer description file.
 */
public final class PrintServerExample {

	public static void main(final String[] args) throws Exception {
		final IPFService printer = new StandInPrinter(Path.of(args[1]));
		final IPFSession session = printer.getIPFSession();
		final PrinterInfo printerInfo = session.getSystemInformation().getPrinterInformation();
		session.close();

		boolean found = false;
		for (IPFDriverInstance driver : IPFDriverInstance.findDriverInstancesMatchingHostAddress(InetAddress.getByName(args[0]))) {
			if (IPFDriverInstance.isConsistentIPFModel(driver.getModelName(), printerInfo.getModelName())) {
				found = true;
				final IPFPrinterDescriptor descriptor = new IPFPrinterDescriptor(driver);
				final IPFCapabilities capabilities = IPFPrinterModelHelper.isIpfTz(printerInfo)
						? new IPFTZCapabilities(printer, descriptor) : new IPFTXCapabilities(printer, descriptor);
				final CommonPrintServerCapabilities result = capabilities.getCapabilities();
				System.out.println(driver);
				System.out.println("settings: " + result.getSettings());
				System.out.println("defaults: " + result.getDefaults());
				System.out.println("constraints: " + result.getConstraints());
				System.out.println("resources: " + result.getResources());
				System.out.println("media qualities: " + result.getMediaQualities());
			}
		}
		if (!found) {
			System.err.println("No driver printer of model " + printerInfo.getModelName() + " matches host " + args[0]);
			System.exit(1);
		}
	}
}
