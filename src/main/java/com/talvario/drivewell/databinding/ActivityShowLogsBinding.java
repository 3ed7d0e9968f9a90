/*
 * Binds the activity_show_logs layout, a RelativeLayout root holding a toolbar, a divider and a
 * TextView for log text, to typed fields. inflate creates the root and passes it to bind, which
 * checks divider, logsView and toolbar in that order and throws a NullPointerException naming the
 * first one missing.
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
import androidx.appcompat.widget.Toolbar;

import com.talvario.drivewell.R;

public final class ActivityShowLogsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View with no cast, so only a missing id can make its lookup fail.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView logsView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityShowLogsBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull TextView logsView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.logsView = logsView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root; the optional addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_show_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowLogsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.logsView;
      TextView logsView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logsView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, unlike the LinearLayout roots of the other screens
      // here; otherwise this cast throws.
      return new ActivityShowLogsBinding((RelativeLayout) rootView, divider, logsView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
