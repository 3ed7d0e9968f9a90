/*
 * Holds typed references to the views of the item_reward_fleet_voucher layout: a LinearLayout root
 * with body, choose and title text views and an icon image. A caller either inflates the layout,
 * which then binds the new root, or binds a root that already exists. Both paths end in bind,
 * which looks up each child by id and builds an instance only once all four are found. Every field
 * is final, so one instance stays tied to the single view tree it was bound from.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ItemRewardFleetVoucherBinding {
  @NonNull
  public final TextView body;

  @NonNull
  public final TextView choose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ItemRewardFleetVoucherBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull TextView choose, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.choose = choose;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  private final LinearLayout rootView;

  /**
   * Looks up the children in the order body, choose, icon, title and stops at the first one not
   * found, so only that id is reported. For example, if body is present but choose is absent, id
   * still holds R.id.choose when the block is left. A root that is not a LinearLayout, or a found
   * view of another widget type, fails its cast with ClassCastException.
   */
  @NonNull
  public static ItemRewardFleetVoucherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.choose;
      TextView choose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemRewardFleetVoucherBinding((LinearLayout) rootView, body, choose, icon, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRewardFleetVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attachToRoot false so that a non-null parent still supplies layout params, then adds
   * the view itself; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemRewardFleetVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reward_fleet_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
