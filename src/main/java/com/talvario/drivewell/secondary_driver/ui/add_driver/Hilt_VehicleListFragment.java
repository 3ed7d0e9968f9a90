/*
 * Base class that Hilt-injects VehicleListFragment on attach: onAttach wraps the host context in a
 * component context and then calls inject(), which hands the fragment to the injector obtained
 * from the fragment component. getContext and onGetLayoutInflater return wrapped contexts, so the
 * fragment's code and its inflated views reach that component. A FragmentComponentManager is
 * created lazily under a lock.
 */
package com.talvario.drivewell.secondary_driver.ui.add_driver;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VehicleListFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Created on the first attach or getContext call and kept afterwards, so repeated calls share
     * one wrapper.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public Hilt_VehicleListFragment() {
        super();
    }

    public Hilt_VehicleListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Calls super.getContext() to read the raw host context; the overridden getContext
            // would recurse back here.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null only while detached and before any wrapper was made; after that the cached
        // wrapper is returned.
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Fails when the fragment is attached again to a different activity, for example a
        // retained fragment after the activity is recreated, because the cached wrapper still
        // belongs to the old activity.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag keeps injection to one pass, since the Context overload of onAttach also
        // invokes the Activity overload and both call inject().
        if (!injected) {
            injected = true;
            ((VehicleListFragment_GeneratedInjector) generatedComponent()).injectVehicleListFragment(((VehicleListFragment) this));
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
        // Views inflated through this inflater get the fragment's component context instead of the
        // bare host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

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
}
