/*
 * Binds the card_wallet layout, whose root is a ConstraintLayout rather than a LinearLayout, to a
 * title, a body, a button text and a wallets RecyclerView. inflate builds the tree and passes it
 * to bind, which resolves the four children in order and throws a NullPointerException naming the
 * first missing one.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class CardWalletBinding {
  private final ConstraintLayout rootView;

  public final TextView walletBody;

  /**
   * Declared as TextView, so wallet_button in the layout may be a TextView or any subclass of it,
   * such as Button, and the cast still holds.
   */
  public final TextView walletButton;

  public final TextView walletTitle;

  public final RecyclerView wallets;

  private CardWalletBinding(ConstraintLayout rootView, TextView walletBody, TextView walletButton,
      TextView walletTitle, RecyclerView wallets) {
    this.rootView = rootView;
    this.walletBody = walletBody;
    this.walletButton = walletButton;
    this.walletTitle = walletTitle;
    this.wallets = wallets;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  /**
   * Returns the ConstraintLayout type so callers can use its API without casting; getRoot hands
   * back the same object as a View.
   */
  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CardWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches only if asked, so a null parent is
    // allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.card_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWalletBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the remaining lookups with id holding the failed one; if wallet_title and
    // wallets are both absent, only wallet_title is reported.
    missingId: {
      id = R.id.wallet_body;
      TextView walletBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallet_body);
      if (walletBody == null) {
        break missingId;
      }

      id = R.id.wallet_button;
      TextView walletButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallet_button);
      if (walletButton == null) {
        break missingId;
      }

      id = R.id.wallet_title;
      TextView walletTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.wallet_title);
      if (walletTitle == null) {
        break missingId;
      }

      id = R.id.wallets;
      RecyclerView wallets = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.wallets);
      if (wallets == null) {
        break missingId;
      }

      // Casts to ConstraintLayout, so a layout whose root is a different ViewGroup fails here with
      // ClassCastException.
      return new CardWalletBinding((ConstraintLayout) rootView, walletBody, walletButton,
          walletTitle, wallets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
