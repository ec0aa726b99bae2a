/*
 * Classifies a printer by the model name it reports over the back channel, using a prefix test or
 * an exact list. The tests overlap: every TX MKII name also starts with "TX-".
 */
package com.syveno.ipf.client;

import com.syveno.ipf.client.data.printer_info.PrinterInfo;

import java.util.List;

/**
 * Families of the back-channel model names; each answers false for a null PrinterInfo.
 */
public final class IPFPrinterModelHelper {

    /**
     * Only exact names match, so a name such as "TX-3100A" is not TX MKII but still passes
     * isIpfTx.
     */
    private static final List<String> TX_MKII_MODELS = List.of("TX-2100", "TX-3100", "TX-4100");

    public static boolean isIpfTz(final PrinterInfo printerInfo) {
        return printerInfo != null && printerInfo.getModelName().startsWith("TZ-");
    }

    public static boolean isIPFTXMKII(final PrinterInfo printerInfo) {
        return printerInfo != null && TX_MKII_MODELS.contains(printerInfo.getModelName());
    }

    public static boolean isIpfTx(final PrinterInfo printerInfo) {
        return printerInfo != null && printerInfo.getModelName().startsWith("TX-");
    }
}
