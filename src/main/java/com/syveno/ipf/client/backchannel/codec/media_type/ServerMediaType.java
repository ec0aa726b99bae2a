/*
 * A media type as the print server sees it: an id, display texts, whether it is the default and
 * whether it is offered for selection, plus the driver's media details. IPFConfigurationBuilder
 * offers only selectable ids and takes the first entry marked default as the MediaType default. It
 * adds every id's short description as a resource.
 */
package com.syveno.ipf.client.backchannel.codec.media_type;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * A media type offered to the print server. Its id is "&lt;mediaId&gt;_&lt;mediaQuality&gt;".
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMediaType {

    @XmlAttribute
    private String id;

    @XmlAttribute
    private String shortDescription;

    @XmlAttribute
    private String longDescription;

    /**
     * Several entries may have this set; only the first in list order becomes the default.
     */
    @XmlAttribute
    private boolean isDefault;

    /**
     * When false, the id still gets a display text but is not among the offered values.
     */
    @XmlAttribute
    private boolean selectable;

    /**
     * Has no attribute annotation, so under field access JAXB binds it as a child element.
     */
    private IPFMediaInfo ipfMediaInfo;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(final String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(final String longDescription) {
        this.longDescription = longDescription;
    }

    /**
     * Named isIsDefault after the field; the builder refers to it by this name.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(final boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(final boolean selectable) {
        this.selectable = selectable;
    }

    public IPFMediaInfo getIPFMediaInfo() {
        return ipfMediaInfo;
    }

    public void setIPFMediaInfo(final IPFMediaInfo ipfMediaInfo) {
        this.ipfMediaInfo = ipfMediaInfo;
    }
}
