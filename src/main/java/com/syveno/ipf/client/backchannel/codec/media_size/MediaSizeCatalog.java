/*
 * The media sizes in document order. The getter returns the list itself, so callers such as
 * buildMediaSizeCatalog add to it directly.
 */
package com.syveno.ipf.client.backchannel.codec.media_size;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
public class MediaSizeCatalog {

    private List<MediaSize> mediaSize = new ArrayList<>();

    public List<MediaSize> getMediaSize() {
        return mediaSize;
    }
}
