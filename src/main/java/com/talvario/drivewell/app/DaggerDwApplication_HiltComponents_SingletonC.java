/*
 * Builds and holds the app's dependency graph. A root singleton component, created only through
 * Builder, keeps six lazily built shared objects and hands out child components for retained
 * activity state, activities, fragments, views, view models and services. Each child keeps
 * references to its ancestors and reaches their bindings by calling the root's private helpers,
 * which nested classes may call. Shared bindings go through DoubleCheck-wrapped SwitchingProvider
 * instances that choose a factory by integer id, build on the first get() and return that same
 * instance afterwards. The other helpers call their factories again on every call, and initialize
 * must assign every provider field before any get() runs, because the providers read those fields
 * only when asked.
 */
package com.talvario.drivewell.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.talvario.drivewell.announcements.domain.repository.AnnouncementRepository;
import com.talvario.drivewell.announcements.domain.usecase.GetAnnouncementUseCase;
import com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel;
import com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.VDApi;
import com.talvario.drivewell.api.VDApiService;
import com.talvario.drivewell.di.ApiModule_ProvideOkHttpClientFactory;
import com.talvario.drivewell.di.ApiModule_ProvideRetrofitFactory;
import com.talvario.drivewell.di.ApiModule_ProvideSecondaryDriverApiFactory;
import com.talvario.drivewell.di.ApiModule_ProvideSecondaryDriverRemoteDataSourceFactory;
import com.talvario.drivewell.di.ApiModule_ProvideVDApiFactory;
import com.talvario.drivewell.di.ApiModule_ProvideVDApiServiceFactory;
import com.talvario.drivewell.di.AppModule;
import com.talvario.drivewell.di.AppModule_ProvideModelFactory;
import com.talvario.drivewell.di.AppModule_ProvideSPServiceFactory;
import com.talvario.drivewell.di.CacheDataModule;
import com.talvario.drivewell.di.CacheDataModule_ProvideSecondaryDriverCacheDataSourceFactory;
import com.talvario.drivewell.di.DispatcherModule;
import com.talvario.drivewell.di.DispatcherModule_ProvideIoContextFactory;
import com.talvario.drivewell.di.MockApiModule;
import com.talvario.drivewell.di.RepositoryModule;
import com.talvario.drivewell.di.RepositoryModule_ProvideAnnouncementRepositoryFactory;
import com.talvario.drivewell.di.RepositoryModule_ProvideSecondaryDriverRepositoryFactory;
import com.talvario.drivewell.di.UseCaseModule;
import com.talvario.drivewell.di.UseCaseModule_ProvideDeleteDriverUseCaseUseCaseFactory;
import com.talvario.drivewell.di.UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory;
import com.talvario.drivewell.di.UseCaseModule_ProvideGetAdditionalDriverUseCaseUseCaseFactory;
import com.talvario.drivewell.di.UseCaseModule_ProvideGetAdditionalDriversUseCaseUseCaseFactory;
import com.talvario.drivewell.di.UseCaseModule_ProvideGetAnnouncementUseCaseFactory;
import com.talvario.drivewell.di.UseCaseModule_ProvideGetAvailableVehiclesUseCaseFactory;
import com.talvario.drivewell.di.UseCaseModule_ProvideSaveAdditionalDriverUseCaseUseCaseFactory;
import com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi;
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSource;
import com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSource;
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.DeleteDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.EditAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.GetAdditionalDriversUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.driver.SaveAdditionalDriverUseCase;
import com.talvario.drivewell.secondary_driver.domain.usecase.vehicle.GetAvailableVehiclesUseCase;
import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity;
import com.talvario.drivewell.secondary_driver.ui.add_driver.AddSecondaryDriverFragment;
import com.talvario.drivewell.secondary_driver.ui.add_driver.VehicleListFragment;
import com.talvario.drivewell.secondary_driver.ui.edit.EditSecondaryFragment;
import com.talvario.drivewell.secondary_driver.ui.onboarding.SecondaryDriverOnBoardingFragment;
import com.talvario.drivewell.secondary_driver.ui.view.ViewSecondaryDriverFragment;
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel;
import com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel_HiltModules_KeyModule_ProvideFactory;
import com.talvario.drivewell.ui.FleetMobileFragment;
import com.talvario.drivewell.ui.FleetMobileFragment_MembersInjector;
import com.talvario.drivewell.ui.FleetRewardsFragment;
import com.talvario.drivewell.ui.FleetRewardsFragment_MembersInjector;
import com.talvario.drivewell.ui.VitalityDashboardFragment;
import com.talvario.drivewell.ui.VitalityDashboardFragment_MembersInjector;
import com.talvario.sdk.Model;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root of the component tree; one instance serves the whole process once built, and every child
 * component and provider keeps a reference back to it.
 */
