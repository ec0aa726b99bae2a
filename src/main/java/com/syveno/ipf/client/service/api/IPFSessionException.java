package com.syveno.ipf.client.service.api;

/**
 * The printer cannot be reached or does not answer.
 */
public class IPFSessionException extends Exception {

    public IPFSessionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
