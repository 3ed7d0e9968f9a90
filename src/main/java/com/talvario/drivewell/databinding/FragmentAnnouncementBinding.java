/*
 * Declares the typed handle for the announcement screen on top of the data-binding library, with
 * five views exposed as final fields. Instances come from the library's inflateInternal or
 * ViewDataBinding.bind, given the fragment_announcement layout id. The non-deprecated entry points
 * first touch DataBindingUtil and then pass a null component to the deprecated overloads, which do
 * the work.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talvario.drivewell.R;

public abstract class FragmentAnnouncementBinding extends ViewDataBinding {
  public final Button actionButton;

  public final TextView bodyText;

  public final AppCompatImageView image;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  /**
   * The subclass supplies the views in a fixed order after _localFieldCount, which is the number
   * of observable fields the subclass may watch.
   */
  public FragmentAnnouncementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, TextView bodyText, AppCompatImageView image, NestedScrollView scrollView,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.bodyText = bodyText;
    this.image = image;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  /**
   * The call forces DataBindingUtil's static state to load before inflation, so a mapper
   * is in place.
   */
  public static FragmentAnnouncementBinding inflate(LayoutInflater inflater) {
    // Reading the mapper initializes DataBindingUtil.
    DataBindingUtil.getDefaultComponent();
    // The two-argument call resolves to the overload that takes an Object component, so this path
    // passes a null component and no parent.
    return inflate(inflater, null);
  }

  public static FragmentAnnouncementBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentAnnouncementBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentAnnouncementBinding>inflateInternal(inflater, R.layout.fragment_announcement, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentAnnouncementBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentAnnouncementBinding>inflateInternal(inflater, R.layout.fragment_announcement, null, false, component);
  }

  public static FragmentAnnouncementBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentAnnouncementBinding bind(View view, Object component) {
    // The layout id is passed so the library can build the binding for that layout; the cast
    // assumes the view was inflated from fragment_announcement.
    return (FragmentAnnouncementBinding)ViewDataBinding.bind(component, view, R.layout.fragment_announcement);
  }
}
