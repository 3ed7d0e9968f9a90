/*
 * Gives typed access to the item_voucher layout: a LinearLayout root with a reward checkbox, a
 * reward image and two description text views. Inflation through either overload ends in bind,
 * which checks the four children one by one in declaration order. It constructs the binding only
 * after all four are found, and otherwise throws with the name of the first missing ID. The
 * resulting object holds final references and does not change after construction.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ItemVoucherBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chooseRewardCheckBox;

  @NonNull
  public final ImageView chooseRewardImageView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView groupDescriptionTextView;

  private ItemVoucherBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chooseRewardCheckBox, @NonNull ImageView chooseRewardImageView,
      @NonNull TextView descriptionTextView, @NonNull TextView groupDescriptionTextView) {
    this.rootView = rootView;
    this.chooseRewardCheckBox = chooseRewardCheckBox;
    this.chooseRewardImageView = chooseRewardImageView;
    this.descriptionTextView = descriptionTextView;
    this.groupDescriptionTextView = groupDescriptionTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the inflated root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the item root instead of the parent, so bind below
    // receives the right view even when attachToParent is true.
    View root = inflater.inflate(R.layout.item_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVoucherBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path instead of
    // repeating the throw four times.
    missingId: {
      id = R.id.chooseRewardCheckBox;
      // findChildViewById searches the views under rootView. A view of a different class under
      // this ID fails the cast with ClassCastException rather than reaching the missing-view
      // error.
      CheckBox chooseRewardCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.chooseRewardCheckBox);
      if (chooseRewardCheckBox == null) {
        break missingId;
      }

      id = R.id.chooseRewardImageView;
      ImageView chooseRewardImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.chooseRewardImageView);
      if (chooseRewardImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.descriptionTextView);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.groupDescriptionTextView;
      TextView groupDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.groupDescriptionTextView);
      if (groupDescriptionTextView == null) {
        break missingId;
      }

      return new ItemVoucherBinding((LinearLayout) rootView, chooseRewardCheckBox,
          chooseRewardImageView, descriptionTextView, groupDescriptionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
