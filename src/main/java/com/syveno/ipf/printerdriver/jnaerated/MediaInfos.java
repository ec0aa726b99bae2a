package com.syveno.ipf.printerdriver.jnaerated;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * The driver's media list of a non-TX printer, in the driver's language (a Windows LANGID).
 */
public class MediaInfos extends Structure {
	public int lang;
	public int numberOfMedia;
	public MediaInformation.ByReference medias;

	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("lang", "numberOfMedia", "medias");
	}

	public static class ByReference extends MediaInfos implements Structure.ByReference {
	}
}
