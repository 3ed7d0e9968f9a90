/*
 * Hooks the onboarding fragment into Hilt. On attach it wraps the host context, has a
 * FragmentComponentManager build the fragment's component lazily, and injects the fragment's
 * members once through the SecondaryDriverOnBoardingFragment_GeneratedInjector cast. getContext
 * and onGetLayoutInflater hand out the wrapped context, and ViewModels come from Hilt's default
 * factory layered over the fragment's own.
 */
package com.talvario.drivewell.secondary_driver.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_SecondaryDriverOnBoardingFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created on the first attach or getContext call and never cleared, so a detached fragment keeps
   * returning the same wrapper.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so that the unlocked null check in componentManager sees a fully built manager that
   * another thread published.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject, so this flag limits injection to a single run.
   */
  private boolean injected = false;

  public Hilt_SecondaryDriverOnBoardingFragment() {
  }

  public Hilt_SecondaryDriverOnBoardingFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // A fragment re-attached to a new activity would keep its old wrapper, so checkState throws
    // unless the wrapper's activity is this one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Uses super.getContext because this class's own getContext calls back into this method and
      // would recurse.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked locking: only the first callers synchronize, and the inner check stops a
      // second manager from being built.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager {@link FragmentComponentManager}.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when the fragment has never been wrapped and has no host; once a wrapper
    // exists, it is returned even after the host is gone.
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call that reenters inject during injection does
      // nothing.
      injected = true;
      ((SecondaryDriverOnBoardingFragment_GeneratedInjector) this.generatedComponent()).injectSecondaryDriverOnBoardingFragment((SecondaryDriverOnBoardingFragment) this);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Rewraps the inflater's context with this fragment so that views inflated here resolve to the
    // wrapped context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
