/*
 * Runs on an IO thread for each session state event posted by ApiCallTracker. On FINISH it stores
 * both API collections with the session start time and then clears them. For any state it then
 * launches the uploader task if an application context exists.
 */
package app.session;

import android.content.Context;

import com.instabug.library.Instabug;
import com.instabug.library.model.session.SessionState;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.threading.PoolProvider;

import java.util.ArrayList;

import app.analytics.AnalyticsTasks;
import app.analytics.Constraints;

public final class SessionFinishTask implements Runnable {
    public final ApiCallTracker subscriber;
    public final SessionState sessionState;

    public SessionFinishTask(final ApiCallTracker subscriber,
                             final SessionState sessionState) {
        this.subscriber = subscriber;
        this.sessionState = sessionState;
    }

    @Override
    public final void run() {
        //store the pending apis upon session finish
        final long sessionTimestamp =
                SettingsManager.getInstance().
                        getSessionStartedAt();

        if (sessionState == SessionState.FINISH) {
            //store the apis to be uploaded
            AnalyticsTasks.storeApis(new ArrayList<>(subscriber.pendingApis), sessionTimestamp);
            AnalyticsTasks.storeApis(subscriber.apisByName.values(), sessionTimestamp);

            //reset the pending apis
            subscriber.pendingApis.clear();
            // Clearing follows storing, so these calls are not recorded again in the next
            // session's batch.
            subscriber.apisByName.clear();
        }
        //launch the uploader
        Context context = Instabug.getApplicationContext();
        // Without a context the uploader is not posted, and the event is only logged.
        if (context != null) {
            PoolProvider.postIOTask(new Constraints(context));
        } else {
            InstabugSDKLogger.e("UploaderServiceLauncher", "Context is null.");
        }
    }
}
