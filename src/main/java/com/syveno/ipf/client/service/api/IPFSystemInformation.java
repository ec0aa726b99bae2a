/*
 * Session query for what the printer reports about itself.
 */
package com.syveno.ipf.client.service.api;

import com.syveno.ipf.client.data.printer_info.PrinterInfo;

public interface IPFSystemInformation {

    PrinterInfo getPrinterInformation();
}
