package com.syveno.ipf.printerdriver.jnaerated;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * One driver media of a non-TX printer; the name is a wide string.
 */
public class MediaInformation extends Structure {
	public Pointer name;
	public int mediaId;

	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("name", "mediaId");
	}

	public static class ByReference extends MediaInformation implements Structure.ByReference {
	}
}
