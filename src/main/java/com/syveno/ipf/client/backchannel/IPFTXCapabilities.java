/*
 * Keeps a TX printer's capabilities current by rebuilding them only when its media type list or
 * media size catalog changes. Media types come mainly from the native driver bridge library, and
 * printer-reported types are merged in only when a loaded non-manual feeder holds a type the
 * driver doesn't list. The Q5 flag is read once from the driver bridge on the first fill and
 * passed into every later codec rebuild. Reading driver media also updates the shared static
 * driverLanguage, which then selects the language of the printer's media type list. Native media
 * structures are released after their strings are copied.
 */
package com.syveno.ipf.client.backchannel;

import com.syveno.generic.library.api.LibraryProvider;
import com.syveno.generic.library.api.LibraryProviderException;
import com.syveno.ipf.client.IPFPrinterDescriptor;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.IPFMediaInfo;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaType;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.media_feeder.FeederType;
import com.syveno.ipf.client.data.media_feeder.MediaFeederList;
import com.syveno.ipf.client.service.IPFAbstractSession;
import com.syveno.ipf.client.service.api.IPFService;
import com.syveno.ipf.client.service.api.IPFSession;
import com.syveno.ipf.client.service.api.IPFSessionException;
import com.syveno.ipf.printerdriver.IPFDriverBridgeLibraryProxy;
import com.syveno.ipf.printerdriver.jnaerated.MediaInformationTx;
import com.syveno.ipf.printerdriver.jnaerated.MediaInfosTx;
import com.syveno.ipf.printerdriver.jnaerated.PrinterDescriptor;
import com.syveno.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public class IPFTXCapabilities extends IPFCapabilities{

    /**
     * Compared against lower-cased driver media names, so any name containing this text in any
     * letter case is left out of the list.
     */
    private static final String AUTO_USE_PRINTER_SETTINGS = "use printer settings";

    /**
     * Set on the first fill only, true when the driver bridge reports exactly 1; reused by later
     * fills.
     */
    protected boolean hasQ5;

    public IPFTXCapabilities(final IPFService ipfService, final IPFPrinterDescriptor printerDescriptor) throws IPFSessionException {
        super(ipfService, printerDescriptor);
    }

    /**
     * On the first run it also loads printer information, the initial size catalog, custom quality
     * and the Q5 flag, so it must be called with firstRun true before any other call. Later calls
     * only recompute the two media structures and create a new codec when at least one differs
     * from the stored value.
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
                    // hasQ5 yields 0 when the library can't be loaded, which makes the flag false
                    // rather than failing the fill.
                    hasQ5 = hasQ5(this.printerDescriptor) == 1;
                }

                final MediaFeederList mediaFeederList = ipfService.getPrinterStatus().getMediaFeeder();
                // With no feeder list nothing is recomputed, and capabilities keep whatever the
                // previous fill produced.
                if (mediaFeederList != null) {
                    boolean rebuild = false;

                    final ServerMediaTypeList newMediaTypeList = buildMediaTypeList(iPFSession, mediaFeederList);
                    // Equals returns false when the stored list is still null, so the first fill
                    // with a feeder list always sets rebuild.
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
                        final IPFCodec codec = new IPFCodec(printerInformation, mediaTypeList, mediaSizeCatalog, customQuality, hasQ5);
                        capabilities = codec.getServerCapabilities();
                    }
                }
            } finally {
                // Closing here runs before the catch below, so the session is closed even when the
                // failure is logged and rethrown.
                iPFSession.close();
            }

        } catch (IPFSessionException e) {
            log.error("fillCapabilities failed", e);
            throw e;
        }
    }

    /**
     * Instance wrapper that turns a library loading failure into an IllegalStateException, so it
     * doesn't surface as a checked exception from buildMediaTypeList.
     */
    private ServerMediaTypeList getDriverMediaTypeList() {

        try {
            MediaInfosTx mediaInfos = getDriverMediaInfos(printerDescriptor);
            driverLanguage = convertToBackChannelLanguage(mediaInfos.getLang());
            return getDriverMediaTypeList(mediaInfos);

        } catch (LibraryProviderException ex) {
            throw new IllegalStateException("Could not initialise IPFDriverBridgeLibraryProxy!", ex);
        }
    }


    /**
     * Returns the driver list, with printer-only entries appended after all driver entries in the
     * printer's order, so list order depends on both sources.
     */
    protected ServerMediaTypeList buildMediaTypeList(final IPFSession iPFSession, final MediaFeederList mediaFeederList) {

        ServerMediaTypeList driverMediaTypeList = getDriverMediaTypeList();

        Set<String> driverMediaIds = new HashSet<>();
        for(ServerMediaType driverMedia : driverMediaTypeList.getServerMediaType()) {
            driverMediaIds.add(driverMedia.getId());
        }

        // Manual feeders are ignored. Example: driver IDs {A, B}, roll feeders loaded with A and
        // C, manual feeder with D; only C is missing, the count is 1, so the printer is queried.
        boolean printerMediaNeeded = mediaFeederList.getMediaFeeder().stream()
                .filter(m -> m.getFeederType() != FeederType.MANUAL)
                .filter(m -> !driverMediaIds.contains(m.getMediaType())).count() > 0;


        if (printerMediaNeeded) {
            // driverLanguage was just refreshed by getDriverMediaTypeList on the first line of
            // this method, so the printer list is requested in the driver's language.
            final ServerMediaTypeList printerMediaTypeList = iPFSession.getMediaInformation().getMediaTypeList(driverLanguage);

            for (ServerMediaType printerMedia : printerMediaTypeList.getServerMediaType()) {
                // Add media types from printer with media IDs that are not returned from driver
                if (!driverMediaIds.contains(printerMedia.getId())) {
                    driverMediaTypeList.getServerMediaType().add(printerMedia);
                }
            }
        }

        return driverMediaTypeList;
    }

    /**
     * Order-sensitive comparison: the same entries in a different order count as different and
     * cause a rebuild. Either list being null also counts as different, even when both are null.
     */
    protected static boolean Equals(final ServerMediaTypeList left, final ServerMediaTypeList right) {
        if (left == null || right == null) {
            return false;
        }
        final List<ServerMediaType> leftList = left.getServerMediaType();
        final List<ServerMediaType> rightList = right.getServerMediaType();

        if (leftList.size() != rightList.size()) {
            return false;
        }
        for (int index = 0; index < leftList.size(); ++index) {
            if (!Equals(leftList.get(index), rightList.get(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares ID, both descriptions, the default flag and the nested media info; the selectable
     * flag is not compared, so a change only there doesn't trigger a rebuild.
     */
    private static boolean Equals(final ServerMediaType left, final ServerMediaType right) {
        if (left == null || right == null) {
            return false;
        }
        if (!left.getId().equals(right.getId())) {
            return false;
        }
        if (!left.getShortDescription().equals(right.getShortDescription())) {
            return false;
        }
        if (!left.getLongDescription().equals(right.getLongDescription())) {
            return false;
        }
        if (left.isIsDefault() != right.isIsDefault()) {
            return false;
        }
        if (!Equals(left.getIPFMediaInfo(), right.getIPFMediaInfo())) {
            return false;
        }
        return true;
    }

    /**
     * A missing media info on either side makes the entries unequal; otherwise name, media ID,
     * quality and attribute must all match.
     */
    private static boolean Equals(final IPFMediaInfo left, final IPFMediaInfo right) {
        if (left == null || right == null) {
            return false;
        }
        if (!left.getName().equals(right.getName())) {
            return false;
        }
        if (left.getMediaId() != right.getMediaId()) {
            return false;
        }
        if (left.getMediaQuality() != right.getMediaQuality()) {
            return false;
        }
        if (left.getMediaAttribute() != right.getMediaAttribute()) {
            return false;
        }
        return true;
    }

    /**
     * The rethrown exception carries only the original message, not the original exception as its
     * cause.
     */
    private static MediaInfosTx getDriverMediaInfos(final PrinterDescriptor printerDescriptor) throws LibraryProviderException {
        try {
            IPFDriverBridgeLibraryProxy driverBridgeProxy = LibraryProvider.getProvider().getLibraryInstance(IPFDriverBridgeLibraryProxy.class);
            return driverBridgeProxy.getDriverMediaInfosTx(printerDescriptor);
        } catch (LibraryProviderException e) {
            throw new LibraryProviderException(e.getMessage());
        }
    }

    /**
     * Returns the raw bridge value; callers treat only 1 as true. A failure to obtain the library
     * is logged and yields 0.
     */
    protected static int hasQ5(final PrinterDescriptor printerDescriptor) {

        int hasQ5 = 0;

        try {
            IPFDriverBridgeLibraryProxy driverBridgeProxy = LibraryProvider.getProvider().getLibraryInstance(IPFDriverBridgeLibraryProxy.class);
            hasQ5 = driverBridgeProxy.getHasQ5(printerDescriptor);
        } catch (LibraryProviderException ex) {
            Log.Trace.log(Level.SEVERE, "Could not load Drive Bridge Library.");
        }

        return hasQ5;
    }

    /**
     * Frees the native media structure; if the library can't be obtained, the failure is only
     * logged and nothing is released.
     */
    private static void releaseMediaInfosTx(final MediaInfosTx mediaInfosTx) {
        try {
            IPFDriverBridgeLibraryProxy driverBridgeProxy = LibraryProvider.getProvider().getLibraryInstance(IPFDriverBridgeLibraryProxy.class);
            driverBridgeProxy.releaseDriverMediaInfosTx(mediaInfosTx);
        } catch (LibraryProviderException e) {
            Log.Trace.log(Level.SEVERE, "Could not load Drive Bridge Library.");
        }
    }

    /**
     * Returns the language set by the most recent driver media read from either
     * getDriverMediaTypeList path.
     */
    public static int getLanguage() {
        return driverLanguage;
    }

    /**
     * Public static variant for callers without an instance; unlike the private wrapper it lets
     * LibraryProviderException propagate.
     */
    public static ServerMediaTypeList getDriverMediaTypeList(final PrinterDescriptor printerDescriptor) throws LibraryProviderException {
        MediaInfosTx mediaInfos = getDriverMediaInfos(printerDescriptor);
        driverLanguage = convertToBackChannelLanguage(mediaInfos.getLang());
        return getDriverMediaTypeList(mediaInfos);
    }

    /**
     * Null input or a zero media count gives an empty list, and then the native structure isn't
     * released. Each kept entry is marked default and selectable, and its ID is derived from the
     * driver's media ID and quality through computeMediaId.
     */
    private static ServerMediaTypeList getDriverMediaTypeList(final MediaInfosTx mediaInfos) {
        ServerMediaTypeList serverMediaTypesList = new ServerMediaTypeList();
        if (null != mediaInfos) {
            if (mediaInfos.getNumberOfMedia() > 0) {
                int numberOfMedia = mediaInfos.getNumberOfMedia();

                // Views the native array of media structures as numberOfMedia Java structures in
                // place.
                MediaInformationTx[] mediaInfoArray = (MediaInformationTx[]) mediaInfos.medias.toArray(numberOfMedia);
                for (MediaInformationTx media : mediaInfoArray) {
                    // Copies the wide-character name from native memory into a Java string, so it
                    // stays valid after the release below.
                    final String mediaName = media.getName().getWideString(0);

                    // Example: a driver entry named "Use Printer Settings" becomes "use printer
                    // settings" in lower case, contains the marker, and is skipped.
                    if (!mediaName.toLowerCase().contains(AUTO_USE_PRINTER_SETTINGS)) {
                        ServerMediaType mediaType = new ServerMediaType();
                        mediaType.setId(IPFAbstractSession.computeMediaId(media.getMediaId(), media.getMediaQuality()));
                        mediaType.setShortDescription(mediaName);
                        mediaType.setLongDescription(mediaName);
                        mediaType.setIsDefault(true);
                        mediaType.setSelectable(true);

                        IPFMediaInfo mediaInfo = new IPFMediaInfo();
                        mediaInfo.setName(mediaName);
                        mediaInfo.setMediaId(media.mediaId);
                        mediaInfo.setMediaQuality(media.mediaQuality);
                        mediaInfo.setMediaAttribute(media.mediaAttribute);
                        mediaType.setIPFMediaInfo(mediaInfo);

                        serverMediaTypesList.getServerMediaType().add(mediaType);
                    }
                }
                // Must come after the loop, because every name and field is read from the native
                // memory this frees.
                releaseMediaInfosTx(mediaInfos);
            }
        }
        return serverMediaTypesList;
    }

}
