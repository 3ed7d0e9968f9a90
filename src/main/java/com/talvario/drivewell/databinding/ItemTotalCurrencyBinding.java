/*
 * Binds the item_total_currency layout, a LinearLayout root, to currency and empty_message text
 * views and to the included empty_message_divider layout. The divider is exposed as its own
 * DividerBinding rather than a raw view. inflate creates the tree and then calls bind. bind finds
 * the three ids in order and hands the found divider view to DividerBinding.bind to build the
 * nested binding.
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

public final class ItemTotalCurrencyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final DividerBinding emptyMessageDivider;

  private ItemTotalCurrencyBinding(@NonNull LinearLayout rootView, @NonNull TextView currency,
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
   * A missing currency, empty_message or empty_message_divider ends the block with id set to that
   * lookup and throws NullPointerException naming it. DividerBinding.bind is reached only after
   * the divider view is found, so it is never given null from here.
   */
  @NonNull
  public static ItemTotalCurrencyBinding bind(@NonNull View rootView) {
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
      // Wraps the included divider so callers reach it through a typed binding held in
      // emptyMessageDivider.
      DividerBinding binding_emptyMessageDivider = DividerBinding.bind(emptyMessageDivider);

      return new ItemTotalCurrencyBinding((LinearLayout) rootView, currency, emptyMessage,
          binding_emptyMessageDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemTotalCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it provides layout params; the view is attached only if attachToParent
   * is true, and then parent must not be null.
   */
  @NonNull
  public static ItemTotalCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_total_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
