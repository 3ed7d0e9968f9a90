/*
 * Wraps the secondary-driver terms screen so callers get its title, message text and two buttons
 * without searching the view tree. inflate creates the layout and passes its root to bind. bind is
 * the only method that checks the required views and builds an instance. A missing view makes bind
 * throw NullPointerException rather than return a binding with null fields.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentSecondaryDriverTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accept;

  @NonNull
  public final Button decline;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView title;

  private FragmentSecondaryDriverTermsAndConditionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accept, @NonNull Button decline, @NonNull TextView messageView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.accept = accept;
    this.decline = decline;
    this.messageView = messageView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondaryDriverTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondaryDriverTermsAndConditionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below instead of by the inflater, so the returned root is always
    // the layout's own top view; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_secondary_driver_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondaryDriverTermsAndConditionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order is accept, decline, messageView, title; if accept is missing nothing else is looked up
    // and accept's name is reported.
    missingId: {
      id = R.id.accept;
      // Searches the descendants of rootView; the cast throws ClassCastException if that id
      // belongs to a non-Button view.
      Button accept = (Button) ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.decline;
      Button decline = (Button) ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast needs the layout's top element to be a ConstraintLayout.
      return new FragmentSecondaryDriverTermsAndConditionsBinding((ConstraintLayout) rootView,
          accept, decline, messageView, title);
    }
    // Converts the remaining id to its package:id/name text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
