/*
 * Binds the empty driver score layout, a ConstraintLayout root holding four required TextViews, to
 * final fields. The inflate overloads load that layout and pass the root to bind. bind finds the
 * four children in order and throws a NullPointerException naming the first absent id. Callers
 * holding an existing view call bind directly.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class EmptyDriverScoreBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView type;

  private EmptyDriverScoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull TextView noData, @NonNull TextView score, @NonNull TextView type) {
    this.rootView = rootView;
    this.name = name;
    this.noData = noData;
    this.score = score;
    this.type = type;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDriverScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflation uses parent only to build
   * layout params, and addView attaches the root afterwards.
   */
  @NonNull
  public static EmptyDriverScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_driver_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks name, no_data, score, then type, so if both no_data and type are absent the exception
   * names no_data. The root is cast to ConstraintLayout only after all four children are found,
   * and a child of another widget type fails its TextView cast.
   */
  @NonNull
  public static EmptyDriverScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.talvario.drivewell.R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.no_data;
      TextView noData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.type;
      TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new EmptyDriverScoreBinding((ConstraintLayout) rootView, name, noData, score, type);
    }
    // Reports the missing id by its resource name, so the message points at the layout entry
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
