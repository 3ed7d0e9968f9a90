/*
 * Wraps the terms_header layout, whose root FrameLayout is the only view it exposes; inflate
 * creates the tree and bind only checks and casts the root.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

@SuppressWarnings("unused")
public final class TermsHeaderBinding {
  @NonNull
  private final FrameLayout rootView;

  private TermsHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true.
   */
  @NonNull
  public static TermsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terms_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child ids are looked up, so the only failures are a null rootView, reported as a
   * NullPointerException naming rootView, and a root that is not a FrameLayout, rejected by the
   * cast.
   */
  @NonNull
  public static TermsHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TermsHeaderBinding((FrameLayout) rootView);
  }
}
