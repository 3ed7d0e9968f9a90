package com.talvario.sdk.internal.types;

/**
 * A phone-only impact reported by the sensor engine (JSON): its id, the phone time of the
 * impact and how many seconds ago it happened.
 */
public class PhoneImpactData implements ImpactData {
    private long id;
    private long phoneTs;
    private int secondsAgo;

    public long getId() {
        return id;
    }

    public long getPhoneTs() {
        return phoneTs;
    }

    @Override
    public int getSecondsAgo() {
        return secondsAgo;
    }

    @Override
    public int getCount() {
        return (int) id;
    }

    @Override
    public String toString() {
        return "PhoneImpactData{id=" + id + ", phoneTs=" + phoneTs + ", secondsAgo=" + secondsAgo + "}";
    }
}
