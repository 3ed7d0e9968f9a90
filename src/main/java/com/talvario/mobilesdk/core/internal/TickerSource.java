/*
 * Exposes elapsed time as a Flow of Long values.
 */
package com.talvario.mobilesdk.core.internal;

public interface TickerSource {
    kotlinx.coroutines.flow.Flow<Long> observeElapsedTime();
}
