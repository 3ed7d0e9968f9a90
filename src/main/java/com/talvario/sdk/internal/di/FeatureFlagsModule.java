/*
 * Declares a method that takes FeatureFlagsImpl and returns it as the FeatureFlags interface.
 */
package com.talvario.sdk.internal.di;

import com.talvario.sdk.internal.featureflags.FeatureFlags;
import com.talvario.sdk.internal.featureflags.FeatureFlagsImpl;

public interface FeatureFlagsModule {
    FeatureFlags bindFeatureFlags(FeatureFlagsImpl impl);
}
