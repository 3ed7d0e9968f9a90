package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.RecordingActivityDataSource;
import javax.inject.Provider;

/**
 * SessionCreator that wraps an activity data source in a recording one, with the mapper from the
 * graph.
 */
public final class ActivitySessionCreator implements SessionCreator {

    public final Provider playbackProvider;

    public ActivitySessionCreator(Provider playbackProvider) {
        this.playbackProvider = playbackProvider;
    }

    @Override
    public RecordingActivityDataSource create(SensorDataSource sensorDataSource, PayloadSink payloadSink) {
        return new RecordingActivityDataSource(sensorDataSource, payloadSink, (ActivityRecognitionPlayback) playbackProvider.get());
    }
}
