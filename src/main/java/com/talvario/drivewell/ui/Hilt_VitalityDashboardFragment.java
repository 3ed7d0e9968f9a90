/*
 * Adds dependency injection to VitalityDashboardFragment, layered on DashboardFragment rather than
 * DwFragment, and visible only inside this package. A lazily created fragment component manager
 * serves generatedComponent and inject. Each onAttach overload wraps the host context and injects
 * at most once. Context, inflater and view-model factory are replaced by Hilt-aware wrappers, so
 * inflated views and view models use this fragment's component.
 */
package com.talvario.drivewell.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.talvario.drivewell.app.DashboardFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base class that injects {@link VitalityDashboardFragment}.
 */
abstract class Hilt_VitalityDashboardFragment extends DashboardFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Prevents double injection when both attach callbacks fire for the same attach.
     */
    private boolean injected = false;

    /**
     * Exists so DashboardFragment's no-argument constructor is the one invoked.
     */
    public Hilt_VitalityDashboardFragment() {
        super();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The manager is created at most once. The volatile field plus the synchronized re-check keep
     * concurrent first calls from building two managers.
     */
    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager componentManager() {
        return getComponentManager();
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Yields null only while the fragment has never been attached. Otherwise it builds, or
        // reuses, the Hilt wrapper around the base context.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }

        initializeComponentContext();

        return componentContext;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // Only a VitalityDashboardFragment instance passes this cast, so the injector fills
            // exactly that class's fields.
            VitalityDashboardFragment_GeneratedInjector injector = ((VitalityDashboardFragment_GeneratedInjector) generatedComponent());
            injector.injectVitalityDashboardFragment((VitalityDashboardFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;

        // If a wrapper already exists, its activity must be the one now attaching. Otherwise the
        // state check throws, so a fragment retained across activities cannot be re-attached
        // elsewhere.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");

        initializeComponentContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();

        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, factory);
    }

    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
}
