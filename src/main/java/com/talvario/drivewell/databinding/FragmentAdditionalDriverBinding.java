/*
 * Exposes the additional-driver layout as typed fields: an add-driver form with a name field, a
 * submit button and a progress bar, plus a message text, a remove button and an included driver
 * item that has its own binding. inflate creates the layout unattached and hands it to bind. bind
 * looks up each required view in a fixed order and stops at the first that is absent. The
 * container field is the root FrameLayout itself, not a separate child.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentAdditionalDriverBinding {
  private final FrameLayout rootView;

  public final LinearLayout addDriverLayout;

  public final FrameLayout additionalDriverContainer;

  public final ItemAdditionalDriverBinding additionalDriverLayout;

  public final TextView additionalDriverMessage;

  public final EditText nameEditText;

  public final Button removeAdditionalUser;

  public final Button submit;

  public final ProgressBar submitProgress;

  /**
   * The constructor is private, so instances come only from bind. bind passes only views it has
   * checked for null, apart from the root and the container, which are the root view itself.
   */
  private FragmentAdditionalDriverBinding(FrameLayout rootView,
      LinearLayout addDriverLayout, FrameLayout additionalDriverContainer,
      ItemAdditionalDriverBinding additionalDriverLayout,
      TextView additionalDriverMessage, EditText nameEditText,
      Button removeAdditionalUser, Button submit,
      ProgressBar submitProgress) {
    this.rootView = rootView;
    this.addDriverLayout = addDriverLayout;
    this.additionalDriverContainer = additionalDriverContainer;
    this.additionalDriverLayout = additionalDriverLayout;
    this.additionalDriverMessage = additionalDriverMessage;
    this.nameEditText = nameEditText;
    this.removeAdditionalUser = removeAdditionalUser;
    this.submit = submit;
    this.submitProgress = submitProgress;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAdditionalDriverBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentAdditionalDriverBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as the source of layout parameters. attachToParent set
    // to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_additional_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAdditionalDriverBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run top to bottom, so when several views are missing only the first in this order is
    // reported. For example, with both nameEditText and submit absent, the message names
    // nameEditText.
    missingId: {
      LinearLayout addDriverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.add_driver_layout);
      if (addDriverLayout == null) {
        id = R.id.add_driver_layout;
        break missingId;
      }

      // This field comes from casting the root rather than from a lookup, so it needs no null
      // check but throws ClassCastException if the root is not a FrameLayout.
      FrameLayout additionalDriverContainer = (FrameLayout) rootView;

      View additionalDriverLayout = ViewBindings.findChildViewById(rootView, R.id.additional_driver_layout);
      if (additionalDriverLayout == null) {
        id = R.id.additional_driver_layout;
        break missingId;
      }
      // The included item is wrapped by its own bind call on the view found above, so any check
      // that binding makes happens before the remaining lookups below.
      ItemAdditionalDriverBinding additionalDriverLayoutBinding = ItemAdditionalDriverBinding.bind(additionalDriverLayout);

      TextView additionalDriverMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.additional_driver_message);
      if (additionalDriverMessage == null) {
        id = R.id.additional_driver_message;
        break missingId;
      }

      EditText nameEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.nameEditText);
      if (nameEditText == null) {
        id = R.id.nameEditText;
        break missingId;
      }

      Button removeAdditionalUser = (Button) ViewBindings.findChildViewById(rootView, R.id.remove_additional_user);
      if (removeAdditionalUser == null) {
        id = R.id.remove_additional_user;
        break missingId;
      }

      Button submit = (Button) ViewBindings.findChildViewById(rootView, R.id.submit);
      if (submit == null) {
        id = R.id.submit;
        break missingId;
      }

      ProgressBar submitProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.submitProgress);
      if (submitProgress == null) {
        id = R.id.submitProgress;
        break missingId;
      }

      return new FragmentAdditionalDriverBinding((FrameLayout) rootView, addDriverLayout,
          additionalDriverContainer, additionalDriverLayoutBinding, additionalDriverMessage,
          nameEditText, removeAdditionalUser, submit, submitProgress);
    }
    // The numeric id is turned into its resource name only on failure, giving a message of
    // "Missing required view with ID: " followed by the package-qualified name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
