package app.sensor;

import app.common.Supplier;
import app.inject.Provider;
import app.inject.ServiceProvider2;
import app.managers.CrashManager;
import app.managers.FilterEngineManager;
import app.managers.HardBrakeDetector2;
import app.managers.ManualStateManager;
import app.managers.PermissionsManager;
import app.managers.RecordingManager;
import app.managers.SdkConfiguration;
import app.managers.SensorPlayback;
import app.managers.SensorRecorder;
import app.managers.TickFileUploadManager;

import com.dratetec.mobilesdk.sensorengine.internal.SensorEngineImpl;

/**
 * Builds a new SensorEngineImpl on every get() call, pulling each of its forty-one dependencies
 * from its own supplier at that moment.
 */
public final class SensorEngineFactory2 implements Provider {
    public final Supplier<CurrentConfigProvider> currentConfigProvider;
    public final Supplier<StateChangeListener> stateChangeListenerProvider;
    public final Supplier<StateSource> stateSourceProvider;
    public final SuspendTask3Factory suspendTask3Provider;
    public final Supplier<FilteredFlowSource> filteredFlowSourceProvider;
    public final SensorEngineFactory3 suspendRunnableProvider;
    public final SuspendRunnableFactory readySuspenderProvider;
    public final Supplier<CrashManager> crashManagerProvider;
    public final Supplier<PermissionsManager> permissionsManagerProvider;
    public final Supplier<RecordingManager> recordingManagerProvider;
    public final Supplier<SensorPlayback> sensorPlaybackProvider;
    public final Supplier<SensorRecorder> sensorRecorderProvider;
    public final ServiceProvider filterEngineManagerProvider;
    public final Supplier<TickFileUploadManager> tickFileUploadManagerProvider;
    public final Supplier<HardBrakeDetector2> hardBrakeDetectorProvider;
    public final Supplier<ManualStateManager> manualStateManagerProvider;
    public final Supplier<LifecycleCallbacks> lifecycleCallbacksProvider;
    public final Supplier<CoroutineResultSource> coroutineResultSourceProvider;
    public final Supplier<SuspendTaskRunner> suspendTaskRunnerProvider;
    public final Supplier<Flushable> flushableProvider;
    public final Supplier<CollectorLifecycle> collectorLifecycleProvider;
    public final Supplier<Flusher> flusherProvider;
    public final Supplier<SuspendAction2> suspendAction2Provider;
    public final Supplier<SensorRecorderRunner> sensorRecorderRunnerProvider;
    public final Supplier<SensorPlaybackRunner> sensorPlaybackRunnerProvider;
    public final Supplier<DataReceiver> dataReceiverProvider;
    public final Supplier<SuspendAction6> suspendAction6Provider;
    public final Supplier<SuspendTask2> suspendTask2Provider;
    public final Supplier<DrivingStateController> drivingStateControllerProvider;
    public final Supplier<kotlinx.coroutines.b0_2> schedulerProvider;
    public final Supplier<SuspendAction5> suspendAction5Provider;
    public final Supplier<ControlCallbacks> controlCallbacksProvider;
    public final Provider sdkConfigurationProvider;
    public final Supplier<SessionFactory3> sessionFactoryProvider;
    public final Supplier<SuspendAction3> suspendAction3Provider;
    public final Supplier<SuspendTask> suspendTaskProvider;
    public final Supplier<CollectorSetReporter> collectorSetReporterProvider;
    public final Supplier<SuspendAction> suspendActionProvider;
    public final Supplier<StopAction> stopActionProvider;
    public final Supplier<SuspendTaskRunner2> suspendTaskRunner2Provider;
    public final Supplier<DataStore> dataStoreProvider;

