/*
 * Binds the vehicle_tag_link_dialog layout, whose LinearLayout root holds one EditText for input.
 * With a single required view, bind needs only one null check before building the instance.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;

public final class VehicleTagLinkDialogBinding {
  private final LinearLayout rootView;

  public final EditText tagLinkDialogEditText;

  private VehicleTagLinkDialogBinding(LinearLayout rootView, EditText tagLinkDialogEditText) {
    this.rootView = rootView;
    this.tagLinkDialogEditText = tagLinkDialogEditText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static VehicleTagLinkDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null; otherwise it is only used for layout
   * parameters during inflation.
   */
  public static VehicleTagLinkDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vehicle_tag_link_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VehicleTagLinkDialogBinding bind(View rootView) {
    int id = R.id.tagLinkDialogEditText;
    EditText tagLinkDialogEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.tagLinkDialogEditText);
    if (tagLinkDialogEditText == null) {
      // The resource name makes the message readable; the error is raised as a
      // NullPointerException even though nothing was dereferenced.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new VehicleTagLinkDialogBinding((LinearLayout) rootView, tagLinkDialogEditText);
  }
}
