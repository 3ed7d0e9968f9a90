package com.talvario.sdk.internal.types;

import com.talvario.sdk.TagTrip;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * An impact the tag reported, during the tag's trip.
 */
public class ImpactAlertTag extends ImpactAlert {
    private final String tagMacAddress;
    private final int tagTripCount;
    private final TagImpactData impactData;

    public ImpactAlertTag(int sequence, TagTrip tagTrip, TagImpactData impactData, long startSecs, long phoneTs,
                          long filterClock, Location location, String driveId, List<NonStartReasons> nonStartReasons) {
        super(sequence, startSecs, phoneTs, filterClock, location, driveId, nonStartReasons);
        this.tagMacAddress = tagTrip != null ? tagTrip.tagMacAddress : null;
        this.tagTripCount = tagTrip != null ? tagTrip.tripCount : 0;
        this.impactData = impactData;
    }

    @Override
    public boolean isTagImpact() {
        return true;
    }

    @Override
    public String getImpactId() {
        return tagMacAddress + "-" + tagTripCount + "-" + impactData.getCount();
    }
}
