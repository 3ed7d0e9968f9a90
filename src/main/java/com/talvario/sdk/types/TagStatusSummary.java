package com.talvario.sdk.types;

import com.talvario.sdk.internal.types.TagStatus;

/**
 * What the app shows of the connected tag.
 */
public class TagStatusSummary {
    public String tagMacAddress;
    public int tagConnectionNumber;
    public int tripNumber;

    public TagStatusSummary(TagSummary tagSummary) {
        this.tagMacAddress = tagSummary.mac;
        this.tagConnectionNumber = tagSummary.tagConnectionCount;
        this.tripNumber = tagSummary.tripCount;
    }

    public TagStatusSummary(TagStatus tagStatus) {
        this.tagMacAddress = tagStatus.getTagMacAddress();
        this.tagConnectionNumber = tagStatus.getCountConnections();
        this.tripNumber = tagStatus.getTripCount();
    }

    @Override
    public String toString() {
        return "TagStatusSummary{" + "tagMacAddress=" + tagMacAddress + ", " + "tagConnectionNumber=" + tagConnectionNumber + ", " + "tripNumber=" + tripNumber + "}";
    }
}
