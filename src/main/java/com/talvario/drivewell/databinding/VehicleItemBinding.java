/*
 * Wraps the vehicle_item layout, a LinearLayout root holding title and body texts, a Button and an
 * ImageButton for editing, and exposes each as a public field. inflate builds the view tree and
 * hands it to bind, which finds all four children or throws. The constructor is private and bind
 * calls it only after every check passes, so any instance has every field set.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class VehicleItemBinding {
  private final LinearLayout rootView;

  public final TextView body;

  public final Button button;

  public final ImageButton editButton;

  public final TextView title;

  private VehicleItemBinding(LinearLayout rootView, TextView body, Button button,
      ImageButton editButton, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.editButton = editButton;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static VehicleItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only shapes the layout parameters; with
   * attachToParent true the parent must be non-null, since addView is called on it.
   */
  public static VehicleItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vehicle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VehicleItemBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so the exception names the first of body, button,
    // editButton and title that is missing.
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.editButton);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type ends in a ClassCastException here rather
      // than the missing-view error.
      return new VehicleItemBinding((LinearLayout) rootView, body, button, editButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
