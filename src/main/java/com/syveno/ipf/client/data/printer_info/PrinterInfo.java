package com.syveno.ipf.client.data.printer_info;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * What the printer reports of itself over the back channel.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class PrinterInfo {

    /** The back-channel model name, such as "TX-3100". */
    @XmlAttribute
    private String modelName;

    public String getModelName() {
        return modelName;
    }
}
