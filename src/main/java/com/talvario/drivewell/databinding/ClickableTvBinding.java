/*
 * Binds the clickable_tv layout, a RelativeLayout holding one TextView. inflate creates the views
 * and bind resolves the tvClickable TextView, throwing a NullPointerException naming the id if it
 * is missing.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ClickableTvBinding {
  private final RelativeLayout rootView;

  public final TextView tvClickable;

  private ClickableTvBinding(RelativeLayout rootView, TextView tvClickable) {
    this.rootView = rootView;
    this.tvClickable = tvClickable;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ClickableTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params during inflation; a null parent is only allowed when
   * attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ClickableTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.clickable_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClickableTvBinding bind(@NonNull View rootView) {
    // findChildViewById searches only below the root, so tvClickable must be a descendant of the
    // RelativeLayout, not the root view itself.
    TextView tvClickable = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvClickable);
    if (tvClickable == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tvClickable);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the lookup succeeded; the root must be a RelativeLayout for the cast to
    // hold.
    return new ClickableTvBinding((RelativeLayout) rootView, tvClickable);
  }
}
