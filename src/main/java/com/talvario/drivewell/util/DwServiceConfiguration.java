/*
 * Supplies the SDK's ServiceConfiguration with app-specific values. It gives component names for
 * the trip recording service and the anomaly receiver, and reads the API key, endpoint and release
 * flag from string resources through the stored context.
 */
package com.talvario.drivewell.util;

import android.content.ComponentName;
import android.content.Context;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwService;
import com.talvario.drivewell.app.ServiceNotificationReceiver;
import com.talvario.sdk.types.ServiceConfiguration;

public class DwServiceConfiguration extends ServiceConfiguration {
    Context context;

    public DwServiceConfiguration(Context context) {
        this.context = context;
    }

    @Override
    public ComponentName getTripRecordingService() {
        return new ComponentName(context, DwService.class.getName());
    }

    @Override
    public ComponentName getAnomalyReceiver() {
        return new ComponentName(context, ServiceNotificationReceiver.class);
    }

    @Override
    public String getCmtApiKey() {
        return context.getString(R.string.cmt_api_key);
    }

    @Override
    public boolean isReleaseMode() {
        // Release mode holds only when the resource is exactly "release"; any other text,
        // including a different case, means non-release.
        return context.getString(R.string.cmt_release_mode).equals("release");
    }

    @Override
    public String getEndpoint() {
        return context.getString(R.string.cmt_endpoint);
    }
}
