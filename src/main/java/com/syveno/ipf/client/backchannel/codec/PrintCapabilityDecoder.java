/*
 * Flattens a built server configuration into the print server's capability object. It takes
 * settings and defaults from every queue's capabilities, constraints from every queue's
 * constraints, resource texts by id, and optional per-media-type print qualities. It only reads
 * the response and leaves it unchanged.
 */
package com.syveno.ipf.client.backchannel.codec;

import com.syveno.common.api.CommonPrintServerCapabilities;
import com.syveno.common.data.api.capabilities.GetPrintServerConfigurationResponse;
import com.syveno.common.data.api.capabilities.PrintServerResource;
import com.syveno.common.data.api.capabilities.PrintSettingCapability;
import com.syveno.common.data.api.capabilities.PrintSettingConstraint;
import com.syveno.common.data.api.capabilities.PrintSettingSupportedConstants;
import com.syveno.common.data.api.capabilities.QueueCapabilities;
import com.syveno.common.data.api.capabilities.QueueConstraints;
import com.syveno.ipf.client.data.quality.IPFCustomMediaType;

import java.util.List;

/**
 * Turns a built server configuration, and the printer's custom media qualities, into the print
 * server's capabilities.
 */
public class PrintCapabilityDecoder {

	/**
	 * Only capabilities whose range is a list of constants become settings; qualityInfo may be null.
	 */
	public static CommonPrintServerCapabilities decodeServerCapabilities(GetPrintServerConfigurationResponse response,
			List<IPFCustomMediaType> qualityInfo) {
		CommonPrintServerCapabilities capabilities = new CommonPrintServerCapabilities();
		for (Object queue : response.getCapabilities()) {
			// Every capabilities entry is cast to QueueCapabilities and every constraints entry to
			// QueueConstraints; any other type throws ClassCastException.
			for (PrintSettingCapability cap : ((QueueCapabilities) queue).getQueue().getPrintCapability()) {
				// Capabilities with any other kind of range are skipped entirely, including their
				// default.
				if (cap.getSettingRange() instanceof PrintSettingSupportedConstants) {
					capabilities.getSettings().put(cap.getSettingName(), ((PrintSettingSupportedConstants) cap.getSettingRange()).getConstant());
					// A capability without a default value adds no defaults entry.
					if (null != cap.getDefaultValue()) {
						capabilities.getDefaults().put(cap.getSettingName(), cap.getDefaultValue());
					}
				}
			}
		}
		for (Object queue : response.getConstraints()) {
			for (PrintSettingConstraint constraint : ((QueueConstraints) queue).getQueue().getPrintConstraint()) {
				capabilities.getConstraints().put(constraint.getConstraintName(), constraint.getConstraintValue());
			}
		}
		for (PrintServerResource resource : response.getResources()) {
			capabilities.getResources().put(resource.getId(), resource.getValue());
		}
		if (null != qualityInfo) {
			// Keyed by media type id, such as the "<mediaId>_<mediaQuality>" ids of the media
			// list.
			for (IPFCustomMediaType mediaType : qualityInfo) {
				capabilities.getMediaQualities().put(mediaType.getMediaType(), mediaType.getPrintQuality());
			}
		}
		return capabilities;
	}
}
