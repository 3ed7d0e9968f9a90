package com.talvario.sdk.internal.types;

import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * An impact the phone's own sensors detected.
 */
public class ImpactAlertPhone extends ImpactAlert {
    private final PhoneImpactData impact;

    public ImpactAlertPhone(int sequence, PhoneImpactData impact, long startSecs, long phoneTs, long filterClock,
                            Location location, String driveId, List<NonStartReasons> nonStartReasons) {
        super(sequence, startSecs, phoneTs, filterClock, location, driveId, nonStartReasons);
        this.impact = impact;
    }

    @Override
    public boolean isTagImpact() {
        return false;
    }

    @Override
    public String getImpactId() {
        return String.valueOf(impact.getId());
    }
}
