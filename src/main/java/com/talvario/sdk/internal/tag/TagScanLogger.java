package com.talvario.sdk.internal.tag;

import com.talvario.sdk.TagConnectionDecision;

/**
 * Records tag sightings and the connection decision taken for each.
 */
public interface TagScanLogger {
    void log(TagSensed tagSensed, TagConnectionDecision decision);

    void reset();
}
