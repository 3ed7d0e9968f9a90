/*
 * Binds the item_score_driver layout, a ConstraintLayout root, to typed fields for the
 * lyt_empty_score_driver LinearLayout and the name, score and type text views. inflate creates the
 * view tree and hands its root to bind, and bind can also be called on a root inflated elsewhere.
 * Either way the returned instance holds final references, so a new tree needs a new binding.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class ItemScoreDriverBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lytEmptyScoreDriver;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView type;

  private ItemScoreDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lytEmptyScoreDriver, @NonNull TextView name, @NonNull TextView score,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.lytEmptyScoreDriver = lytEmptyScoreDriver;
    this.name = name;
    this.score = score;
    this.type = type;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves lyt_empty_score_driver, name, score and type in that order. The first null breaks out
   * with id still set to that lookup, so a tree missing both name and type reports only name. On
   * success rootView is cast to ConstraintLayout, and any other root type throws
   * ClassCastException.
   */
  @NonNull
  public static ItemScoreDriverBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.lyt_empty_score_driver;
      LinearLayout lytEmptyScoreDriver = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lytEmptyScoreDriver == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ItemScoreDriverBinding((ConstraintLayout) rootView, lytEmptyScoreDriver, name,
          score, type);
    }
    // Only reached after a break; the resource name, not the raw integer id, goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemScoreDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that parent only provides layout params; adding to parent happens
   * separately and requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemScoreDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_score_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
