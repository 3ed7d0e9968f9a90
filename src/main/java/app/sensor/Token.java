package app.sensor;

/**
 * Opens the recorded sensor file that playback reads.
 */
public interface Token {
    SensorPlaybackStream getSensorPlaybackStream();
}
