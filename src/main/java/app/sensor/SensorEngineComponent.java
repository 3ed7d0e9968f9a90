/*
 * Builds the whole dependency graph of a sensor engine in one pass. The constructor turns its
 * arguments into Dagger instance factories and composes over two hundred provider fields from
 * them, wrapping most in DoubleCheck so each yields one cached object. initNetworking, called
 * midway, builds the HTTP, upload and processing-pipeline part of the graph. It reads fields set
 * before the call, and the assignments after the call read fields it sets. One DelegateFactory
 * closes a loop between lazyHolder, queueProvider and a local provider. The last assignments
 * combine the engine factories into serviceStatusProvider and add three small providers.
 */
package app.sensor;

import android.content.Context;

import sensorengine.IdProvider;
import sensorengine.NetworkErrorExtractor;
import sensorengine.SdkConfiguration;
import sensorengine.SdkVersions;

import okhttp3.OkHttpClient;

import com.talvario.FilterEngine.FilterEngineLogger;
import com.google.gson.Gson;
import com.dratetec.mobilesdk.sensorengine.internal.database.SensorEngineDatabase;
import com.dratetec.mobilesdk.sensorengine.internal.NoSensorRecorder;
import com.dratetec.mobilesdk.sensorengine.internal.NoSensorPlayback;

/**
 * Wiring graph for the sensor engine. Every field is public and is assigned once, either in the
 * constructor or in initNetworking. The seven constructor arguments enter the graph only through
 * InstanceFactory.create: context as e, idProvider as g, configuration as o,
 * sdkConfiguration as g0, sdkVersions as f2, client as q2 and
 * networkErrorExtractor as t2. Each object receives the current value of every field it is
 * given. A field read before its own assignment line is therefore passed as null, so the order of
 * assignments is part of the contract.
 */
public final class SensorEngineComponent {
    public final Context context;

    public javax.inject.Provider<BuildMaster> b;

    public javax.inject.Provider<CrashEventStateHolder> c;

    public javax.inject.Provider<SensorMarker> sensorMarkerProvider;

    /**
     * e is used as-is, without a DoubleCheck, because InstanceFactory already returns the one
     * stored context on every get().
     */
    public dagger.internal.InstanceFactory e;

    public javax.inject.Provider<SnapshotSource> exitReasonProvider;

    public dagger.internal.InstanceFactory g;

    public javax.inject.Provider<kotlinx.coroutines.CoroutineScope> h;

    public javax.inject.Provider i;

    public javax.inject.Provider<TimeConverter> j;

    public javax.inject.Provider k;

    public javax.inject.Provider<FilterEngineLogger> l;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.SensorEngineFilterManager> m;

    public javax.inject.Provider n;

    public dagger.internal.InstanceFactory o;

    public javax.inject.Provider<sensorengine.EngineMode> p;

    public javax.inject.Provider<ConfigHolder> q;

    public javax.inject.Provider<EventBus> r;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.ModeStateFlowFactory> s;

    public ServiceProviderFactory2 t;

    public javax.inject.Provider<SensorAvailabilityChecker> u;

    public ComponentFactory v;

    public MultiTypeProvider w;

    public SingleInputFactory x;

    public ServiceFactory8 y;

    public CoreServiceProvider z;

    public SensorServiceFactory A;

    public DependencyProvider2 B;

    public ConfigInputFactory C;

    public SensorModuleFactory2 D;

    public PairInputFactory E;

    public javax.inject.Provider<ListenerHolder> F;

    public javax.inject.Provider G;

    public javax.inject.Provider H;

    public javax.inject.Provider I;

    public javax.inject.Provider<kotlinx.coroutines.CoroutineScope> J;

    public javax.inject.Provider<NoLoManager> K;

    public javax.inject.Provider<SensorStateHolder> L;

    public javax.inject.Provider<PermissionChecker2> M;

    public ServiceProvider2 N;

    public SingleInputFactory O;

    public javax.inject.Provider<LocationAuthorizationProvider> P;

    public javax.inject.Provider Q;

    public javax.inject.Provider<kotlinx.coroutines.CoroutineScope> R;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.PabloRequestsImpl> S;

    public javax.inject.Provider<NoSensorRecorder> T;

    public javax.inject.Provider<Gson> U;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.SensorRecorderImpl> V;

    public javax.inject.Provider W;

    public javax.inject.Provider<NoSensorPlayback> X;

    public SensorModuleFactory Y;

    public ServiceFactory5 Z;

    public ServiceProviderFactory2 a0;

    public javax.inject.Provider<SensorHub> b0;

    public javax.inject.Provider c0;

    public javax.inject.Provider<sensorengine.SensorPlayback> d0;

    /**
     * e0 is read by f0, O0, F1, G1, b2, S1, O1, P1, Q1, x3, eventTrackerProvider and, in
     * initNetworking, by H2, Q2, b3, n3, o3 and p3, so its assignment has to stay ahead of all of
     * these.
     */
    public javax.inject.Provider e0;

    public javax.inject.Provider f0;

    public dagger.internal.InstanceFactory g0;

    public ServiceFactory3 h0;

    public javax.inject.Provider<LocationClientSource> i0;

    public javax.inject.Provider<PermissionMonitor> j0;

    public StringListProcessorFactory k0;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.LocationProvider> l0;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.AndroidSensorProvider> m0;

    public SensorModuleFactory n0;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.GoogleActivityWrapper> o0;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.AndroidTriggerSensorWrapper> p0;

    public javax.inject.Provider q0;

    public ServiceProvider2 r0;

    public CoreModuleFactory s0;

    public javax.inject.Provider t0;

    public javax.inject.Provider u0;

    public SensorModuleFactory2 v0;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.AndroidBluetoothWrapper> w0;

    public SensorServiceFactory x0;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.AndroidScreenStateWrapper> y0;

    public SystemServiceFactory z0;

    public ServiceProviderFactory2 A0;

    public javax.inject.Provider B0;

    public dagger.internal.InstanceFactory C0;

    public dagger.internal.InstanceFactory D0;

    public dagger.internal.InstanceFactory E0;

    public dagger.internal.InstanceFactory F0;

    public dagger.internal.InstanceFactory G0;

    public dagger.internal.InstanceFactory H0;

    public dagger.internal.InstanceFactory I0;

    public dagger.internal.InstanceFactory J0;

    public dagger.internal.InstanceFactory K0;

    public javax.inject.Provider<SensorDataSources> L0;

    public javax.inject.Provider<SensorFlowSource> M0;

    public ServiceFactory8 N0;

    public javax.inject.Provider O0;

    public javax.inject.Provider<PowerStateMonitor> P0;

    public SensorCollectorProvider Q0;

    public ContextServiceFactory R0;

    /**
     * Holds the same DelegateFactory that queueProvider is wired to. Dagger's DelegateFactory
     * throws IllegalStateException from get() while no delegate is set, so nothing may reach it
     * through get() before setDelegate runs in the constructor.
     */
    public dagger.internal.DelegateFactory lazyHolder;

    public javax.inject.Provider<SensorLifecycle2> queueProvider;

    public javax.inject.Provider<SensorProvider> U0;

    public ComponentFactory5 V0;

    public javax.inject.Provider W0;

    public SingleInputFactory X0;

    public javax.inject.Provider<StickyBatteryInfo> Y0;

    public ConfigInputFactory Z0;

    public SensorServiceProvider a1;

    public SuspendCallbackFactory b1;

    public PowerSensorFactory c1;

    public javax.inject.Provider d1;

    public ServiceFactory6 e1;

    public javax.inject.Provider<ClientEventFactory2> f1;

    public CoreModuleFactory g1;

    public javax.inject.Provider h1;

    public ServiceFactory22 i1;

    public SystemServiceFactory j1;

    public javax.inject.Provider k1;

    public ServiceProvider l1;

    public SensorServiceFactory m1;

    public ModuleFactory n1;

    public SensorComponentFactory o1;

    public SensorSourceFactory2 p1;

    public ServiceFactory7 q1;

    public ServiceFactory7 r1;

    public EngineFactory2 s1;

    public ComponentFactory5 t1;

    public javax.inject.Provider u1;

