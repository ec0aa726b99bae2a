/*
 * Tests IPFTXCapabilities and IPFTZCapabilities against a StandInPrinter described by an XML file
 * and a driver whose printers and media are set through DriverStandIn. Helpers build the XML from
 * media entries, a size catalog given by widths, and feeders written as space-separated type,
 * media and width. Because StandInPrinter rereads the file at each session, tests rewrite it
 * between fillCapabilities calls. They then check when the capabilities object is rebuilt or kept,
 * how driver media combine with fed media and widths, how session failures surface, and which TZ
 * media are constrained.
 */
package com.syveno.ipf.client.backchannel;

import com.syveno.common.api.CommonPrintServerCapabilities;
import com.syveno.ipf.client.IPFPrinterDescriptor;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.service.api.IPFSessionException;
import com.syveno.ipf.printerdriver.DriverStandIn;
import com.syveno.ipf.printerdriver.IPFDriverInstance;
import com.syveno.standin.StandInPrinter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

class IPFTXCapabilitiesTest {

    /** The printer's media: 1_0, and 9_1 marked default. */
    static final String MEDIA = "<serverMediaTypeList>" + media("1_0", "Plain Paper", "") + media("9_1", "Backlit Film", " isDefault='true'")
            + "</serverMediaTypeList>";

    /**
     * Three sizes of width 594, 841 and 1000; the refresh test shows that which ones are listed
     * follows the feeder widths.
     */
    private static final String SIZES = "<mediaSizeCatalog><mediaSize id='ISO_A1' width='594'/><mediaSize id='ISO_A0' width='841'/>"
            + "<mediaSize id='ISO_B0' width='1000'/></mediaSizeCatalog>";

    @TempDir
    Path dir;

    /**
     * The name fills both descriptions and the ipfMediaInfo name through the %2$s back-reference;
     * attributes are inserted raw, so they need their own leading space.
     */
    private static String media(final String id, final String name, final String attributes) {
        return String.format("<serverMediaType id='%s' shortDescription='%2$s' longDescription='%2$s' selectable='true'%3$s>"
                + "<ipfMediaInfo name='%2$s'/></serverMediaType>", id, name, attributes);
    }

    /**
     * Each feeder string is split on spaces into the three format arguments; fewer than three
     * parts make String.format throw.
     */
    private static String feeders(final String... feeders) {
        final StringBuilder list = new StringBuilder("<mediaFeederList>");
        for (final String feeder : feeders) {
            final String[] fields = feeder.split(" ");
            // The Object[] cast passes the fields as the varargs array rather than as one single
            // argument.
            list.append(String.format("<mediaFeeder feederType='%s' mediaType='%s' width='%s'/>", (Object[]) fields));
        }
        return list.append("</mediaFeederList>").toString();
    }

    /** Describes the stand-in printer anew; the printer reads it at its next session. */
    static StandInPrinter printer(final Path file, final String model, final String body) throws IOException {
        // Model and body are concatenated without escaping, so they must already be valid XML
        // fragments.
        Files.writeString(file, "<printer><printerInfo modelName='" + model + "'/>" + body + "</printer>");
        return new StandInPrinter(file);
    }

    private static IPFPrinterDescriptor txOffice() throws IOException {
        // The driverMediaTypeList test shows that these lines become 1_0 Plain Paper and 2_3
        // Coated Paper, and that the entry with id 0 is left out.
        DriverStandIn.installPrinters("printer|TX Office|USB001|localhost|Canon TX-3100|1|1033", "media|TX Office|Plain Paper|1|0|0",
                "media|TX Office|Coated Paper|2|3|0", "media|TX Office|Use printer settings|0|0|0");
        return new IPFPrinterDescriptor(IPFDriverInstance.findDriverInstanceByName("TX Office"));
    }

