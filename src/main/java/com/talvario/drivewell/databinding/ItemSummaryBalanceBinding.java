/*
 * Binds the item_summary_balance layout, a LinearLayout root, to four text views: the earned and
 * spent titles and their totals. inflate builds the tree and delegates to bind. bind, which also
 * works on an existing root, finds each view by id and returns an instance only when all four are
 * present. Otherwise it throws NullPointerException naming the first missing id.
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

public final class ItemSummaryBalanceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTotalEarned;

  @NonNull
  public final TextView titleTotalSpent;

  @NonNull
  public final TextView totalEarned;

  @NonNull
  public final TextView totalSpent;

  private ItemSummaryBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTotalEarned, @NonNull TextView titleTotalSpent,
      @NonNull TextView totalEarned, @NonNull TextView totalSpent) {
    this.rootView = rootView;
    this.titleTotalEarned = titleTotalEarned;
    this.titleTotalSpent = titleTotalSpent;
    this.totalEarned = totalEarned;
    this.totalSpent = totalSpent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up title_total_earned, title_total_spent, total_earned and total_spent in that order.
   * For example, if only total_spent is absent, the first three lookups succeed and id ends as
   * R.id.total_spent when the break leaves the block. The final cast requires a LinearLayout root.
   */
  @NonNull
  public static ItemSummaryBalanceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.title_total_earned;
      TextView titleTotalEarned = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTotalEarned == null) {
        break missingId;
      }

      id = R.id.title_total_spent;
      TextView titleTotalSpent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTotalSpent == null) {
        break missingId;
      }

      id = R.id.total_earned;
      TextView totalEarned = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalEarned == null) {
        break missingId;
      }

      id = R.id.total_spent;
      TextView totalSpent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalSpent == null) {
        break missingId;
      }

      return new ItemSummaryBalanceBinding((LinearLayout) rootView, titleTotalEarned,
          titleTotalSpent, totalEarned, totalSpent);
    }
    // Reached only by a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSummaryBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so a non-null parent still shapes the layout params, then
   * attaches manually; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ItemSummaryBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
