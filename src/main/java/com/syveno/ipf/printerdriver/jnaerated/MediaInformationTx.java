package com.syveno.ipf.printerdriver.jnaerated;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * One driver media of a TX or TZ printer; the name is a wide string.
 */
public class MediaInformationTx extends Structure {
	public Pointer name;
	public int mediaId;
	public int mediaQuality;
	public int mediaAttribute;

	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("name", "mediaId", "mediaQuality", "mediaAttribute");
	}

	public Pointer getName() {
		return name;
	}

	public int getMediaId() {
		return mediaId;
	}

	public int getMediaQuality() {
		return mediaQuality;
	}

	public static class ByReference extends MediaInformationTx implements Structure.ByReference {
	}
}
