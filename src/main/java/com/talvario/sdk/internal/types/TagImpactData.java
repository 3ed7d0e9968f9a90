package com.talvario.sdk.internal.types;

/**
 * An impact alert sent by the tag: its impact counter, where its data starts in the log of the
 * current trip, and how many seconds ago it happened.
 */
public class TagImpactData implements ImpactData {
    private final int count;
    private final int logOffset;
    private final int secondsAgo;

    public TagImpactData(int count, int logOffset, int secondsAgo) {
        this.count = count;
        this.logOffset = logOffset;
        this.secondsAgo = secondsAgo;
    }

    @Override
    public int getCount() {
        return count;
    }

    public int getLogOffset() {
        return logOffset;
    }

    @Override
    public int getSecondsAgo() {
        return secondsAgo;
    }

    @Override
    public String toString() {
        return "TagImpactData{count=" + count + ", logOffset=" + logOffset + ", secondsAgo=" + secondsAgo + "}";
    }
}
