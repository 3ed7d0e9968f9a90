package app.sensor;

import javax.inject.Provider;
import sensorengine.CrashManager;
import sensorengine.FilterEngineManager;
import sensorengine.HardBrakeDetector;
import sensorengine.ManualStateManager;
import sensorengine.PermissionsManager;
import sensorengine.RecordingManager;
import sensorengine.SdkConfiguration;
import sensorengine.SensorPlayback;
import sensorengine.SensorRecorder;
import sensorengine.TickFileUploadManager;

import com.dratetec.mobilesdk.sensorengine.internal.TrueMotionInternalEngine;

/**
 * Builds a new TrueMotionInternalEngine on every get() call, pulling each of its forty-one dependencies
 * from its own supplier at that moment.
 */
public final class SensorEngineFactory2 implements Provider {
    public final Provider<CurrentConfigProvider> currentConfigProvider;
    public final Provider<StateChangeListener> stateChangeListenerProvider;
    public final Provider<StateSource> stateSourceProvider;
    public final Provider suspendTask3Provider;
    public final Provider<WakeupGeofencePlanner> filteredFlowSourceProvider;
    public final SensorEngineFactory3 suspendRunnableProvider;
    public final SuspendRunnableFactory readySuspenderProvider;
    public final Provider<CrashManager> crashManagerProvider;
    public final Provider<PermissionsManager> permissionsManagerProvider;
    public final Provider<RecordingManager> recordingManagerProvider;
    public final Provider<SensorPlayback> sensorPlaybackProvider;
    public final Provider<SensorRecorder> sensorRecorderProvider;
    public final ServiceProvider filterEngineManagerProvider;
    public final Provider<TickFileUploadManager> tickFileUploadManagerProvider;
    public final Provider<HardBrakeDetector> hardBrakeDetectorProvider;
    public final Provider<ManualStateManager> manualStateManagerProvider;
    public final Provider<LifecycleCallbacks> lifecycleCallbacksProvider;
    public final Provider<CoroutineResultSource> coroutineResultSourceProvider;
    public final Provider<SuspendTaskRunner> suspendTaskRunnerProvider;
    public final Provider<Flushable> flushableProvider;
    public final Provider<CollectorLifecycle> collectorLifecycleProvider;
    public final Provider<Flusher> flusherProvider;
    public final Provider<SuspendAction2> suspendAction2Provider;
    public final Provider<SensorRecorderRunner> sensorRecorderRunnerProvider;
    public final Provider<SensorPlaybackRunner> sensorPlaybackRunnerProvider;
    public final Provider<DataReceiver> dataReceiverProvider;
    public final Provider<SuspendAction6> suspendAction6Provider;
    public final Provider<SuspendTask2> suspendTask2Provider;
    public final Provider<DrivingStateController> drivingStateControllerProvider;
    public final Provider<kotlinx.coroutines.CoroutineScope> schedulerProvider;
    public final Provider<SuspendAction5> suspendAction5Provider;
    public final Provider<ControlCallbacks> controlCallbacksProvider;
    public final Provider sdkConfigurationProvider;
    public final Provider<SessionFactory3> sessionFactoryProvider;
    public final Provider<SuspendAction3> suspendAction3Provider;
    public final Provider<SuspendTask> suspendTaskProvider;
    public final Provider<CollectorSetReporter> collectorSetReporterProvider;
    public final Provider<SuspendAction> suspendActionProvider;
    public final Provider<StopAction> stopActionProvider;
    public final Provider<SuspendTaskRunner2> suspendTaskRunner2Provider;
    public final Provider<DataStore> dataStoreProvider;

