/*
 * Media queries of an open session: the size catalog for a given printer, and the media type list
 * in a requested language.
 */
package com.syveno.ipf.client.service.api;

import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;

public interface IPFMediaInformation {

    MediaSizeCatalog getMediaSizeCatalog(PrinterInfo printerInfo);

    /**
     * @param language
     *         the primary language of a Windows LANGID
     */
    ServerMediaTypeList getMediaTypeList(int language);
}
