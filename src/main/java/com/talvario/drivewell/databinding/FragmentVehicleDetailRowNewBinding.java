/*
 * Binds a single detail row whose root is a LinearLayout holding a title TextView and a body
 * TextView. Each row field of FragmentVehicleDetailNewBinding is produced by bind here.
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

import com.talvario.drivewell.R;

public final class FragmentVehicleDetailRowNewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after body and title were both found.
   */
  private FragmentVehicleDetailRowNewBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.title = title;
  }

  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleDetailRowNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row comes back detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleDetailRowNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the row root itself, which bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_vehicle_detail_row_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleDetailRowNewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is body then title, so the first missing one in that order is the one
    // reported.
    missingId: {
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        id = R.id.body;
        break missingId;
      }

      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The cast needs the row layout's root to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new FragmentVehicleDetailRowNewBinding((LinearLayout) rootView, body, title);
    }
    // Builds the message from the resource name of the missing id rather than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
