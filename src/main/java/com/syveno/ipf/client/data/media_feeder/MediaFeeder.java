package com.syveno.ipf.client.data.media_feeder;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * A loaded feeder: its kind, the media type id it holds and the media width in mm.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MediaFeeder {

    @XmlAttribute
    private FeederType feederType;

    @XmlAttribute
    private String mediaType;

    @XmlAttribute
    private int width;

    public FeederType getFeederType() {
        return feederType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public int getWidth() {
        return width;
    }
}
