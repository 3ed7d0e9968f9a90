/*
 * Fetches drive labels from the app server with a GET request that carries the locally stored
 * label sequence. Before the request, doInBackgroundStartCallback adds the stored value as the
 * label_sequence parameter. After a successful response, doInBackgroundEndCallback saves the
 * returned sequence and hands the labels to the trip manager. clearDriveLabelSequence removes the
 * stored value.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.util.AppServerUtil;

import com.google.gson.reflect.TypeToken;

class DriveLabelsTask extends AppServerAsyncTask<Void, TripLabelsResponse> {
    final Model model2;

    public DriveLabelsTask(QueuedNetworkCallback<TripLabelsResponse> cb, Model model2) {
        super(AppServerAsyncTask.HttpMethod.GET, "/mobile/v3/get_drive_labels", null, null,
                new TypeToken<TripLabelsResponse>() {
        }.getType(), cb, "GetDriveLabelsTask", model2);
        this.model2 = model2;
    }

    public static void clearDriveLabelSequence() {
        AppServerUtil.removeSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE");
    }

    @Override
    public void doInBackgroundEndCallback(final TripLabelsResponse response) {
        CLog.i("GetDriveLabelsTask", taskId + " doInBackgroundEndCallback start success="+response.isSuccess);
        // On failure the stored sequence is left unchanged, so the next request sends the same
        // label_sequence again.
        if (response.isSuccess) {
            // The new sequence is stored before the labels are applied.
            setSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", response.labelSequence);
            this.model2.getTripManager().updateDriveLabels(response.driveLabels);
        }
        CLog.v("GetDriveLabelsTask", taskId + " doInBackgroundEndCallback end");
    }

    @Override
    public void doInBackgroundStartCallback() {
        long nextSequence = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE");
        addParameter("label_sequence", nextSequence+"");
        CLog.v("GetDriveLabelsTask", taskId + " sending "+nextSequence);
    }
}
