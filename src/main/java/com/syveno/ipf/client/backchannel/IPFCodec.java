/*
 * Builds the print-server capabilities for one printer by picking a server configuration resource
 * from the printer model and handing it, with fixed media type and size resource names and the
 * printer's current media data, to a configuration loader. Three constructors choose the loader:
 * the base one, a TZ variant that also takes TDT media type IDs and the Q5 flag, and a TX variant
 * that takes only the Q5 flag. Each constructor computes the result once into a final field, and
 * the getter returns that stored result.
 */
package com.syveno.ipf.client.backchannel;

import com.syveno.common.api.CommonPrintServerCapabilities;
import com.syveno.ipf.client.IPFPrinterModelHelper;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;
import com.syveno.ipf.client.data.quality.IPFCustomMediaType;

import java.util.List;

public class IPFCodec {

    /**
     * Assigned exactly once by whichever constructor runs and never recomputed, so a new codec is
     * needed whenever the media data changes.
     */
    private final CommonPrintServerCapabilities capabilities;

    /**
     * Resource names passed to the loaders together with IPFCodec.class; the media type and size
     * files are the fallbacks used when the printer supplies no data.
     */
    private static final String MEDIA_TYPES = "mediaType_IPF.xml";
    private static final String MEDIA_SIZES = "mediaSizeCatalog_IPF.xml";
    private static final String SERVER_CONFIGURATION = "serverConfiguration_IPF.xml";
    private static final String SERVER_CONFIGURATION_TX = "serverConfiguration_IPFTX.xml";
    private static final String SERVER_CONFIGURATION_TXMKII = "serverConfiguration_IPFTXMKII.xml";
    private static final String SERVER_CONFIGURATION_TZ = "serverConfiguration_IPFTZ.xml";

    public IPFCodec(final PrinterInfo printerInformation, final ServerMediaTypeList mediaTypeList, final MediaSizeCatalog mediaSizeCatalog, final List<IPFCustomMediaType> qualityInfo) {
        capabilities = IPFConfiguration.loadPrintServerCapabilities(
                IPFCodec.class,
                getServerConfiguration(printerInformation),
                MEDIA_TYPES,
                MEDIA_SIZES,
                printerInformation,
                mediaTypeList,
                mediaSizeCatalog,
                qualityInfo);
    }

    /**
     * The TZ overload, told apart from the TX overload by the extra list of TDT media type IDs
     * before the boolean.
     */
    public IPFCodec(final PrinterInfo printerInformation, final ServerMediaTypeList mediaTypeList, final MediaSizeCatalog mediaSizeCatalog, final List<IPFCustomMediaType> qualityInfo,
            final List<String> tdtMediaTypes, final boolean hasQ5) {
        capabilities = IPFTZConfiguration.loadPrintServerCapabilities(
                IPFCodec.class,
                getServerConfiguration(printerInformation),
                MEDIA_TYPES,
                MEDIA_SIZES,
                printerInformation,
                mediaTypeList,
                mediaSizeCatalog,
                qualityInfo,
                tdtMediaTypes,
                hasQ5);
    }

    /**
     * The TX overload: same inputs as the base constructor plus the Q5 flag, routed to the TX
     * loader.
     */
    public IPFCodec(final PrinterInfo printerInformation, final ServerMediaTypeList mediaTypeList, final MediaSizeCatalog mediaSizeCatalog, final List<IPFCustomMediaType> qualityInfo, boolean hasQ5) {
        capabilities = IPFTXConfiguration.loadPrintServerCapabilities(
                IPFCodec.class,
                getServerConfiguration(printerInformation),
                MEDIA_TYPES,
                MEDIA_SIZES,
                printerInformation,
                mediaTypeList,
                mediaSizeCatalog,
                qualityInfo,
                hasQ5);
    }

    public CommonPrintServerCapabilities getServerCapabilities() {
        return capabilities;
    }

    /**
     * The configuration file follows the printer model, not the chosen constructor, so a TX
     * constructor given a TZ printer still loads the TZ file. The MKII test comes before the plain
     * TX test, so a model both helpers accept gets the MKII file; models matching none fall back
     * to the generic file.
     */
    private String getServerConfiguration(PrinterInfo printerInfo) {
        if (IPFPrinterModelHelper.isIpfTz(printerInfo)) {
            return SERVER_CONFIGURATION_TZ;
        } else if (IPFPrinterModelHelper.isIPFTXMKII(printerInfo)) {
            return SERVER_CONFIGURATION_TXMKII;
        } else if (IPFPrinterModelHelper.isIpfTx(printerInfo)) {
            return SERVER_CONFIGURATION_TX;
        } else {
            return SERVER_CONFIGURATION;
        }
    }
}
