/*
 * Wraps the item_reward_summary layout, whose root is itself the only TextView, so summary and
 * getRoot return the same view object.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ItemRewardSummaryBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView summary;

  private ItemRewardSummaryBinding(@NonNull TextView rootView, @NonNull TextView summary) {
    this.rootView = rootView;
    this.summary = summary;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * A null rootView throws NullPointerException with the message rootView. No child lookup
   * happens, and a root that is not a TextView fails the cast below with ClassCastException.
   */
  @NonNull
  public static ItemRewardSummaryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView summary = (TextView) rootView;

    return new ItemRewardSummaryBinding((TextView) rootView, summary);
  }

  @NonNull
  public static ItemRewardSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params during inflation; the view is added to it only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ItemRewardSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_reward_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
