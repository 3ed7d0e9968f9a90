/*
 * Base class that Hilt-injects SecondaryDriverMainActivity: the constructor registers a context
 * listener that calls inject(), which takes the activity component from a lazily built
 * ActivityComponentManager and passes the subclass to its injector.
 * getDefaultViewModelProviderFactory wraps the default factory so that Hilt can supply view models
 * for this activity.
 */
package com.talvario.drivewell.secondary_driver.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.talvario.drivewell.app.AppModelActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SecondaryDriverMainActivity extends AppModelActivity implements GeneratedComponentManager {
    /**
     * Volatile so a manager assigned inside the lock in getComponentManager is seen fully built by
     * threads that read it without locking.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    public Hilt_SecondaryDriverMainActivity() {
        super();
        // Registered in the constructor so the listener is already in place when the framework
        // makes the context available.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag turns repeat calls into no-ops, so fields are injected at most once per
        // instance; the cast below needs this object to be a SecondaryDriverMainActivity.
        if (!injected) {
            injected = true;
            ((SecondaryDriverMainActivity_GeneratedInjector) generatedComponent()).injectSecondaryDriverMainActivity(((SecondaryDriverMainActivity) this));
        }
    }

    /**
     * Double-checked locking: the unlocked check skips synchronization once the manager exists,
     * and the locked re-check stops two threads from each creating one.
     */
    public final ActivityComponentManager getComponentManager() {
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
