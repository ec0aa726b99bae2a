package com.syveno.ipf.printerdriver.jnaerated;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * One driver paper size; the name is a wide string.
 */
public class PaperInformation extends Structure {
	public Pointer name;
	public int paperId;

	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("name", "paperId");
	}

	public static class ByReference extends PaperInformation implements Structure.ByReference {
	}
}
