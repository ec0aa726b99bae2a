/*
 * A driver media entry bound by JAXB from attributes, with setters for filling it in code. Its
 * mediaId and mediaQuality are the two numbers that make up a ServerMediaType id.
 */
package com.syveno.ipf.client.backchannel.codec.media_type;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * The driver's description of a media type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class IPFMediaInfo {

    @XmlAttribute
    private String name;

    /**
     * Together with mediaQuality it forms the media type id through computeMediaId: 12 and 3 give
     * "12_3".
     */
    @XmlAttribute
    private int mediaId;

    @XmlAttribute
    private int mediaQuality;

    @XmlAttribute
    private int mediaAttribute;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(final int mediaId) {
        this.mediaId = mediaId;
    }

    public int getMediaQuality() {
        return mediaQuality;
    }

    public void setMediaQuality(final int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public int getMediaAttribute() {
        return mediaAttribute;
    }

    public void setMediaAttribute(final int mediaAttribute) {
        this.mediaAttribute = mediaAttribute;
    }
}
