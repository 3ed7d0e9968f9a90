/*
 * Builds and wires the core SDK's object graph by hand, in the style of generated Dagger code. The
 * factory checks its two inputs, the component stores them, and initialize creates every provider
 * in dependency order. Providers wrapped by DoubleCheck yield one shared instance per component,
 * while plain factories build a new object on each get. A DelegateFactory placeholder lets the
 * session-refresh Retrofit and the fully intercepted OkHttpClient depend on each other. Accessors
 * either read these providers or, for the connection manager, request factory and log factory,
 * assemble fresh objects on every call.
 */
package com.talvario.mobilesdk.core.internal.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.talvario.mobilesdk.core.api.CmtCoreConfiguration;
import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.mobilesdk.core.internal.AnalyticsSender;
import com.talvario.mobilesdk.core.internal.ApiLogFactory;
import com.talvario.mobilesdk.core.internal.ApiRetrofitFactory;
import com.talvario.mobilesdk.core.internal.ApiServiceFactory;
import com.talvario.mobilesdk.core.internal.ApiServiceFactory2;
import com.talvario.mobilesdk.core.internal.AppInfoInterceptorFactory;
import com.talvario.mobilesdk.core.internal.AppInfoManagerFactory;
import com.talvario.mobilesdk.core.internal.AppInfoProviderFactory;
import com.talvario.mobilesdk.core.internal.AuthApi;
import com.talvario.mobilesdk.core.internal.AuthManagerFactory;
import com.talvario.mobilesdk.core.internal.AuthOkHttpFactory;
import com.talvario.mobilesdk.core.internal.AuthenticationManagerFactory;
import com.talvario.mobilesdk.core.internal.ConfiguredOkHttpFactory;
import com.talvario.mobilesdk.core.internal.ConnectionManager;
import com.talvario.mobilesdk.core.internal.ConnectionManagerFactory;
import com.talvario.mobilesdk.core.internal.ContentResolverFactory;
import com.talvario.mobilesdk.core.internal.CoreDatabaseFactory;
import com.talvario.mobilesdk.core.internal.DatabaseDaoFactory;
import com.talvario.mobilesdk.core.internal.DeviceIdDao;
import com.talvario.mobilesdk.core.internal.DeviceIdDaoFactory;
import com.talvario.mobilesdk.core.internal.DeviceIdSource;
import com.talvario.mobilesdk.core.internal.EventSource2;
import com.talvario.mobilesdk.core.internal.ImplementationFactory;
import com.talvario.mobilesdk.core.internal.KeyValueStore;
import com.talvario.mobilesdk.core.internal.NetworkInterceptorFactory;
import com.talvario.mobilesdk.core.internal.OkHttpClientFactory;
import com.talvario.mobilesdk.core.internal.OkHttpClientFactory2;
import com.talvario.mobilesdk.core.internal.PackageInfoFactory;
import com.talvario.mobilesdk.core.internal.PackageNameFactory;
import com.talvario.mobilesdk.core.internal.PackageVersionFactory;
import com.talvario.mobilesdk.core.internal.PackageVersionProvider;
import com.talvario.mobilesdk.core.internal.PiiRedacter;
import com.talvario.mobilesdk.core.internal.RepositoryFactory;
import com.talvario.mobilesdk.core.internal.RetrofitFactory;
import com.talvario.mobilesdk.core.internal.SdkUtilsFactory;
import com.talvario.mobilesdk.core.internal.SdkVersionRegistry;
import com.talvario.mobilesdk.core.internal.SecondaryPreferencesFactory;
import com.talvario.mobilesdk.core.internal.ServerTimeInterceptor;
import com.talvario.mobilesdk.core.internal.ServerTimePublisherFactory;
import com.talvario.mobilesdk.core.internal.SessionControllerFactory;
import com.talvario.mobilesdk.core.internal.SessionHolderFactory;
import com.talvario.mobilesdk.core.internal.SessionManagerFactory;
import com.talvario.mobilesdk.core.internal.SessionRefreshApi;
import com.talvario.mobilesdk.core.internal.SessionRepositoryFactory;
import com.talvario.mobilesdk.core.internal.SessionStarterFactory;
import com.talvario.mobilesdk.core.internal.SessionTokenDao;
import com.talvario.mobilesdk.core.internal.SessionTokenDaoFactory;
import com.talvario.mobilesdk.core.internal.SessionTokenRepositoryImpl;
import com.talvario.mobilesdk.core.internal.SettingsSecureStore;
import com.talvario.mobilesdk.core.internal.SettingsSourceFactory;
import com.talvario.mobilesdk.core.internal.SharedPreferencesFactory;
import com.talvario.mobilesdk.core.internal.TickEmitter;
import com.talvario.mobilesdk.core.internal.TickSink;
import com.talvario.mobilesdk.core.internal.EventChannel;
import com.talvario.mobilesdk.core.internal.TickerSource;
import com.talvario.mobilesdk.core.internal.apilog.ApiLogProvider;
import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl;
import com.talvario.mobilesdk.core.internal.auth.AuthenticationManagerImpl;
import com.talvario.mobilesdk.core.internal.database.CoreDatabase;
import com.talvario.mobilesdk.core.internal.database.InstallIdDao;
import com.talvario.mobilesdk.core.internal.di.module.ComponentProvider;
import com.talvario.mobilesdk.core.internal.di.module.CoroutineScopeProvider;
import com.talvario.mobilesdk.core.internal.di.module.DefaultCoroutineProvider;
import com.talvario.mobilesdk.core.internal.di.module.VersionProvider;
import com.talvario.mobilesdk.core.internal.di.module.ServiceProvider;
import com.talvario.mobilesdk.core.internal.di.module.SessionProvider;
import com.talvario.mobilesdk.core.internal.di.module.StoreProvider;
import com.talvario.mobilesdk.core.internal.di.module.ValueProvider;
import com.talvario.mobilesdk.core.internal.network.NetworkProvider;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.AuthHeadersInterceptor;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.CommonHeadersInterceptor;
import com.talvario.mobilesdk.core.internal.network.common.interceptor.InterceptorProvider;
import com.talvario.mobilesdk.core.internal.profile.ProfileProvider;
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl;
import com.talvario.mobilesdk.core.internal.sdkversion.SdkVersionInfoProvider;
import com.talvario.mobilesdk.core.internal.session.SessionActivatorImpl;
import com.talvario.mobilesdk.core.internal.session.SessionManagerImpl;
import com.talvario.mobilesdk.core.internal.util.UtilityProvider;
import com.talvario.mobilesdk.core.internal.util.SdkUtils;

