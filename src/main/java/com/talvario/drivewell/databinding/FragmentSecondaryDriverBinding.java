/*
 * Gives callers of the secondary-driver list layout direct references to its button, two text
 * views and RecyclerView under a NestedScrollView root. Both inflate overloads build the view tree
 * and end in bind. bind is the only place that checks each required view is present, and the only
 * place that calls the private constructor. So an instance can only exist with all four fields
 * non-null. Callers then read the public fields instead of searching the tree again.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentSecondaryDriverBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button addSecondaryDriver;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final RecyclerView secondaryDriversList;

  private FragmentSecondaryDriverBinding(@NonNull NestedScrollView rootView,
      @NonNull Button addSecondaryDriver, @NonNull TextView emptyMessage,
      @NonNull TextView messageView, @NonNull RecyclerView secondaryDriversList) {
    this.rootView = rootView;
    this.addSecondaryDriver = addSecondaryDriver;
    this.emptyMessage = emptyMessage;
    this.messageView = messageView;
    this.secondaryDriversList = secondaryDriversList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondaryDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondaryDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_secondary_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondaryDriverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.addSecondaryDriver;
      // findChildViewById looks among the descendants of rootView, not at rootView itself; the
      // cast throws ClassCastException if the view with this id is not a Button.
      Button addSecondaryDriver = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addSecondaryDriver == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TextView emptyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.secondaryDriversList;
      RecyclerView secondaryDriversList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryDriversList == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout's root element
      // to be a NestedScrollView.
      return new FragmentSecondaryDriverBinding((NestedScrollView) rootView, addSecondaryDriver,
          emptyMessage, messageView, secondaryDriversList);
    }
    // For example, if emptyMessage is absent, id still holds R.id.emptyMessage here, and
    // getResourceName turns it into its package:id/emptyMessage form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
