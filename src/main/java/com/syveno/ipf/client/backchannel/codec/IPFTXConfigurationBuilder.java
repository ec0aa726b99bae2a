/*
 * Fills the configuration response held by the resource data in a fixed order. It adds the media
 * catalog, the default media and the media resources through the inherited helpers. Model
 * resources are added only when printer information is given. Last, when hasQ5 is false, it strips
 * the HighSpeed and HighSpeedPlus values from the RenderingPrintQuality setting.
 */
package com.syveno.ipf.client.backchannel.codec;

import com.syveno.common.data.api.capabilities.GetPrintServerConfigurationResponse;
import com.syveno.common.data.api.capabilities.PrintSettingCapability;
import com.syveno.common.data.api.capabilities.PrintSettingSupportedConstants;
import com.syveno.common.data.api.capabilities.QueueCapabilities;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;

import java.util.List;

public class IPFTXConfigurationBuilder extends IPFConfigurationBuilder {
	/**
	 * These values are matched by exact, case-sensitive equality against the setting name and its
	 * allowed constants.
	 */
	private static final String HIGH_SPEED_PLUS = "HighSpeedPlus";
	private static final String HIGH_SPEED = "HighSpeed";
	private static final String RENDERING_PRINT_QUALITY = "RenderingPrintQuality";
	
	public static void build(ResoucesData data, ServerMediaTypeList serverMediaTypeList,
			MediaSizeCatalog mediaSizeCatalog, PrinterInfo printerInformation, boolean hasQ5) {
		
		GetPrintServerConfigurationResponse response = data.getResponse();
		addMediaCatalog(response, serverMediaTypeList, mediaSizeCatalog);
		addMediaDefault(response, serverMediaTypeList);
		addMediaResources(response, serverMediaTypeList, mediaSizeCatalog);
		if (null != printerInformation) {
			addServerModelResources(response, printerInformation);
		}
		if (! hasQ5) {
			removeQ5(response);
		}
	}

	protected static void removeQ5(GetPrintServerConfigurationResponse response) {
		// Only the first capability entry is examined, and it is cast to QueueCapabilities.
		List<PrintSettingCapability> capabilities = ((QueueCapabilities) response.getCapabilities().get(0)).getQueue().getPrintCapability();
		for (PrintSettingCapability cap: capabilities) {
			if (cap.getSettingName().equals(RENDERING_PRINT_QUALITY)) {
				PrintSettingSupportedConstants values = (PrintSettingSupportedConstants) cap.getSettingRange();
				// Removing by value leaves the list unchanged when a value is absent, so a second
				// call has no effect; the loop edits only the setting range, never the
				// capabilities list it iterates.
				values.getConstant().remove(HIGH_SPEED);
				values.getConstant().remove(HIGH_SPEED_PLUS);
			}
		}
	}
}