public final class DaggerDwApplication_HiltComponents_SingletonC extends DwApplication_HiltComponents.SingletonC {
  /**
   * Supplies the Application passed to the Model, OkHttpClient, Retrofit, SPService and VDApi
   * factories; build() refuses to create the component without it, so it is never null here.
   */
  private final ApplicationContextModule applicationContextModule;

  /**
   * Module instances are kept rather than used once because factory methods receive them at the
   * moment a binding is requested, which can be long after construction.
   */
  private final UseCaseModule useCaseModule;

  private final RepositoryModule repositoryModule;

  private final DispatcherModule dispatcherModule;

  private final CacheDataModule cacheDataModule;

  private final AppModule appModule;

  /**
   * Self reference handed to every SwitchingProvider and child builder so they call back into this
   * instance's fields and helpers.
   */
  private final DaggerDwApplication_HiltComponents_SingletonC singletonC = this;

  /**
   * Shared AnnouncementRepository; stays null until initialize runs and then returns one instance
   * for the life of the component.
   */
  private Provider<AnnouncementRepository> provideAnnouncementRepositoryProvider;

  /**
   * Built on demand through the repository chain, never read by any code outside the
   * SwitchingProvider wiring.
   */
  private Provider<SecondaryDriverApi> provideSecondaryDriverApiProvider;

  private Provider<SecondaryDriverCacheDataSource> provideSecondaryDriverCacheDataSourceProvider;

  /**
   * Every secondary-driver use case helper reads this provider, so all six use cases receive the
   * same repository instance.
   */
  private Provider<SecondaryDriverRepository> provideSecondaryDriverRepositoryProvider;

  private Provider<SecondaryDriverRemoteDataSource> provideSecondaryDriverRemoteDataSourceProvider;

  /**
   * Shared SPService, read directly by secondaryDriverViewModel() in the view model component.
   */
  private Provider<SPService> provideSPServiceProvider;

  /**
   * Private so that only Builder.build creates the component; all six modules arrive non-null
   * because build() fills or rejects each one.
   */
  private DaggerDwApplication_HiltComponents_SingletonC(AppModule appModuleParam,
      ApplicationContextModule applicationContextModuleParam,
      CacheDataModule cacheDataModuleParam, DispatcherModule dispatcherModuleParam,
      RepositoryModule repositoryModuleParam, UseCaseModule useCaseModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.useCaseModule = useCaseModuleParam;
    this.repositoryModule = repositoryModuleParam;
    this.dispatcherModule = dispatcherModuleParam;
    this.cacheDataModule = cacheDataModuleParam;
    this.appModule = appModuleParam;
    // Must run last: providers created in initialize read the module fields assigned just above.
    initialize(appModuleParam, applicationContextModuleParam, cacheDataModuleParam, dispatcherModuleParam, repositoryModuleParam, useCaseModuleParam);

  }

