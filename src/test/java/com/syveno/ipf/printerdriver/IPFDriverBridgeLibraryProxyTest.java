/*
 * Tests the JNA proxy to the native driver bridge, whose native library reads the printer, media
 * and paper lines written by DriverStandIn. One test runs main in a child JVM, because the native
 * side prints the applied settings to that process's standard output. The other tests check the
 * message after a failed session start, session numbering across threads, and each printer's
 * media, paper and Q5 data.
 */
package com.syveno.ipf.printerdriver;

import com.syveno.generic.library.api.LibraryProvider;
import com.syveno.ipf.client.IPFPrinterDescriptor;
import com.syveno.ipf.printerdriver.jnaerated.MediaInfos;
import com.syveno.ipf.printerdriver.jnaerated.MediaInformation;
import com.syveno.ipf.printerdriver.jnaerated.PaperInfos;

import org.junit.jupiter.api.Test;

import java.lang.ProcessBuilder.Redirect;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class IPFDriverBridgeLibraryProxyTest {

	private static final String TX_OFFICE = "printer|TX Office|USB001|localhost|Canon TX-3100|1|1033";

	private static IPFDriverBridgeLibraryProxy proxy() throws Exception {
		return LibraryProvider.getProvider().getLibraryInstance(IPFDriverBridgeLibraryProxy.class);
	}

	/**
	 * A print-settings session in a JVM of its own, as the stand-in prints the applied settings to
	 * the process's standard output.
	 */
	public static void main(final String[] args) throws Exception {
		// The parent test compares the printed line against exactly these calls and values, so
		// changing one here means changing the expected string.
		final IPFDriverBridgeLibraryProxy proxy = proxy();
		final int session = proxy.startPrintSettingsSession("TX Office", "USB001");
		proxy.startSettings(session);
		proxy.setMediaType(session, 3, 12);
		proxy.setDeviceStandardPageSize(session, 8);
		proxy.setQuality(session, 2);
		proxy.setAccountingSettings(session, "left", "top", "right");
		proxy.applySettings(session);
		proxy.releasePrintSettingsSession(session);
		proxy.dispose();
	}

	@Test
	void printSettingsSessionAppliesTheGivenSettings() throws Exception {
		DriverStandIn.installPrinters(TX_OFFICE);
		// The JDK's process launcher also reads os.name, and knows no Windows on this Linux machine.
		System.setProperty("os.name", "Linux");
		// The child gets the same java binary, JNA library paths and classpath, and its own
		// os.name of Windows; this JVM reports Linux only while start() runs.
		final ProcessBuilder sessionJvm = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(),
				"-Dos.name=Windows",
				"-Djna.library.path=" + System.getProperty("jna.library.path"),
				"-Djna.boot.library.path=" + System.getProperty("jna.boot.library.path"),
				"-Dcom.syveno.ipf.printerdriver.IPFDriverBridge.keepSettingsSharedArea=TRUE",
				"-cp", System.getProperty("java.class.path"), IPFDriverBridgeLibraryProxyTest.class.getName())
				.redirectError(Redirect.INHERIT);
		final Process session;
		try {
			session = sessionJvm.start();
		} finally {
			// Restored in finally so that a failed start does not leave later code seeing Linux.
			System.setProperty("os.name", "Windows");
		}
		// All output is read before waitFor, so the child cannot block on a full pipe.
		final String applied = new String(session.getInputStream().readAllBytes()).strip();
		assertEquals(0, session.waitFor());
		// keepSettingsSharedArea=TRUE arrives as 1, and the remaining values mirror main's calls
		// in order.
		assertEquals("printer=TX Office keepSettingsSharedArea=1 startSettings=1 mediaType=3,12 pageSize=8 quality=2 accounting=left,top,right", applied);
	}

	@Test
	void failedStartGivesTheDriverMessageAndAReleasedSessionFreesTheDriver() throws Exception {
		DriverStandIn.installPrinters(TX_OFFICE);
		final IPFDriverBridgeLibraryProxy proxy = proxy();
		// An unknown port makes the start return 0, and the driver's reason is then read from
		// getErrorMessage; releasing session 0 must not throw.
		assertEquals(0, proxy.startPrintSettingsSession("TX Office", "USB009"));
		assertEquals("Printer TX Office on port USB009 is not installed", proxy.getErrorMessage());
		proxy.releasePrintSettingsSession(0);

		final int session = proxy.startPrintSettingsSession("TX Office", "USB001");
		proxy.releasePrintSettingsSession(session);
		// A session started on another thread after a release gets a higher number, so released
		// numbers are not reused.
		final int otherThreadSession = CompletableFuture.supplyAsync(() -> {
			final int started = proxy.startPrintSettingsSession("TX Office", "USB001");
			proxy.releasePrintSettingsSession(started);
			return started;
		}).get(10, TimeUnit.SECONDS);
		assertTrue(otherThreadSession > session);
	}

	@Test
	void driverMediaAndPaperInfosOfAPrinter() throws Exception {
		// The Other printer's Film entry and TX_OFFICE must not appear in iPF Office's results.
		DriverStandIn.installPrinters("printer|iPF Office|USB002|localhost|Canon iPF850|0|1031",
				"media|iPF Office|Plain Paper|5|0|0", "media|Other|Film|6|0|0", "media|iPF Office|Coated Paper|7|0|0",
				"paper|iPF Office|Roll 36 inch|101", TX_OFFICE);
		final IPFDriverBridgeLibraryProxy proxy = proxy();
		final IPFPrinterDescriptor printer = new IPFPrinterDescriptor(IPFDriverInstance.findDriverInstanceByName("iPF Office"));

		final MediaInfos media = proxy.getDriverMediaInfos(printer);
		assertEquals(1031, media.lang);
		assertEquals(2, media.numberOfMedia);
		// medias points to the first entry; toArray reads numberOfMedia consecutive structs, and
		// entries[1] being Coated Paper shows the line order is kept.
		final MediaInformation[] entries = (MediaInformation[]) media.medias.toArray(media.numberOfMedia);
		assertEquals("Coated Paper 7", entries[1].name.getWideString(0) + " " + entries[1].mediaId);
		// Each info struct goes back to its matching release call once read.
		proxy.releaseDriverMediaInfos(media);

		final PaperInfos papers = proxy.getDriverSpecificPaperInfos(printer);
		assertEquals(1, papers.numberOfPapers);
		// With a single paper, the ByReference field alone gives the whole entry.
		assertEquals("Roll 36 inch 101", papers.papers.name.getWideString(0) + " " + papers.papers.paperId);
		proxy.releasePaperInfos(papers);

		// The Q5 flag follows the sixth field of the printer line: 0 for iPF Office, 1 for TX
		// Office.
		assertEquals(0, proxy.getHasQ5(printer));
		assertEquals(1, proxy.getHasQ5(new IPFPrinterDescriptor(IPFDriverInstance.findDriverInstanceByName("TX Office"))));
	}
}
