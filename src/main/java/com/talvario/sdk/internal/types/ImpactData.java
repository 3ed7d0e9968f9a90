package com.talvario.sdk.internal.types;

/**
 * An impact as reported by its source: how long ago it happened and its running number.
 */
public interface ImpactData {
    int getSecondsAgo();

    int getCount();
}
