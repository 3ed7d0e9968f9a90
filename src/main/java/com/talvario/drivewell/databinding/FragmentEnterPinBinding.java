/*
 * View binding for fragment_enter_pin that collects a continue button, the input fields pin_1 to
 * pin_4 and a progress bar under a LinearLayout root. inflate inflates without attaching, adds the
 * root to parent when asked, and passes it to bind. bind looks up the six views in a fixed order
 * and throws on the first one that is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentEnterPinBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button continueButton;

  public final TextInputEditText pin1;

  public final TextInputEditText pin2;

  public final TextInputEditText pin3;

  public final TextInputEditText pin4;

  public final ProgressBar pinProgressBar;

  private FragmentEnterPinBinding(LinearLayout rootView, Button continueButton,
      TextInputEditText pin1, TextInputEditText pin2, TextInputEditText pin3,
      TextInputEditText pin4, ProgressBar pinProgressBar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.pin1 = pin1;
    this.pin2 = pin2;
    this.pin3 = pin3;
    this.pin4 = pin4;
    this.pinProgressBar = pinProgressBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but without attaching. If attachToParent is
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_enter_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPinBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is continueButton, pin_1, pin_2, pin_3, pin_4, then pinProgressBar. id is
    // reassigned before each lookup, so a break leaves it on the first missing view and the views
    // after it are not checked.
    missingId: {
      id = R.id.continueButton;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.pin_1;
      TextInputEditText pin1 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (pin1 == null) {
        break missingId;
      }

      id = R.id.pin_2;
      TextInputEditText pin2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (pin2 == null) {
        break missingId;
      }

      // For example, if pin_3 and pin_4 are both absent, the break happens here and only pin_3 is
      // reported.
      id = R.id.pin_3;
      TextInputEditText pin3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (pin3 == null) {
        break missingId;
      }

      id = R.id.pin_4;
      TextInputEditText pin4 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (pin4 == null) {
        break missingId;
      }

      id = R.id.pinProgressBar;
      ProgressBar pinProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pinProgressBar == null) {
        break missingId;
      }

      // All six views were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new FragmentEnterPinBinding((LinearLayout) rootView, continueButton, pin1, pin2, pin3,
          pin4, pinProgressBar);
    }
    // Builds the message from the resource name of the id left by the break and throws it as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
