/*
 * Binds the item_trips_hint layout, a FrameLayout root, to four text views: action, dismiss,
 * hint_message and hint_title. inflate creates the tree and passes its root to bind. bind can also
 * wrap a root inflated elsewhere, and it builds the instance only after every lookup succeeds.
 * Each reference is final, so the binding reflects exactly the tree it was given.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ItemTripsHintBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final TextView dismiss;

  @NonNull
  public final TextView hintMessage;

  @NonNull
  public final TextView hintTitle;

  private ItemTripsHintBinding(@NonNull FrameLayout rootView, @NonNull TextView action,
      @NonNull TextView dismiss, @NonNull TextView hintMessage, @NonNull TextView hintTitle) {
    this.rootView = rootView;
    this.action = action;
    this.dismiss = dismiss;
    this.hintMessage = hintMessage;
    this.hintTitle = hintTitle;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves action, dismiss, hint_message and hint_title in that order and breaks at the first
   * null. For example, if dismiss and hint_title are both missing, only dismiss appears in the
   * exception. A root that is not a FrameLayout fails the cast on return.
   */
  @NonNull
  public static ItemTripsHintBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.action;
      TextView action = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.dismiss;
      TextView dismiss = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.hint_message;
      TextView hintMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintMessage == null) {
        break missingId;
      }

      id = R.id.hint_title;
      TextView hintTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintTitle == null) {
        break missingId;
      }

      return new ItemTripsHintBinding((FrameLayout) rootView, action, dismiss, hintMessage,
          hintTitle);
    }
    // Turns the failed id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemTripsHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if non-null, gives the inflated root its layout params; the root is added only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ItemTripsHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_trips_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
