/*
 * Binds the empty purchase history layout, exposing its FrameLayout root and a single required
 * Button. The inflate overloads load the layout and call bind. bind looks up the button by id and
 * throws a NullPointerException naming shop_for_a_reward if it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class EmptyPurchaseHistoryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button shopForAReward;

  private EmptyPurchaseHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull Button shopForAReward) {
    this.rootView = rootView;
    this.shopForAReward = shopForAReward;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; when it is false, parent only shapes the
   * root's layout params and the root stays detached.
   */
  @NonNull
  public static EmptyPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one id, the labeled block either returns the binding or falls through to the exception.
   * The root is cast to FrameLayout only after the button is found, and a view of another type
   * under that id fails the Button cast.
   */
  @NonNull
  public static EmptyPurchaseHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.talvario.drivewell.R.id.shop_for_a_reward;
      Button shopForAReward = (Button) ViewBindings.findChildViewById(rootView, id);
      if (shopForAReward == null) {
        break missingId;
      }

      return new EmptyPurchaseHistoryBinding((FrameLayout) rootView, shopForAReward);
    }
    // getResourceName gives the package:type/name string, for example ending in
    // id/shop_for_a_reward, that the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
