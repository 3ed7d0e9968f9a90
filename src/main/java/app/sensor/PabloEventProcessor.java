/*
 * Serves as the collector of a flow of sensor records. For each value it chooses a branch by
 * runtime type, unpacks the fields that the matching Pablo method takes, calls that method, and
 * then offers the record to a producer channel. Each send result is checked under a label naming
 * its branch. Records that match no branch bypass Pablo and are only forwarded.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PabloProcessor;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.ActivityRecognitionData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.BaseData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.DownSampled;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.InfractionData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.LocationData;
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.StateData;
import com.dratetec.recording.pablo.Pablo;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Forwards each sensor record to the Pablo engine by its type, then passes the same record on to
 * the channel so downstream collectors still see it. A down-sampled sensor record is not passed
 * on: Pablo sends its own down-sampled records to the same channel.
 */
public final class PabloEventProcessor<T> implements FlowCollector {
    public final PabloProcessor engine;

    /**
     * The output shared by all branches; records are offered to it without suspending.
     */
    public final kotlinx.coroutines.channels.ProducerScope<BaseData> channel;

    public final Pablo pablo;

    public PabloEventProcessor(PabloProcessor pabloProcessor, kotlinx.coroutines.channels.ProducerScope<? super BaseData> channel, Pablo pablo) {
        this.engine = pabloProcessor;
        // An unchecked narrowing cast. It is sound here because only BaseData values are ever sent
        // through it.
        this.channel = (kotlinx.coroutines.channels.ProducerScope<BaseData>) channel;
        this.pablo = pablo;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Every flow value must be a BaseData; anything else fails here with ClassCastException.
        BaseData baseData = (BaseData) value;
        if (baseData instanceof ActivityRecognitionData) {
            ActivityRecognitionData activityRecognitionData = (ActivityRecognitionData) baseData;
            Pablo pablo = this.pablo;
            Iterator<ActivityRecognitionData.Predictions> iterator = activityRecognitionData.getPredictions().iterator();
            // Each category starts as NaN and stays NaN when no prediction of its type arrives, so
            // a missing category is passed on as NaN rather than 0.
            double walking = Double.NaN;
            double automotive = Double.NaN;
            double biking = Double.NaN;
            double stationary = Double.NaN;
            double other = Double.NaN;
            while (iterator.hasNext()) {
                ActivityRecognitionData.Predictions prediction = iterator.next();
                double confidence = prediction.getConfidence();
                String type = prediction.getType();
                // Three types merge into walking by taking the maximum. For example, WALKING 0.3,
                // ON_FOOT 0.6 and AUTOMOTIVE 0.1 give walking 0.6, automotive 0.1, and NaN for
                // biking, stationary and other.
                if (type.equals("WALKING") || type.equals("RUNNING") || type.equals("ON_FOOT")) {
                    walking = Double.isNaN(walking) ? confidence : Math.max(walking, confidence);
                } else if (type.equals("AUTOMOTIVE")) {
                    // A repeated AUTOMOTIVE, BIKING or STATIONARY entry overwrites the earlier
                    // one, so the last in list order wins.
                    automotive = confidence;
                } else if (type.equals("BIKING")) {
                    biking = confidence;
                } else if (type.equals("STATIONARY")) {
                    stationary = confidence;
                } else {
                    // Any type not named above falls into other, again keeping the maximum
                    // confidence.
                    other = Double.isNaN(other) ? confidence : Math.max(other, confidence);
                }
            }
            // Arguments go in as automotive, biking, walking, stationary, other, which differs
            // from the order the buckets are declared. The time comes from getTimestampSeconds and
            // is not divided as in the other branches.
            pablo.processActivity(activityRecognitionData.getTimestampSeconds(), automotive, biking, walking, stationary, other);
            // Pablo sees the record before it is forwarded.
            Object result = SendResultChecks.trySend(this.channel, baseData);
            SendResultChecks.checkSendResult(result, "PabloProcessor.processActivityRecognition");
        } else if (baseData instanceof DownSampled) {
            ((DownSampled) baseData).downSample(this.pablo);
        } else if (baseData instanceof LocationData) {
            LocationData locationData = (LocationData) baseData;
            Pablo pablo2 = this.pablo;
            // Dividing the timestamp by 1000 as a double keeps the fraction, so 1500 becomes 1.5.
            // Latitude, longitude, altitude, speed, horizontal accuracy and course follow in that
            // order.
            pablo2.processGps(locationData.getTimestamp() / 1000.0d, locationData.getLatitude(), locationData.getLongitude(), locationData.getAltitude(), locationData.getSpeed(), locationData.getHorizontalAccuracy(), locationData.getCourse());
            Object result = SendResultChecks.trySend(this.channel, baseData);
            SendResultChecks.checkTrySendResult(result, "PabloProcessor.processLocation");
        } else if (baseData instanceof StateData) {
            StateData stateData = (StateData) baseData;
            Pablo pablo3 = this.pablo;
            // Same timestamp division as the location branch; the tracking state string is passed
            // through as is.
            pablo3.processTrackingState(stateData.getTimestamp() / 1000.0d, stateData.getTrackingState());
            Object result = SendResultChecks.trySend(this.channel, baseData);
            SendResultChecks.checkSendResult(result, "PabloProcessor.processStateData");
        } else if (baseData instanceof InfractionData) {
            InfractionData infractionData = (InfractionData) baseData;
            Pablo pablo4 = this.pablo;
            // Same timestamp division; the infraction type and value are passed through unchanged.
            pablo4.processInfraction(infractionData.getTimestamp() / 1000.0d, infractionData.getType(), infractionData.getValue());
            Object result = SendResultChecks.trySend(this.channel, baseData);
            SendResultChecks.checkSendResult(result, "PabloProcessor.processInfractionData");
        } else {
            // Records with no Pablo handler are forwarded unchanged.
            Object result = SendResultChecks.trySend(this.channel, baseData);
            SendResultChecks.checkTrySendResult(result, "PabloProcessor.runPablo");
        }
        // Returns Unit directly, so this method itself never suspends.
        return kotlin.Unit.INSTANCE;
    }
}
