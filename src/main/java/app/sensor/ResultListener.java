/*
 * Callback through which an UploadRangeContinuation result is delivered.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.UploadRangeContinuation;

public interface ResultListener {
    public void onResult(UploadRangeContinuation uploadRange);
}
