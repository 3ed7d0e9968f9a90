package com.talvario.sdk.internal.types;

import com.talvario.sdk.Clock;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.NonStartReasons;

import java.util.List;

/**
 * One posting of an impact to impact_alert: the impact's running sequence, when it happened (by
 * the boot clock, the wall clock and the filter engine clock), where, during which drive and what
 * kept recording from starting. The tick history is appended to the JSON separately.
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

    protected ImpactAlert(int sequence, long startSecs, long phoneTs, long filterClock, Location location,
                          String driveId, List<NonStartReasons> nonStartReasons) {
        this.sequence = sequence;
        this.startSecs = startSecs;
        this.phoneTs = phoneTs;
        this.filterClock = filterClock;
        this.location = location;
        this.driveId = driveId;
        this.nonStartReasons = nonStartReasons;
    }

    public abstract boolean isTagImpact();

    /** The impact's local id, the same for every posting of one impact. */
    public abstract String getImpactId();

    /** Seconds from the impact to this posting, set just before it is sent. */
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

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{id=" + getImpactId() + ", sequence=" + sequence + ", phoneTs=" + phoneTs
                + ", driveId=" + driveId + ", nonStartReasons=" + nonStartReasons + "}";
    }
}
