/*
 * Sends locally changed drive labels to the app server as a POST and applies the server's reply.
 * Before the request it collects the dirty labels and a stored sequence number into the body, or
 * marks the task inactive when nothing changed. On a successful response it saves the returned
 * sequence, clears dirty flags for the labels that were sent, and stores the labels the server
 * returned.
 */
package com.talvario.sdk;

import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripLabelsRequest;
import com.talvario.sdk.types.TripLabelsResponse;
import com.talvario.sdk.util.AppServerUtil;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class SetDriveLabelsTask extends AppServerAsyncTask<TripLabelsRequest, TripLabelsResponse> {
    private static final String TAG = "SetDriveLabelsTask";
    final Model model4;

    public SetDriveLabelsTask(QueuedNetworkCallback<TripLabelsResponse> callback, Model model4) {
        super(AppServerAsyncTask.HttpMethod.POST, "/mobile/v3/set_drive_labels", null,
                new TypeToken<TripLabelsRequest>(){}.getType(),
                new TypeToken<TripLabelsResponse>(){}.getType(),
                callback, TAG, model4);
        this.model4 = model4;
    }

    @Override
    public void doInBackgroundStartCallback() {
        List<TripLabel> tripLabels = model4.getTripManager().getDirtyDriveLabels();
        // With no dirty labels the task is marked inactive and body stays unset.
        if (tripLabels.size() == 0) {
            isActive = false;
            CLog.v(TAG, "skipping because no change");
            return;
        }

        long seq = AppServerUtil.getSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE");
        body = new TripLabelsRequest(seq, tripLabels);

        CLog.d(TAG, "sending " + body);
    }

    @Override
    public void doInBackgroundEndCallback(TripLabelsResponse responseData) {
        CLog.i(TAG, taskId + " doInBackgroundEndCallback start success=" + responseData.isSuccess);
        // An unsuccessful response leaves the sequence and the dirty flags unchanged.
        if (responseData.isSuccess) {
            setSequenceNumber("com.talvario.drivewell.DRIVE_LABEL_SEQUENCE", responseData.labelSequence);
            // Flags are cleared only for labels in the body that was sent.
            model4.getTripManager().clearDirtyFlags(body.driveLabels);
            model4.getTripManager().updateDriveLabels(responseData.driveLabels);
        }

        CLog.v(TAG, taskId + " doInBackgroundEndCallback end");
    }
}
