/*
 * JNA mapping of a native struct holding a paper count and a pointer to the first paper entry;
 * ByReference passes it as a pointer.
 */
package com.syveno.ipf.printerdriver.jnaerated;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * The paper sizes specific to a printer's driver.
 */
public class PaperInfos extends Structure {
	public int numberOfPapers;
	public PaperInformation.ByReference papers;

	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("numberOfPapers", "papers");
	}

	public static class ByReference extends PaperInfos implements Structure.ByReference {
	}
}
