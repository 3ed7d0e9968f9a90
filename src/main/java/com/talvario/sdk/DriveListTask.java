/*
 * Fetches the drive list from the app server with a GET request that carries the stored processing
 * sequence. After a successful response, the new sequence is stored and the drives are recorded
 * through the trip manager. The geocode manager is then refreshed. When something changed,
 * downloads are missing or the delay is NONE, AWS tokens are made available and the trip recorder
 * is refreshed. onPostExecuteCallback only logs.
 */
package com.talvario.sdk;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripListChange;
import com.talvario.sdk.types.TripListResponse;
import com.talvario.sdk.util.AppServerUtil;

import com.google.gson.reflect.TypeToken;

class DriveListTask extends AppServerAsyncTask<Void,TripListResponse> {
    /**
     * Set from recordDriveList's result on each successful response. Together with
     * missingDownloads it decides whether the recorder is refreshed.
     */
    private boolean tripsChanged = false;
    private boolean missingDownloads = false;
    final Model model3;
    private final Delay delay;

    public DriveListTask(Delay delay, QueuedNetworkCallback<TripListResponse> cb, Model model3) {
        super(AppServerAsyncTask.HttpMethod.GET, "/mobile/v3/get_drive_list", null, null,
                new TypeToken<TripListResponse>(){}.getType(), cb, "GetDriveListTask", model3);
        this.model3 = model3;
        this.delay = delay;
    }

    @Override
    public void doInBackgroundEndCallback(final TripListResponse response) {
        CLog.v("GetDriveListTask", taskId + " doInBackgroundEndCallback start success="+response.isSuccess);
        if (response.isSuccess) {
            setSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE", response.processingSequence);
            final DefaultCoreEnv env;
            // Returns whether the recorded list differs from what the trip manager already held. A
            // change is only announced on the bus when the model is authenticated.
            tripsChanged = this.model3.getTripManager().recordDriveList(response.drives, response.processingSequence,
                    "GetDriveListTask");
            missingDownloads = this.model3.getTripManager().hasMissingDownloads();
            if (tripsChanged) {
                CLog.v("GetDriveListTask", taskId + " recorded changed trips");
                if (this.model3.isAuthenticated()) {
                    BusProvider.getInstance().post(TripListChange.REMOTE_METADATA);
                }
            }
            if (missingDownloads) {
                CLog.v("GetDriveListTask", taskId + " missing downloads");
            }
            // Runs on every successful response, whether or not anything changed.
            this.model3.getTripManager().getGeocodeManager().refresh();
            // Skips downloading only when all three hold. For example, with no change and no
            // missing downloads, Delay.NONE still forces the download branch.
            if (!tripsChanged && !missingDownloads && delay != Delay.NONE) {
                CLog.v("GetDriveListTask", taskId + " nothing new to download");
            } else {
                CLog.i("GetDriveListTask", taskId + " downloading new results reason=" +
                        (tripsChanged ? " change" : "") +
                        (missingDownloads ? " missingDownloads" : "") +
                        ((delay == Delay.NONE) ? " Delay.NONE" : "") );
                // A fresh environment is built from the application context for the token request.
                env = new DefaultCoreEnv(this.model3.getContext().getApplicationContext());
                AppServerTask<Void, AwsTokens> awsTask = new AppServerAwsTokensTask(env);
                // Short-circuit: cached tokens skip the network request. Otherwise the token
                // request runs inline, and only a SUCCESS status lets the recorder refresh.
                if (AwsTokens.get() != null || awsTask.makeRequest() == NetworkResultStatus.SUCCESS) {
                    this.model3.getTripManager().getTripRecorder().refresh();
                }
            }
        }
        CLog.v("GetDriveListTask", taskId + " doInBackgroundEndCallback end");
    }

    @Override
    public void onPostExecuteCallback(final TripListResponse response) {
        CLog.v("GetDriveListTask", taskId + " onPostExecuteCallback");
    }

    @Override
    public void doInBackgroundStartCallback() {
        long nextSequence = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LIST_SEQUENCE");
        addParameter("processing_sequence", nextSequence+"");
        CLog.v("GetDriveListTask", taskId + " sending "+nextSequence);
    }
}
