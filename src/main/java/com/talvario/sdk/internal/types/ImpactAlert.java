package com.talvario.sdk.internal.types;

import com.talvario.sdk.Clock;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * One message of an impact alert posted to impact_alert: when and where the impact happened (phone
 * wall clock, elapsed and filter-engine clocks), the drive, why recording may not run, and the
 * ticks around it (added to the JSON as they are).
 */
public abstract class ImpactAlert {
    private final int sequence;
    private final long startSecs;
    private final long phoneTs;
    private final long filterClock;
    private final Location location;
    private final String driveId;
    private final List<NonStartReasons> nonStartReasons;
    private long impactTimeDelta;
    private final transient long createTs = Clock.now();
    public transient String ticks;

    protected ImpactAlert(int sequence, long startSecs, long phoneTs, long filterClock, Location location, String driveId,
                          List<NonStartReasons> nonStartReasons) {
        this.sequence = sequence;
        this.startSecs = startSecs;
        this.phoneTs = phoneTs;
        this.filterClock = filterClock;
        this.location = location;
        this.driveId = driveId;
        this.nonStartReasons = nonStartReasons;
    }

    public abstract boolean isTagImpact();

    public abstract String getImpactId();

    /** Seconds from the impact to this message being sent. */
    public void updateImpactTimeDelta() {
        impactTimeDelta = Clock.now() / 1000 - phoneTs;
    }

    public long getImpactTimeDelta() {
        return impactTimeDelta;
    }

    public long getCreateTs() {
        return createTs;
    }

    public int getSequence() {
        return sequence;
    }
}
