/*
 * Binds the item_redeemable_reward layout: a LinearLayout root with TextViews for expiry date,
 * voucher code, wallet name and wallet description, plus a wallet icon ImageView. bind finds the
 * five children by id under the root and stops at the first one not found, throwing a
 * NullPointerException that names it. On success every field is non-null. inflate inflates the
 * layout detached, adds it to the parent when asked, and hands the root to bind.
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
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemRedeemableRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expiresDate;

  @NonNull
  public final TextView voucherCode;

  @NonNull
  public final TextView walletDescription;

  @NonNull
  public final ImageView walletIcon;

  @NonNull
  public final TextView walletName;

  /**
   * Private; bind is the only caller, and only after all five lookups have succeeded.
   */
  private ItemRedeemableRewardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expiresDate, @NonNull TextView voucherCode,
      @NonNull TextView walletDescription, @NonNull ImageView walletIcon,
      @NonNull TextView walletName) {
    this.rootView = rootView;
    this.expiresDate = expiresDate;
    this.voucherCode = voucherCode;
    this.walletDescription = walletDescription;
    this.walletIcon = walletIcon;
    this.walletName = walletName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedeemableRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedeemableRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_redeemable_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedeemableRewardBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup. After a failure, the break leaves it on that id,
    // which the lines after the block turn into a resource name for the message.
    int id;
    missingId: {
      id = R.id.expires_date;
      TextView expiresDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiresDate == null) {
        break missingId;
      }

      id = R.id.voucher_code;
      TextView voucherCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (voucherCode == null) {
        break missingId;
      }

      id = R.id.wallet_description;
      TextView walletDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (walletDescription == null) {
        break missingId;
      }

      // The view found under wallet_icon is cast to ImageView, so that id must belong to an
      // ImageView or subclass in the layout, or a ClassCastException is thrown.
      id = R.id.wallet_icon;
      ImageView walletIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.wallet_name;
      TextView walletName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (walletName == null) {
        break missingId;
      }

      return new ItemRedeemableRewardBinding((LinearLayout) rootView, expiresDate, voucherCode,
          walletDescription, walletIcon, walletName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
