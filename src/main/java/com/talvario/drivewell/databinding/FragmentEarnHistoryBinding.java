/*
 * Binds the earning history screen: a frame root holding a list of earned entries, a progress bar
 * and an included empty-state layout with its own binding. inflate creates the tree and passes its
 * root to bind. bind checks the list, the empty state and the progress bar in that order and
 * throws, naming the first one missing.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentEarnHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the list view is captured here. No adapter or layout manager is set on it by this
   * binding.
   */
  @NonNull
  public final RecyclerView earnedRV;

  @NonNull
  public final EmptyEarningHistoryBinding emptyEarning;

  @NonNull
  public final ProgressBar progressEarning;

  private FragmentEarnHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView earnedRV, @NonNull EmptyEarningHistoryBinding emptyEarning,
      @NonNull ProgressBar progressEarning) {
    this.rootView = rootView;
    this.earnedRV = earnedRV;
    this.emptyEarning = emptyEarning;
    this.progressEarning = progressEarning;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarnHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarnHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_earn_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarnHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.earnedRV;
      @Nullable RecyclerView earnedRV = ViewBindings.findChildViewById(rootView, R.id.earnedRV);
      if (earnedRV == null) {
        break missingId;
      }

      id = R.id.empty_earning;
      // Found as a plain View because it is the root of an included layout. Its typed children
      // come from the nested binding made next.
      @Nullable View emptyEarning = ViewBindings.findChildViewById(rootView, R.id.empty_earning);
      if (emptyEarning == null) {
        break missingId;
      }
      // The raw view is replaced by its binding, so the field exposes the empty state's children,
      // not just its root.
      EmptyEarningHistoryBinding binding_emptyEarning = EmptyEarningHistoryBinding.bind(emptyEarning);

      id = R.id.progressEarning;
      @Nullable ProgressBar progressEarning = ViewBindings.findChildViewById(rootView, R.id.progressEarning);
      if (progressEarning == null) {
        break missingId;
      }

      return new FragmentEarnHistoryBinding((FrameLayout) rootView, earnedRV, binding_emptyEarning,
          progressEarning);
    }
    // Reached only by a break. For example, a missing progress bar gives a message ending in
    // id/progressEarning, but only if the list and the empty state were both found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
