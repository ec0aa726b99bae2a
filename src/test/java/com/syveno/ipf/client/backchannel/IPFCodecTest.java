/*
 * Tests that IPFCodec turns a printer's model, media type list, size catalog and custom media into
 * print server capabilities. The quality list depends on the model, and a false trailing flag
 * drops HighSpeed and HighSpeedPlus. With no printer info and no media the bundled data is used,
 * and a resource that cannot be loaded raises IllegalStateException. Printers come from
 * IPFTXCapabilitiesTest.printer, which writes a description file into the temporary directory.
 */
package com.syveno.ipf.client.backchannel;

import com.syveno.common.api.CommonPrintServerCapabilities;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;
import com.syveno.ipf.client.service.api.IPFMediaInformation;
import com.syveno.ipf.client.service.api.IPFSession;
import com.syveno.standin.StandInPrinter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class IPFCodecTest {

    /**
     * An empty media type list; with no printer info the codec then reports MediaType 1_0, 2_0,
     * 3_0 from its bundled data.
     */
    private static final ServerMediaTypeList NO_MEDIA = new ServerMediaTypeList();

    @TempDir
    Path dir;

    /**
     * Writes a description with only the model and reads its PrinterInfo back through a session;
     * each call overwrites the same printer.xml.
     */
    private PrinterInfo model(final String model) throws Exception {
        return IPFTXCapabilitiesTest.printer(dir.resolve("printer.xml"), model, "").getIPFSession().getSystemInformation().getPrinterInformation();
    }

    /**
     * Only RenderingPrintQuality is compared, and as a list string, so the order of the values
     * matters.
     */
    private static List<String> qualities(final IPFCodec codec) {
        return codec.getServerCapabilities().getSettings().get("RenderingPrintQuality");
    }

    @Test
    void configurationFileFollowsTheModel() throws Exception {
        final Map<String, String> expected = Map.of("TZ-30000", "[Standard, High, HighSpeed, HighSpeedPlus]",
                "TX-3100", "[Draft, Standard, High, Highest, HighSpeed, HighSpeedPlus]",
                "TX-3000", "[Draft, Standard, High, HighSpeed, HighSpeedPlus]", "iPF850", "[Draft, Standard, High, Highest]");
        // The model name is the assertion message, so a failure names the model.
        for (final Map.Entry<String, String> model : expected.entrySet()) {
            assertEquals(model.getValue(), qualities(new IPFCodec(model(model.getKey()), NO_MEDIA, null, null)).toString(), model.getKey());
        }
    }

    @Test
    void withoutQ5TheHighSpeedQualitiesAreRemoved() throws Exception {
        final PrinterInfo tx = model("TX-3000");
        // For TX-3000, false leaves Draft, Standard, High, while true keeps the five values the
        // configuration test expects.
        assertEquals("[Draft, Standard, High]", qualities(new IPFCodec(tx, NO_MEDIA, null, null, false)).toString());
        assertEquals("[Draft, Standard, High, HighSpeed, HighSpeedPlus]", qualities(new IPFCodec(tx, NO_MEDIA, null, null, true)).toString());
        // The six-argument constructor takes one more null before the flag; TZ-5300 has no Draft,
        // and false again strips both HighSpeed values.
        final PrinterInfo tz = model("TZ-5300");
        assertEquals("[Standard, High]", qualities(new IPFCodec(tz, NO_MEDIA, null, null, null, false)).toString());
        assertEquals("[Standard, High, HighSpeed, HighSpeedPlus]", qualities(new IPFCodec(tz, NO_MEDIA, null, null, null, true)).toString());
    }

    @Test
    void bundledMediaFillTheGapsOfThePrinter() {
        // With no printer info and no media, all three settings come from the bundled data, and
        // MediaType defaults to 1_0.
        final CommonPrintServerCapabilities bundled = new IPFCodec(null, NO_MEDIA, null, null).getServerCapabilities();
        assertEquals("{RenderingPrintQuality=[Draft, Standard, High, Highest], MediaType=[1_0, 2_0, 3_0],"
                + " MediaSize=[ISO_A0, ISO_A1, ISO_A2, ISO_A3]}", bundled.getSettings().toString());
        assertEquals("1_0", bundled.getDefaults().get("MediaType"));
    }

    @Test
    void printerMediaSizesAndQualitiesReachTheCapabilities() throws Exception {
        // MEDIA gives 1_0 and a default 9_1; the size catalog adds ROLL_36, and the custom media
        // entry ties 9_1 to the High quality.
        final StandInPrinter printer = IPFTXCapabilitiesTest.printer(dir.resolve("printer.xml"), "TX-3100", IPFTXCapabilitiesTest.MEDIA
                + "<mediaSizeCatalog><mediaSize id='ROLL_36' name='Roll 36 in'/></mediaSizeCatalog>"
                + "<customMedia mediaType='9_1'><printQuality>High</printQuality></customMedia>");
        final IPFSession session = printer.getIPFSession();
        final PrinterInfo info = session.getSystemInformation().getPrinterInformation();
        final IPFMediaInformation media = session.getMediaInformation();
        // Language 9 is passed, but StandInPrinter returns the same list for any language.
        final CommonPrintServerCapabilities capabilities = new IPFCodec(info, media.getMediaTypeList(9), media.getMediaSizeCatalog(info),
                printer.getPrinterStatus().getCustomMediaInfo(), true).getServerCapabilities();

        assertEquals("[1_0, 9_1]", capabilities.getSettings().get("MediaType").toString());
        // The printer's isDefault media 9_1 becomes the MediaType default, and
        // RenderingPrintQuality defaults to Standard.
        assertEquals("{RenderingPrintQuality=Standard, MediaType=9_1}", capabilities.getDefaults().toString());
        // Resources map ids to display names: the media names, the catalog's size name and
        // ModelName.
        assertEquals("{1_0=Plain Paper, 9_1=Backlit Film, ROLL_36=Roll 36 in, ModelName=TX-3100}", capabilities.getResources().toString());
        assertEquals("{9_1=[High]}", capabilities.getMediaQualities().toString());
    }

    @Test
    void missingOrUnreadableResourceIsAnIllegalState() {
        // A missing resource and a class file that is not a media size catalog both raise
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> IPFConfiguration.loadMediaTypeList(IPFCodec.class, "missing.xml"));
        assertThrows(IllegalStateException.class, () -> IPFConfiguration.loadMediaSizeCatalog(IPFCodec.class, "IPFCodec.class"));
    }
}
