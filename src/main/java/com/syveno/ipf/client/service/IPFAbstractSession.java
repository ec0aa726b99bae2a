/*
 * Base for sessions; it holds the helper that joins a media number and a quality into a media type
 * id.
 */
package com.syveno.ipf.client.service;

import com.syveno.ipf.client.service.api.IPFSession;

public abstract class IPFAbstractSession implements IPFSession {

    /**
     * The id of every media type: "&lt;mediaId&gt;_&lt;mediaQuality&gt;".
     */
    public static String computeMediaId(final int mediaId, final int mediaQuality) {
        // For example, 12 and 3 give "12_3".
        return mediaId + "_" + mediaQuality;
    }
}
