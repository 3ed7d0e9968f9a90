/*
 * Binds the field_name layout, which holds three edit texts (first name, primary name and
 * secondary name) alongside one image view and one line view, all under a RelativeLayout root.
 * inflate creates the tree and always ends in bind. bind resolves the five IDs in a fixed order
 * and constructs the binding only if each one is present, throwing on the first gap. The public
 * final fields then give callers direct access to every child.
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

public final class FieldNameBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerFirstNameEditText;

  @NonNull
  public final ImageView registerNameImageView;

  @NonNull
  public final View registerNameLine;

  @NonNull
  public final EditText registerNamePrimaryEditText;

  @NonNull
  public final EditText registerNameSecondaryEditText;

  /**
   * Arguments arrive in bind's lookup order: first name edit text, image, line, primary edit text,
   * secondary edit text; swapping two EditText arguments would still compile but would bind the
   * wrong fields.
   */
  private FieldNameBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerFirstNameEditText, @NonNull ImageView registerNameImageView,
      @NonNull View registerNameLine, @NonNull EditText registerNamePrimaryEditText,
      @NonNull EditText registerNameSecondaryEditText) {
    this.rootView = rootView;
    this.registerFirstNameEditText = registerFirstNameEditText;
    this.registerNameImageView = registerNameImageView;
    this.registerNameLine = registerNameLine;
    this.registerNamePrimaryEditText = registerNamePrimaryEditText;
    this.registerNameSecondaryEditText = registerNameSecondaryEditText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static FieldNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_name, parent, false);
    // The root is added here after inflation but before bind, so if bind throws, the root is
    // already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldNameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Example: with every view except the secondary edit text present, four lookups succeed, id
    // becomes R.id.registerNameSecondaryEditText, the fifth lookup returns null and the exception
    // names that ID; no binding is made.
    missingId: {
      id = R.id.registerFirstNameEditText;
      EditText registerFirstNameEditText = ViewBindings.findChildViewById(rootView, R.id.registerFirstNameEditText);
      if (registerFirstNameEditText == null) {
        break missingId;
      }

      id = R.id.registerNameImageView;
      ImageView registerNameImageView = ViewBindings.findChildViewById(rootView, R.id.registerNameImageView);
      if (registerNameImageView == null) {
        break missingId;
      }

      id = R.id.registerNameLine;
      View registerNameLine = ViewBindings.findChildViewById(rootView, R.id.registerNameLine);
      if (registerNameLine == null) {
        break missingId;
      }

      id = R.id.registerNamePrimaryEditText;
      EditText registerNamePrimaryEditText = ViewBindings.findChildViewById(rootView, R.id.registerNamePrimaryEditText);
      if (registerNamePrimaryEditText == null) {
        break missingId;
      }

      id = R.id.registerNameSecondaryEditText;
      EditText registerNameSecondaryEditText = ViewBindings.findChildViewById(rootView, R.id.registerNameSecondaryEditText);
      if (registerNameSecondaryEditText == null) {
        break missingId;
      }

      return new FieldNameBinding((RelativeLayout) rootView, registerFirstNameEditText,
          registerNameImageView, registerNameLine, registerNamePrimaryEditText,
          registerNameSecondaryEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
