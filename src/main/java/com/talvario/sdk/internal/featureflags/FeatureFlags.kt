package com.talvario.sdk.internal.featureflags

/** Feature switches read from the server configuration. */
interface FeatureFlags {
    /** Data collection through the sensor engine's OneCmt mode (pref data_collection_1sdk). */
    val dataCollectionOneCmt: Boolean
}
