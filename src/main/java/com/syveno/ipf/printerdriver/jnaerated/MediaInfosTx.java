package com.syveno.ipf.printerdriver.jnaerated;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * The driver's media list of a TX or TZ printer, in the driver's language (a Windows LANGID).
 */
public class MediaInfosTx extends Structure {
	public int lang;
	public int numberOfMedia;
	public MediaInformationTx.ByReference medias;

	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("lang", "numberOfMedia", "medias");
	}

	public int getLang() {
		return lang;
	}

	public int getNumberOfMedia() {
		return numberOfMedia;
	}

	public static class ByReference extends MediaInfosTx implements Structure.ByReference {
	}
}
