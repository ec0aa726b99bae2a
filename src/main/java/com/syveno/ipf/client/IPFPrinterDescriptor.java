package com.syveno.ipf.client;

import com.syveno.ipf.printerdriver.IPFDriverInstance;
import com.syveno.ipf.printerdriver.jnaerated.PrinterDescriptor;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * The native descriptor of an installed driver printer, passed to the driver bridge queries.
 */
public class IPFPrinterDescriptor extends PrinterDescriptor {

    public IPFPrinterDescriptor(final IPFDriverInstance driverInstance) {
        printerName = toWideString(driverInstance.getPrinterName());
        portName = toWideString(driverInstance.getPortName());
        hostName = toWideString(driverInstance.getHostName());
        printerModel = toWideString(driverInstance.getModelName());
    }

    /**
     * The memory stays reachable through the field that holds it.
     */
    private static Pointer toWideString(final String value) {
        final Memory wideString = new Memory(Native.WCHAR_SIZE * (value.length() + 1));
        wideString.setWideString(0, value);
        return wideString;
    }
}
