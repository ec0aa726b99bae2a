/*
 * JNA library interface whose methods map by name to native driver bridge functions. Settings
 * calls take the access identifier of a session opened with startPrintSettingsSession and closed
 * with releasePrintSettingsSession. Query calls take a PrinterDescriptor, and each query that
 * returns a native structure has a release method that takes that structure back. Most calls
 * report success as a boolean; a few return an int.
 */
package com.syveno.ipf.printerdriver;

import com.syveno.ipf.printerdriver.jnaerated.MediaInfos;
import com.syveno.ipf.printerdriver.jnaerated.MediaInfosTx;
import com.syveno.ipf.printerdriver.jnaerated.PaperInfos;
import com.syveno.ipf.printerdriver.jnaerated.PrinterDescriptor;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.ShortByReference;

import java.nio.IntBuffer;

/**
 * JNA binding of the native driver bridge. Strings are null-terminated wide strings; a session is
 * named by the access identifier that startPrintSettingsSession returns (0 on failure).
 */
public interface IPFDriverBridgeLibrary extends Library {

	/**
	 * Names are wide-string pointers like those IPFPrinterDescriptor allocates. The result is the
	 * access identifier, 0 on failure.
	 */
	int startPrintSettingsSession(Pointer printerName, Pointer portName, boolean keepSettingsSharedArea);

	void releasePrintSettingsSession(int accessIdentifier);

	boolean initLibrary();

	boolean releaseLibrary();

	boolean setMediaType(int accessIdentifier, int mediaCategoryId, int mediaId);

	boolean setCustomPageSize(int accessIdentifier, int pageWidth, int pageHeight);

	boolean setDeviceStandardPageSize(int accessIdentifier, int paperSize);

	boolean setCustomOutputPaperSize(int accessIdentifier, int pageWidth, int pageHeight);

	boolean setDeviceStandardOutputPaperSize(int accessIdentifier, int paperSize);

	boolean setScaleFactor(int accessIdentifier, int zoomFactor);

	boolean setRotation(int accessIdentifier, int rotationValue);

	boolean setOrientationLandscape(int accessIdentifier);

	boolean setOrientationPortrait(int accessIdentifier);

	boolean setPrintCentered(int accessIdentifier, boolean printCentered);

	/**
	 * Unlike most setters, this returns an int rather than a boolean; setPrintTarget and
	 * restorePrintSettings do the same.
	 */
	int setQuality(int accessIdentifier, int qualityId);

	int setPrintTarget(int accessIdentifier, int targetZone);

	boolean startSettings(int accessIdentifier);

	boolean applySettings(int accessIdentifier);

	int restorePrintSettings(int accessIdentifier);

	PaperInfos getDriverSpecificPaperInfos(PrinterDescriptor printerDescriptor);

	void releasePaperInfos(PaperInfos paperInfos);

	/**
	 * With a null descriptor, only writes the number of printers to reqSize; else fills that many
	 * contiguous descriptors and writes how many were filled.
	 */
	@Deprecated
	int enumIPFPrinters(PrinterDescriptor opt, IntByReference reqSize);

	/**
	 * Same native call as the deprecated overload, with the count passed in an IntBuffer instead
	 * of an IntByReference. It is used the same way: first with a null descriptor to learn the
	 * count, then with that many descriptors.
	 */
	int enumIPFPrinters(PrinterDescriptor opt, IntBuffer reqSize);

	/**
	 * Takes the first descriptor and the count that enumIPFPrinters filled.
	 */
	void releasePrinterDescriptors(PrinterDescriptor instance, int reqSize);

	ShortByReference getLastErrorMessage();

	/**
	 * MediaInfos serves non-TX printers; the Tx variant below serves TX and TZ printers and also
	 * carries a quality and an attribute per media.
	 */
	MediaInfos getDriverMediaInfos(PrinterDescriptor printerDescriptor);

	void releaseDriverMediaInfos(MediaInfos mediaInfos);

	/**
	 * Takes no access identifier, unlike the session setters.
	 */
	boolean setMediaTypeInfo(int mediaType, int mediaQuality, int mediaAttribute);

	MediaInfosTx getDriverMediaInfosTx(PrinterDescriptor printerDescriptor);

	void releaseDriverMediaInfosTx(MediaInfosTx mediaInfosTx);

	/**
	 * The border values are passed as pointers rather than ints.
	 */
	boolean setAccountingSettings(int accessIdentifier, Pointer borderLeft, Pointer borderTop, Pointer borderRight);

	boolean setAccountingEnabled(int accessIdentifier, boolean enabled);

	boolean setOutputBin(int accessIdentifier, int targetOutputTray);

	int getHasQ5(PrinterDescriptor printerDescriptor);
}
