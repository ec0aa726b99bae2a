/*
 * Extends TX capability tracking to TZ printers by also reading the printer's TDT media list once,
 * on the first fill. The rest of the fill matches the parent's steps: media type list and size
 * catalog are rebuilt from the current feeders and compared with the stored values. Only on a
 * change is a codec built through its TZ overload, passing the TDT list and the Q5 flag, and the
 * session is closed in every case.
 */
package com.syveno.ipf.client.backchannel;

import com.syveno.ipf.client.IPFPrinterDescriptor;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.media_feeder.MediaFeederList;
import com.syveno.ipf.client.service.api.IPFService;
import com.syveno.ipf.client.service.api.IPFSession;
import com.syveno.ipf.client.service.api.IPFSessionException;

public class IPFTZCapabilities extends IPFTXCapabilities{

    public IPFTZCapabilities(final IPFService ipfService, final IPFPrinterDescriptor printerDescriptor) throws IPFSessionException {
        super(ipfService, printerDescriptor);
    }

    /**
     * Overrides the parent's fill instead of calling it, so changes to the parent's steps must be
     * mirrored here; firstRun must be true on the first call for printer information, custom
     * quality, the TDT list and the Q5 flag to be set.
     */
    @Override
    public void fillCapabilities(final IPFService ipfService, final boolean firstRun) throws IPFSessionException {
        try {
            final IPFSession iPFSession = ipfService.getIPFSession();
            try {
                if (firstRun) {
                    printerInformation = iPFSession.getSystemInformation().getPrinterInformation();
                    initialMediaSizeCatalog = iPFSession.getMediaInformation().getMediaSizeCatalog(printerInformation);
                    customQuality = ipfService.getPrinterStatus().getCustomMediaInfo();
                    // Read only on the first run and never refreshed, so later rebuilds reuse this
                    // first TDT list.
                    tdtMediaTypeList = ipfService.getPrinterStatus().getTDTMediaList();
                    hasQ5 = hasQ5(this.printerDescriptor) == 1;
                }

                final MediaFeederList mediaFeederList = ipfService.getPrinterStatus().getMediaFeeder();
                if (mediaFeederList != null) {
                    boolean rebuild = false;

                    final ServerMediaTypeList newMediaTypeList = buildMediaTypeList(iPFSession, mediaFeederList);
                    if (!Equals(newMediaTypeList, mediaTypeList)) {
                        mediaTypeList = newMediaTypeList;
                        rebuild = true;
                    }

                    final MediaSizeCatalog newMediaSizeCatalog = buildMediaSizeCatalog(mediaFeederList);
                    if (!Equals(newMediaSizeCatalog, mediaSizeCatalog)) {
                        mediaSizeCatalog = newMediaSizeCatalog;
                        rebuild = true;
                    }

                    if (rebuild) {
                        // Passing the TDT list selects IPFCodec's TZ constructor, which uses
                        // IPFTZConfiguration instead of the TX loader.
                        final IPFCodec codec = new IPFCodec(printerInformation, mediaTypeList, mediaSizeCatalog, customQuality, tdtMediaTypeList, hasQ5);
                        capabilities = codec.getServerCapabilities();
                    }
                }
            } finally {
                iPFSession.close();
            }

        } catch (IPFSessionException e) {
            // Logged and rethrown after the session has already been closed by the finally block
            // above.
            log.error("fillCapabilities failed", e);
            throw e;
        }
    }
}