    @Test
    void refreshRebuildsOnlyWhenTheFeedersChangeTheMedia() throws Exception {
        final IPFPrinterDescriptor descriptor = txOffice();
        final Path file = dir.resolve("printer.xml");
        final StandInPrinter printer = printer(file, "TX-3100", MEDIA + SIZES + feeders("ROLL 1_0 914", "MANUAL 9_1 594"));
        final IPFTXCapabilities capabilities = new IPFTXCapabilities(printer, descriptor);
        final CommonPrintServerCapabilities first = capabilities.getCapabilities();
        // Driver media 1_0 and 2_3 are listed, but 9_1 from the MANUAL feeder is not; the 914 roll
        // admits ISO_A1 and ISO_A0 but not ISO_B0 at 1000.
        assertEquals("{RenderingPrintQuality=[Draft, Standard, High, Highest, HighSpeed, HighSpeedPlus], MediaType=[1_0, 2_3],"
                + " MediaSize=[ISO_A1, ISO_A0]}", first.getSettings().toString());

        // Same file and same feeders, so the very same capabilities object is kept.
        capabilities.fillCapabilities(printer, false);
        assertSame(first, capabilities.getCapabilities());

        // With 9_1 now on a roll, it is added to MediaType, which needs a rebuild.
        printer(file, "TX-3100", MEDIA + SIZES + feeders("ROLL 9_1 914"));
        capabilities.fillCapabilities(printer, false);
        assertEquals("[1_0, 2_3, 9_1]", capabilities.getCapabilities().getSettings().get("MediaType").toString());

        // A 1067 roll is wider than ISO_B0's 1000, so ISO_B0 joins MediaSize.
        printer(file, "TX-3100", MEDIA + SIZES + feeders("ROLL 9_1 1067"));
        capabilities.fillCapabilities(printer, false);
        final CommonPrintServerCapabilities wider = capabilities.getCapabilities();
        assertEquals("[ISO_A1, ISO_A0, ISO_B0]", wider.getSettings().get("MediaSize").toString());

        // With no feeder list at all, the previous capabilities object stays in place rather than
        // shrinking.
        printer(file, "TX-3100", MEDIA + SIZES);
        capabilities.fillCapabilities(printer, false);
        assertSame(wider, capabilities.getCapabilities());
    }

    @Test
    void unreachablePrinterFailsTheFirstFillAndARefresh() throws Exception {
        final IPFPrinterDescriptor descriptor = txOffice();
        final Path file = dir.resolve("printer.xml");
        // The file does not exist yet, so the session opened by the constructor fails.
        assertThrows(IPFSessionException.class, () -> new IPFTXCapabilities(new StandInPrinter(file), descriptor));

        final StandInPrinter printer = printer(file, "TX-3100", MEDIA);
        final IPFTXCapabilities capabilities = new IPFTXCapabilities(printer, descriptor);
        // Unparseable content makes the session that rereads the file throw during the refresh.
        Files.writeString(file, "not a printer");
        assertThrows(IPFSessionException.class, () -> capabilities.fillCapabilities(printer, false));
    }

    @Test
    void driverMediaTypeListAndLanguage() throws Exception {
        final ServerMediaTypeList media = IPFTXCapabilities.getDriverMediaTypeList(txOffice());
        assertEquals(List.of("1_0 Plain Paper", "2_3 Coated Paper"),
                media.getServerMediaType().stream().map(type -> type.getId() + " " + type.getShortDescription()).toList());
        assertEquals(9, IPFTXCapabilities.getLanguage());
    }

    @Test
    void tzMediaMissingFromTheTdtListAreConstrained() throws Exception {
        // TZ Studio's driver media become 1_0, 2_0 and 3_0.
        DriverStandIn.installPrinters("printer|TZ Studio|USB003|localhost|Canon TZ-30000|0|1036",
                "media|TZ Studio|A|1|0|0", "media|TZ Studio|B|2|0|0", "media|TZ Studio|C|3|0|0");
        final IPFPrinterDescriptor descriptor = new IPFPrinterDescriptor(IPFDriverInstance.findDriverInstanceByName("TZ Studio"));
        final Path file = dir.resolve("printer.xml");
        final String body = feeders("ROLL 1_0 914");

        final IPFCapabilities withTdt = new IPFTZCapabilities(printer(file, "TZ-30000", body + "<tdtMediaType>2_0</tdtMediaType>"), descriptor);
        // Only 2_0 is in the tdt list, so 1_0 and 3_0 form the constraint, each followed by a
        // space; without a tdtMediaType element there are no constraints at all.
        assertEquals(Map.of("UnsupportedMediaTypesOnIRT", "1_0 3_0 "), withTdt.getCapabilities().getConstraints());
        assertEquals(Map.of(), new IPFTZCapabilities(printer(file, "TZ-30000", body), descriptor).getCapabilities().getConstraints());
    }
}
