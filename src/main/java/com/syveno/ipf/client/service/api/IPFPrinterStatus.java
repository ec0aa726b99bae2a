package com.syveno.ipf.client.service.api;

import com.syveno.ipf.client.data.media_feeder.MediaFeederList;
import com.syveno.ipf.client.data.quality.IPFCustomMediaType;

import java.util.List;

public interface IPFPrinterStatus {

    List<IPFCustomMediaType> getCustomMediaInfo();

    /**
     * @return the media type ids supported on the TDT, or null when the printer has no such list
     */
    List<String> getTDTMediaList();

    /**
     * @return null when the printer does not report its feeders
     */
    MediaFeederList getMediaFeeder();
}
