/*
 * Gson type token capturing a List of ActivityRecognitionData.Predictions, so the generic element
 * type survives erasure.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;

import java.util.List;

public final class PredictionsListToken extends com.google.gson.reflect.TypeToken<List<? extends ActivityRecognitionData.Predictions>> {
}