  /**
   * Assignment order does not matter because every provider is lazy: nothing is built until get().
   * For example, the first provideSecondaryDriverRepositoryProvider.get() runs id 1, which asks id
   * 2, which asks id 3 (building Retrofit and its OkHttpClient), then id 4, and DoubleCheck stores
   * the repository so later calls skip the whole chain.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam,
      final ApplicationContextModule applicationContextModuleParam,
      final CacheDataModule cacheDataModuleParam, final DispatcherModule dispatcherModuleParam,
      final RepositoryModule repositoryModuleParam, final UseCaseModule useCaseModuleParam) {
    // DoubleCheck wrapping is what makes each binding shared; a bare SwitchingProvider would run
    // its factory on every get().
    this.provideAnnouncementRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 0));
    this.provideSecondaryDriverApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 3));
    this.provideSecondaryDriverRemoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 2));
    this.provideSecondaryDriverCacheDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 4));
    this.provideSecondaryDriverRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 1));
    this.provideSPServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, 5));
  }

  /**
   * Entry point for creating the component; the caller must at least supply
   * applicationContextModule before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void injectDwApplication(DwApplication dwApplication) {
    injectDwApplication2(dwApplication);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Each call returns a new builder, so every service gets its own service component tied to
    // this root.
    return new ServiceCBuilder(singletonC);
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // A fresh retained component per call; each one owns its own ActivityRetainedLifecycle.
    return new ActivityRetainedCBuilder(singletonC);
  }

  private DwApplication injectDwApplication2(DwApplication instance) {
    // mModel receives a newly built Model, not one shared with later callers of model().
    DwApplication_MembersInjector.injectMModel(instance, model());
    return instance;
  }

  /**
   * Builds a new use case on each call but passes the shared repository, so several use case
   * objects wrap one repository.
   */
  private DeleteDriverUseCase deleteDriverUseCase() {
    return UseCaseModule_ProvideDeleteDriverUseCaseUseCaseFactory.provideDeleteDriverUseCaseUseCase(useCaseModule, provideSecondaryDriverRepositoryProvider.get());
  }

  private EditAdditionalDriverUseCase editAdditionalDriverUseCase() {
    return UseCaseModule_ProvideEditAdditionalDriverUseCaseUseCaseFactory.provideEditAdditionalDriverUseCaseUseCase(useCaseModule, provideSecondaryDriverRepositoryProvider.get());
  }

  private GetAdditionalDriverUseCase getAdditionalDriverUseCase() {
    return UseCaseModule_ProvideGetAdditionalDriverUseCaseUseCaseFactory.provideGetAdditionalDriverUseCaseUseCase(useCaseModule, provideSecondaryDriverRepositoryProvider.get());
  }

  private GetAdditionalDriversUseCase getAdditionalDriversUseCase() {
    return UseCaseModule_ProvideGetAdditionalDriversUseCaseUseCaseFactory.provideGetAdditionalDriversUseCaseUseCase(useCaseModule, provideSecondaryDriverRepositoryProvider.get());
  }

  /**
   * Same pattern as the secondary-driver helpers, but wraps the shared AnnouncementRepository
   * instead.
   */
  private GetAnnouncementUseCase getAnnouncementUseCase() {
    return UseCaseModule_ProvideGetAnnouncementUseCaseFactory.provideGetAnnouncementUseCase(useCaseModule, provideAnnouncementRepositoryProvider.get());
  }

  private GetAvailableVehiclesUseCase getAvailableVehiclesUseCase() {
    return UseCaseModule_ProvideGetAvailableVehiclesUseCaseFactory.provideGetAvailableVehiclesUseCase(useCaseModule, provideSecondaryDriverRepositoryProvider.get());
  }

