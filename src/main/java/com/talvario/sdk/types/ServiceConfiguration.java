package com.talvario.sdk.types;

import android.content.ComponentName;

/**
 * What the app hands the SDK at Sdk.init: its trip recording service, anomaly receiver, API key,
 * release mode and server endpoint.
 */
public abstract class ServiceConfiguration {
    public abstract ComponentName getTripRecordingService();

    public abstract ComponentName getAnomalyReceiver();

    public abstract String getCmtApiKey();

    public abstract boolean isReleaseMode();

    public abstract String getEndpoint();
}
