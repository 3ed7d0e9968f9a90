/*
 * Provides typed, checked access to the field_local_chapter layout, whose RelativeLayout root
 * contains a local chapter edit text, an image view and a line view. Control runs from an inflate
 * overload or a direct bind call into bind's sequence of ID lookups, then into the private
 * constructor that fills the final fields. There is no shared mutable state: each bind call
 * creates a new binding for the tree it was given.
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

public final class FieldLocalChapterBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText registerLocalChapterEditText;

  @NonNull
  public final ImageView registerLocalChapterImageView;

  @NonNull
  public final View registerLocalChapterLine;

  private FieldLocalChapterBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText registerLocalChapterEditText,
      @NonNull ImageView registerLocalChapterImageView,
      @NonNull View registerLocalChapterLine) {
    this.rootView = rootView;
    this.registerLocalChapterEditText = registerLocalChapterEditText;
    this.registerLocalChapterImageView = registerLocalChapterImageView;
    this.registerLocalChapterLine = registerLocalChapterLine;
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
  public static FieldLocalChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, no layout params from a parent, and
    // nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldLocalChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_local_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldLocalChapterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // The label lets one break statement stand in for a separate throw after each of the three
    // lookups; all failures share the code after the block.
    missingId: {
      id = R.id.registerLocalChapterEditText;
      EditText registerLocalChapterEditText = ViewBindings.findChildViewById(rootView, R.id.registerLocalChapterEditText);
      if (registerLocalChapterEditText == null) {
        break missingId;
      }

      id = R.id.registerLocalChapterImageView;
      ImageView registerLocalChapterImageView = ViewBindings.findChildViewById(rootView, R.id.registerLocalChapterImageView);
      if (registerLocalChapterImageView == null) {
        break missingId;
      }

      id = R.id.registerLocalChapterLine;
      View registerLocalChapterLine = ViewBindings.findChildViewById(rootView, R.id.registerLocalChapterLine);
      if (registerLocalChapterLine == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; if rootView is not a RelativeLayout,
      // the cast throws ClassCastException instead.
      return new FieldLocalChapterBinding((RelativeLayout) rootView, registerLocalChapterEditText,
          registerLocalChapterImageView, registerLocalChapterLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
