/*
 * Builds a printer's print-server capabilities from bundled XML resources that JAXB reads from
 * beside a given class, combined with what the printer reported. loadPrintServerCapabilities reads
 * the server configuration and chooses the printer's media lists or the bundled fallbacks. It then
 * lets IPFConfigurationBuilder add media and model entries to that configuration in place, and
 * decodes the result with PrintCapabilityDecoder. The three public load methods can also be called
 * alone, and each goes through the shared load helper.
 */
package com.syveno.ipf.client.backchannel;

import com.syveno.common.api.CommonPrintServerCapabilities;
import com.syveno.common.data.api.capabilities.GetPrintServerConfigurationResponse;
import com.syveno.ipf.client.backchannel.codec.IPFConfigurationBuilder;
import com.syveno.ipf.client.backchannel.codec.PrintCapabilityDecoder;
import com.syveno.ipf.client.backchannel.codec.ResoucesData;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;
import com.syveno.ipf.client.data.quality.IPFCustomMediaType;

import jakarta.xml.bind.DataBindingException;
import jakarta.xml.bind.JAXB;

import java.net.URL;
import java.util.List;

/**
 * Base loader: reads the bundled XML resources found beside klass and builds the capabilities
 * with IPFConfigurationBuilder.
 */
public class IPFConfiguration {

    public static CommonPrintServerCapabilities loadPrintServerCapabilities(
            final Class<?> klass,
            final String configurationFilename,
            final String mediaTypeFilename,
            final String mediaSizeFilename,
            final PrinterInfo printerInformation,
            final ServerMediaTypeList printerMediaTypeList,
            final MediaSizeCatalog printerMediaSizeCatalog,
            final List<IPFCustomMediaType> qualityInfo) {

        // The builder and the decoder both work on this one response object, so at decode time it
        // holds every entry the builder added.
        final ResoucesData resoucesData = loadServerConfiguration(klass, configurationFilename);

        // The same fallbacks as the TX loader: an empty media list, or a null size catalog.
        final ServerMediaTypeList mediaTypeList = printerMediaTypeList.getServerMediaType().isEmpty() ? loadMediaTypeList(klass, mediaTypeFilename) : printerMediaTypeList;
        // Only the size catalog may be null here. The media type list must be non-null because its
        // list is asked for on the line above.
        final MediaSizeCatalog mediaSizeCatalog = (printerMediaSizeCatalog == null) ? loadMediaSizeCatalog(klass, mediaSizeFilename) : printerMediaSizeCatalog;

        // Must run before decoding, since the MediaType and MediaSize settings and the text
        // resources exist only after build has added them.
        IPFConfigurationBuilder.build(resoucesData, mediaTypeList, mediaSizeCatalog, printerInformation);

        // qualityInfo passes through unchanged; a null list adds no media qualities.
        return PrintCapabilityDecoder.decodeServerCapabilities(resoucesData.getResponse(), qualityInfo);
    }

    public static ResoucesData loadServerConfiguration(final Class<?> klass, final String filename) {
        return new ResoucesData(load(klass, filename, GetPrintServerConfigurationResponse.class));
    }

    public static ServerMediaTypeList loadMediaTypeList(final Class<?> klass, final String filename) {
        return load(klass, filename, ServerMediaTypeList.class);
    }

    public static MediaSizeCatalog loadMediaSizeCatalog(final Class<?> klass, final String filename) {
        return load(klass, filename, MediaSizeCatalog.class);
    }

    /**
     * Each call reads the resource anew, as the builders change what is read.
     */
    private static <T> T load(final Class<?> klass, final String filename, final Class<T> type) {
        // Class.getResource resolves a relative filename against klass's package, and a name
        // starting with "/" from the classpath root.
        final URL resource = klass.getResource(filename);
        if (resource == null) {
            // A missing resource fails here with the file and class named, instead of failing
            // later inside unmarshal.
            throw new IllegalStateException("Missing resource " + filename + " beside " + klass.getName());
        }
        try {
            return JAXB.unmarshal(resource, type);
        } catch (DataBindingException e) {
            // JAXB.unmarshal reports failures as the unchecked DataBindingException. It is wrapped
            // so that callers see IllegalStateException both for missing and for unreadable
            // resources.
            throw new IllegalStateException("Cannot read resource " + filename, e);
        }
    }
}
