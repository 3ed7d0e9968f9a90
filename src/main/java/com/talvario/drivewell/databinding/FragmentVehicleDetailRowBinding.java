/*
 * Binds a single detail row whose root is a RelativeLayout holding a title TextView and a body
 * TextView. Row fields in FragmentVehicleDetailBinding come from bind here.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentVehicleDetailRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind after both text views were found.
   */
  private FragmentVehicleDetailRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.title = title;
  }

  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind always gets the row's own root.
    View root = inflater.inflate(R.layout.fragment_vehicle_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleDetailRowBinding bind(@NonNull View rootView) {
    int id;
    // body is checked before title, so when both are missing the message names body.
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

      // Requires the row's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentVehicleDetailRowBinding((RelativeLayout) rootView, body, title);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
