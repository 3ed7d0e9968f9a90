/*
 * Base class that Hilt-injects AddSecondaryDriverFragment when it attaches: onAttach builds a
 * component context wrapper around the host context and then calls inject(), which casts the
 * fragment component to the injector interface. getContext and onGetLayoutInflater both hand out
 * wrapped contexts, so code and inflated views reach the fragment's component. The component
 * manager is built lazily under a lock.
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

public abstract class Hilt_AddSecondaryDriverFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Built on the first attach or getContext call and never cleared here, so later calls return
     * the same wrapper.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public Hilt_AddSecondaryDriverFragment() {
        super();
    }

    public Hilt_AddSecondaryDriverFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // super.getContext() is used because the overridden getContext would call back into
            // this method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before the first attach, with no wrapper yet, this returns null as a detached Fragment
        // does; once the wrapper exists, it is returned even if the base context is null.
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
        // If the fragment attaches again to a different activity, such as a retained fragment
        // after recreation, the cached wrapper still points at the old activity and this check
        // fails.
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
        // Guarded because both onAttach overloads run on one attach (the Context one calls the
        // Activity one), and each calls inject().
        if (!injected) {
            injected = true;
            ((AddSecondaryDriverFragment_GeneratedInjector) generatedComponent()).injectAddSecondaryDriverFragment(((AddSecondaryDriverFragment) this));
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
        // Wrapping the inflater lets views inflated for this fragment see the fragment's component
        // context.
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
