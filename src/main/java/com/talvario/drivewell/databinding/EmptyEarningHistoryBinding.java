/*
 * Wraps the empty earning history layout, whose only bound view is its FrameLayout root, so
 * callers get it through the same inflate and bind calls as other layouts. No child lookups are
 * done, so bind fails only on a null root or on a root that is not a FrameLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class EmptyEarningHistoryBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyEarningHistoryBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyEarningHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyEarningHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_earning_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyEarningHistoryBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null succeeds in Java; without it, a null root
    // would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyEarningHistoryBinding((FrameLayout) rootView);
  }
}
