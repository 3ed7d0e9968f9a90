/*
 * Declares the data-binding form of the secondary-driver onboarding screen: six public view
 * references and static factories for the onboarding layout. The class is abstract; a concrete
 * subclass supplies the views through the constructor. Each factory asks the data binding library
 * to inflate or bind that layout id and casts the result to this type. Overloads without a
 * component argument fill in DataBindingUtil's default component, and those that take one are
 * marked deprecated.
 */
package com.talvario.drivewell.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public abstract class FragmentSecondaryDriverOnBoardingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton getStartedButton;

  @NonNull
  public final AppCompatImageView imageViewOnBoarding;

  @NonNull
  public final ConstraintLayout onBoardingContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSuccessTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks; the six
   * views are stored exactly as passed, with no null check here.
   */
  public FragmentSecondaryDriverOnBoardingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton getStartedButton, AppCompatImageView imageViewOnBoarding,
      ConstraintLayout onBoardingContainer, ProgressBar progressBar, TextView textViewMessage,
      TextView textViewSuccessTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.getStartedButton = getStartedButton;
    this.imageViewOnBoarding = imageViewOnBoarding;
    this.onBoardingContainer = onBoardingContainer;
    this.progressBar = progressBar;
    this.textViewMessage = textViewMessage;
    this.textViewSuccessTitle = textViewSuccessTitle;
  }

  public static FragmentSecondaryDriverOnBoardingBinding inflate(
      @NonNull android.view.LayoutInflater inflater) {
    // Routes to the deprecated component overload below, which inflates with no parent and
    // detached.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSecondaryDriverOnBoardingBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot) {
    // Unlike the view-binding classes in this package, attaching is not done by hand; attachToRoot
    // goes through to inflateInternal along with the layout id.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecondaryDriverOnBoardingBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the library building an instance of a subclass of this type for
    // fragment_secondary_driver_on_boarding.
    return (FragmentSecondaryDriverOnBoardingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_secondary_driver_on_boarding, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentSecondaryDriverOnBoardingBinding inflate(
      @NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
    return (FragmentSecondaryDriverOnBoardingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_secondary_driver_on_boarding, null, false, component);
  }

  public static FragmentSecondaryDriverOnBoardingBinding bind(@NonNull android.view.View view) {
    // Fills in the default component and defers to the overload below.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSecondaryDriverOnBoardingBinding bind(@NonNull android.view.View view,
      @Nullable Object component) {
    // Hands the view and this layout id to ViewDataBinding.bind, which returns the binding the
    // library produces for that view; the cast assumes the view's layout is the onboarding layout.
    return (FragmentSecondaryDriverOnBoardingBinding)bind(component, view, R.layout.fragment_secondary_driver_on_boarding);
  }
}
