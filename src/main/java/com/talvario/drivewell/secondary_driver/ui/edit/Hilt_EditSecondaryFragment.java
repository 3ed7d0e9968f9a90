/*
 * Base class that Hilt-injects EditSecondaryFragment when it attaches: onAttach creates a
 * component context wrapper over the host context and then calls inject(), which obtains the
 * fragment component and passes the fragment to its injector. getContext and onGetLayoutInflater
 * expose wrapped contexts, so both code and inflated views can reach that component. The
 * FragmentComponentManager is built lazily under a lock.
 */
package com.talvario.drivewell.secondary_driver.ui.edit;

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

public abstract class Hilt_EditSecondaryFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Made once, on the first attach or getContext call, and reused from then on.
     */
    private ContextWrapper componentContext;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public Hilt_EditSecondaryFragment() {
        super();
    }

    public Hilt_EditSecondaryFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            // Uses super.getContext() for the raw host context, because the overridden getContext
            // calls this method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // While detached and before any wrapper exists this returns null; once created, the
        // wrapper is returned even if the base context is null.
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
        // Reattaching to a different activity, such as a retained fragment after recreation,
        // leaves the cached wrapper tied to the old activity, so this check fails.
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
        // Guarded because the Context overload of onAttach also calls the Activity overload, so
        // inject() is reached twice on one attach.
        if (!injected) {
            injected = true;
            ((EditSecondaryFragment_GeneratedInjector) generatedComponent()).injectEditSecondaryFragment(((EditSecondaryFragment) this));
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
        // Wrapping the inflater means views inflated for this fragment receive the fragment's
        // component context.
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
