/*
 * Binds the item_mobile_number layout: a LinearLayout root with a TextView code and an EditText
 * for the number. bind looks up code first, then mobileNumberEditText, and throws a
 * NullPointerException naming whichever is missing first. inflate creates the root, optionally
 * attaches it, and forwards it to bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemMobileNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView code;

  /**
   * Declared as EditText, so the view with this id must be an EditText or a subclass, or the cast
   * in bind throws ClassCastException.
   */
  @NonNull
  public final EditText mobileNumberEditText;

  private ItemMobileNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView code,
      @NonNull EditText mobileNumberEditText) {
    this.rootView = rootView;
    this.code = code;
    this.mobileNumberEditText = mobileNumberEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileNumberBinding bind(@NonNull View rootView) {
    // Updated before each lookup. If both views are missing, only R.id.code is reported, because
    // the block exits on the first failure.
    int id;
    missingId: {
      id = R.id.code;
      TextView code = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.mobileNumberEditText;
      EditText mobileNumberEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberEditText == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root must be a LinearLayout for this cast to work.
      return new ItemMobileNumberBinding((LinearLayout) rootView, code, mobileNumberEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
