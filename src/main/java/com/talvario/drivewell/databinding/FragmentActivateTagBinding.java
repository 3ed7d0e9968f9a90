/*
 * Binds the fragment_activate_tag layout: a ConstraintLayout root with a Button and a Material
 * TextInputEditText, exposed as public final fields. Both inflate overloads inflate the layout and
 * go through bind, which finds the two children by ID. It builds the binding only if both are
 * found and otherwise throws a NullPointerException naming the absent ID.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentActivateTagBinding {
  /**
   * Returned by getRoot; bind casts the root to ConstraintLayout, so another root class fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activateTag;

  @NonNull
  public final TextInputEditText tagTextInputEditText;

  private FragmentActivateTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activateTag, @NonNull TextInputEditText tagTextInputEditText) {
    this.rootView = rootView;
    this.activateTag = activateTag;
    this.tagTextInputEditText = tagTextInputEditText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static FragmentActivateTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivateTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_activate_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivateTagBinding bind(@NonNull View rootView) {
    int id;
    // activateTag is checked first, so if both views are absent the message names activateTag's
    // ID.
    missingId: {
      id = R.id.activateTag;
      Button activateTag = (Button) ViewBindings.findChildViewById(rootView, R.id.activateTag);
      if (activateTag == null) {
        break missingId;
      }

      id = R.id.tagTextInputEditText;
      // Cast to the Material TextInputEditText class; a plain EditText under this ID would throw
      // ClassCastException.
      TextInputEditText tagTextInputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.tagTextInputEditText);
      if (tagTextInputEditText == null) {
        break missingId;
      }

      return new FragmentActivateTagBinding((ConstraintLayout) rootView, activateTag,
          tagTextInputEditText);
    }
    // Turns the ID still held in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