    public ComponentFactory5 v1;

    public TripleInputFactory w1;

    public ProviderFactory3 x1;

    public ProviderFactory3 y1;

    public EngineFactory2 z1;

    public SensorServiceProvider A1;

    public SignificantMotionCollectorProvider B1;

    public javax.inject.Provider<UuidGenerator> C1;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.AppInfoProviderImpl> D1;

    public CoreModuleFactory E1;

    public SensorEngineProvider F1;

    public ServiceProviderFactory2 G1;

    public MultiProviderFactory H1;

    public SuspendCallbackFactory I1;

    public ComponentFactory5 J1;

    public SensorServiceProvider K1;

    public MultiTypeProvider L1;

    /**
     * M1 is read by driveEventProvider and, inside initNetworking, by n3, o3 and p3, so it must be
     * set before initNetworking is called.
     */
    public javax.inject.Provider<SensorStateHub> M1;

    public javax.inject.Provider<WakeupManager> driveEventProvider;

    public ForegroundServiceControllerProvider O1;

    public SensorEngineFactory3 P1;

    public SuspendRunnableFactory Q1;

    public javax.inject.Provider<Gson> R1;

    public javax.inject.Provider S1;

    public javax.inject.Provider T1;

    public DependencyProvider U1;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.HeartbeatUploadSchedulerImpl> V1;

    public javax.inject.Provider<NotificationChecker> W1;

    public javax.inject.Provider X1;

    public javax.inject.Provider<NoLoStateProvider> Y1;

    public javax.inject.Provider Z1;

    public javax.inject.Provider a2;

    public javax.inject.Provider<SessionIdProvider> b2;

    public javax.inject.Provider c2;

    public javax.inject.Provider d2;

    public SensorModuleFactory e2;

    public dagger.internal.InstanceFactory f2;

    public javax.inject.Provider g2;

    public DataSourceProvider h2;

    public javax.inject.Provider<DeviceContextCollector> i2;

    public javax.inject.Provider<SensorEngineDatabase> j2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.HeartbeatCoordinatorImpl> eventTrackerProvider;

    public javax.inject.Provider l2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.DatabaseReadProcessor> m2;

    public javax.inject.Provider n2;

    public javax.inject.Provider o2;

    public javax.inject.Provider<ChunkSerializer> p2;

    public dagger.internal.InstanceFactory q2;

    public javax.inject.Provider<retrofit2.Retrofit> r2;

    public MultiProviderFactory s2;

    public dagger.internal.InstanceFactory t2;

    public javax.inject.Provider u2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.DefaultUploader> eventApiProvider;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.HeartbeatRepositoryImpl> w2;

    public javax.inject.Provider<Initializer> serverSyncProvider;

    public javax.inject.Provider y2;

    public ComponentFactory z2;

    public SensorServiceProvider A2;

    public javax.inject.Provider B2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.TickFileMerger> C2;

    public javax.inject.Provider D2;

    public javax.inject.Provider E2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.TickFileUploadFacadeImpl> sessionUploaderProvider;

    public javax.inject.Provider G2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.RecordingCoordinator> H2;

    public ServiceProvider I2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.TickFileRotatorImpl> J2;

    public javax.inject.Provider K2;

    public javax.inject.Provider<DrivingStateHolder> L2;

    public javax.inject.Provider<DailyHeartbeatScheduler> M2;

    public javax.inject.Provider N2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.UploaderSchedulerImpl> O2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.TickUploadSchedulerImpl> P2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.WakeLockControllerImpl> Q2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.CollectOnlyDataHandler> R2;

    public javax.inject.Provider S2;

    public javax.inject.Provider T2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.FilteringDataProcessor> U2;

    public javax.inject.Provider V2;

    public javax.inject.Provider W2;

    public javax.inject.Provider X2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.PabloProcessor> Y2;

    public javax.inject.Provider<CleanupDao[]> Z2;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.DataFinalizationProcessor> a3;

    public javax.inject.Provider<StateChangeHandler> b3;

    public javax.inject.Provider<Gson> c3;

    public javax.inject.Provider<TupleDispatcher> d3;

    public javax.inject.Provider<TupleEmitter> e3;

    public javax.inject.Provider<EncodingProcessor> f3;

    public javax.inject.Provider g3;

    public javax.inject.Provider<DataPersister> h3;

    public javax.inject.Provider i3;

    public javax.inject.Provider<DownloadRequestChannel> j3;

    /**
     * k3 is read by l3 and, back in the constructor, by t3, u3, v3, w3 and rootFactory, which is
     * one reason those assignments come after the initNetworking call.
     */
    public javax.inject.Provider k3;

    public PairInputFactory l3;

    public javax.inject.Provider m3;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.PipelineAssemblyImpl> n3;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.StateDataInserterImpl> o3;

    public javax.inject.Provider<com.dratetec.mobilesdk.sensorengine.internal.DrivingStateControllerImpl> p3;

    public javax.inject.Provider q3;

    public javax.inject.Provider<TickPurgeScheduler> r3;

    public EngineProvider s3;

    public PdProviderFactory t3;

    public SensorFlowConfigApplierProvider u3;

    public ComponentFactory4 v3;

    public javax.inject.Provider w3;

    public javax.inject.Provider<RecordingStateDebugReporter> x3;

    public javax.inject.Provider y3;

    public javax.inject.Provider<MetricsFlusher> z3;

    public javax.inject.Provider<SensorRecorderListener> sensorPowerProvider;

    /**
     * None of rootFactory, combinedFactory, primaryFactory or secondaryFactory is wrapped in
     * DoubleCheck. The DoubleCheck in this field's assignment is what gives it one cached object.
     */
    public javax.inject.Provider<SensorStore> serviceStatusProvider;

    public javax.inject.Provider<InternalNotificationConfiguration> notificationProvider;

    public javax.inject.Provider<SdkConfigFlowHolder> settingsSyncProvider;

    public javax.inject.Provider<ControlHandle> sessionDiagnosticsProvider;

