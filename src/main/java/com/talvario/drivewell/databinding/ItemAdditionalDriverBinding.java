/*
 * Wraps an inflated item_additional_driver layout, exposing its LinearLayout root as layout along
 * with its name and phone text views. bind casts the root and looks up the two children, throwing
 * with the missing id's name if either is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemAdditionalDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView, obtained by casting the bound root.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  private ItemAdditionalDriverBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull TextView name, @NonNull TextView phone) {
    this.rootView = rootView;
    this.layout = layout;
    this.name = name;
    this.phone = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdditionalDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdditionalDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_additional_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdditionalDriverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // name is checked first, so when both views are absent only name is reported.
      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      return new ItemAdditionalDriverBinding((LinearLayout) rootView, layout, name, phone);
    }
    // getResourceName yields the full package:id/entry form, for example ending in id/phone when
    // the phone view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
