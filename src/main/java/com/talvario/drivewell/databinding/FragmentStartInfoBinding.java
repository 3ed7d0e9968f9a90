/*
 * Holds typed references to the views of the fragment_start_info layout, so callers need no
 * repeated lookups or casts. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or passes an already inflated root to bind directly. bind looks up
 * the five required child views in a fixed order and fails on the first one that is absent. The
 * private constructor is called only after every lookup succeeds, so each instance has all of its
 * fields set. All fields are final and assigned once.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Start Info screen
 */
public final class FragmentStartInfoBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to LinearLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Click this to go to next page
   */
  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ProgressBar startInfoProgress;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewpager;

  private FragmentStartInfoBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull TextView skip, @NonNull ProgressBar startInfoProgress, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.skip = skip;
    this.startInfoProgress = startInfoProgress;
    this.tabLayout = tabLayout;
    this.viewpager = viewpager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only for the root's layout params, and the
    // addView below does the attaching. When attachToParent is true, parent must not be null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_start_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out of this
    // block, id holds the view that was missing.
    missingId: {
      id = R.id.next_button;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, R.id.next_button);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = (TextView) ViewBindings.findChildViewById(rootView, R.id.skip);
      if (skip == null) {
        break missingId;
      }

      id = R.id.startInfoProgress;
      ProgressBar startInfoProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.startInfoProgress);
      if (startInfoProgress == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentStartInfoBinding((LinearLayout) rootView, nextButton, skip,
          startInfoProgress, tabLayout, viewpager);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
