/*
 * Wraps an inflated item_currency layout, a LinearLayout root with two text views exposed as
 * walletCurrency and walletExpireDate. inflate builds the views and hands the root to bind. bind
 * resolves both children by id and returns the holder, or throws, naming the first one missing.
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

public final class ItemCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView walletCurrency;

  @NonNull
  public final TextView walletExpireDate;

  private ItemCurrencyBinding(@NonNull LinearLayout rootView, @NonNull TextView walletCurrency,
      @NonNull TextView walletExpireDate) {
    this.rootView = rootView;
    this.walletCurrency = walletCurrency;
    this.walletExpireDate = walletExpireDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the addView that
    // follows.
    View root = inflater.inflate(R.layout.item_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wallet_currency;
      TextView walletCurrency = ViewBindings.findChildViewById(rootView, id);
      if (walletCurrency == null) {
        break missingId;
      }

      // This is checked after wallet_currency, so when both are absent the error names only
      // wallet_currency.
      id = R.id.wallet_expire_date;
      TextView walletExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (walletExpireDate == null) {
        break missingId;
      }

      return new ItemCurrencyBinding((LinearLayout) rootView, walletCurrency, walletExpireDate);
    }
    // id holds the failed lookup's resource, for example wallet_expire_date when only that view is
    // absent, and getResourceName turns it into its full package:id/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
