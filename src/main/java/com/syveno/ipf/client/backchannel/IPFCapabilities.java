package com.syveno.ipf.client.backchannel;

import com.syveno.common.api.CommonPrintServerCapabilities;
import com.syveno.ipf.client.IPFPrinterDescriptor;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSize;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.media_feeder.MediaFeeder;
import com.syveno.ipf.client.data.media_feeder.MediaFeederList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;
import com.syveno.ipf.client.data.quality.IPFCustomMediaType;
import com.syveno.ipf.client.service.api.IPFService;
import com.syveno.ipf.client.service.api.IPFSessionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import java.util.Objects;

/**
 * The print-server capabilities of one printer, built from its back channel and its driver.
 */
public abstract class IPFCapabilities {

    protected static final Logger log = LoggerFactory.getLogger(IPFCapabilities.class);

    /**
     * The primary language of the last driver media query.
     */
    protected static int driverLanguage;

    protected final IPFPrinterDescriptor printerDescriptor;
    protected PrinterInfo printerInformation;
    protected MediaSizeCatalog initialMediaSizeCatalog;
    protected MediaSizeCatalog mediaSizeCatalog;
    protected ServerMediaTypeList mediaTypeList;
    protected List<IPFCustomMediaType> customQuality;
    protected List<String> tdtMediaTypeList;
    protected CommonPrintServerCapabilities capabilities;

    protected IPFCapabilities(final IPFService ipfService, final IPFPrinterDescriptor printerDescriptor) throws IPFSessionException {
        this.printerDescriptor = printerDescriptor;
        fillCapabilities(ipfService, true);
    }

    /**
     * Reads the printer again; firstRun also reads what does not change.
     */
    public abstract void fillCapabilities(IPFService ipfService, boolean firstRun) throws IPFSessionException;

    public CommonPrintServerCapabilities getCapabilities() {
        return capabilities;
    }

    /**
     * The primary language of a Windows LANGID.
     */
    protected static int convertToBackChannelLanguage(final int langId) {
        return langId & 0x3FF;
    }

    /**
     * The sizes of the initial catalog no wider than the widest loaded feeder; null while the
     * initial catalog is null.
     */
    protected MediaSizeCatalog buildMediaSizeCatalog(final MediaFeederList mediaFeederList) {
        if (initialMediaSizeCatalog == null) {
            return null;
        }
        final int widest = mediaFeederList.getMediaFeeder().stream().mapToInt(MediaFeeder::getWidth).max().orElse(0);
        final MediaSizeCatalog catalog = new MediaSizeCatalog();
        initialMediaSizeCatalog.getMediaSize().stream().filter(size -> size.getWidth() <= widest).forEach(catalog.getMediaSize()::add);
        return catalog;
    }

    /**
     * Same sizes in the same order; false when either is null.
     */
    protected static boolean Equals(final MediaSizeCatalog left, final MediaSizeCatalog right) {
        if (left == null || right == null) {
            return false;
        }
        final List<MediaSize> leftList = left.getMediaSize();
        final List<MediaSize> rightList = right.getMediaSize();
        if (leftList.size() != rightList.size()) {
            return false;
        }
        for (int index = 0; index < leftList.size(); ++index) {
            final MediaSize leftSize = leftList.get(index);
            final MediaSize rightSize = rightList.get(index);
            if (!Objects.equals(leftSize.getId(), rightSize.getId()) || !Objects.equals(leftSize.getName(), rightSize.getName())
                    || leftSize.getWidth() != rightSize.getWidth() || leftSize.getHeight() != rightSize.getHeight()) {
                return false;
            }
        }
        return true;
    }
}
