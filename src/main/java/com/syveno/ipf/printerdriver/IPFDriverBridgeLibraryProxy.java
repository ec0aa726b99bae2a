/*
 * Wraps the JNA binding to the native printer driver bridge library. Most methods pass straight
 * through, and a few add conversion of Java strings to wide strings or a shared lock. Construction
 * succeeds only on Windows, and only after the library has been loaded and its own initialisation
 * has returned true. A settings session is bracketed: startPrintSettingsSession takes the lock,
 * releasePrintSettingsSession frees it, and setters using the returned access identifier run in
 * between. getDriverMediaInfos, getDriverMediaInfosTx and getHasQ5 hold the same lock only for
 * their own call, so they wait while another thread has a session open.
 */
package com.syveno.ipf.printerdriver;

import com.syveno.generic.library.api.DisposableLibrary;
import com.syveno.ipf.printerdriver.jnaerated.MediaInfos;
import com.syveno.ipf.printerdriver.jnaerated.MediaInfosTx;
import com.syveno.ipf.printerdriver.jnaerated.PaperInfos;
import com.syveno.ipf.printerdriver.jnaerated.PrinterDescriptor;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.ShortByReference;

import java.nio.IntBuffer;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

public class IPFDriverBridgeLibraryProxy implements IPFDriverBridgeLibrary, DisposableLibrary {

	/**
	 * Name of the native library for JNA binding
	 */
	public static final String IPFDRIVERBRIDGE_NATIVELIBBASENAME = "iPFDrvBridge";

	/**
	 * Logger static object
	 */
	private static final Logger LOGGER = Logger.getLogger(IPFDriverBridgeLibraryProxy.class.getName());
	
	/**
	 * Native interface bound in the constructor; the forwarding methods all delegate to it.
	 */
	private IPFDriverBridgeLibrary jnaBinder;
	
	private static final String KEEP_SETTING_SHARED_AREA_KEYNAME = "com.syveno.ipf.printerdriver.IPFDriverBridge.keepSettingsSharedArea";
	
	/**
	 * Read once when the class loads; Boolean.valueOf yields true only for the text "true" in any
	 * letter case, so an absent or misspelled property gives false. It is the value passed by the
	 * two-argument startPrintSettingsSession overloads.
	 */
	private static final boolean keepSettingsSharedArea = Boolean.valueOf(System.getProperty(KEEP_SETTING_SHARED_AREA_KEYNAME, Boolean.FALSE.toString())) ;
	
	/**
	 * Reentrant and owned by a thread: a session must be released on the thread that started it,
	 * or unlock throws IllegalMonitorStateException. Holds are counted, so each start needs
	 * exactly one matching release before other threads can proceed.
	 */
	private final ReentrantLock detachedProcessLock;

	public IPFDriverBridgeLibraryProxy(
			final String workingDirectory,
			final String libDirectory) throws IPFDriverBridgeException {

        detachedProcessLock = new ReentrantLock();
        
		// Checked before loading anything, so no native code is touched on other platforms.
		if (!Platform.isWindows())
		{
			LOGGER.severe("Cannot load iPF Driver Bridge lib : unsupported platform");
			throw new IPFDriverBridgeException("Cannot load iPF Driver Bridge lib : unsupported platform");
		}
				
		// Open JNA bridge to the library with mandatory file
		jnaBinder = Native.loadLibrary(IPFDRIVERBRIDGE_NATIVELIBBASENAME, IPFDriverBridgeLibrary.class);

		// Binding alone is not enough; the library's own initialisation must also report success
		// before the proxy is handed out.
		if (!initLibrary())
		{
			LOGGER.severe("Cannot load iPF Driver Bridge lib dependencies");
			throw new IPFDriverBridgeException("Cannot load iPF Driver Bridge lib dependencies");
		}
	}

	public void dispose() {
		// Unlike releaseLibrary, this discards the native result.
		jnaBinder.releaseLibrary();
	}

	@Override
	public int startPrintSettingsSession(Pointer printerName, Pointer portName, boolean keepSettingsSharedArea) {

	    //lock is released in the releasePrintSettingsSession method
	    detachedProcessLock.lock();
	    
		return jnaBinder.startPrintSettingsSession(printerName, portName, keepSettingsSharedArea);
	}
	
