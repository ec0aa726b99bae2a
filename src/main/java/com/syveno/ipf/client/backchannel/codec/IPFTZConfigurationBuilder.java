/*
 * Runs the TX build sequence with one extra step. When tdt media type ids are supplied, it appends
 * a constraint named UnsupportedMediaTypesOnIRT whose value lists every server media type id not
 * in that list. The constraint is added after the media resources and before the model resources.
 * removeQ5 still runs last.
 */
package com.syveno.ipf.client.backchannel.codec;

import com.syveno.common.data.api.capabilities.GetPrintServerConfigurationResponse;
import com.syveno.common.data.api.capabilities.PrintSettingConstraint;
import com.syveno.common.data.api.capabilities.PrintSettingConstraints;
import com.syveno.common.data.api.capabilities.QueueConstraints;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaType;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;

import java.util.List;

public class IPFTZConfigurationBuilder extends IPFTXConfigurationBuilder {
	public static void build(ResoucesData data, ServerMediaTypeList serverMediaTypeList,
			MediaSizeCatalog mediaSizeCatalog, PrinterInfo printerInformation,
			List<String> tdtMediaTypesIds, boolean hasQ5) {
		
		GetPrintServerConfigurationResponse response = data.getResponse();
		addMediaCatalog(response, serverMediaTypeList, mediaSizeCatalog);
		addMediaDefault(response, serverMediaTypeList);
		addMediaResources(response, serverMediaTypeList, mediaSizeCatalog);
		// A null list skips the constraint entirely, while an empty list puts every server media
		// type id into it.
		if (tdtMediaTypesIds != null) {
			addMediaConstraints(response, serverMediaTypeList, tdtMediaTypesIds);
		}
		if (null != printerInformation) {
			addServerModelResources(response, printerInformation);
		}
		if (! hasQ5) {
			removeQ5(response);
		}
	}

	private static void addMediaConstraints(GetPrintServerConfigurationResponse response,
			ServerMediaTypeList serverMediaTypeList, List<String> tdtMediaTypesIds) {
		
		// Only the first constraint entry is used, cast to QueueConstraints.
		QueueConstraints queueConstraints = (QueueConstraints) response.getConstraints().get(0);
		PrintSettingConstraints printSettingConstraints = queueConstraints.getQueue();
		
		PrintSettingConstraint tdtConstraint = new PrintSettingConstraint();
		tdtConstraint.setConstraintName("UnsupportedMediaTypesOnIRT");
		
		StringBuilder sb = new StringBuilder();
		
		// Example: server types A, B and C with tdt ids [B] give the value "A C " with a trailing
		// space; with no server types the constraint is still added, with an empty value.
		for (ServerMediaType mediaType : serverMediaTypeList.getServerMediaType()) {
			if (! tdtMediaTypesIds.contains(mediaType.getId())) {
				sb.append(mediaType.getId());
				sb.append(" ");
			}
		}
		tdtConstraint.setConstraintValue(sb.toString());
		
		printSettingConstraints.getPrintConstraint().add(tdtConstraint);
	}
}
