/*
 * Turns the field_registration_token layout into a typed holder: its RelativeLayout root plus an
 * EditText, an ImageView and a View found under it. The inflate overloads build the views and pass
 * the root to bind, the one path into the private constructor. bind checks the three IDs one after
 * another and stops at the first missing one, reporting it by resource name in a
 * NullPointerException. After construction the fields never change, since all are final.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FieldRegistrationTokenBinding {
  /**
   * Private and final; exposed through getRoot and typed as RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerTokenEditText;

  @NonNull
  public final ImageView registerTokenImageView;

  @NonNull
  public final View registerTokenLine;

  private FieldRegistrationTokenBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerTokenEditText, @NonNull ImageView registerTokenImageView,
      @NonNull View registerTokenLine) {
    this.rootView = rootView;
    this.registerTokenEditText = registerTokenEditText;
    this.registerTokenImageView = registerTokenImageView;
    this.registerTokenLine = registerTokenLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attaching; the returned root
   * is detached.
   */
  @NonNull
  public static FieldRegistrationTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldRegistrationTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.field_registration_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldRegistrationTokenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names the view that failed;
    // with the EditText missing, the later two are never searched.
    missingId: {
      id = R.id.registerTokenEditText;
      EditText registerTokenEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerTokenEditText);
      if (registerTokenEditText == null) {
        break missingId;
      }

      id = R.id.registerTokenImageView;
      ImageView registerTokenImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerTokenImageView);
      if (registerTokenImageView == null) {
        break missingId;
      }

      id = R.id.registerTokenLine;
      View registerTokenLine = ViewBindings.findChildViewById(rootView, R.id.registerTokenLine);
      if (registerTokenLine == null) {
        break missingId;
      }

      // Only reached when the EditText, ImageView and line were all found.
      return new FieldRegistrationTokenBinding((RelativeLayout) rootView, registerTokenEditText,
          registerTokenImageView, registerTokenLine);
    }
    // Builds the message from the resource name of the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
