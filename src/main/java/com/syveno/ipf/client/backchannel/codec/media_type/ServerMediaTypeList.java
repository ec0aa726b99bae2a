/*
 * The media types offered to the print server, in list order. An empty list makes the loader fall
 * back to the bundled media types.
 */
package com.syveno.ipf.client.backchannel.codec.media_type;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMediaTypeList {

    private List<ServerMediaType> serverMediaType = new ArrayList<>();

    public List<ServerMediaType> getServerMediaType() {
        return serverMediaType;
    }
}
