package com.syveno.ipf.client.backchannel.codec;

import com.syveno.common.data.api.capabilities.GetPrintServerConfigurationResponse;

/**
 * A server configuration being built; the builders change its response in place.
 */
public class ResoucesData {

	private final GetPrintServerConfigurationResponse response;

	public ResoucesData(final GetPrintServerConfigurationResponse response) {
		this.response = response;
	}

	public GetPrintServerConfigurationResponse getResponse() {
		return response;
	}
}
