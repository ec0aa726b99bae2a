/*
 * Changes a server configuration response in place so that it describes one printer's media and
 * model. build adds a MediaType and a MediaSize capability to the first queue's capability list,
 * then sets the MediaType default. It then adds display-text resources for every media type and
 * size id and, when printer information is given, a ModelName resource. The default step searches
 * the capability list for the MediaType entry, so it depends on addMediaCatalog having run first.
 * Calling build twice on one response adds the capabilities and resources a second time.
 */
package com.syveno.ipf.client.backchannel.codec;

import com.syveno.common.data.api.capabilities.GetPrintServerConfigurationResponse;
import com.syveno.common.data.api.capabilities.PrintServerResource;
import com.syveno.common.data.api.capabilities.PrintSettingCapability;
import com.syveno.common.data.api.capabilities.PrintSettingSupportedConstants;
import com.syveno.common.data.api.capabilities.QueueCapabilities;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSize;
import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaType;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;

import java.util.List;
import java.util.stream.Stream;

/**
 * Adds the media catalog, the media default, the display texts and the model to a server
 * configuration.
 */
public class IPFConfigurationBuilder {
	/**
	 * Setting names of the two added capabilities; PrintCapabilityDecoder uses them as keys of its
	 * settings map.
	 */
	private static final String MEDIA_TYPE = "MediaType";
	private static final String MEDIA_SIZE = "MediaSize";
	/**
	 * Resource id under which the printer's model name is stored.
	 */
	private static final String MODEL_NAME = "ModelName";

	public static void build(ResoucesData data, ServerMediaTypeList serverMediaTypeList,
			MediaSizeCatalog mediaSizeCatalog, PrinterInfo printerInformation) {

		GetPrintServerConfigurationResponse response = data.getResponse();
		addMediaCatalog(response, serverMediaTypeList, mediaSizeCatalog);
		addMediaDefault(response, serverMediaTypeList);
		addMediaResources(response, serverMediaTypeList, mediaSizeCatalog);
		// Without printer information no ModelName resource is added; the media steps still run.
		if (null != printerInformation) {
			addServerModelResources(response, printerInformation);
		}
	}

	/**
	 * Adds to the first QueueCapabilities a MediaType capability of the selectable media type ids
	 * and a MediaSize capability of the size ids.
	 */
	protected static void addMediaCatalog(GetPrintServerConfigurationResponse response,
			ServerMediaTypeList serverMediaTypeList, MediaSizeCatalog mediaSizeCatalog) {
		// Only the first capabilities entry gets the media settings. get(0) throws on an empty
		// list, and the cast throws if that entry is not a QueueCapabilities.
		List<PrintSettingCapability> capabilities = ((QueueCapabilities) response.getCapabilities().get(0)).getQueue().getPrintCapability();
		// Non-selectable media types are left out of the offered values, but addMediaResources
		// still gives them a display text.
		capabilities.add(newCapability(MEDIA_TYPE, serverMediaTypeList.getServerMediaType().stream()
				.filter(ServerMediaType::isSelectable).map(ServerMediaType::getId)));
		// Every size in the catalog is offered with no filter here, so any width filtering must
		// already be done, as buildMediaSizeCatalog does against the feeders.
		capabilities.add(newCapability(MEDIA_SIZE, mediaSizeCatalog.getMediaSize().stream().map(MediaSize::getId)));
	}

	/**
	 * The MediaType default is the first media type marked default; none leaves it unset.
	 */
	protected static void addMediaDefault(GetPrintServerConfigurationResponse response, ServerMediaTypeList serverMediaTypeList) {
		// Every entry named MediaType is visited, so one already present in the loaded
		// configuration would also get the default.
		for (PrintSettingCapability cap : ((QueueCapabilities) response.getCapabilities().get(0)).getQueue().getPrintCapability()) {
			if (cap.getSettingName().equals(MEDIA_TYPE)) {
				// With two types marked default, for example "3_1" then "5_2", the first in list
				// order, "3_1", becomes the default. It need not be selectable.
				serverMediaTypeList.getServerMediaType().stream().filter(ServerMediaType::isIsDefault).findFirst()
						.ifPresent(mediaType -> cap.setDefaultValue(mediaType.getId()));
			}
		}
	}

	/**
	 * Each media type id gets its short description, each size id its name.
	 */
	protected static void addMediaResources(GetPrintServerConfigurationResponse response,
			ServerMediaTypeList serverMediaTypeList, MediaSizeCatalog mediaSizeCatalog) {
		// Resources are added for all media types, selectable or not.
		for (ServerMediaType mediaType : serverMediaTypeList.getServerMediaType()) {
			addResource(response, mediaType.getId(), mediaType.getShortDescription());
		}
		for (MediaSize mediaSize : mediaSizeCatalog.getMediaSize()) {
			addResource(response, mediaSize.getId(), mediaSize.getName());
		}
	}

	protected static void addServerModelResources(GetPrintServerConfigurationResponse response, PrinterInfo printerInformation) {
		addResource(response, MODEL_NAME, printerInformation.getModelName());
	}

	private static PrintSettingCapability newCapability(String settingName, Stream<String> values) {
		PrintSettingSupportedConstants constants = new PrintSettingSupportedConstants();
		// Values are appended in stream order, so the decoded value list keeps the order of the
		// media type and size lists.
		values.forEach(constants.getConstant()::add);
		PrintSettingCapability capability = new PrintSettingCapability();
		capability.setSettingName(settingName);
		capability.setSettingRange(constants);
		return capability;
	}

	/**
	 * Appended with no check for an id already present.
	 */
	private static void addResource(GetPrintServerConfigurationResponse response, String id, String value) {
		PrintServerResource resource = new PrintServerResource();
		resource.setId(id);
		resource.setValue(value);
		response.getResources().add(resource);
	}
}
