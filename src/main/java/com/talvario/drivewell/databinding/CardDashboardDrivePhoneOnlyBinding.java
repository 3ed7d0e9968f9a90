/*
 * Binds the card_dashboard_drive_phone_only layout, a LinearLayout root with one required child
 * text view. inflate creates the layout and hands it to bind. bind looks up that child and throws
 * a NullPointerException naming its ID when it is not found.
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

public final class CardDashboardDrivePhoneOnlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderSensors;

  private CardDashboardDrivePhoneOnlyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderSensors) {
    this.rootView = rootView;
    this.orderSensors = orderSensors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDashboardDrivePhoneOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDashboardDrivePhoneOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and the addView below does the attaching. attachToParent true with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.card_dashboard_drive_phone_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDashboardDrivePhoneOnlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure reports this ID.
      id = R.id.orderSensors;
      TextView orderSensors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderSensors == null) {
        break missingId;
      }

      // Requires the layout's top element to be a LinearLayout for the root cast.
      return new CardDashboardDrivePhoneOnlyBinding((LinearLayout) rootView, orderSensors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
