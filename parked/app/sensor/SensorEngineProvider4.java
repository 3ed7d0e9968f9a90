package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.DrivingStateControllerImpl;

/**
 * Builds a DrivingStateControllerImpl on each get, resolving all seven dependencies afresh.
 */
public final class SensorEngineProvider4 implements wk.c_2 {

  public final yk.a_2<SensorSession> sessionProvider;
  public final yk.a_2<SensorStateHub> stateHubProvider;
  public final yk.a_2<SuspendTaskRunner> taskRunnerProvider;
  public final yk.a_2<Flushable> flushableProvider;
  public final yk.a_2<CollectorLifecycle> lifecycleProvider;
  public final yk.a_2<DispatcherProvider2> dispatcherProvider;
  public final yk.a_2<TickFileRotator> rotatorProvider;

  public SensorEngineProvider4(
    yk.a_2<SensorSession> sessionProvider,
    yk.a_2<SensorStateHub> stateHubProvider,
    yk.a_2<SuspendTaskRunner> taskRunnerProvider,
    yk.a_2<Flushable> flushableProvider,
    yk.a_2<CollectorLifecycle> lifecycleProvider,
    yk.a_2<DispatcherProvider2> dispatcherProvider,
    yk.a_2<TickFileRotator> rotatorProvider) {
    this.sessionProvider = sessionProvider;
    this.stateHubProvider = stateHubProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.flushableProvider = flushableProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.rotatorProvider = rotatorProvider;
  }

  @Override
  public Object get() {
    // Argument order must match the controller constructor; the types differ, so a swap would fail
    // to compile.
    return new DrivingStateControllerImpl(
      this.sessionProvider.get(),
      this.stateHubProvider.get(),
      this.taskRunnerProvider.get(),
      this.flushableProvider.get(),
      this.lifecycleProvider.get(),
      this.dispatcherProvider.get(),
      this.rotatorProvider.get());
  }
}
