/*
 * Declares the typed handle for the announcements list screen. It exposes a recycler view, an
 * image, a progress bar, a scroll view and the title text as final fields, plus a protected
 * AnnouncementsViewModel slot that the subclass fills through setViewModel and getViewModel reads
 * back. Inflation and binding go through the data-binding library with the fragment_announcements
 * layout id. The non-deprecated methods first touch DataBindingUtil, then pass a null component to
 * the deprecated overloads that take one.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.announcements.ui.viewmodel.AnnouncementsViewModel;

public abstract class FragmentAnnouncementsBinding extends ViewDataBinding {
  public final RecyclerView announcementRecyclerview;

  public final AppCompatImageView image;

  public final ProgressBar progress;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  /**
   * Stays null until setViewModel runs, and getViewModel returns it as it is, so callers must
   * allow for null before a view model is attached.
   */
  protected AnnouncementsViewModel mViewModel;

  public FragmentAnnouncementsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView announcementRecyclerview, AppCompatImageView image,
      ProgressBar progress, NestedScrollView scrollView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.announcementRecyclerview = announcementRecyclerview;
    this.image = image;
    this.progress = progress;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  /**
   * Left abstract so the concrete subclass can both store the view model and mark its bindings
   * dirty for a rebind.
   */
  public abstract void setViewModel(AnnouncementsViewModel viewModel);

  public AnnouncementsViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentAnnouncementsBinding inflate(LayoutInflater inflater) {
    // Reading the mapper initializes DataBindingUtil.
    DataBindingUtil.getDefaultComponent();
    // Resolves to the overload that takes an Object component, so inflation runs with no parent
    // and a null component.
    return inflate(inflater, null);
  }

  public static FragmentAnnouncementsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static FragmentAnnouncementsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentAnnouncementsBinding>inflateInternal(inflater, R.layout.fragment_announcements, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentAnnouncementsBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentAnnouncementsBinding>inflateInternal(inflater, R.layout.fragment_announcements, null, false, component);
  }

  public static FragmentAnnouncementsBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static FragmentAnnouncementsBinding bind(View view, Object component) {
    // The layout id is passed so the library can build the matching binding; the cast assumes the
    // view was inflated from fragment_announcements.
    return (FragmentAnnouncementsBinding)ViewDataBinding.bind(component, view, R.layout.fragment_announcements);
  }
}
