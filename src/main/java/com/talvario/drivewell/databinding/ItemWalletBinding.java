/*
 * Maps the item_wallet layout onto typed fields: a LinearLayout root containing currency,
 * description and name text views, an icon and a radio button. Callers get an instance from
 * inflate, which inflates item_wallet and optionally attaches it, or from bind on a view they
 * already have. bind resolves the five children in a fixed order and records the ID of each lookup
 * before making it. It throws NullPointerException naming the first child that is missing.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ItemWalletBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView walletCurrency;

  @NonNull
  public final TextView walletDescription;

  @NonNull
  public final ImageView walletIcon;

  @NonNull
  public final TextView walletName;

  @NonNull
  public final RadioButton walletRadio;

  private ItemWalletBinding(@NonNull LinearLayout rootView, @NonNull TextView walletCurrency,
      @NonNull TextView walletDescription, @NonNull ImageView walletIcon,
      @NonNull TextView walletName, @NonNull RadioButton walletRadio) {
    this.rootView = rootView;
    this.walletCurrency = walletCurrency;
    this.walletDescription = walletDescription;
    this.walletIcon = walletIcon;
    this.walletName = walletName;
    this.walletRadio = walletRadio;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached and no parent is
    // consulted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the result is always the item root. Attachment, when asked
    // for, happens through parent.addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wallet_currency;
      TextView walletCurrency = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallet_currency);
      if (walletCurrency == null) {
        break missingId;
      }

      id = R.id.wallet_description;
      TextView walletDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallet_description);
      if (walletDescription == null) {
        break missingId;
      }

      id = R.id.wallet_icon;
      ImageView walletIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.wallet_icon);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.wallet_name;
      TextView walletName = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallet_name);
      if (walletName == null) {
        break missingId;
      }

      id = R.id.wallet_radio;
      // The ID wallet_radio must belong to a RadioButton; another widget type here fails the cast
      // instead of reaching the missing-ID path.
      RadioButton walletRadio = (RadioButton) ViewBindings.findChildViewById(rootView, R.id.wallet_radio);
      if (walletRadio == null) {
        break missingId;
      }

      return new ItemWalletBinding((LinearLayout) rootView, walletCurrency, walletDescription,
          walletIcon, walletName, walletRadio);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows the
    // layout's ID name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
