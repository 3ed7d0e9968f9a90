/*
 * Exposes feature flags read once, at construction, from the internal configuration extensions.
 */
package com.talvario.sdk.internal.featureflags

import com.talvario.sdk.InternalConfigExtensions

internal class FeatureFlagsImpl(
    internalConfig: InternalConfigExtensions,
) : FeatureFlags {
    override val dataCollectionOneCmt: Boolean = internalConfig.isDataCollectionOneCmt
}
