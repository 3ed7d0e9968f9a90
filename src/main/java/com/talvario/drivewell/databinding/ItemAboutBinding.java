/*
 * Wraps an inflated item_about layout whose only exposed view is its LinearLayout root, so bind
 * needs no child lookups.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView; bind assigns both from one cast.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  private ItemAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutLayout) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException whose message is just
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout aboutLayout = (LinearLayout) rootView;

    return new ItemAboutBinding((LinearLayout) rootView, aboutLayout);
  }
}