  /**
   * No caching here: every caller, including vDApi() and the service injection, gets the result of
   * a separate factory call.
   */
  private Model model() {
    return AppModule_ProvideModelFactory.provideModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Called only from namedRetrofit(), so each Retrofit request for a client starts a new factory
   * call.
   */
  private OkHttpClient namedOkHttpClient() {
    return ApiModule_ProvideOkHttpClientFactory.provideOkHttpClient(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Builds the client first and then the Retrofit around it; callers are secondaryDriverApi()
   * (reached once through provider id 3) and vDApiService() (reached on every vDApi() call).
   */
  private Retrofit namedRetrofit() {
    return ApiModule_ProvideRetrofitFactory.provideRetrofit(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), namedOkHttpClient());
  }

  private SaveAdditionalDriverUseCase saveAdditionalDriverUseCase() {
    return UseCaseModule_ProvideSaveAdditionalDriverUseCaseUseCaseFactory.provideSaveAdditionalDriverUseCaseUseCase(useCaseModule, provideSecondaryDriverRepositoryProvider.get());
  }

  /**
   * Reached only through provider id 3, so under DoubleCheck this runs at most once per component.
   */
  private SecondaryDriverApi secondaryDriverApi() {
    return ApiModule_ProvideSecondaryDriverApiFactory.provideSecondaryDriverApi(namedRetrofit());
  }

  /**
   * Takes the API from the shared provider, so the data source and any later reader see the same
   * SecondaryDriverApi.
   */
  private SecondaryDriverRemoteDataSource secondaryDriverRemoteDataSource() {
    return ApiModule_ProvideSecondaryDriverRemoteDataSourceFactory.provideSecondaryDriverRemoteDataSource(provideSecondaryDriverApiProvider.get());
  }

  /**
   * Remote source is requested before the cache source, so on first use the Retrofit chain is
   * built before the cache data source.
   */
  private SecondaryDriverRepository secondaryDriverRepository() {
    return RepositoryModule_ProvideSecondaryDriverRepositoryFactory.provideSecondaryDriverRepository(repositoryModule, provideSecondaryDriverRemoteDataSourceProvider.get(), provideSecondaryDriverCacheDataSourceProvider.get());
  }

  /**
   * Reached through provider id 5 for shared use and also called directly by the service
   * component, which therefore gets its own SPService rather than the cached one.
   */
  private SPService sPService() {
    return AppModule_ProvideSPServiceFactory.provideSPService(appModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
  }

  /**
   * Each call builds a VDApiService, which builds a Retrofit and an OkHttpClient, plus a new
   * Model; one VitalityDashboardFragment injection runs this chain twice.
   */
  private VDApi vDApi() {
    return ApiModule_ProvideVDApiFactory.provideVDApi(vDApiService(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule), model());
  }

  private VDApiService vDApiService() {
    return ApiModule_ProvideVDApiServiceFactory.provideVDApiService(namedRetrofit());
  }

  /**
   * Collects the modules for build(); every setter is optional except applicationContextModule.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private CacheDataModule cacheDataModule;

    private DispatcherModule dispatcherModule;

    private RepositoryModule repositoryModule;

    private UseCaseModule useCaseModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws on a null argument at once, so passing null differs from never calling
      // the setter, which lets build() supply a default.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    @Deprecated
    public Builder mockApiModule(MockApiModule mockApiModule) {
      Preconditions.checkNotNull(mockApiModule);
      return this;
    }

    public Builder cacheDataModule(CacheDataModule cacheDataModule) {
      this.cacheDataModule = Preconditions.checkNotNull(cacheDataModule);
      return this;
    }

    public Builder dispatcherModule(DispatcherModule dispatcherModule) {
      this.dispatcherModule = Preconditions.checkNotNull(dispatcherModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder useCaseModule(UseCaseModule useCaseModule) {
      this.useCaseModule = Preconditions.checkNotNull(useCaseModule);
      return this;
    }

    /**
     * Missing modules other than the application context are replaced by new default instances, so
     * a caller only needs to set the ones it wants to customize.
     */
    public DwApplication_HiltComponents.SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // Throws IllegalStateException when applicationContextModule was never set; no default
      // exists because the Application cannot be created here.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (cacheDataModule == null) {
        this.cacheDataModule = new CacheDataModule();
      }
      if (dispatcherModule == null) {
        this.dispatcherModule = new DispatcherModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (useCaseModule == null) {
        this.useCaseModule = new UseCaseModule();
      }
      // Argument order must match the constructor's parameter order, which differs from the field
      // order above.
      return new DaggerDwApplication_HiltComponents_SingletonC(appModule, applicationContextModule, cacheDataModule, dispatcherModule, repositoryModule, useCaseModule);
    }
  }

  /**
   * Starts a retained component whose parent is the root; build() needs no argument to succeed.
   */
  public static final class ActivityRetainedCBuilder implements DwApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(DaggerDwApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public DwApplication_HiltComponents.ActivityRetainedC build() {
      // Each build() creates a new retained component, so state kept in one is not seen by
      // another.
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  /**
   * Creates a service component; build() fails unless service() was called first.
   */
  public static final class ServiceCBuilder implements DwApplication_HiltComponents.ServiceC.Builder {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerDwApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public DwApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException when no Service was given.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Creates a view component nested under a fragment; all ancestors come from the fragment
   * component that made this builder.
   */
  public static final class ViewWithFragmentCBuilder implements DwApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DwApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Creates a fragment component under one activity component; the fragment must be set before
   * build().
   */
  public static final class FragmentCBuilder implements DwApplication_HiltComponents.FragmentC.Builder {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public DwApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException when no Fragment was given.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Creates a view component directly under an activity, without any fragment in between.
   */
  public static final class ViewCBuilder implements DwApplication_HiltComponents.ViewC.Builder {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public DwApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException when view() was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Creates an activity component under one retained component; build() requires the Activity.
   */
  public static final class ActivityCBuilder implements DwApplication_HiltComponents.ActivityC.Builder {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public DwApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException when no Activity was given.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  /**
   * Creates a view model component under a retained component; only the SavedStateHandle is
   * required by build().
   */
  public static final class ViewModelCBuilder implements DwApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public DwApplication_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException when savedStateHandle() was never called.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  /**
   * Child of the root used for services; it holds only the root reference, so every injected value
   * comes from root helpers.
   */
  public static final class ServiceCImpl extends DwApplication_HiltComponents.ServiceC {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }

    @Override
    public void injectDwFirebaseInstanceIdService(DwFirebaseInstanceIdService dwFirebaseInstanceIdService) {
      // Each setter gets a separately built value: a new VDApi chain, a new Model and an SPService
      // that bypasses the shared provider.
      dwFirebaseInstanceIdService.setVdApi(singletonC.vDApi());
      dwFirebaseInstanceIdService.setMModel(singletonC.model());
      dwFirebaseInstanceIdService.setSpService(singletonC.sPService());
    }
  }

  /**
   * Innermost component for views created inside a fragment; it keeps all four ancestors so it can
   * reach any of their bindings.
   */
  public static final class ViewWithFragmentCImpl extends DwApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment-level component; fragment injections here take VDApi from the root and build a new
   * one each time.
   */
  public static final class FragmentCImpl extends DwApplication_HiltComponents.FragmentC {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes itself as the fragment ancestor, so views built from here are tied to this
      // fragment's component.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public void injectFleetMobileFragment(FleetMobileFragment fleetMobileFragment) {
      injectFleetMobileFragment2(fleetMobileFragment);
    }

    @Override
    public void injectFleetRewardsFragment(FleetRewardsFragment fleetRewardsFragment) {
      injectFleetRewardsFragment2(fleetRewardsFragment);
    }

    @Override
    public void injectAddSecondaryDriverFragment(AddSecondaryDriverFragment addSecondaryDriverFragment) {
    }

    @Override
    public void injectEditSecondaryFragment(EditSecondaryFragment editSecondaryFragment) {
    }

    @Override
    public void injectViewSecondaryDriverFragment(ViewSecondaryDriverFragment viewSecondaryDriverFragment) {
    }

    @Override
    public void injectSecondaryDriverOnBoardingFragment(SecondaryDriverOnBoardingFragment secondaryDriverOnBoardingFragment) {
    }

    @Override
    public void injectVehicleListFragment(VehicleListFragment vehicleListFragment) {
    }

    @Override
    public void injectVitalityDashboardFragment(VitalityDashboardFragment vitalityDashboardFragment) {
      injectVitalityDashboardFragment2(vitalityDashboardFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's view model keys and builder, so a fragment can create the
      // same view models as its activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    private FleetMobileFragment injectFleetMobileFragment2(FleetMobileFragment instance) {
      // The fragment's api field receives a newly built VDApi.
      FleetMobileFragment_MembersInjector.injectApi(instance, singletonC.vDApi());
      return instance;
    }

    private FleetRewardsFragment injectFleetRewardsFragment2(FleetRewardsFragment instance) {
      FleetRewardsFragment_MembersInjector.injectApi(instance, singletonC.vDApi());
      return instance;
    }

    private VitalityDashboardFragment injectVitalityDashboardFragment2(
        VitalityDashboardFragment instance) {
      // The DashboardFragment injector runs first and then the VitalityDashboardFragment injector;
      // each receives the result of its own vDApi() call.
      DashboardFragment_MembersInjector.injectVdApi(instance, singletonC.vDApi());
      VitalityDashboardFragment_MembersInjector.injectVdApi(instance, singletonC.vDApi());
      return instance;
    }
  }

  /**
   * View component directly under an activity; it keeps its ancestors for access to their
   * bindings.
   */
  public static final class ViewCImpl extends DwApplication_HiltComponents.ViewC {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity-level component; it exposes the view model key set and the builders for fragment,
   * view and view model components.
   */
  public static final class ActivityCImpl extends DwApplication_HiltComponents.ActivityC {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectSecondaryDriverMainActivity(
        SecondaryDriverMainActivity secondaryDriverMainActivity) {
    }

    @Override
    public void injectDwApp(DwApp dwApp) {
      injectDwApp2(dwApp);
    }

    @Override
    public void injectTabActivity(TabActivity tabActivity) {
    }

    @Override
    public Set<String> getViewModelKeys() {
      // ImmutableSet keeps the two keys in insertion order and collapses them into one entry if
      // both factories return the same string.
      return ImmutableSet.of(AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SecondaryDriverViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call returns a new builder, so each view model gets a fresh view model component.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds the key set and a fresh ViewModelCBuilder on every call; the factory later uses the
      // keys to decide which view models this component can create.
      Set<String> viewModelKeys = getViewModelKeys();
      ViewModelCBuilder builder = new ViewModelCBuilder(singletonC, activityRetainedCImpl);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, builder);
    }

    private DwApp injectDwApp2(DwApp instance) {
      // The injected vdApi is a newly built instance, not shared with fragments of the same
      // activity.
      DwApp_MembersInjector.injectVdApi(instance, singletonC.vDApi());
      return instance;
    }
  }

  /**
   * View model component; its map tells the view model factory which constructor to call for each
   * key.
   */
  public static final class ViewModelCImpl extends DwApplication_HiltComponents.ViewModelC {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Not wrapped in DoubleCheck, so every get() constructs a new AnnouncementsViewModel; keeping
     * one instance is left to the caller.
     */
    private Provider<AnnouncementsViewModel> announcementsViewModelProvider;

    private Provider<SecondaryDriverViewModel> secondaryDriverViewModelProvider;

    private ViewModelCImpl(DaggerDwApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // savedStateHandleParam is passed to initialize, but neither provider created there reads
      // it.
      initialize(savedStateHandleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Ids 0 and 1 must match the cases in this class's SwitchingProvider.get(); a wrong id ends
      // in AssertionError at get() time.
      this.announcementsViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.secondaryDriverViewModelProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // ImmutableMap.of throws IllegalArgumentException if both key factories return the same
      // string; the raw Provider casts let the typed providers stand in for Provider<ViewModel>.
      return ImmutableMap.<String, Provider<ViewModel>>of(AnnouncementsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ((Provider) announcementsViewModelProvider), SecondaryDriverViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ((Provider) secondaryDriverViewModelProvider));
    }

    /**
     * No view model here is built by assisted injection.
     */
    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    private AnnouncementsViewModel announcementsViewModel() {
      // The use case is new per view model, but the repository inside it is the root's shared
      // instance; the IO context comes from the dispatcher module on each call.
      return new AnnouncementsViewModel(singletonC.getAnnouncementUseCase(), DispatcherModule_ProvideIoContextFactory.provideIoContext(singletonC.dispatcherModule));
    }

    private SecondaryDriverViewModel secondaryDriverViewModel() {
      // The six use cases are each newly built yet all wrap the same shared repository, and the
      // SPService comes from the shared provider rather than a new call to sPService().
      return new SecondaryDriverViewModel(singletonC.saveAdditionalDriverUseCase(), singletonC.getAvailableVehiclesUseCase(), singletonC.getAdditionalDriversUseCase(), singletonC.getAdditionalDriverUseCase(), singletonC.editAdditionalDriverUseCase(), singletonC.deleteDriverUseCase(), DispatcherModule_ProvideIoContextFactory.provideIoContext(singletonC.dispatcherModule), singletonC.provideSPServiceProvider.get());
    }

    /**
     * Lets one class serve several bindings: the id chosen at creation decides which factory
     * method get() runs.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      public SwitchingProvider(DaggerDwApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Cases must cover every id assigned in initialize above; any other id reaches the default
        // branch.
        switch (id) {
          case 0: // com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel 
          return (T) viewModelCImpl.announcementsViewModel();

          case 1: // com.talvario.drivewell.secondary_driver.ui.viewmodel.SecondaryDriverViewModel 
          return (T) viewModelCImpl.secondaryDriverViewModel();

          // AssertionError carries the unknown id, which points to a mismatch between initialize
          // and these cases.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Survives for as long as its caller keeps it; it owns one lifecycle object and builds activity
   * components that share it.
   */
  public static final class ActivityRetainedCImpl extends DwApplication_HiltComponents.ActivityRetainedC {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerDwApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes every getActivityRetainedLifecycle() call on this component return the
      // same RetainedLifecycleImpl.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The lifecycle object is created on the first call here, not when the component is
      // constructed.
      return lifecycleProvider.get();
    }

    /**
     * Same id dispatch as the other SwitchingProvider classes, with only one binding defined.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(DaggerDwApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // A new RetainedLifecycleImpl is built only when the DoubleCheck wrapper has nothing
          // stored yet.
          return (T) new RetainedLifecycleImpl();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root-level dispatcher for the six shared bindings; each id matches one field assigned in the
   * root's initialize.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerDwApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    public SwitchingProvider(DaggerDwApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Every case is reached through a DoubleCheck wrapper, so each branch runs at most once per
      // component, while get() called directly on this class would run it again.
      switch (id) {
        case 0: // com.talvario.drivewell.announcements.domain.repository.AnnouncementRepository 
        // Built straight from the factory with only the repository module, so it has no
        // dependencies of its own to resolve.
        return (T) RepositoryModule_ProvideAnnouncementRepositoryFactory.provideAnnouncementRepository(singletonC.repositoryModule);

        case 1: // com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository 
        // Resolving this case pulls ids 2, 3 and 4 through their providers before returning.
        return (T) singletonC.secondaryDriverRepository();

        case 2: // com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverRemoteDataSource 
        return (T) singletonC.secondaryDriverRemoteDataSource();

        case 3: // com.talvario.drivewell.secondary_driver.data.api.SecondaryDriverApi 
        return (T) singletonC.secondaryDriverApi();

        case 4: // com.talvario.drivewell.secondary_driver.data.repository.SecondaryDriverCacheDataSource 
        // Depends only on the cache module, so it can be built without touching the network chain.
        return (T) CacheDataModule_ProvideSecondaryDriverCacheDataSourceFactory.provideSecondaryDriverCacheDataSource(singletonC.cacheDataModule);

        case 5: // com.talvario.drivewell.api.SPService 
        return (T) singletonC.sPService();

        // Reached only when initialize and these cases disagree about an id; the error reports
        // that id.
        default: throw new AssertionError(id);
      }
    }
  }
}
