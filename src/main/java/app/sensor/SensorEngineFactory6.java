/*
 * Dagger factory assembling a SensorHub. Each get() pulls one instance from each of the eight
 * injected providers and adds two newly constructed playback state objects. It passes all ten to
 * the SensorHub constructor in one fixed order. Whether the injected parts are shared across hubs
 * depends on how their providers are scoped.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.PlaybackActivityRecognition;
import com.dratetec.mobilesdk.sensorengine.internal.PlaybackAudioStateWrapper;
import com.dratetec.mobilesdk.sensorengine.internal.PlaybackScreenStateSource;
import com.dratetec.mobilesdk.sensorengine.internal.TriggerEventSource;
import com.dratetec.mobilesdk.sensorengine.internal.SensorEventFlowProvider;

/**
 * Creates a SensorHub from its injected dependencies plus freshly created
 * screen state source and activity state tracker.
 */
public final class SensorEngineFactory6 implements dagger.internal.Factory {
    /**
     * The fields are typed per dependency, but the constructor takes raw providers, so a type
     * mismatch shows only at get() as a ClassCastException.
     */
    public final javax.inject.Provider<SensorEventFlowProvider> sensorEngineProvider;
    public final javax.inject.Provider<SharedEventFlow> sharedEventFlowProvider;
    public final javax.inject.Provider<PlaybackActivityRecognition> activityRecognizerProvider;
    public final javax.inject.Provider<TriggerEventSource> activityEventSourceProvider;
    public final javax.inject.Provider<GeofenceEventSource> geofenceEventSourceProvider;
    public final javax.inject.Provider<IntegerEventSource> integerEventSourceProvider;
    public final javax.inject.Provider<DisplayEventSource> displayEventSourceProvider;
    public final javax.inject.Provider<EventFlowSource> eventFlowSourceProvider;

    /**
     * sharedEventFlowProvider and eventFlowSourceProvider are typed SourceProvider here, so only
     * providers of that type can fill those two positions.
     */
    public SensorEngineFactory6(
            javax.inject.Provider sensorEngineProvider,
            SourceProvider sharedEventFlowProvider,
            javax.inject.Provider activityRecognizerProvider,
            javax.inject.Provider activityEventSourceProvider,
            javax.inject.Provider geofenceEventSourceProvider,
            javax.inject.Provider integerEventSourceProvider,
            javax.inject.Provider displayEventSourceProvider,
            SourceProvider eventFlowSourceProvider
    ) {
        // The constructor only stores the providers; none of them is called until get().
        this.sensorEngineProvider = sensorEngineProvider;
        this.sharedEventFlowProvider = sharedEventFlowProvider;
        this.activityRecognizerProvider = activityRecognizerProvider;
        this.activityEventSourceProvider = activityEventSourceProvider;
        this.geofenceEventSourceProvider = geofenceEventSourceProvider;
        this.integerEventSourceProvider = integerEventSourceProvider;
        this.displayEventSourceProvider = displayEventSourceProvider;
        this.eventFlowSourceProvider = eventFlowSourceProvider;
    }

    @Override
    public final Object get() {
        // All eight providers are called before the hub is built, so a provider that throws stops
        // construction and no SensorHub is created.
        SensorEventFlowProvider sensorEngine = sensorEngineProvider.get();
        SharedEventFlow sharedEventFlow = sharedEventFlowProvider.get();
        PlaybackActivityRecognition playbackActivityRecognizer = activityRecognizerProvider.get();
        TriggerEventSource activityEventSource = activityEventSourceProvider.get();
        GeofenceEventSource geofenceEventSource = geofenceEventSourceProvider.get();
        IntegerEventSource integerEventSource = integerEventSourceProvider.get();
        DisplayEventSource displayEventSource = displayEventSourceProvider.get();
        EventFlowSource eventFlowSource = eventFlowSourceProvider.get();
        
        // The screen state source and audio state wrapper are created here rather than
        // injected, so each hub gets its own instances that no other hub shares.
        PlaybackScreenStateSource playbackScreenStateSource = new PlaybackScreenStateSource();
        PlaybackAudioStateWrapper activityStateTracker = new PlaybackAudioStateWrapper();
        
        // The argument order must match the SensorHub constructor; the two local objects go last,
        // screen state before audio state.
        return new SensorHub(
                sensorEngine,
                sharedEventFlow,
                playbackActivityRecognizer,
                activityEventSource,
                geofenceEventSource,
                integerEventSource,
                displayEventSource,
                eventFlowSource,
                playbackScreenStateSource,
                activityStateTracker
        );
    }
}
