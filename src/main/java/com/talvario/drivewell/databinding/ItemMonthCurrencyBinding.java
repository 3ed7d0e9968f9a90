/*
 * Wraps the item_month_currency layout, whose root is a single TextView also exposed as date. bind
 * does no id lookup: it rejects null, casts, and stores the same view twice.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ItemMonthCurrencyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so text set here is what getRoot shows.
   */
  @NonNull
  public final TextView date;

  private ItemMonthCurrencyBinding(@NonNull TextView rootView, @NonNull TextView date) {
    this.rootView = rootView;
    this.date = date;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add the view to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_month_currency, parent, false);
    // Passing true needs a non-null parent; with null this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthCurrencyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView date = (TextView) rootView;

    return new ItemMonthCurrencyBinding((TextView) rootView, date);
  }
}
