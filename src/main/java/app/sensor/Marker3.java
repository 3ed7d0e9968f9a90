package app.sensor;

/**
 * The sink that plays a recorded sensor stream back through the playback sources.
 */
public interface Marker3 {
    void startPlayback(SensorPlaybackStream stream);

    Object waitForCompletionAfterRecording(long nowNs, long firstSampleTimeNs, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
