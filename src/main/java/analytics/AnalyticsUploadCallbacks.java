/*
 * Handles the outcome of an analytics upload. A failure is only logged. A success records the
 * upload time against the stored context, then empties both the pending events and the cache
 * through AnalyticsTasks.
 */
package analytics;

import android.content.Context;

import com.instabug.library.analytics.AnalyticsWrapper;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.util.InstabugSDKLogger;

import app.analytics.AnalyticsTasks;

public final class AnalyticsUploadCallbacks implements Request.Callbacks {
    /**
     * Used only on success, to persist the last-upload time.
     */
    public final Context context;

    public AnalyticsUploadCallbacks(Context context) {
        this.context = context;
    }

    @Override // com.instabug.library.networkv2.request.Request.Callbacks
    public final void onFailed(Object obj) {
        // The failure payload must be a Throwable, or this cast throws ClassCastException.
        Throwable throwable = (Throwable) obj;
        InstabugSDKLogger.e("InstabugAnalyticsUploaderJob", "Error occurred during uploading Analytics: " + throwable);
    }

    @Override // com.instabug.library.networkv2.request.Request.Callbacks
    public final void onSucceeded(Object obj) {
        AnalyticsWrapper.setLastUploadedAt(System.currentTimeMillis(), this.context);
        // Events and cache are cleared only after the upload time has been stored.
        AnalyticsTasks.clearEvents();
        AnalyticsTasks.clearCache();
    }
}