    /**
     * The raw context is kept in the context field, and its wrapped form e is what the rest of the
     * graph consumes. The constructor hands client and networkErrorExtractor on to
     * initNetworking and stores neither itself.
     */
    public SensorEngineComponent(Context context, OkHttpClient client, IdProvider idProvider, InternalEngineConfiguration configuration, NetworkErrorExtractor networkErrorExtractor, SdkVersions sdkVersions, SdkConfiguration sdkConfiguration) {
        // Each of the seven arguments reaches the graph through Dagger's InstanceFactory.create,
        // which throws NullPointerException on null. A null argument therefore aborts construction
        // at the assignment of e, g, o, g0, f2, q2 or t2, even though a null context is stored in
        // this field without complaint.
        this.context = context;
        // BuildMaster is instantiated once, right here. The InstanceFactory returns that same
        // object every time, and the DoubleCheck around it creates no further instance.
        this.b = dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create(new BuildMaster()));
        // c wraps a single CrashEventSerializer created here. c is later handed to a2, h2, Y2, the
        // DependencyBundle and both engine factories, which all share what c caches.
        this.c = dagger.internal.DoubleCheck.provider(new SingleInputFactory(dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create(new CrashEventSerializer())), 5));
        // The instance comes from ResultProvider's static holder. sensorMarkerProvider is read
        // again only when x3 is built, near the end of the constructor.
        this.sensorMarkerProvider = dagger.internal.DoubleCheck.provider(ResultProvider.SingletonHolder.instance);
        this.e = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(context);
        // e reaches the ComponentFactory twice, once directly and once inside ServiceFactory3, so
        // both paths use the same context.
        this.exitReasonProvider = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ComponentFactory(new TripleInputFactory(this.e, new ServiceFactory3(this.e, 3), 3), NullSessionSourceProvider.InstanceHolder.INSTANCE, 4));
        this.g = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(idProvider);
        this.h = dagger.internal.DoubleCheck.provider(IoDispatcherProvider.Holder.INSTANCE);
        // i combines g with the IO scope provider h. This is the earliest point where the
        // idProvider argument is consumed; E2, serverSyncProvider and q3 read g later.
        this.i = dagger.internal.DoubleCheck.provider(new ServiceFactory3(new AudioHeadsetProvider(this.g, this.h, 1), 6));
        // j has no inputs, which is why it can be built this early. k, eventTrackerProvider,
        // uploadProvider and f3 all take it.
        this.j = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceProvider(4));
        this.k = dagger.internal.DoubleCheck.provider(new SystemServiceFactory(new ServiceProvider(this.j, 10), 7));
        this.l = dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create(new FilterEngineLoggerAdapter()));
        // m needs e, l and a memoized view of k, so all three must be assigned first. Afterwards
        // n, I2, J2, U2, d3, i3, k3, t3 and both engine factories read m.
        this.m = dagger.internal.DoubleCheck.provider(new SensorEngineProvider3(this.e, this.l, dagger.internal.DoubleCheck.provider(new SystemServiceFactory(this.k, 3))));
        this.n = dagger.internal.DoubleCheck.provider(new ComponentProvider(new SystemServiceFactory(this.m, 8), ComponentProvider.Type.MODULE_REGISTRY));
        this.o = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(configuration);
        // p is derived from the configuration factory o alone. It is later the first argument of
        // combinedFactory, and it also reaches f0, N2 and the UploaderProvider inside
        // remoteProvider.
        this.p = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SystemServiceFactory(this.o, 1));
        this.q = dagger.internal.DoubleCheck.provider(ConfigHolderFactory.Holder.INSTANCE);
        this.r = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory8());
        // s depends only on r, which has no inputs. r is read again for b3 and for the
        // MultiTypeProvider inside secondaryFactory.
        this.s = dagger.internal.DoubleCheck.provider(new SingleInputFactory(new ServiceFactory5(this.r, 11), 2));
        // t is not memoized and goes on to u, Y, m0 and p0, each of which wraps it in its own
        // factory chain.
        this.t = new ServiceProviderFactory2(this.e, 6);
        // u must precede the ten factories v through E, which all take it. None of those ten is
        // wrapped in DoubleCheck, so the caching they share comes from u and q.
        this.u = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ComponentProvider(new SensorModuleFactory(this.t, 5), ComponentProvider.Type.CONFIGURATER));
        this.v = new ComponentFactory(this.u, this.q, 1);
        this.w = new MultiTypeProvider(this.u, this.q, 0);
        this.x = new SingleInputFactory(this.u, 4);
        this.y = new ServiceFactory8(this.u, 11);
        this.z = new CoreServiceProvider(3, this.q, this.u);
        this.A = new SensorServiceFactory(this.u, 6);
        this.B = new DependencyProvider2(this.u, this.q, 0);
        this.C = new ConfigInputFactory(this.u, this.q, 1);
        this.D = new SensorModuleFactory2((javax.inject.Provider) this.u, 3);
        this.E = new PairInputFactory(this.u, this.q, 4);
        this.F = dagger.internal.DoubleCheck.provider(ListenerHolderProvider.Holder.INSTANCE);
        // TripStateFactoryProvider receives twelve factories: v through E, then one built from u
        // and F, then one from u and q. G is then fed to e0.
        this.G = dagger.internal.DoubleCheck.provider(new ServiceProvider(new TripStateFactoryProvider(this.v, this.w, this.x, this.y, this.z, this.A, this.B, this.C, this.D, this.E, new ProviderFactory(this.u, this.F, 1), new ProviderFactory2(this.u, this.q, 4)), 8));
        this.H = dagger.internal.DoubleCheck.provider(new ServiceFactory3(12));
        this.I = dagger.internal.DoubleCheck.provider(new SensorServiceFactory(new ServiceFactory3(this.H, 1), 4));
        this.J = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory5(this.I, 3));
        this.K = dagger.internal.DoubleCheck.provider(new MultiTypeProvider(this.u, this.o, 2));
        // K and L pair u with the configuration factory o rather than with q, unlike the ten
        // factories above. Both later feed e0, X1, Y1 and H2.
        this.L = dagger.internal.DoubleCheck.provider(new ConfigInputFactory(this.u, this.o, 4));
        // M wraps e alone and is reused widely: P's SwitchingFactory, j0, k0, t0, w0,
        // statusProvider, g2 and i2 all take it.
        this.M = dagger.internal.DoubleCheck.provider(new SingleInputFactory(this.e, 1));
        this.N = new ServiceProvider2(this.e, 6);
        this.O = new SingleInputFactory(this.e, 3);
        // N goes to SwitchingFactory both directly and inside eventFactory, and so does b. P
        // therefore sees the same N and b along two paths.
        MultiProviderFactory eventFactory = new MultiProviderFactory(this.N, dagger.internal.DoubleCheck.provider(new ServiceFactory5(new DependencyProvider(this.O, 5), 2)), this.b, 0);
        this.P = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory8(new SwitchingFactory(this.M, this.N, eventFactory, this.b, 0), 10));
        this.Q = dagger.internal.DoubleCheck.provider(new ServiceProvider(this.P, 3));
        this.R = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorModuleFactory(this.I, 4));
        // R is a second scope built from I, separate from J. S and most processing stages in
        // initNetworking are built on R, and S also reaches e0 and the DependencyBundle.
        this.S = dagger.internal.DoubleCheck.provider(new SourceProvider(this.R, 1));
        this.T = dagger.internal.DoubleCheck.provider(NoSensorRecorderProvider.Instance.INSTANCE);
        this.U = dagger.internal.DoubleCheck.provider(GsonProvider.Holder.INSTANCE);
        // V combines a permission chain over O and U with I, k and o. V is shared by W, S2 and
        // aggregateProvider.
        this.V = dagger.internal.DoubleCheck.provider(new ServiceFactory32(new PermissionServiceProvider(1, this.O, this.U), this.I, this.k, this.o, 0));
        // W and S2 receive the same three inputs, o, T and V, but through different factory
        // classes, so they are separate DoubleCheck providers.
        this.W = dagger.internal.DoubleCheck.provider(new EngineFactory2(this.o, this.T, this.V, 3));
        this.X = dagger.internal.DoubleCheck.provider(SensorReaderProvider.SingletonHolder.instance);
        // The FakeSensorEventProvider is created once here and sits inside Y's InstanceFactory.
        // Every use of Y, including b0 and C0's SessionFactoryImpl, therefore sees that one
        // object.
        this.Y = new SensorModuleFactory(new ConfigInputFactory(this.t, dagger.internal.InstanceFactory.create(new FakeSensorEventProvider()), 0), 8);
        this.Z = new ServiceFactory5(this.b, 6);
        // Z and a0 are not memoized. a0 wraps Z, and both reach b0 as well as D0 and G0.
        this.a0 = new ServiceProviderFactory2(this.Z, 3);
        // b0 takes eight factories, five of them built inline with no field inputs. b0 then feeds
        // c0 and L0.
        this.b0 = dagger.internal.DoubleCheck.provider(new SensorEngineFactory6(new SensorServiceFactory(this.Y, 0), new SourceProvider(this.Z, 2), new ServiceFactory3(0), new ServiceFactory3(4), new ServiceFactory3(this.a0, 8), new CoreModuleFactory(10), new SensorModuleFactory2(), new SourceProvider()));
        this.c0 = dagger.internal.DoubleCheck.provider(new BluetoothSensorFactory(this.b0, new PairInputFactory(this.O, this.U, 2), this.I, this.k, this.o, 1));
        // d0 and T2 take the same three inputs, o, X and c0, though in a different order and
        // through different factories.
        this.d0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new UploaderProvider(this.o, this.X, this.c0, 3));
        // e0 can be built only after s, G, J, K, L, Q, S, W and d0 exist, since each is passed in
        // here.
        this.e0 = dagger.internal.DoubleCheck.provider(new ServiceProvider(new SwitchingProvider(this.s, this.G, this.J, this.K, this.L, this.Q, this.S, new ComponentFactory4(this.W, this.d0, this.o, 2), 0), 12));
        this.f0 = dagger.internal.DoubleCheck.provider(new ServiceProvider(new SuspendCallbackFactory(this.e0, this.p, 4), 13));
        // g0 is assigned just before its first reader, O0. It is later read by O1, P1, Q1, i3, t3,
        // u3, settingsSyncProvider, rootFactory and both engine factories.
        this.g0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(sdkConfiguration);
        this.h0 = new ServiceFactory3(this.e, 9);
        this.i0 = dagger.internal.DoubleCheck.provider(new SingleInputFactory(new ServiceProvider(this.e, 1), 6));
        this.j0 = dagger.internal.DoubleCheck.provider(new DependencyProvider2(this.M, dagger.internal.DoubleCheck.provider(new DependencyProvider((javax.inject.Provider) this.b, 6)), 3));
        this.k0 = new StringListProcessorFactory(this.j0, this.M, 0);
        // j0 and k0 both use M, and k0 also wraps j0. l0 reaches M once more through k0, alongside
        // i0, N and H.
        this.l0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory3(new SwitchingProvider2(this.i0, this.N, this.H, this.k0, 0), 11));
        this.m0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new DependencyProvider(new ComponentFactory(this.t, this.H, 2), 7));
        this.n0 = new SensorModuleFactory(this.e, 2);
        // n0 is not memoized. The same factory goes to o0 here and later to Q0 and P1.
        this.o0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new DependencyProvider(new TripleInputFactory(this.e, this.H, this.n0, 0), 3));
        this.p0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorModuleFactory(new ComponentProvider(this.t, ComponentProvider.Type.ANDROID_TRIGGER_SENSOR_WRAPPER), 9));
        this.q0 = dagger.internal.DoubleCheck.provider(new SensorModuleFactory2(new ComponentFactory5(this.e, this.h0, this.H, 1), 7));
        this.r0 = new ServiceProvider2(this.e, 5);
        this.s0 = new CoreModuleFactory(this.e, 9);
        // r0 and s0 are unmemoized wrappers of e. t0 joins them with b, M and k0 and memoizes the
        // result through one ServiceFactory5.
        this.t0 = dagger.internal.DoubleCheck.provider(new ServiceFactory5(new TelephonyCollectorProvider(this.r0, this.s0, this.b, (javax.inject.Provider) this.M, this.k0), 7));
        this.u0 = dagger.internal.DoubleCheck.provider(new ComponentProvider(dagger.internal.DoubleCheck.provider(new SensorEngineFactory4(this.r0, new SystemServiceFactory(this.e, 10), this.h, 0)), ComponentProvider.Type.ANDROID_DISPLAY_WRAPPER));
        this.v0 = new SensorModuleFactory2(this.e, 4);
        this.w0 = dagger.internal.DoubleCheck.provider(new SourceProvider(dagger.internal.DoubleCheck.provider(new BluetoothSensorFactory(this.r0, this.v0, this.b, this.M, this.h, 0)), 4));
        this.x0 = new SensorServiceFactory(this.e, 8);
        this.y0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorModuleFactory2(new PairInputFactory(this.x0, new CoreModuleFactory(this.e, 5), 1), 9));
        this.z0 = new SystemServiceFactory(this.e, 2);
        this.A0 = new ServiceProviderFactory2(this.v0, 2);
        javax.inject.Provider statusProvider = dagger.internal.DoubleCheck.provider(new SensorModuleFactory2(new ContextServiceFactory(this.z0, this.A0, this.M, this.b, 1), 5));
        // B0 is the memoized set of ten sensor providers: l0 through y0 plus statusProvider, each
        // cast to a raw Provider. aggregateProvider and L0 both take this same B0, so they share
        // one cached object.
        this.B0 = dagger.internal.DoubleCheck.provider(new ServiceFactory4((javax.inject.Provider) this.l0, (javax.inject.Provider) this.m0, (javax.inject.Provider) this.o0, (javax.inject.Provider) this.p0, this.q0, this.t0, this.u0, (javax.inject.Provider) this.w0, (javax.inject.Provider) this.y0, statusProvider));
        // C0 through K0 each hold one object built on their own line and never rebuilt.
        // InstanceFactory returns that object on every get().
        this.C0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new SessionFactoryImpl(this.Y));
        this.D0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new ComponentFactory3(this.Z));
        this.E0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new ActivitySessionCreator(HolderFactory.Holder.instance));
        this.F0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new TriggerSensorSpyFactory(TriggerEventMapperProvider.Holder.INSTANCE));
        this.G0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new EngineFactoryImpl(this.a0));
        this.H0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new SensorEngineFactory7(ReaderProvider.SingletonHolder.instance));
        this.I0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new CollectorBuilder(DisplayStateRecorderFactory.Holder.INSTANCE));
        this.J0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new SensorEngineProvider2(SimpleFactory.Holder.instance, this.k));
        this.K0 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new ApplierFactory());
        // aggregateProvider is assembled from B0, V, C0 through K0 and a RequestFactory2 created
        // in place, twelve inputs in all. It stays local because L0 is its only reader.
        javax.inject.Provider aggregateProvider = dagger.internal.DoubleCheck.provider(new ComponentFactory2(this.B0, this.V, this.C0, this.D0, this.E0, this.F0, this.G0, this.H0, this.I0, this.J0, this.K0, (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new RequestFactory2())));
        // L0 joins o, B0, b0 and aggregateProvider. It becomes the base for M0, U0, W0, d1 and u1,
        // and for separate memoized wrappers fed to b1, o1, z1, A1 and B1.
        this.L0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new DataSourceProvider(this.o, this.B0, this.b0, aggregateProvider, 1));
        this.M0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new CoreModuleFactory(this.L0, 0));
        // N0 is not memoized. O0, F1, the preference store under S1, a3 and q3 all take it.
        this.N0 = new ServiceFactory8(this.e, 9);
        // O0 takes nine inputs: e, h0, M0, e0, k0, I, N0, g0 and b. All are assigned above, and O0
        // itself goes to O1 and primaryFactory.
        this.O0 = dagger.internal.DoubleCheck.provider(new SensorHubProvider(this.e, this.h0, this.M0, this.e0, this.k0, this.I, this.N0, this.g0, this.b));
        this.P0 = dagger.internal.DoubleCheck.provider(new StringListProcessorFactory(this.x0, this.e, 1));
        this.Q0 = new SensorCollectorProvider(this.e, this.b, this.M, this.n0);
        // P0, Q0 and R0 are built before the loop below because delegateProvider takes them. P0 is
        // also read later by ServiceProvider3 and SessionFactory2.
        this.R0 = new ContextServiceFactory(this.e, this.M, this.i0, this.h0, 0);
        // This delegate is what closes a loop. queueProvider at 599 is given lazyHolder before lazyHolder has a delegate, and
        // delegateProvider at 600 is itself built from queueProvider. Building them in the plain order would
        // need each to exist before the other.
        dagger.internal.DelegateFactory delegateFactory = new dagger.internal.DelegateFactory();
        // The local delegateFactory and the lazyHolder field name the same object. queueProvider
        // is therefore wired to exactly the DelegateFactory that setDelegate fills below.
        this.lazyHolder = delegateFactory;
        // queueProvider reaches the DelegateFactory through a memoized ServiceFactory5. It can be
        // constructed while the delegate is unset, but a get() that reaches the DelegateFactory
        // before setDelegate would throw IllegalStateException.
        this.queueProvider = dagger.internal.DoubleCheck.provider(new PairInputFactory(this.e, dagger.internal.DoubleCheck.provider(new ServiceFactory5(delegateFactory, 4)), 6));
        // delegateProvider combines b, P0, Q0, R0 and a memoized ProviderFactory over
        // queueProvider and a context factory. It stays local because setDelegate is its only
        // reader.
        javax.inject.Provider delegateProvider = dagger.internal.DoubleCheck.provider(new SensorComponentProvider(this.b, this.P0, this.Q0, this.R0, dagger.internal.DoubleCheck.provider(new ProviderFactory(this.queueProvider, new CoreModuleFactory(this.e, 6), 0))));
        // The delegate may be set only once.
        // The delegate is filled here, after both ends of the loop exist and before O1 at 656
        // receives lazyHolder. Moving this assignment after 656 would give O1 a delegate that is still
        // empty when it is built.
        dagger.internal.DelegateFactory.setDelegate(this.lazyHolder, delegateProvider);
        this.U0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorModuleFactory2((javax.inject.Provider) this.L0, 1));
        // U0 wraps L0 and is paired with k in eight of the hub's inputs: V0, p1, q1, t1, w1, x1,
        // y1 and J1.
        this.V0 = new ComponentFactory5(this.U0, this.k, 0);
        // W0 is a memoized ComponentFactory over a memoized view of L0. Z0, K1 and L1 all read it.
        this.W0 = dagger.internal.DoubleCheck.provider(new ComponentFactory(dagger.internal.DoubleCheck.provider(new SingleInputFactory(this.L0, 7))));
        this.X0 = new SingleInputFactory(this.e, 9);
        // Y0 comes from X0, which wraps e. Y0 is read by Z0, a1, n1, o1, B1, H1, g2, i2, the
        // DependencyBundle and k3's CompositeFactory.
        this.Y0 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SystemServiceFactory(new ServiceFactory8(this.X0, 3), 0));
        this.Z0 = new ConfigInputFactory(this.W0, this.Y0, 3);
        this.a1 = new SensorServiceProvider(1, this.r0, this.Y0);
        this.b1 = new SuspendCallbackFactory(dagger.internal.DoubleCheck.provider(new SingleInputFactory(this.L0, 0)), this.n, 5);
        // b1 and c1 both take n. c1 also takes r0, b, x0 and X0, so X0 reaches the hub both
        // directly here and through Y0.
        this.c1 = new PowerSensorFactory(this.r0, this.b, this.x0, this.n, this.X0);
        this.d1 = dagger.internal.DoubleCheck.provider(new SensorServiceFactory(this.L0, 1));
        // e1 wraps a BluetoothClassNames instance created here, together with d1 and k.
        this.e1 = new ServiceFactory6(this.d1, this.k, dagger.internal.DoubleCheck.provider(new ServiceFactory5(dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create(new BluetoothClassNames())), 0)), 0);
        this.f1 = dagger.internal.DoubleCheck.provider(new DependencyProvider2(this.k, this.n, 2));
        // f1 is built from k and n. g1 wraps it for the hub, and uploadProvider in initNetworking
        // reads f1 again.
        this.g1 = new CoreModuleFactory(this.f1, 1);
        // The same sharedFactory instance is passed to AudioHeadsetProvider both directly and inside ConditionalFactory, so the
        // two paths share one object.
        ServiceProvider sharedFactory = new ServiceProvider(this.A0, 7);
        this.h1 = dagger.internal.DoubleCheck.provider(new AudioHeadsetProvider(sharedFactory, new ConditionalFactory(sharedFactory, this.M, 0), 0));
        // i1 joins h1 with a doubly wrapped view of z0, plus b and M.
        this.i1 = new ServiceFactory22(this.h1, dagger.internal.DoubleCheck.provider(new SourceProvider(new SourceProvider(this.z0, 7), 8)), this.b, this.M, 1);
        this.j1 = new SystemServiceFactory(this.e, 6);
        // linkedFactory is likewise given to ProviderFactory2 both directly and through LinkedInputFactory.
        CoreServiceProvider linkedFactory = new CoreServiceProvider(2, this.j1, this.s0);
        this.k1 = dagger.internal.DoubleCheck.provider(new ProviderFactory2(linkedFactory, new LinkedInputFactory(linkedFactory, this.M, 1), 1));
        this.l1 = new ServiceProvider(this.e, 11);
        // l1 and m1 are not memoized. m1 reaches n1, g2, i2, n2 and s2, and l1 is also read by
        // sharedProvider.
        this.m1 = new SensorServiceFactory(this.l1, 5);
        // n1 combines i1, k1, Y0, m1, k and b. Both o1 and r1 read it, each through a separate
        // factory.
        this.n1 = new ModuleFactory(this.i1, this.k1, this.Y0, this.m1, this.k, this.b, 1);
        // o1 takes seven inputs, among them a memoized SensorModuleFactory view of L0 created just
        // for it.
        this.o1 = new SensorComponentFactory(this.n1, this.M0, this.F, this.k, this.n, dagger.internal.DoubleCheck.provider(new SensorModuleFactory(this.L0, 7)), this.Y0);
        this.p1 = new SensorSourceFactory2(this.U0, this.k);
        this.q1 = new ServiceFactory7(this.U0, this.k, 3);
        this.r1 = new ServiceFactory7(this.n1, this.M0, this.k, 1);
        // s1 gets k twice: once inside its inline ProviderFactory2 with n, and once directly.
        this.s1 = new EngineFactory2(new ProviderFactory2(this.k, this.n, 5), this.M0, this.k, 2);
        this.t1 = new ComponentFactory5(this.U0, this.k, 2);
        this.u1 = dagger.internal.DoubleCheck.provider(new ServiceProvider2(this.L0, 2));
        // u1 memoizes a view of L0 and is shared by v1 and I1.
        this.v1 = new ComponentFactory5(this.u1, this.k, this.n, 4);
        this.w1 = new TripleInputFactory(this.U0, this.k, 1);
        this.x1 = new ProviderFactory3(this.U0, this.k, 0);
        this.y1 = new ProviderFactory3(this.U0, this.k, 1);
        this.z1 = new EngineFactory2(dagger.internal.DoubleCheck.provider(new DependencyProvider((javax.inject.Provider) this.L0, 4)), this.k, this.n, 1);
        this.A1 = new SensorServiceProvider(2, dagger.internal.DoubleCheck.provider(new ServiceProvider(this.L0, 0)), this.n);
        // z1, A1 and B1 each wrap their own memoized view of L0, so they hold separate DoubleCheck
        // providers even though all start from L0.
        this.B1 = new SignificantMotionCollectorProvider(this.Y0, dagger.internal.DoubleCheck.provider(new SourceProvider(this.L0, 3)), this.k, this.n);
        this.C1 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceProvider(5));
        this.D1 = dagger.internal.DoubleCheck.provider(new SourceProvider(new ServiceFactory8(this.e, 13), 6));
        // C1 has no inputs. D1 and E1 both wrap e, but only D1 is memoized. D1 goes to F1, g2, i2,
        // n2 and s2; E1 goes to F1, Q1 and c2.
        this.E1 = new CoreModuleFactory(this.e, 7);
        // k and n reach F1 twice: directly, and again through the inline ModuleFactory, which also
        // takes D1, E1, b and q.
        this.F1 = new SensorEngineProvider(this.e0, this.k, this.n, this.N0, this.C1, new CoreModuleFactory(new ModuleFactory(this.k, this.n, this.D1, new SourceProvider(this.E1, 9), this.b, this.q, 0), 3));
        this.G1 = new ServiceProviderFactory2(this.e0, 0);
        this.H1 = new MultiProviderFactory(this.k, this.n, this.Y0, 1);
        this.I1 = new SuspendCallbackFactory(this.u1, this.n, 1);
        this.J1 = new ComponentFactory5(this.U0, this.k, 6);
        // scopedFactory is not memoized itself, but it holds a memoized SensorModuleFactory. K1
        // and L1 therefore reach one cached object through it.
        CoreServiceProvider scopedFactory = new CoreServiceProvider(1, this.n, dagger.internal.DoubleCheck.provider(new SensorModuleFactory()));
        this.K1 = new SensorServiceProvider(0, this.W0, scopedFactory);
        this.L1 = new MultiTypeProvider(this.W0, scopedFactory, 3);
        // sharedProvider is memoized once and passed to the two factories appended after the named
        // fields in SensorStateHub's arguments, so both share its cached object.
        javax.inject.Provider sharedProvider = dagger.internal.DoubleCheck.provider(new SensorServiceFactory(new ServiceFactory7(this.j1, this.M, this.l1, 0), 9));
        // SensorStateHub is constructed here, not lazily, so all twenty-nine providers passed in
        // must already be assigned or the hub would receive null. The InstanceFactory and
        // DoubleCheck around it then return that one hub.
        this.M1 = dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create(new SensorStateHub((javax.inject.Provider) this.V0, (javax.inject.Provider) this.Z0, (javax.inject.Provider) this.a1, (javax.inject.Provider) this.b1, (javax.inject.Provider) this.c1, (javax.inject.Provider) this.e1, (javax.inject.Provider) this.g1, (javax.inject.Provider) this.o1, (javax.inject.Provider) this.p1, (javax.inject.Provider) this.q1, (javax.inject.Provider) this.r1, (javax.inject.Provider) this.s1, (javax.inject.Provider) this.t1, (javax.inject.Provider) this.v1, (javax.inject.Provider) this.w1, (javax.inject.Provider) this.x1, (javax.inject.Provider) this.y1, (javax.inject.Provider) this.z1, (javax.inject.Provider) this.A1, (javax.inject.Provider) this.B1, (javax.inject.Provider) this.F1, (javax.inject.Provider) this.G1, (javax.inject.Provider) this.H1, (javax.inject.Provider) this.I1, (javax.inject.Provider) this.J1, (javax.inject.Provider) this.K1, (javax.inject.Provider) this.L1, new TripleInputFactory(sharedProvider, this.n, this.e0, 2), new PairInputFactory(sharedProvider, this.e0, 0))));
        this.driveEventProvider = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ComponentFactory(this.h, this.M1, 3));
        // O1 receives lazyHolder, whose delegate was already set at 605, together with driveEventProvider, which is built
        // from M1.
        this.O1 = new ForegroundServiceControllerProvider(this.g0, this.e0, this.O0, this.lazyHolder, this.driveEventProvider, new SuspendCallbackFactory(this.M, this.b, 0));
        // P1 and Q1 are not memoized and share the inputs I, g0, e0 and e.
        this.P1 = new SensorEngineFactory3(this.e, this.k0, this.n0, this.I, this.g0, this.e0, this.b);
        this.Q1 = new SuspendRunnableFactory(this.I, this.g0, this.e0, this.e, this.E1);
        // R1 comes from a different holder than U, c3 and the Gson inside r2, so it is a separate
        // provider. The preference store under S1 and serverSyncProvider read it.
        this.R1 = dagger.internal.DoubleCheck.provider(GsonProvider6.InstanceHolder.INSTANCE);
        // S1 is read twice more: through T1 on the next line and through y2 in initNetworking.
        this.S1 = dagger.internal.DoubleCheck.provider(new ProcessorFactory(this.r0, this.e0, this.I, dagger.internal.DoubleCheck.provider(new DependencyProvider(new PreferenceStoreProvider(this.N0, this.M, this.P, this.R1, this.b), 1))));
        this.T1 = dagger.internal.DoubleCheck.provider(new CoreModuleFactory(this.S1, 12));
        // U1 is not memoized and is the base for V1, M2, O2, P2 and r3.
        this.U1 = new DependencyProvider(this.e, 8);
        this.V1 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorModuleFactory(this.U1, 3));
        this.W1 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorModuleFactory(this.e, 1));
        this.X1 = dagger.internal.DoubleCheck.provider(new ServiceProviderFactory2(this.L, 5));
        this.Y1 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorModuleFactory2((javax.inject.Provider) this.K, 8));
        this.Z1 = dagger.internal.DoubleCheck.provider(new ServiceFactory8(this.h, 1));
        // X1, Y1 and Z1 wrap L, K and h, and a2 joins them with c. h2 below takes the same four
        // without memoization. Z1 is also read by the DependencyBundle, k3's CompositeFactory and
        // both engine factories.
        this.a2 = dagger.internal.DoubleCheck.provider(new DataSourceProvider(this.c, this.X1, this.Y1, this.Z1, 2));
        // b2 is built on e0 and is shared by ServiceProvider3 and SessionFactory2.
        this.b2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceProvider2(new ServiceProviderFactory2(this.e0, 1), 1));
        // E1 enters c2 twice: directly in ProviderFactory2 and again inside the inner
        // PermissionServiceProvider.
        this.c2 = dagger.internal.DoubleCheck.provider(new PermissionServiceProvider(new ProviderFactory2(this.E1, dagger.internal.DoubleCheck.provider(new SystemServiceFactory(new PermissionServiceProvider(3, this.e, this.E1), 11)), 2)));
        this.d2 = dagger.internal.DoubleCheck.provider(new SensorServiceProvider(new SystemServiceFactory(new ServiceFactory5(this.e, 10), 5)));
        this.e2 = new SensorModuleFactory(new PermissionServiceProvider(2, this.b, this.M), 0);
        this.f2 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(sdkVersions);
        // ServiceProvider3 takes the same seven inputs as SessionFactory2 at 676, but the two are separate objects.
        this.g2 = dagger.internal.DoubleCheck.provider(new HeartbeatDataFactoryProvider(this.k, this.M, this.N, this.P, this.b, this.W1, this.a2, dagger.internal.DoubleCheck.provider(new ServiceProvider3((javax.inject.Provider) this.b2, (javax.inject.Provider) this.P0, this.c2, this.d2, this.e2, this.f2, (javax.inject.Provider) this.q)), this.D1, this.Y0, this.m1));
        this.h2 = new DataSourceProvider(this.c, this.X1, this.Y1, this.Z1, 0);
        // recordsProvider stays local because i2 is its only reader.
        javax.inject.Provider recordsProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory8(new SessionFactory2(this.b2, this.P0, this.c2, this.d2, this.e2, this.f2, this.q), 12));
        this.i2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory8(new SensorSourceFactory(this.k, this.M, this.N, this.P, this.b, this.W1, this.h2, recordsProvider, this.D1, this.Y0, this.m1), 4));
        // j2 wraps e and a memoized ComponentProvider that takes no arguments.
        // eventTrackerProvider, l2, m2, Z2, g3, u2, uploadProvider, w2, D2 and R2 all read it, so
        // it must precede them.
        this.j2 = dagger.internal.DoubleCheck.provider(new SuspendCallbackFactory(this.e, dagger.internal.DoubleCheck.provider(new ComponentProvider()), 6));
        // eventTrackerProvider takes nine inputs, T1 through j. H2 inside initNetworking and
        // primaryFactory both need it.
        this.eventTrackerProvider = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new CoreModuleFactory(new SensorEngineProvider5(this.T1, this.I, this.e0, (javax.inject.Provider) this.V1, (javax.inject.Provider) this.q, this.g2, (javax.inject.Provider) this.i2, this.j2, (javax.inject.Provider) this.j), 11));
        this.l2 = dagger.internal.DoubleCheck.provider(new ServiceFactory8(dagger.internal.DoubleCheck.provider(new ServiceFactory3(this.j2, 2)), 7));
        this.m2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory3(dagger.internal.DoubleCheck.provider(new ComponentProvider(this.j2, ComponentProvider.Type.STATE_CHANGE_PROCESSOR)), 7));
        this.n2 = dagger.internal.DoubleCheck.provider(new ServiceFactory5(dagger.internal.DoubleCheck.provider(new ServiceFactory6(this.i, this.D1, this.m1, 2)), 8));
        this.o2 = dagger.internal.DoubleCheck.provider(IdleProvider.Holder.INSTANCE);
        // pendingProvider stays local because p2 is its only reader. It combines o2 with a
        // memoized holder instance.
        javax.inject.Provider pendingProvider = dagger.internal.DoubleCheck.provider(new ServiceProvider2(new SuspendCallbackFactory(this.o2, dagger.internal.DoubleCheck.provider(ConditionalFieldWriterFactory.Holder.INSTANCE), 7), 7));
        // l2, m2, n2 and p2 must exist before initNetworking, whose eventApiProvider passes them
        // to DefaultUploaderProvider.
        this.p2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SystemServiceFactory(pendingProvider, 4));
        // initNetworking runs here because it reads fields assigned above, such as j2, e0,
        // eventTrackerProvider and M1. The assignments below read fields it sets, such as k3, m3,
        // j3, H2 and g3, so calling it earlier or later would hand one side null fields.
        initNetworking(client, networkErrorExtractor);
        // s3 depends only on o. t3 and both engine factories read it.
        this.s3 = new EngineProvider(this.o);
        this.t3 = new PdProviderFactory(this.m, this.o, this.g0, this.s3, this.I, this.k3);
        this.u3 = new SensorFlowConfigApplierProvider(this.g0, this.k3, this.I, new DependencyProvider(dagger.internal.DoubleCheck.provider(GsonProvider5.SingletonHolder.instance), 2));
        this.v3 = new ComponentFactory4(this.m3, this.k3, this.I, 0);
        // v3 needs m3 and w3 needs j3, both set inside initNetworking.
        this.w3 = dagger.internal.DoubleCheck.provider(new EngineProvider(this.j3, this.k3, this.I, 0));
        // x3 pairs e0 with sensorMarkerProvider.
        this.x3 = dagger.internal.DoubleCheck.provider(new PairInputFactory(this.e0, this.sensorMarkerProvider, 3));
        this.y3 = dagger.internal.DoubleCheck.provider(new ServiceProvider2(this.k, 4));
        this.z3 = dagger.internal.DoubleCheck.provider(DefaultProvider2.Holder.instance);
        // y3 and z3 are read only here; sensorPowerProvider joins them with a memoized stats
        // aggregator.
        this.sensorPowerProvider = dagger.internal.DoubleCheck.provider(new SensorEngineFactory8(this.y3, this.z3, dagger.internal.DoubleCheck.provider(StatsAggregatorProvider.Holder.INSTANCE), 0));
        // primaryFactory receives forty-one providers, most of them assigned in initNetworking, so
        // it cannot move above that call.
        SensorEngineFactory2 primaryFactory = new SensorEngineFactory2(this.q, this.m, this.f0, this.O1, this.O0, this.P1, this.Q1, this.c, this.j0, this.H2, this.d0, this.W, this.I2, this.K2,
                this.Z1, this.L2, this.M2, this.N2, this.O2, this.V1, this.P2, this.Q2, this.R2, this.S2, this.T2, this.n3, this.o3, this.eventTrackerProvider, this.p3,
                this.h, this.q3, this.r3, this.g0, this.s3, this.t3, this.u3, this.v3, this.w3, this.x3, this.sensorPowerProvider, this.g3);
        // secondaryFactory reuses many of primaryFactory's inputs and adds its own MultiTypeProvider built from
        // L2 and r.
        SensorEngineAssembler secondaryFactory = new SensorEngineAssembler(this.q, this.m, this.c, this.j0, this.H2, this.d0, this.W, this.I2, this.K2, this.Z1, this.L2, this.q3, this.r3, this.g0, this.s3, this.e0,
                this.N2, this.n3, new MultiTypeProvider(this.L2, this.r, 4), this.u3, this.v3, this.w3, this.h, this.T2);
        // combinedFactory takes p first and then both factories built above. rootFactory at 702
        // wraps it and is consumed only by serviceStatusProvider.
        EngineModeFactory combinedFactory = new EngineModeFactory(this.p, primaryFactory, secondaryFactory, 2);
        // Besides combinedFactory, rootFactory takes o, q, g0 and k3, so k3 from initNetworking
        // must be set by this point.
        ProcessorFactory rootFactory = new ProcessorFactory(combinedFactory, this.o, this.q, this.g0, this.k3);
        this.serviceStatusProvider = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ProviderFactory2(rootFactory, this.I, 0));
        this.notificationProvider = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new DependencyProvider(this.o, 0));
        this.settingsSyncProvider = dagger.internal.DoubleCheck.provider(new ConfigInputFactory(MainDispatcherProvider.Holder.instance, this.g0, 2));
        // The IntCallback bound here is System::exit, so whatever invokes the callback that
        // CoreServiceProvider receives ends the process with the given status code.
        this.sessionDiagnosticsProvider = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new CoreServiceProvider(dagger.internal.DoubleCheck.provider(dagger.internal.InstanceFactory.create((IntCallback) System::exit))));
    }

    /**
     * Assigns every field declared from q2 through r3. It reads constructor fields such as o, D1,
     * m1, j2, e0, f0, eventTrackerProvider, S1 and M1, so it is valid only after those are set. A
     * null client or networkErrorExtractor makes InstanceFactory.create throw
     * NullPointerException.
     */
    public final void initNetworking(OkHttpClient client, NetworkErrorExtractor networkErrorExtractor) {
        // q2 has to exist before r2, and r2 feeds s2, serverSyncProvider, E2, remoteProvider, sessionUploaderProvider and others
        // further down.
        this.q2 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(client);
        // r2 is built from q2, o and its own Gson holder. Since r2 is q2's only reader, the client
        // reaches the rest of the graph through r2 alone.
        this.r2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ComponentFactory5(this.q2, this.o, dagger.internal.DoubleCheck.provider(GsonProvider3.InstanceHolder.INSTANCE), 5));
        this.s2 = new MultiProviderFactory(dagger.internal.DoubleCheck.provider(new SingleInputFactory(this.r2, 8)), this.D1, this.m1, 2);
        // t2 is read by u2, serverSyncProvider and remoteProvider.
        this.t2 = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(networkErrorExtractor);
        // u2 joins s2, t2 and j2 inside an EngineProvider, which is then memoized twice over.
        this.u2 = dagger.internal.DoubleCheck.provider(new ServiceProvider(dagger.internal.DoubleCheck.provider(new EngineProvider(this.s2, this.t2, this.j2, 1)), 9));
        // uploadProvider is local because only the DefaultUploaderProvider inside eventApiProvider uses it.
        javax.inject.Provider uploadProvider = dagger.internal.DoubleCheck.provider(new EngineProvider(this.j2, this.f1, this.j, 3));
        // DefaultUploaderProvider takes eight inputs: l2, m2, n2, p2, u2, i, uploadProvider and I.
        this.eventApiProvider = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SystemServiceFactory(dagger.internal.DoubleCheck.provider(new DefaultUploaderProvider(this.l2, this.m2, this.n2, this.p2, this.u2, this.i, uploadProvider, this.I)), 9));
        this.w2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ComponentProvider(this.j2, ComponentProvider.Type.INIT_STATUS_REPOSITORY));
        // serverSyncProvider depends on w2 from the line above. It also reads R1, which the constructor assigns
        // before calling this method.
        this.serverSyncProvider = dagger.internal.DoubleCheck.provider(new SensorEngineFactory5(this.I, this.w2, dagger.internal.DoubleCheck.provider(new ComponentFactory4(dagger.internal.DoubleCheck.provider(new ServiceFactory5(this.r2, 5)), this.g, this.R1, 1)), this.t2));
        // y2 rests on S1 from the constructor and is read only by G2.
        this.y2 = dagger.internal.DoubleCheck.provider(new ServiceProvider2(this.S1, 0));
        this.z2 = new ComponentFactory(this.e, this.I, 7);
        this.A2 = new SensorServiceProvider(3, this.e, this.I);
        this.B2 = dagger.internal.DoubleCheck.provider(new ServiceFactory3(new SensorServiceFactory(this.o, 2), 5));
        // z2 and A2 both join e with I. B2 wraps o and feeds C2 and K2.
        this.C2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceProviderFactory2(this.B2, 4));
        // D2 has to precede remoteProvider, sessionUploaderProvider, J2 and R2, which all read it.
        this.D2 = dagger.internal.DoubleCheck.provider(new SwitchingFactory(this.z2, this.A2, this.C2, dagger.internal.DoubleCheck.provider(new ServiceFactory8(this.j2, 5)), 1));
        // E2 pairs the idProvider factory g with a memoized view of r2. remoteProvider reads it
        // through an UploaderProvider that also takes p.
        this.E2 = dagger.internal.DoubleCheck.provider(new ProviderFactory(this.g, dagger.internal.DoubleCheck.provider(new ServiceFactory8(this.r2, 0)), 2));
        // remoteProvider is local because only sessionUploaderProvider uses it.
        javax.inject.Provider remoteProvider = dagger.internal.DoubleCheck.provider(new SensorEngineProvider3(this.I, this.D2, new UploaderProvider(this.p, this.E2, new SensorModuleFactory2(dagger.internal.DoubleCheck.provider(new ComponentProvider(this.r2, ComponentProvider.Type.UPLOAD_API)), 6), 2), this.t2));
        // sessionUploaderProvider is read by G2, K2, q3 and, twice, by N2.
        this.sessionUploaderProvider = dagger.internal.DoubleCheck.provider(new ServiceFactory7(remoteProvider, new UploaderProvider(this.D2, this.k, this.n, 0), 2));
        // G2 needs eventApiProvider, serverSyncProvider, y2 and sessionUploaderProvider already built, and H2 at the next line needs G2.
        this.G2 = dagger.internal.DoubleCheck.provider(new ServiceFactory32(this.eventApiProvider, this.serverSyncProvider, this.y2, this.sessionUploaderProvider, 1));
        // H2 takes seven inputs: e0, f0, eventTrackerProvider, K, L, G2 and h.
        this.H2 = dagger.internal.DoubleCheck.provider(new WorkerFactory(this.e0, this.f0, (javax.inject.Provider) this.eventTrackerProvider, this.K, (javax.inject.Provider) this.L, this.G2, this.h));
        // I2 is an unmemoized wrapper of m that goes to both engine factories.
        this.I2 = new ServiceProvider(this.m, 6);
        this.J2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ComponentFactory5(this.I, this.m, this.D2, 3));
        // J2 joins I, m and D2, and is also read by R2 and p3. K2 joins J2 with B2 and
        // sessionUploaderProvider.
        this.K2 = dagger.internal.DoubleCheck.provider(new SensorEngineFactory8(this.J2, this.B2, this.sessionUploaderProvider, 2));
        // L2 comes from a static holder. Both engine factories read it, and secondaryFactory also
        // reads it through a MultiTypeProvider with r.
        this.L2 = dagger.internal.DoubleCheck.provider(StateFactory.SingletonHolder.INSTANCE);
        this.M2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new CoreModuleFactory(new SensorModuleFactory(this.U1, 10), 4));
        this.N2 = dagger.internal.DoubleCheck.provider(new EngineFactory2(this.p, new SwitchingProvider2(this.eventApiProvider, this.serverSyncProvider, this.sessionUploaderProvider, this.I, 1), new PermissionServiceProvider(4, this.sessionUploaderProvider, this.I), 0));
        this.O2 = dagger.internal.DoubleCheck.provider(new SuspendCallbackFactory(this.U1, this.h, 3));
        // O2 and P2 both join U1 with h. R2, p3 and primaryFactory read both.
        this.P2 = dagger.internal.DoubleCheck.provider(new ConditionalFactory(this.U1, this.h, 1));
        // Q2 joins e0 and x0, and primaryFactory is its only reader.
        this.Q2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory8(new LinkedInputFactory(this.e0, this.x0, 0), 8));
        // R2 takes eight inputs, from f0 through J2, so all of them must be assigned above it.
        this.R2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceProvider2(new SwitchingProvider(this.f0, this.j2, this.k, this.I, this.O2, this.P2, this.D2, this.J2, 1), 3));
        this.S2 = dagger.internal.DoubleCheck.provider(new SensorEngineFactory4(this.o, this.T, this.V, 1));
        this.T2 = dagger.internal.DoubleCheck.provider(new ServiceFactory6(this.o, this.c0, this.X, 3));
        // U2 through i3 build the stages that workersProvider gathers. Most take R, and each is
        // memoized separately.
        this.U2 = dagger.internal.DoubleCheck.provider(new EngineModeFactory(this.m, this.q, this.R, 0));
        this.V2 = dagger.internal.DoubleCheck.provider(new ComponentFactory(this.k, this.R, 6));
        this.W2 = dagger.internal.DoubleCheck.provider(new SingleInputFactory(this.R, 10));
        this.X2 = dagger.internal.DoubleCheck.provider(new MultiTypeProvider(this.e, this.f2, 1));
        dagger.internal.InstanceFactory stateFactory = (dagger.internal.InstanceFactory) dagger.internal.InstanceFactory.create(new CollectorFactory2(new DependencyBundle(this.c, new SensorModuleFactory2(this.n, 0), this.P, this.S, this.i, this.Y0, this.k, this.Z1)));
        // X2 joins e with f2 and feeds Y2. stateFactory holds a CollectorFactory2 whose
        // DependencyBundle of eight providers is created once, here.
        this.Y2 = dagger.internal.DoubleCheck.provider(new ServiceFactory22(this.c, this.X2, stateFactory, this.R, 0));
        this.Z2 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory5(this.j2, 9));
        // Z2 wraps j2 and is read only inside a3's UploaderProvider.
        this.a3 = dagger.internal.DoubleCheck.provider(new SuspendCallbackFactory(this.R, dagger.internal.DoubleCheck.provider(new UploaderProvider(this.Z2, this.k, dagger.internal.DoubleCheck.provider(new CoreModuleFactory(this.N0, 2)), 1)), 2));
        this.b3 = dagger.internal.DoubleCheck.provider(new SensorEngineFactory8(this.R, this.e0, this.r, 1));
        this.c3 = dagger.internal.DoubleCheck.provider(GsonProvider4.Holder.instance);
        // d3 is built from m and a nested StringListProcessorFactory over c3. Both e3 and i3 read
        // it.
        this.d3 = dagger.internal.DoubleCheck.provider(new StringListProcessorFactory(this.m, new StringListProcessorFactory(this.c3, dagger.internal.DoubleCheck.provider(new CoreModuleFactory(8)), 3), 2));
        this.e3 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ProviderFactory2(this.d3, this.R, 3));
        this.f3 = dagger.internal.DoubleCheck.provider(new DependencyProvider2(this.j, this.R, 1));
        // g3 joins j2 and I. h3 and primaryFactory read it.
        this.g3 = dagger.internal.DoubleCheck.provider(new ComponentFactory(this.j2, this.I, 5));
        this.h3 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new CoreServiceProvider(0, this.g3, this.R));
        this.i3 = dagger.internal.DoubleCheck.provider(new EngineFactory(this.g0, this.m, this.d3, this.R));
        this.j3 = dagger.internal.DoubleCheck.provider(SecondaryProvider.InstanceHolder.INSTANCE);
        // j3 has no inputs. k3 joins e, H, m and a CompositeFactory over Z1, Y0, i, k and j3.
        this.k3 = dagger.internal.DoubleCheck.provider(new SensorFlowFactory2(this.e, this.H, new CompositeFactory((javax.inject.Provider) this.Z1, (javax.inject.Provider) this.Y0, this.i, this.k, (javax.inject.Provider) this.j3), (javax.inject.Provider) this.m));
        this.l3 = new PairInputFactory(this.R, this.k3, 5);
        // m3 has no inputs. workersProvider's MultiTypeProvider and, later, v3 read it.
        this.m3 = dagger.internal.DoubleCheck.provider(new ServiceFactory5());
        // workersProvider includes l3, so it has to follow 760. It also takes a MultiTypeProvider built from
        // m3, which is set at 761. It is local because only n3 consumes it.
        javax.inject.Provider workersProvider = dagger.internal.DoubleCheck.provider(new ServiceProviderFactory(this.U2, this.V2, this.W2, this.Y2, this.a3, this.b3, this.e3, this.f3, this.h3, this.i3, this.l3, new MultiTypeProvider(this.R, this.m3, 5)));
        // n3, o3 and p3 all start from e0, M1 and I, so the constructor's M1 must already exist
        // when this method runs.
        this.n3 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceProvider(new PipelineAssemblyImplProvider(this.e0, this.M1, workersProvider, this.I, this.o), 2));
        this.o3 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorServiceFactory(new EngineModeFactory(this.e0, this.M1, this.I, 1), 3));
        this.p3 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new ServiceFactory8(new SensorEngineProvider4(this.e0, this.M1, (javax.inject.Provider) this.O2, (javax.inject.Provider) this.V1, (javax.inject.Provider) this.P2, this.I, (javax.inject.Provider) this.J2), 6));
        // q3 joins g, sessionUploaderProvider and N0. Both engine factories read it, as they do
        // r3, which rests on U1.
        this.q3 = dagger.internal.DoubleCheck.provider(new ServiceFactory3(new ServiceFactory6(this.g, this.sessionUploaderProvider, this.N0, 1), 10));
        this.r3 = (javax.inject.Provider) dagger.internal.DoubleCheck.provider(new SensorServiceFactory(this.U1, 7));
    }
}
