/*
 * Wraps the inflated field_phone layout, a RelativeLayout holding an EditText, an ImageView and a
 * plain View, and exposes those three children as typed final fields. Both inflate overloads end
 * in bind. bind looks each child up by ID under the root and throws a NullPointerException naming
 * the first ID it cannot find; otherwise it builds the binding through the private constructor.
 * Once built, the object holds only view references and keeps no other state.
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

public final class FieldPhoneBinding {
  /**
   * Kept private so callers reach the root only through getRoot; bind casts the root to
   * RelativeLayout, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerPhoneEditText;

  @NonNull
  public final ImageView registerPhoneImageView;

  @NonNull
  public final View registerPhoneLine;

  /**
   * Private, so every instance comes from bind and every field is non-null when it is set.
   */
  private FieldPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerPhoneEditText, @NonNull ImageView registerPhoneImageView,
      @NonNull View registerPhoneLine) {
    this.rootView = rootView;
    this.registerPhoneEditText = registerPhoneEditText;
    this.registerPhoneImageView = registerPhoneImageView;
    this.registerPhoneLine = registerPhoneLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  @NonNull
  public static FieldPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from parent without
    // attaching it; attaching is done by the next step instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.field_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID that was not found;
    // the checks run in field order, so with both the image view and the line missing, the message
    // names the image view.
    missingId: {
      id = R.id.registerPhoneEditText;
      EditText registerPhoneEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.registerPhoneEditText);
      if (registerPhoneEditText == null) {
        break missingId;
      }

      id = R.id.registerPhoneImageView;
      ImageView registerPhoneImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.registerPhoneImageView);
      if (registerPhoneImageView == null) {
        break missingId;
      }

      id = R.id.registerPhoneLine;
      View registerPhoneLine = ViewBindings.findChildViewById(rootView, R.id.registerPhoneLine);
      if (registerPhoneLine == null) {
        break missingId;
      }

      return new FieldPhoneBinding((RelativeLayout) rootView, registerPhoneEditText,
          registerPhoneImageView, registerPhoneLine);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
