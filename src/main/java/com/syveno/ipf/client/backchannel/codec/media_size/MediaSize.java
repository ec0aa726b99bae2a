/*
 * A media size bound by JAXB from XML attributes and read-only once loaded. buildMediaSizeCatalog
 * keeps a size only if its width is no more than the widest loaded feeder.
 */
package com.syveno.ipf.client.backchannel.codec.media_size;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * A media size; width and height in mm.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MediaSize {

    @XmlAttribute
    private String id;

    @XmlAttribute
    private String name;

    /**
     * Compared directly with feeder widths, so both must use the same unit.
     */
    @XmlAttribute
    private int width;

    @XmlAttribute
    private int height;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
