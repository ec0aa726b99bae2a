/*
 * The loaded feeders as the printer status reports them. With none loaded, buildMediaSizeCatalog
 * takes the widest width as 0 and keeps no size of positive width.
 */
package com.syveno.ipf.client.data.media_feeder;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.util.ArrayList;
import java.util.List;

/**
 * The printer's loaded feeders.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MediaFeederList {

    private List<MediaFeeder> mediaFeeder = new ArrayList<>();

    public List<MediaFeeder> getMediaFeeder() {
        return mediaFeeder;
    }
}
