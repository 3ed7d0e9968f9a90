/*
 * Read side of the AuthUserProfile event stream, implemented by EventChannel.
 */
package com.talvario.mobilesdk.core.internal;

public interface EventSource2 {
    kotlinx.coroutines.flow.Flow<AuthUserProfile> getEvents();
}
