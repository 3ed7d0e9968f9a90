package com.talvario.sdk.internal.types;

import com.talvario.sdk.TagTrip;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * An impact the tag reported during its trip.
 */
public class ImpactAlertTag extends ImpactAlert {
    private final String tagMacAddress;
    private final int tagTripNumber;
    private final TagImpactData impact;

    public ImpactAlertTag(int sequence, TagTrip tagTrip, TagImpactData impact, long startSecs, long phoneTs, long filterClock,
                          Location location, String driveId, List<NonStartReasons> nonStartReasons) {
        super(sequence, startSecs, phoneTs, filterClock, location, driveId, nonStartReasons);
        this.tagMacAddress = tagTrip.tagMacAddress;
        this.tagTripNumber = tagTrip.tripCount;
        this.impact = impact;
    }

    @Override
    public boolean isTagImpact() {
        return true;
    }

    @Override
    public String getImpactId() {
        return tagMacAddress + "-" + tagTripNumber + "-" + impact.getCount();
    }
}
