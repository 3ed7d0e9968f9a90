/*
 * Binds the item_total_spent layout in the same form as the currency item: a LinearLayout root,
 * currency and empty_message text views, and the empty_message_divider include wrapped as a
 * DividerBinding. inflate creates the tree from item_total_spent and passes the root to bind. bind
 * returns an instance only when all three ids resolve, and it fails on the first id that does not.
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

public final class ItemTotalSpentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final DividerBinding emptyMessageDivider;

  private ItemTotalSpentBinding(@NonNull LinearLayout rootView, @NonNull TextView currency,
      @NonNull TextView emptyMessage, @NonNull DividerBinding emptyMessageDivider) {
    this.rootView = rootView;
    this.currency = currency;
    this.emptyMessage = emptyMessage;
    this.emptyMessageDivider = emptyMessageDivider;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Order matters only for the error: currency, then empty_message, then empty_message_divider.
   * For example, with the first two present and the divider absent, the message names
   * empty_message_divider. The root must be a LinearLayout or the constructor cast throws
   * ClassCastException.
   */
  @NonNull
  public static ItemTotalSpentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.currency;
      TextView currency = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.empty_message;
      TextView emptyMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.empty_message_divider;
      View emptyMessageDivider = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageDivider == null) {
        break missingId;
      }
      // Nested binding is created only after a non-null lookup, and the result replaces the raw
      // divider view in the stored field.
      DividerBinding binding_emptyMessageDivider = DividerBinding.bind(emptyMessageDivider);

      return new ItemTotalSpentBinding((LinearLayout) rootView, currency, emptyMessage,
          binding_emptyMessageDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemTotalSpentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false lets parent supply layout params without attaching; attachToParent true
   * then adds the view and requires a non-null parent.
   */
  @NonNull
  public static ItemTotalSpentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_total_spent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
