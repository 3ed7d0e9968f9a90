/*
 * Wraps one inflated getting_started_item layout, whose root is a LinearLayout, and exposes its
 * icon and four text views as typed fields. Both inflate overloads end in bind, which finds each
 * child by id and builds the holder only when all five are present. Otherwise it throws, naming
 * the first id that was not found.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class GettingStartedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gettingStartedAction;

  @NonNull
  public final ImageView gettingStartedIcon;

  @NonNull
  public final TextView gettingStartedMessage;

  @NonNull
  public final TextView gettingStartedStep;

  @NonNull
  public final TextView gettingStartedTitle;

  private GettingStartedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gettingStartedAction, @NonNull ImageView gettingStartedIcon,
      @NonNull TextView gettingStartedMessage, @NonNull TextView gettingStartedStep,
      @NonNull TextView gettingStartedTitle) {
    this.rootView = rootView;
    this.gettingStartedAction = gettingStartedAction;
    this.gettingStartedIcon = gettingStartedIcon;
    this.gettingStartedMessage = gettingStartedMessage;
    this.gettingStartedStep = gettingStartedStep;
    this.gettingStartedTitle = gettingStartedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GettingStartedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GettingStartedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching always
    // happens in the addView below, so passing true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.getting_started_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GettingStartedItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a failed lookup that breaks out of the labelled block
    // leaves it holding the id that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. For example, if the action view
      // is present but the icon is absent, the error names getting_started_icon and the later
      // views are never searched.
      id = R.id.getting_started_action;
      TextView gettingStartedAction = ViewBindings.findChildViewById(rootView, id);
      if (gettingStartedAction == null) {
        break missingId;
      }

      id = R.id.getting_started_icon;
      ImageView gettingStartedIcon = ViewBindings.findChildViewById(rootView, id);
      if (gettingStartedIcon == null) {
        break missingId;
      }

      id = R.id.getting_started_message;
      TextView gettingStartedMessage = ViewBindings.findChildViewById(rootView, id);
      if (gettingStartedMessage == null) {
        break missingId;
      }

      id = R.id.getting_started_step;
      TextView gettingStartedStep = ViewBindings.findChildViewById(rootView, id);
      if (gettingStartedStep == null) {
        break missingId;
      }

      id = R.id.getting_started_title;
      TextView gettingStartedTitle = ViewBindings.findChildViewById(rootView, id);
      if (gettingStartedTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new GettingStartedItemBinding((LinearLayout) rootView, gettingStartedAction,
          gettingStartedIcon, gettingStartedMessage, gettingStartedStep, gettingStartedTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
