package com.syveno.ipf.client.service.api;

/**
 * An open connection to the printer; it must be closed.
 */
public interface IPFSession {

    IPFSystemInformation getSystemInformation();

    IPFMediaInformation getMediaInformation();

    void close();
}
