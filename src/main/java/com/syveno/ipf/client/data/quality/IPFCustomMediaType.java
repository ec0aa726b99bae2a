package com.syveno.ipf.client.data.quality;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * The print qualities that the printer offers for one media type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class IPFCustomMediaType {

    /** The media type id. */
    @XmlAttribute
    private String mediaType;

    private List<String> printQuality = new ArrayList<>();

    public String getMediaType() {
        return mediaType;
    }

    public List<String> getPrintQuality() {
        return printQuality;
    }
}
