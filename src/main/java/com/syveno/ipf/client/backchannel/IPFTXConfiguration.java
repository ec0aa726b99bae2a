/*
 * Loads the TX server configuration resource, picks media types and sizes from the printer or from
 * bundled resource files, lets the TX builder apply them together with printer information and the
 * Q5 flag, then decodes the resulting response with custom quality data into print-server
 * capabilities.
 */
package com.syveno.ipf.client.backchannel;

import com.syveno.common.api.CommonPrintServerCapabilities;
import com.syveno.ipf.client.backchannel.codec.IPFTXConfigurationBuilder;
import com.syveno.ipf.client.backchannel.codec.PrintCapabilityDecoder;
import com.syveno.ipf.client.backchannel.codec.ResoucesData;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;
import com.syveno.ipf.client.data.quality.IPFCustomMediaType;

import java.util.List;

public class IPFTXConfiguration extends IPFConfiguration {

    public static CommonPrintServerCapabilities loadPrintServerCapabilities(
            final Class<?> klass,
            final String configurationFilename,
            final String mediaTypeFilename,
            final String mediaSizeFilename,
            final PrinterInfo printerInformation,
            final ServerMediaTypeList printerMediaTypeList,
            final MediaSizeCatalog printerMediaSizeCatalog,
            final List<IPFCustomMediaType> qualityInfo,
            boolean hasQ5) {
        
        final ResoucesData resoucesData = IPFConfiguration.loadServerConfiguration(klass, configurationFilename);

        // The printer list must not be null: it is tested by emptiness, while the size catalog is
        // tested for null. Each falls back to its bundled resource file independently.
        final ServerMediaTypeList mediaTypeList = printerMediaTypeList.getServerMediaType().isEmpty() ? loadMediaTypeList(klass, mediaTypeFilename) : printerMediaTypeList;
        final MediaSizeCatalog mediaSizeCatalog = (printerMediaSizeCatalog == null) ? loadMediaSizeCatalog(klass, mediaSizeFilename) : printerMediaSizeCatalog;

        // Its return value is not used; decoding reads resoucesData afterwards, so this step has
        // to run before decodeServerCapabilities.
        IPFTXConfigurationBuilder.build(resoucesData, mediaTypeList, mediaSizeCatalog, printerInformation, hasQ5);

        return PrintCapabilityDecoder.decodeServerCapabilities(resoucesData.getResponse(), qualityInfo);
    }
}