	/**
	 * Converts both names to NUL-terminated wide strings and calls the binding directly rather
	 * than the Pointer overload, so the lock is taken once and a single release frees it.
	 */
	public int startPrintSettingsSession(String printerName, String portName, boolean keepSettingsSharedArea) {
        //lock is released in the releasePrintSettingsSession method
        detachedProcessLock.lock();
        
        // Size is one wide character per UTF-16 unit plus the terminator: for "P1" with a 2-byte
        // WCHAR_SIZE that is 2 * 3 = 6 bytes. A null name throws NullPointerException here.
        Pointer printerWideName = new Memory(Native.WCHAR_SIZE * (printerName.length()+1));
        printerWideName.setString(0, printerName, true);
        Pointer portWideName = new Memory(Native.WCHAR_SIZE * (portName.length()+1));
        portWideName.setString(0, portName, true);

        return jnaBinder.startPrintSettingsSession(printerWideName, portWideName, keepSettingsSharedArea);
	}

	public int startPrintSettingsSession(Pointer printerName, Pointer portName) {
		return startPrintSettingsSession(printerName, portName, keepSettingsSharedArea);
	}
	
	public int startPrintSettingsSession(String printerName, String portName) {
		return startPrintSettingsSession(printerName, portName, keepSettingsSharedArea);
	}

	@Override
	public void releasePrintSettingsSession(final int accessIdentifier) {
		// Native release runs before unlocking, so no other thread can start a session or query
		// media while this one is still being torn down.
		jnaBinder.releasePrintSettingsSession(accessIdentifier);
		
		//The lock has been set in startPrintSettingsSession
		detachedProcessLock.unlock();
	}

	@Override
	public final boolean initLibrary() {
		return jnaBinder.initLibrary();
	}
	
	@Override
	public final boolean releaseLibrary() {
		return jnaBinder.releaseLibrary();
	}

	@Override
	public boolean setMediaType(int accessIdentifier, int mediaCategoryId, int mediaId) {
		return jnaBinder.setMediaType(accessIdentifier,mediaCategoryId, mediaId);
	}

	@Override
	public boolean setCustomPageSize(int accessIdentifier, int pageWidth,
			int pageHeight) {
		return jnaBinder.setCustomPageSize(accessIdentifier, pageWidth, pageHeight);
	}

	@Override
	public boolean setDeviceStandardPageSize(int accessIdentifier, int paperSize) {
		return jnaBinder.setDeviceStandardPageSize(accessIdentifier, paperSize);
	}

	
	@Override
	public boolean setCustomOutputPaperSize(int accessIdentifier, int pageWidth,
			int pageHeight) {
		return jnaBinder.setCustomOutputPaperSize(accessIdentifier, pageWidth, pageHeight);
	}

	@Override
	public boolean setDeviceStandardOutputPaperSize(int accessIdentifier, int paperSize) {
		return jnaBinder.setDeviceStandardOutputPaperSize(accessIdentifier, paperSize);
	}

	@Override
	public boolean setScaleFactor(int accessIdentifier, int zoomFactor) {
		return jnaBinder.setScaleFactor(accessIdentifier, zoomFactor);
	}
	
	@Override
	public boolean setRotation(int accessIdentifier, int rotationValue) {
		return jnaBinder.setRotation(accessIdentifier, rotationValue);
	}
	@Override
	public boolean setOrientationLandscape(int accessIdentifier) {
		return jnaBinder.setOrientationLandscape(accessIdentifier);
	
	}
	@Override
	public boolean setOrientationPortrait(int accessIdentifier) {
		return jnaBinder.setOrientationPortrait(accessIdentifier);
		
	}	@Override
	public boolean setPrintCentered(int accessIdentifier, boolean printCentered) {
		return jnaBinder.setPrintCentered(accessIdentifier, printCentered);

	}
	@Override
	public int setQuality(int accessIdentifier, int qualityId) {
		return jnaBinder.setQuality(accessIdentifier, qualityId);
	
	}
	
	@Override
	public int setPrintTarget(int accessIdentifier, int targetZone) {
		return jnaBinder.setPrintTarget(accessIdentifier, targetZone);
	
	}

	
	@Override
	public boolean startSettings(int accessIdentifier) {
		return jnaBinder.startSettings(accessIdentifier);
	}

	@Override
	public boolean applySettings(int accessIdentifier) {
		return jnaBinder.applySettings(accessIdentifier);
	}

	@Override
	public int restorePrintSettings(int accessIdentifier) {
		return jnaBinder.restorePrintSettings(accessIdentifier);
	}

	@Override
	public PaperInfos getDriverSpecificPaperInfos(PrinterDescriptor printerDescriptor) {
		return jnaBinder.getDriverSpecificPaperInfos(printerDescriptor);
	}

