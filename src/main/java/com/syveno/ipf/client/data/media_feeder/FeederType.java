/*
 * The two kinds of feeder a MediaFeeder reports: roll or manual.
 */
package com.syveno.ipf.client.data.media_feeder;

public enum FeederType {
    ROLL,
    MANUAL
}
