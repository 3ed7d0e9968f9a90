package com.talvario.sdk.types;

/**
 * How a queued server request treats a recent identical one: NONE runs it anyway, OK skips it when one ran moments ago, FORCED replaces one still waiting.
 */
public enum Delay {
    NONE, OK, FORCED
}
