/*
 * Binds layout_fleet_voucher_success, a ConstraintLayout root with a divider, a done button, a
 * title and a voucher icon. Either inflate overload inflates the layout unattached, optionally
 * adds it to a parent, and passes it to bind. bind resolves the four children in order and throws
 * NullPointerException naming the first missing ID.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class LayoutFleetVoucherSuccessBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget class under the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Button done;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView voucherIcon;

  private LayoutFleetVoucherSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull Button done, @NonNull TextView title,
      @NonNull ImageView voucherIcon) {
    this.rootView = rootView;
    this.divider = divider;
    this.done = done;
    this.title = title;
    this.voucherIcon = voucherIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFleetVoucherSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFleetVoucherSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's root as the returned view; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fleet_voucher_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFleetVoucherSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // No cast here, so the only way this step fails is a missing view.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.done;
      // done must be a Button; another widget under this ID throws ClassCastException.
      Button done = (Button) ViewBindings.findChildViewById(rootView, R.id.done);
      if (done == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.voucher_icon;
      ImageView voucherIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.voucher_icon);
      if (voucherIcon == null) {
        break missingId;
      }

      return new LayoutFleetVoucherSuccessBinding((ConstraintLayout) rootView, divider, done, title,
          voucherIcon);
    }
    // Reached only through a break, when id holds the first lookup that missed. For example, it is
    // R.id.title when divider and done were found but title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
