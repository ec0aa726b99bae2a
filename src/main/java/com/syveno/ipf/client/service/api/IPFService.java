package com.syveno.ipf.client.service.api;

/**
 * The back channel of one printer.
 */
public interface IPFService {

    IPFSession getIPFSession() throws IPFSessionException;

    IPFPrinterStatus getPrinterStatus();
}
