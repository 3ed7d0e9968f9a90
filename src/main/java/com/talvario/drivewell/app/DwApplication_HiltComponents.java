/*
 * Defines the scope tree that wires the app's objects. SingletonC is the root: it injects
 * DwApplication and hands out builders for ServiceC and ActivityRetainedC. ActivityRetainedC leads
 * to ActivityC, and ActivityC leads to FragmentC, ViewC and ViewModelC. FragmentC leads on to
 * ViewWithFragmentC. Each abstract class lists the _GeneratedInjector interfaces it implements,
 * which decides which activities, fragments and services can be injected from that scope, and each
 * nested Builder states what instance that scope needs before build() can be called.
 */
package com.talvario.drivewell.app;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.talvario.drivewell.secondary_driver.ui.SecondaryDriverMainActivity_GeneratedInjector;
import com.talvario.drivewell.secondary_driver.ui.add_driver.AddSecondaryDriverFragment_GeneratedInjector;
import com.talvario.drivewell.secondary_driver.ui.add_driver.VehicleListFragment_GeneratedInjector;
import com.talvario.drivewell.secondary_driver.ui.edit.EditSecondaryFragment_GeneratedInjector;
import com.talvario.drivewell.secondary_driver.ui.onboarding.SecondaryDriverOnBoardingFragment_GeneratedInjector;
import com.talvario.drivewell.secondary_driver.ui.view.ViewSecondaryDriverFragment_GeneratedInjector;
import com.talvario.drivewell.ui.FleetMobileFragment_GeneratedInjector;
import com.talvario.drivewell.ui.FleetRewardsFragment_GeneratedInjector;
import com.talvario.drivewell.ui.VitalityDashboardFragment_GeneratedInjector;

import java.util.Map;
import java.util.Set;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.android.ActivityRetainedLifecycle;

import javax.inject.Provider;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public final class DwApplication_HiltComponents {
  /**
   * Only the nested types are used, so the private constructor stops anyone from creating the
   * outer class.
   */
  private DwApplication_HiltComponents() {
  }

  /**
   * Each of these seven interfaces has a bind method that takes one scope's own Builder and
   * returns the library builder type, so code asking for the library type gets that Builder.
   */
  public interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  public interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  public interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  public interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  public interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Scope for an Android Service that can inject DwFirebaseInstanceIdService. Its Builder takes
   * the Service through service(...), then build() creates the component.
   */
  public abstract static class ServiceC implements ServiceComponent,
      DwFirebaseInstanceIdService_GeneratedInjector,
      GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
      @Override
      ServiceComponent build();

      @Override
      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Sits between the singleton and activity scopes and is tied to an ActivityRetainedLifecycle, so
   * it can outlive a single Activity instance, such as across a configuration change. Its Builder
   * takes no instance.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * This builder is the route from the retained scope to an ActivityC.
     */
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    public interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();
    }
  }

  /**
   * Activity scope that injects TabActivity, SecondaryDriverMainActivity and DwApp. It is also
   * where fragment, view and view-model scopes start.
   */
  public abstract static class ActivityC implements ActivityComponent, TabActivity_GeneratedInjector,
      SecondaryDriverMainActivity_GeneratedInjector, DwApp_GeneratedInjector,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    /**
     * DefaultViewModelFactories reads this to build the view-model factory for the activity.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * The key set lets the factory check whether a requested view model belongs to this graph
     * before it builds a ViewModelC through the builder above.
     */
    public abstract Set<String> getViewModelKeys();

    public abstract ViewComponentBuilder viewComponentBuilder();

    public interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  /**
   * Scope for a plain View. Its Builder must receive the View before build().
   */
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
      ViewComponent build();

      ViewComponentBuilder view(View view);
    }
  }

  /**
   * Scope for one view model. Its Builder takes the SavedStateHandle for that view model, and the
   * component exposes its providers as a map keyed by string.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * HiltViewModelFactory looks up the requested key here and calls get() on the matching
     * Provider to create the view model.
     */
    @Override
    public abstract Map<String, Provider<ViewModel>> getHiltViewModelMap();

    public interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);
    }
  }

  /**
   * Fragment scope that injects the eight listed fragments: five secondary-driver screens plus the
   * fleet mobile, fleet rewards and dashboard fragments. Its Builder must receive the Fragment
   * before build().
   */
  public abstract static class FragmentC implements AddSecondaryDriverFragment_GeneratedInjector,
      VehicleListFragment_GeneratedInjector,
      EditSecondaryFragment_GeneratedInjector,
      SecondaryDriverOnBoardingFragment_GeneratedInjector,
      ViewSecondaryDriverFragment_GeneratedInjector, FleetMobileFragment_GeneratedInjector,
      FleetRewardsFragment_GeneratedInjector, VitalityDashboardFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Views created inside a fragment use this builder, so they can reach fragment-level objects.
     */
    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    public interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  /**
   * Scope for a View that belongs to a fragment, created only through FragmentC's builder.
   */
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    public interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponent build();

      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Root scope. It injects DwApplication, and its two builder methods are the only entry points to
   * the service scope and the retained-activity scope.
   */
  public abstract static class SingletonC implements DwApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }
}