    /**
     * Parameter order must match the order get() passes arguments to the TrueMotionInternalEngine
     * constructor; swapping two suppliers of the same raw type compiles but feeds the wrong
     * object.
     */
    public SensorEngineFactory2(final Provider currentConfigProvider, final Provider stateChangeListenerProvider, final Provider stateSourceProvider, final Provider suspendTask3Provider, final Provider filteredFlowSourceProvider, final SensorEngineFactory3 suspendRunnableProvider, final SuspendRunnableFactory readySuspenderProvider, final Provider crashManagerProvider, final Provider permissionsManagerProvider, final Provider recordingManagerProvider, final Provider sensorPlaybackProvider, final Provider sensorRecorderProvider, final ServiceProvider filterEngineManagerProvider, final Provider tickFileUploadManagerProvider, final Provider hardBrakeDetectorProvider, final Provider manualStateManagerProvider, final Provider lifecycleCallbacksProvider, final Provider coroutineResultSourceProvider, final Provider suspendTaskRunnerProvider, final Provider flushableProvider, final Provider collectorLifecycleProvider, final Provider flusherProvider, final Provider suspendAction2Provider, final Provider sensorRecorderRunnerProvider, final Provider sensorPlaybackRunnerProvider, final Provider dataReceiverProvider, final Provider suspendAction6Provider, final Provider suspendTask2Provider, final Provider drivingStateControllerProvider, final Provider schedulerProvider, final Provider suspendAction5Provider, final Provider controlCallbacksProvider, final javax.inject.Provider sdkConfigurationProvider, final Provider sessionFactoryProvider, final Provider suspendAction3Provider, final Provider suspendTaskProvider, final Provider collectorSetReporterProvider, final Provider suspendActionProvider, final Provider stopActionProvider, final Provider suspendTaskRunner2Provider, final Provider dataStoreProvider) {
        this.currentConfigProvider = currentConfigProvider;
        this.stateChangeListenerProvider = stateChangeListenerProvider;
        this.stateSourceProvider = stateSourceProvider;
        this.suspendTask3Provider = suspendTask3Provider;
        this.filteredFlowSourceProvider = filteredFlowSourceProvider;
        this.suspendRunnableProvider = suspendRunnableProvider;
        this.readySuspenderProvider = readySuspenderProvider;
        this.crashManagerProvider = crashManagerProvider;
        this.permissionsManagerProvider = permissionsManagerProvider;
        this.recordingManagerProvider = recordingManagerProvider;
        this.sensorPlaybackProvider = sensorPlaybackProvider;
        this.sensorRecorderProvider = sensorRecorderProvider;
        this.filterEngineManagerProvider = filterEngineManagerProvider;
        this.tickFileUploadManagerProvider = tickFileUploadManagerProvider;
        this.hardBrakeDetectorProvider = hardBrakeDetectorProvider;
        this.manualStateManagerProvider = manualStateManagerProvider;
        this.lifecycleCallbacksProvider = lifecycleCallbacksProvider;
        this.coroutineResultSourceProvider = coroutineResultSourceProvider;
        this.suspendTaskRunnerProvider = suspendTaskRunnerProvider;
        this.flushableProvider = flushableProvider;
        this.collectorLifecycleProvider = collectorLifecycleProvider;
        this.flusherProvider = flusherProvider;
        this.suspendAction2Provider = suspendAction2Provider;
        this.sensorRecorderRunnerProvider = sensorRecorderRunnerProvider;
        this.sensorPlaybackRunnerProvider = sensorPlaybackRunnerProvider;
        this.dataReceiverProvider = dataReceiverProvider;
        this.suspendAction6Provider = suspendAction6Provider;
        this.suspendTask2Provider = suspendTask2Provider;
        this.drivingStateControllerProvider = drivingStateControllerProvider;
        this.schedulerProvider = schedulerProvider;
        this.suspendAction5Provider = suspendAction5Provider;
        this.controlCallbacksProvider = controlCallbacksProvider;
        this.sdkConfigurationProvider = sdkConfigurationProvider;
        this.sessionFactoryProvider = sessionFactoryProvider;
        // The double cast goes through raw Provider so the provider type can be stored as a typed
        // Provider field; a wrong element type surfaces only as a ClassCastException in get().
        this.suspendAction3Provider = (Provider<SuspendAction3>) (Provider) suspendAction3Provider;
        this.suspendTaskProvider = (Provider<SuspendTask>) (Provider) suspendTaskProvider;
        this.collectorSetReporterProvider = collectorSetReporterProvider;
        this.suspendActionProvider = suspendActionProvider;
        this.stopActionProvider = stopActionProvider;
        this.suspendTaskRunner2Provider = suspendTaskRunner2Provider;
        this.dataStoreProvider = dataStoreProvider;
    }

    /**
     * Each dependency is fetched from its supplier during this call and cast to the constructor's
     * parameter type; a supplier returning the wrong type fails here with ClassCastException.
     */
    @Override
    public Object get() {
        // Argument order here is positional and must line up with the TrueMotionInternalEngine
        // constructor, so any new dependency needs the field, the constructor parameter and this
        // argument added at the same position.
        return new TrueMotionInternalEngine((CurrentConfigProvider)this.currentConfigProvider.get(), (StateChangeListener)this.stateChangeListenerProvider.get(), (StateSource)this.stateSourceProvider.get(), (SuspendTask3)this.suspendTask3Provider.get(), (WakeupGeofencePlanner)this.filteredFlowSourceProvider.get(), (SuspendRunnable)this.suspendRunnableProvider.get(), (ReadySuspender)this.readySuspenderProvider.get(), (CrashManager)this.crashManagerProvider.get(), (PermissionsManager)this.permissionsManagerProvider.get(), (RecordingManager)this.recordingManagerProvider.get(), (SensorPlayback)this.sensorPlaybackProvider.get(), (SensorRecorder)this.sensorRecorderProvider.get(), (FilterEngineManager)this.filterEngineManagerProvider.get(), (TickFileUploadManager)this.tickFileUploadManagerProvider.get(), (HardBrakeDetector)this.hardBrakeDetectorProvider.get(), (ManualStateManager)this.manualStateManagerProvider.get(), (LifecycleCallbacks)this.lifecycleCallbacksProvider.get(), (CoroutineResultSource)this.coroutineResultSourceProvider.get(), (SuspendTaskRunner)this.suspendTaskRunnerProvider.get(), (Flushable)this.flushableProvider.get(), (CollectorLifecycle)this.collectorLifecycleProvider.get(), (Flusher)this.flusherProvider.get(), (SuspendAction2)this.suspendAction2Provider.get(), (SensorRecorderRunner)this.sensorRecorderRunnerProvider.get(), (SensorPlaybackRunner)this.sensorPlaybackRunnerProvider.get(), (DataReceiver)this.dataReceiverProvider.get(), (SuspendAction6)this.suspendAction6Provider.get(), (SuspendTask2)this.suspendTask2Provider.get(), (DrivingStateController)this.drivingStateControllerProvider.get(), (kotlinx.coroutines.CoroutineScope)this.schedulerProvider.get(), (SuspendAction5)this.suspendAction5Provider.get(), (ControlCallbacks)this.controlCallbacksProvider.get(), (SdkConfiguration)this.sdkConfigurationProvider.get(), (SessionFactory3)this.sessionFactoryProvider.get(), (SuspendAction3)this.suspendAction3Provider.get(), (SuspendTask)this.suspendTaskProvider.get(), (CollectorSetReporter)this.collectorSetReporterProvider.get(), (SuspendAction)this.suspendActionProvider.get(), (StopAction)this.stopActionProvider.get(), (SuspendTaskRunner2)this.suspendTaskRunner2Provider.get(), (DataStore)this.dataStoreProvider.get());
    }
}
