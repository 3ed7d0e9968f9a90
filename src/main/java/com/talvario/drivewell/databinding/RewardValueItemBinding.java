/*
 * Wraps the reward_value_item layout: a RelativeLayout root with a required Button and TextView,
 * both reached through public final fields once bind has found them. Either inflate overload can
 * create the tree, and bind can also take a tree built elsewhere, as long as it holds both ids.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class RewardValueItemBinding {
  private final RelativeLayout rootView;

  public final Button button;

  public final TextView text;

  private RewardValueItemBinding(RelativeLayout rootView, Button button,
      TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.text = text;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RewardValueItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RewardValueItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_value_item, parent, false);
    // attachToParent set to true with a null parent reaches addView on null and throws, so a
    // parent is needed whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RewardValueItemBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      // A view with this id that is not a Button makes the cast throw ClassCastException before
      // the null check runs.
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new RewardValueItemBinding((RelativeLayout) rootView, button, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