	@Override
	public void releasePaperInfos(PaperInfos paperInfos) {
		jnaBinder.releasePaperInfos(paperInfos);
	}

	@Override
	@Deprecated
	public int enumIPFPrinters(PrinterDescriptor opt, IntByReference reqSize) {
		return jnaBinder.enumIPFPrinters(opt, reqSize);
	}
	
	@Override
	public int enumIPFPrinters(PrinterDescriptor opt, IntBuffer reqSize) {
		return jnaBinder.enumIPFPrinters(opt, reqSize);
	}

	@Override
	public void releasePrinterDescriptors(PrinterDescriptor instance, int reqSize) {
		jnaBinder.releasePrinterDescriptors(instance, reqSize);
	}

	@Override
	public ShortByReference getLastErrorMessage() {
		return jnaBinder.getLastErrorMessage();
	}
	
	public String getErrorMessage() {
		ShortByReference m = getLastErrorMessage();
		// Reads a NUL-terminated wide string from the returned pointer; null when the library
		// returns no message.
		return (null == m)?null:m.getPointer().getString(0,true);
	}

	@Override
	public MediaInfos getDriverMediaInfos(PrinterDescriptor printerDescriptor) {
	    // Held only across the native call, so this waits for a session open on another thread,
	    // while the thread that owns the session can re-enter because the lock is reentrant.
	    detachedProcessLock.lock();
	    try {
	        return jnaBinder.getDriverMediaInfos(printerDescriptor);
	    }
	    finally {
	        detachedProcessLock.unlock();
	    }
	}

	@Override
	public void releaseDriverMediaInfos(MediaInfos mediaInfos) {
		jnaBinder.releaseDriverMediaInfos(mediaInfos);
	}

	@Override
	public boolean setMediaTypeInfo(int mediaType, int mediaQuality, int mediaAttribute) {
		return jnaBinder.setMediaTypeInfo(mediaType, mediaQuality, mediaAttribute);
	}

	@Override
	public MediaInfosTx getDriverMediaInfosTx(PrinterDescriptor printerDescriptor) {
        // Same locking as getDriverMediaInfos.
        detachedProcessLock.lock();
        try {
		    return jnaBinder.getDriverMediaInfosTx(printerDescriptor);
        }
        finally {
            detachedProcessLock.unlock();
        }
	}

	@Override
	public void releaseDriverMediaInfosTx(MediaInfosTx mediaInfosTx) {
		jnaBinder.releaseDriverMediaInfosTx(mediaInfosTx);
	}

	@Override
	public boolean setAccountingSettings(int accessIdentifier,
			Pointer borderLeft, Pointer borderTop, Pointer borderRight) {
		return false;
	}
	
	/**
	 * Same wide-string conversion as the String form of startPrintSettingsSession, applied to the
	 * three border values, without taking the session lock.
	 */
	public boolean setAccountingSettings(int accessIdentifier, String borderLeft, String borderTop, String borderRight) {

		Pointer borderLeftWideName = new Memory(Native.WCHAR_SIZE * (borderLeft.length()+1));
		borderLeftWideName.setString(0, borderLeft, true);
        Pointer borderTopWideName = new Memory(Native.WCHAR_SIZE * (borderTop.length()+1));
        borderTopWideName.setString(0, borderTop, true);
        Pointer borderRightWideName = new Memory(Native.WCHAR_SIZE * (borderRight.length()+1));
        borderRightWideName.setString(0, borderRight, true);
        
		// Goes to the binding directly, not to the Pointer overload of this class.
		return jnaBinder.setAccountingSettings(accessIdentifier, borderLeftWideName, borderTopWideName, borderRightWideName);
	}

	@Override
	public boolean setAccountingEnabled(int accessIdentifier, boolean enabled) {
		return jnaBinder.setAccountingEnabled(accessIdentifier, enabled);
	}

	@Override
	public boolean setOutputBin(int accessIdentifier, int targetOutputTray) {
		return jnaBinder.setOutputBin(accessIdentifier, targetOutputTray);
	}

	@Override
	public int getHasQ5(
			PrinterDescriptor printerDescriptor)
	{
	    // Same locking as getDriverMediaInfos.
	    detachedProcessLock.lock();
	    try {
	        return jnaBinder.getHasQ5(printerDescriptor);
	    }
	    finally {
	        detachedProcessLock.unlock();
	    }
	}
	
}
