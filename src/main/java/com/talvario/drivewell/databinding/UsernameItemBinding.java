package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class UsernameItemBinding {
  private final RelativeLayout rootView;

  /**
   * Declared as ImageView and enforced by the cast in bind, so changing the widget class in the
   * layout requires changing this type too, or bind throws ClassCastException.
   */
  public final ImageView addFriendButton;

  public final ProgressBar progressBar;

  public final TextView userAddedText;

  public final TextView username;

  private UsernameItemBinding(RelativeLayout rootView, ImageView addFriendButton,
      ProgressBar progressBar, TextView userAddedText,
      TextView username) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.progressBar = progressBar;
    this.userAddedText = userAddedText;
    this.username = username;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static UsernameItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UsernameItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.username_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UsernameItemBinding bind(View rootView) {
    // On the first missing view, leaves the block with that view's ID to report it.
    int id;
    missingId: {
      id = R.id.add_friend_button;
      ImageView addFriendButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_added_text;
      TextView userAddedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userAddedText == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new UsernameItemBinding((RelativeLayout) rootView, addFriendButton, progressBar,
          userAddedText, username);
    }
    // Runs only after a failed lookup; id then holds the first absent ID in the order
    // add_friend_button, progress_bar, user_added_text, username.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view failure surfaces as NullPointerException even though nothing was
    // dereferenced, so any caller that catches it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