    /**
     * Parameter order must match the order get() passes arguments to the SensorEngineImpl
     * constructor; swapping two suppliers of the same raw type compiles but feeds the wrong
     * object.
     */
    public SensorEngineFactory2(final Supplier currentConfigProvider, final Supplier stateChangeListenerProvider, final Supplier stateSourceProvider, final SuspendTask3Factory suspendTask3Provider, final Supplier filteredFlowSourceProvider, final SensorEngineFactory3 suspendRunnableProvider, final SuspendRunnableFactory readySuspenderProvider, final Supplier crashManagerProvider, final Supplier permissionsManagerProvider, final Supplier recordingManagerProvider, final Supplier sensorPlaybackProvider, final Supplier sensorRecorderProvider, final ServiceProvider filterEngineManagerProvider, final Supplier tickFileUploadManagerProvider, final Supplier hardBrakeDetectorProvider, final Supplier manualStateManagerProvider, final Supplier lifecycleCallbacksProvider, final Supplier coroutineResultSourceProvider, final Supplier suspendTaskRunnerProvider, final Supplier flushableProvider, final Supplier collectorLifecycleProvider, final Supplier flusherProvider, final Supplier suspendAction2Provider, final Supplier sensorRecorderRunnerProvider, final Supplier sensorPlaybackRunnerProvider, final Supplier dataReceiverProvider, final Supplier suspendAction6Provider, final Supplier suspendTask2Provider, final Supplier drivingStateControllerProvider, final Supplier schedulerProvider, final Supplier suspendAction5Provider, final Supplier controlCallbacksProvider, final ServiceProvider2 sdkConfigurationProvider, final SessionFactoryFactory sessionFactoryProvider, final SuspendActionProvider suspendAction3Provider, final SuspendTaskProvider suspendTaskProvider, final ComponentFactory3 collectorSetReporterProvider, final Supplier suspendActionProvider, final Supplier stopActionProvider, final Supplier suspendTaskRunner2Provider, final Supplier dataStoreProvider) {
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
        // The double cast goes through raw Supplier so the provider type can be stored as a typed
        // Supplier field; a wrong element type surfaces only as a ClassCastException in get().
        this.suspendAction3Provider = (Supplier<SuspendAction3>) (Supplier) suspendAction3Provider;
        this.suspendTaskProvider = (Supplier<SuspendTask>) (Supplier) suspendTaskProvider;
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
        // Argument order here is positional and must line up with the SensorEngineImpl
        // constructor, so any new dependency needs the field, the constructor parameter and this
        // argument added at the same position.
        return new SensorEngineImpl((CurrentConfigProvider)this.currentConfigProvider.get(), (StateChangeListener)this.stateChangeListenerProvider.get(), (StateSource)this.stateSourceProvider.get(), (SuspendTask3)this.suspendTask3Provider.get(), (FilteredFlowSource)this.filteredFlowSourceProvider.get(), (SuspendRunnable)this.suspendRunnableProvider.get(), (ReadySuspender)this.readySuspenderProvider.get(), (CrashManager)this.crashManagerProvider.get(), (PermissionsManager)this.permissionsManagerProvider.get(), (RecordingManager)this.recordingManagerProvider.get(), (SensorPlayback)this.sensorPlaybackProvider.get(), (SensorRecorder)this.sensorRecorderProvider.get(), (FilterEngineManager)this.filterEngineManagerProvider.get(), (TickFileUploadManager)this.tickFileUploadManagerProvider.get(), (HardBrakeDetector2)this.hardBrakeDetectorProvider.get(), (ManualStateManager)this.manualStateManagerProvider.get(), (LifecycleCallbacks)this.lifecycleCallbacksProvider.get(), (CoroutineResultSource)this.coroutineResultSourceProvider.get(), (SuspendTaskRunner)this.suspendTaskRunnerProvider.get(), (Flushable)this.flushableProvider.get(), (CollectorLifecycle)this.collectorLifecycleProvider.get(), (Flusher)this.flusherProvider.get(), (SuspendAction2)this.suspendAction2Provider.get(), (SensorRecorderRunner)this.sensorRecorderRunnerProvider.get(), (SensorPlaybackRunner)this.sensorPlaybackRunnerProvider.get(), (DataReceiver)this.dataReceiverProvider.get(), (SuspendAction6)this.suspendAction6Provider.get(), (SuspendTask2)this.suspendTask2Provider.get(), (DrivingStateController)this.drivingStateControllerProvider.get(), (kotlinx.coroutines.b0_2)this.schedulerProvider.get(), (SuspendAction5)this.suspendAction5Provider.get(), (ControlCallbacks)this.controlCallbacksProvider.get(), (SdkConfiguration)this.sdkConfigurationProvider.get(), (SessionFactory3)this.sessionFactoryProvider.get(), (SuspendAction3)this.suspendAction3Provider.get(), (SuspendTask)this.suspendTaskProvider.get(), (CollectorSetReporter)this.collectorSetReporterProvider.get(), (SuspendAction)this.suspendActionProvider.get(), (StopAction)this.stopActionProvider.get(), (SuspendTaskRunner2)this.suspendTaskRunner2Provider.get(), (DataStore)this.dataStoreProvider.get());
    }
}