import java.util.Objects;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CoreComponents {

  private CoreComponents() {
  }

  /**
   * Returns a new stateless Factory on each call. Each component it creates gets its own providers
   * and its own DoubleCheck-cached instances.
   */
  public static CoreComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements CoreComponent.Factory {
    /**
     * Private, so factories are only obtained through factory().
     */
    private Factory() {
    }

    @Override
    public CoreComponent create(CmtCoreConfiguration configuration, Context context) {
      // Both arguments are checked before construction, so a null configuration or context fails
      // here with NullPointerException rather than later inside some provider's get.
      Objects.requireNonNull(configuration);
      Objects.requireNonNull(context);
      return new CoreComponentImpl(configuration, context);
    }
  }

  /**
   * Holds one provider per node of the graph. The fields are assigned once in initialize, then
   * read by the accessors and the private create helpers.
   */
  public static final class CoreComponentImpl implements CoreComponent {
    private final CoreComponentImpl component = this;

    private javax.inject.Provider<CmtCoreConfiguration> configuration;

    private javax.inject.Provider<Context> context;

    /**
     * Cached by DoubleCheck, so every DAO factory built from it works against one CoreDatabase.
     */
    private javax.inject.Provider<CoreDatabase> database;

    private javax.inject.Provider<InstallIdDao> installIdDaoProvider;

    private javax.inject.Provider<DeviceIdDao> deviceIdDaoProvider;

    private javax.inject.Provider<AppInfoRepositoryImpl> appInfoRepositoryProvider;

    private javax.inject.Provider<ContentResolver> contentResolver;

    private javax.inject.Provider<SettingsSecureStore> settingsSecureStoreProvider;

    private javax.inject.Provider<String> packageName;

    private javax.inject.Provider<DeviceIdSource> deviceIdSourceProvider;

    private javax.inject.Provider<AppInfoManagerImpl> appInfoProvider;

    private javax.inject.Provider<PackageInfo> packageInfo;

    private javax.inject.Provider<PackageVersionProvider> packageVersionProvider;

    private javax.inject.Provider<SdkVersionRegistry> sdkVersionRegistryProvider;

    private javax.inject.Provider<SdkUtils> sdkUtilsProvider;

    private javax.inject.Provider<CommonHeadersInterceptor> commonHeadersProvider;

    /**
     * Base client carrying the common headers, cached once. Both the auth client and the final
     * intercepted client are built on top of it.
     */
    private javax.inject.Provider<OkHttpClient> okHttpClientProvider;

    private javax.inject.Provider<SessionTokenDao> sessionTokenDaoProvider;

    private javax.inject.Provider<SessionTokenRepositoryImpl> sessionTokenRepositoryProvider;

    /**
     * Placeholder that initialize later binds to the fully intercepted client. Dagger's
     * DelegateFactory throws IllegalStateException if get is called before that binding.
     */
    private javax.inject.Provider<OkHttpClient> okHttpClientDelegate;

    /**
     * The base client plus InterceptorProvider's interceptor; it backs retrofitProvider, not the
     * delegate.
     */
    private javax.inject.Provider<OkHttpClient> authClientProvider;

    private javax.inject.Provider<kotlinx.serialization.json.Json> serviceProvider;

    /**
     * Retrofit on authClientProvider, used by authApiProvider and as an input to the retrofit
     * field below.
     */
    private javax.inject.Provider<Retrofit> retrofitProvider;

    private javax.inject.Provider<SessionRefreshApi> tokenProvider;

    /**
     * Unscoped: each get builds a new SessionManagerImpl.
     */
    private javax.inject.Provider<SessionManagerImpl> sessionRepository;

    private javax.inject.Provider<AuthHeadersInterceptor> authInterceptor;

    private javax.inject.Provider<TickEmitter> httpClient;

    private javax.inject.Provider<TickSink> tickSink;

    private javax.inject.Provider<ServerTimeInterceptor> serverTimeProvider;

    private javax.inject.Provider<CoroutineScope> scopeProvider;

    /**
     * Second Retrofit, built from the delegate client and retrofitProvider; it backs
     * tokenProvider.
     */
    private javax.inject.Provider<Retrofit> retrofit;

    private javax.inject.Provider<AuthApi> authApiProvider;

    private javax.inject.Provider<EventChannel> profileProvider;

    private javax.inject.Provider<AuthenticationManagerImpl> authRepository;

    private javax.inject.Provider<PiiRedacter> piiRedacterProvider;

    private javax.inject.Provider<AuthenticationManager> authenticationManager;

    private javax.inject.Provider<AppInfoManager> appInfoManager;

    /**
     * The constructor values are also kept as plain fields, so accessors and helpers read them
     * without a provider lookup.
     */
    private final Context appContext;

    private final CmtCoreConfiguration appConfiguration;

    private CoreComponentImpl(CmtCoreConfiguration cmtCoreConfigurationParam,
        Context contextParam) {

      // Stored before initialize runs. initialize receives the same values and wraps them again in
      // InstanceFactory providers for the graph.
      this.appContext = contextParam;
      this.appConfiguration = cmtCoreConfigurationParam;
      initialize(cmtCoreConfigurationParam, contextParam);

    }

    private SharedPreferences getPrimaryPreferences() {
      return SharedPreferencesFactory.providePreferences(appContext);
    }

    private SharedPreferences getSecondaryPreferences() {
      return SecondaryPreferencesFactory.providePreferences(appContext);
    }

    private SessionActivatorImpl createSessionManager() {

      // Builds a new activator per call from a freshly built session manager and the cached
      // AuthenticationManagerImpl. getRequestFactory uses it.
      return new SessionActivatorImpl(createSessionRepository(), authRepository.get());

    }

    private SessionManagerImpl createSessionRepository() {

      // Assembles a SessionManagerImpl directly instead of via sessionRepository, with its own new
      // token repository but the shared SessionRefreshApi. tokenProvider.get resolves retrofit and
      // through it the delegate, so this only works once initialize has bound
      // okHttpClientDelegate.
      return new SessionManagerImpl(SessionProvider.provideInstance(), createSessionStore(), tokenProvider.get());

    }

    private SessionTokenDao createDatabaseDao() {
      // A new DAO is obtained on every call, always from the single cached database.
      return SessionTokenDaoFactory.provideSessionTokenDao(database.get());
    }

    private SessionTokenRepositoryImpl createSessionStore() {

      // A new repository on each call, backed by a fresh DAO from createDatabaseDao.
      return new SessionTokenRepositoryImpl(SessionProvider.provideInstance(), createDatabaseDao());

    }

    @Override
    public KeyValueStore getLocalStore() {
      // The cached SdkVersionRegistry is what callers receive as their KeyValueStore, so every
      // call returns the same object.
      return sdkVersionRegistryProvider.get();
    }

    @Override
    public ApiLogFactory getReceiverRegistry() {
      // A new ApiLogFactory each time, so repeated calls return distinct instances.
      return new ApiLogFactory();
    }

    @Override
    public ConnectionManager getConnectionManager() {
      // Builds a new ConnectionManager on every call. Both preference files are fetched from
      // appContext, secondary first and primary second, and the shared cached database is passed
      // in.
      return ConnectionManagerFactory.provideConnectionManager(SecondaryPreferencesFactory.providePreferences(appContext), SharedPreferencesFactory.providePreferences(appContext), database.get(), ComponentProvider.provideInstance(), SessionProvider.provideInstance());
    }

    @Override
    public AppInfoManager getAppInfoManager() {
      // DoubleCheck-cached, so every call returns the same AppInfoManager.
      return appInfoManager.get();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
      // Reads the bound delegate, which is the cached client with the auth, InterceptorProvider
      // and server-time interceptors, and passes it through OkHttpClientFactory2.provideClient.
      return OkHttpClientFactory2.provideClient(okHttpClientDelegate.get());
    }

    @Override
    public CmtCoreConfiguration getConfiguration() {
      // Returns the constructor argument directly rather than going through the configuration
      // provider.
      return appConfiguration;
    }

    @Override
    public AnalyticsSender getRequestFactory() {
      // Each call builds a whole new activator chain and a new ApiLogFactory. The PiiRedacter is
      // the cached one that the authentication manager also receives.
      return SessionManagerFactory.provideSessionManager(createSessionManager(), new ApiLogFactory(), piiRedacterProvider.get());
    }

    @Override
    public Context getContext() {
      return appContext;
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      // Cached, and built from the same AuthenticationManagerImpl that createSessionManager passes
      // to each activator.
      return authenticationManager.get();
    }

    @Override
    public EventSource2 getProfileStore() {
      // The single cached EventChannel, handed out as an EventSource2. authRepository receives
      // this same instance.
      return profileProvider.get();
    }

    @Override
    public TickerSource getLocationRepository() {
      // Wraps the cached TickEmitter. tickSink and the server-time interceptor are built on that
      // same instance.
      return ImplementationFactory.provideImplementation(httpClient.get());
    }

    /**
     * Statements run in dependency order: each factory captures the provider fields passed into it
     * at construction, so a field still unassigned would be captured as null. Only
     * okHttpClientDelegate is created ahead of its content.
     */
    private void initialize(final CmtCoreConfiguration cmtCoreConfigurationParam,
        final Context contextParam) {
      // InstanceFactory returns the given object on every get.
      this.configuration = dagger.internal.InstanceFactory.create(cmtCoreConfigurationParam);
      this.context = dagger.internal.InstanceFactory.create(contextParam);
      // DoubleCheck creates the database lazily on the first get and returns that instance
      // afterwards.
      this.database = dagger.internal.DoubleCheck.provider(new CoreDatabaseFactory(context));
      this.installIdDaoProvider = new DatabaseDaoFactory(database);
      this.deviceIdDaoProvider = new DeviceIdDaoFactory(database);
      this.appInfoRepositoryProvider = new RepositoryFactory(installIdDaoProvider, deviceIdDaoProvider);
      this.contentResolver = new ContentResolverFactory(context);
      this.settingsSecureStoreProvider = new SettingsSourceFactory(contentResolver);
      this.packageName = new PackageNameFactory(context);
      // Unscoped, so each get builds a new DeviceIdSource. The raw Provider casts only make the
      // field types fit the factory's parameters.
      this.deviceIdSourceProvider = new SessionControllerFactory(StoreProvider.getInstance(), (javax.inject.Provider) settingsSecureStoreProvider, packageName);
      // Cached. Both the common headers interceptor and appInfoManager draw from it, so they share
      // one AppInfoManagerImpl.
      this.appInfoProvider = dagger.internal.DoubleCheck.provider(new AppInfoProviderFactory(SessionProvider.getInstance(), (javax.inject.Provider) appInfoRepositoryProvider, (javax.inject.Provider) deviceIdSourceProvider));
      this.packageInfo = new PackageInfoFactory(context);
      this.packageVersionProvider = new PackageVersionFactory(packageInfo);
      this.sdkVersionRegistryProvider = dagger.internal.DoubleCheck.provider(SdkVersionInfoProvider.getInstance());
      // Unscoped: every commonHeadersProvider get builds fresh SdkUtils from the configuration,
      // the package version and the cached SdkVersionRegistry.
      this.sdkUtilsProvider = new SdkUtilsFactory(configuration, VersionProvider.getInstance(), (javax.inject.Provider) packageVersionProvider, (javax.inject.Provider) sdkVersionRegistryProvider);
      this.commonHeadersProvider = new AppInfoInterceptorFactory(configuration, (javax.inject.Provider) appInfoProvider, (javax.inject.Provider) sdkUtilsProvider, (javax.inject.Provider) UtilityProvider.getInstance());
      // Cached, so the common headers interceptor is requested only when this client is first
      // built.
      this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(new ConfiguredOkHttpFactory(configuration, commonHeadersProvider));
      this.sessionTokenDaoProvider = new SessionTokenDaoFactory(database);
      this.sessionTokenRepositoryProvider = new SessionRepositoryFactory(SessionProvider.getInstance(), sessionTokenDaoProvider);
      // Created empty because retrofit needs a client provider before the client that depends on
      // retrofit can exist.
      this.okHttpClientDelegate = new dagger.internal.DelegateFactory<>();
      this.authClientProvider = dagger.internal.DoubleCheck.provider(new AuthOkHttpFactory(okHttpClientProvider, InterceptorProvider.getInstance()));
      this.serviceProvider = dagger.internal.DoubleCheck.provider(ServiceProvider.getInstance());
      this.retrofitProvider = dagger.internal.DoubleCheck.provider(new ApiRetrofitFactory(configuration, authClientProvider, serviceProvider));
      // Closes the cycle okHttpClient to authInterceptor to sessionRepository to tokenProvider to
      // retrofit to okHttpClientDelegate. Every link is lazy, so no get runs during initialize and
      // the cycle resolves only after the delegate is bound.
      this.retrofit = dagger.internal.DoubleCheck.provider(new RetrofitFactory(okHttpClientDelegate, retrofitProvider));
      this.tokenProvider = dagger.internal.DoubleCheck.provider(new ApiServiceFactory2(retrofit));
      // Unscoped: each get, including every one made through authInterceptor, builds a new
      // SessionManagerImpl. All of them share the cached SessionRefreshApi.
      this.sessionRepository = new SessionStarterFactory(SessionProvider.getInstance(), (javax.inject.Provider) sessionTokenRepositoryProvider, tokenProvider);
      this.authInterceptor = new NetworkInterceptorFactory((javax.inject.Provider) sessionRepository);
      this.httpClient = dagger.internal.DoubleCheck.provider(NetworkProvider.getInstance());
      // tickSink and serverTimeProvider are unscoped, but both resolve to the one cached
      // TickEmitter in httpClient.
      this.tickSink = new ServerTimePublisherFactory(httpClient);
      this.serverTimeProvider = new SessionHolderFactory(tickSink);
      // The final client is composed from the cached base client, the auth interceptor,
      // InterceptorProvider's interceptor and the server-time interceptor. It is cached once and
      // exposed only through the delegate.
      javax.inject.Provider<OkHttpClient> okHttpClient = dagger.internal.DoubleCheck.provider(new OkHttpClientFactory(okHttpClientProvider, authInterceptor, InterceptorProvider.getInstance(), serverTimeProvider));
      // The delegate is handed out before the client exists; bind it exactly once here (a second
      // bind throws IllegalStateException instead of silently replacing the client in use).
      dagger.internal.DelegateFactory.setDelegate(okHttpClientDelegate, okHttpClient);
      this.scopeProvider = new CoroutineScopeProvider(SessionProvider.getInstance());
      // Uses retrofitProvider, which sits on authClientProvider, so AuthApi calls do not pass
      // through authInterceptor or the server-time interceptor.
      this.authApiProvider = dagger.internal.DoubleCheck.provider(new ApiServiceFactory(retrofitProvider));
      this.profileProvider = dagger.internal.DoubleCheck.provider(ProfileProvider.getInstance());
      // Cached. It receives the unscoped sessionRepository provider, so each get it makes yields a
      // new SessionManagerImpl.
      this.authRepository = dagger.internal.DoubleCheck.provider(new AuthManagerFactory(SessionProvider.getInstance(), scopeProvider, authApiProvider, (javax.inject.Provider) sessionRepository, (javax.inject.Provider) profileProvider));
      this.piiRedacterProvider = dagger.internal.DoubleCheck.provider(ValueProvider.getInstance());
      // Cached wrapper over authRepository that shares piiRedacterProvider with getRequestFactory.
      this.authenticationManager = dagger.internal.DoubleCheck.provider(new AuthenticationManagerFactory((javax.inject.Provider) authRepository, ApiLogProvider.getInstance(), piiRedacterProvider, DefaultCoroutineProvider.getInstance()));
      // Cached manager built over the same cached AppInfoManagerImpl that the headers interceptor
      // uses.
      this.appInfoManager = dagger.internal.DoubleCheck.provider(new AppInfoManagerFactory((javax.inject.Provider) appInfoProvider, ApiLogProvider.getInstance()));
    }
  }
}
