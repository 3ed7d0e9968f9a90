/*
 * Binds the primary_driver_rewards_layout resource to final fields. Its root is an androidx
 * NestedScrollView holding distance-driven texts, driving-score texts, min, mid and max wallet
 * texts with their ranges, value labels, three point-sum views and containers. The inflate
 * overloads produce the root and optionally add it to a parent, then call bind. bind makes 20 id
 * lookups in a fixed order, stops at the first null, and casts the root only after every lookup
 * has passed. The constructor is private and called only from bind, so a returned binding always
 * holds all 20 views plus the root.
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
import androidx.core.widget.NestedScrollView;

import com.talvario.drivewell.R;

public final class PrimaryDriverRewardsLayoutBinding {
  /**
   * A NestedScrollView, so the bound views sit below a scrolling root, and getRoot() returns that
   * scroll view for the caller to place.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A plain View with no cast in bind, so the layout may use any view type for this id. Callers
   * get only View methods unless they cast themselves. drivingPointSum and otherSum follow the
   * same rule.
   */
  @NonNull
  public final View boosterPointSum;

  @NonNull
  public final TextView distanceDrivenGoal;

  @NonNull
  public final TextView distanceDrivenMessage;

  @NonNull
  public final TextView distanceDrivenValue;

  @NonNull
  public final LinearLayout distanceDrivenView;

  @NonNull
  public final View drivingPointSum;

  @NonNull
  public final TextView drivingScoreTitle;

  @NonNull
  public final TextView drivingScoreValue;

  @NonNull
  public final ImageView iconDistanceDrivenGoal;

  /**
   * Each LinearLayout field must really be a LinearLayout in the layout. bind checks presence
   * first and then casts, so a type change surfaces as ClassCastException and not as the
   * missing-id message.
   */
  @NonNull
  public final LinearLayout lineContainer;

  @NonNull
  public final TextView maxValue;

  /**
   * The wallet texts come in three tiers, each with a separate range text, and all six are
   * required; dropping any one from the layout makes bind throw.
   */
  @NonNull
  public final TextView maxWallet;

  @NonNull
  public final TextView maxWalletRange;

  @NonNull
  public final TextView midWallet;

  @NonNull
  public final TextView midWalletRange;

  @NonNull
  public final TextView minValue;

  @NonNull
  public final TextView minWallet;

  @NonNull
  public final TextView minWalletRange;

  @NonNull
  public final View otherSum;

  @NonNull
  public final LinearLayout valuesLayout;

  private PrimaryDriverRewardsLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull View boosterPointSum, @NonNull TextView distanceDrivenGoal,
      @NonNull TextView distanceDrivenMessage, @NonNull TextView distanceDrivenValue,
      @NonNull LinearLayout distanceDrivenView, @NonNull View drivingPointSum,
      @NonNull TextView drivingScoreTitle, @NonNull TextView drivingScoreValue,
      @NonNull ImageView iconDistanceDrivenGoal, @NonNull LinearLayout lineContainer,
      @NonNull TextView maxValue, @NonNull TextView maxWallet, @NonNull TextView maxWalletRange,
      @NonNull TextView midWallet, @NonNull TextView midWalletRange, @NonNull TextView minValue,
      @NonNull TextView minWallet, @NonNull TextView minWalletRange, @NonNull View otherSum,
      @NonNull LinearLayout valuesLayout) {
    this.rootView = rootView;
    this.boosterPointSum = boosterPointSum;
    this.distanceDrivenGoal = distanceDrivenGoal;
    this.distanceDrivenMessage = distanceDrivenMessage;
    this.distanceDrivenValue = distanceDrivenValue;
    this.distanceDrivenView = distanceDrivenView;
    this.drivingPointSum = drivingPointSum;
    this.drivingScoreTitle = drivingScoreTitle;
    this.drivingScoreValue = drivingScoreValue;
    this.iconDistanceDrivenGoal = iconDistanceDrivenGoal;
    this.lineContainer = lineContainer;
    this.maxValue = maxValue;
    this.maxWallet = maxWallet;
    this.maxWalletRange = maxWalletRange;
    this.midWallet = midWallet;
    this.midWalletRange = midWalletRange;
    this.minValue = minValue;
    this.minWallet = minWallet;
    this.minWalletRange = minWalletRange;
    this.otherSum = otherSum;
    this.valuesLayout = valuesLayout;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryDriverRewardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the scroll view keeps only its own declared layout params and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryDriverRewardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false so the returned view is
    // this layout's root, and attaching happens below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.primary_driver_rewards_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryDriverRewardsLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, reported if it is missing.
    int id;
    // Lookups follow field order. For example, if max_wallet is missing, the ten views before it
    // are found, id becomes R.id.max_wallet, and the remaining nine lookups never run.
    missingId: {
      id = R.id.booster_point_sum;
      // No cast here: any view carrying booster_point_sum passes, so this check is about presence
      // only.
      View boosterPointSum = ViewBindings.findChildViewById(rootView, R.id.booster_point_sum);
      if (boosterPointSum == null) {
        break missingId;
      }

      id = R.id.distance_driven_goal;
      TextView distanceDrivenGoal = (TextView) ViewBindings.findChildViewById(rootView, R.id.distance_driven_goal);
      if (distanceDrivenGoal == null) {
        break missingId;
      }

      id = R.id.distance_driven_message;
      TextView distanceDrivenMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.distance_driven_message);
      if (distanceDrivenMessage == null) {
        break missingId;
      }

      id = R.id.distance_driven_value;
      TextView distanceDrivenValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.distance_driven_value);
      if (distanceDrivenValue == null) {
        break missingId;
      }

      id = R.id.distance_driven_view;
      LinearLayout distanceDrivenView = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.distance_driven_view);
      if (distanceDrivenView == null) {
        break missingId;
      }

      id = R.id.driving_point_sum;
      View drivingPointSum = ViewBindings.findChildViewById(rootView, R.id.driving_point_sum);
      if (drivingPointSum == null) {
        break missingId;
      }

      id = R.id.driving_score_title;
      TextView drivingScoreTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.driving_score_title);
      if (drivingScoreTitle == null) {
        break missingId;
      }

      id = R.id.driving_score_value;
      TextView drivingScoreValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.driving_score_value);
      if (drivingScoreValue == null) {
        break missingId;
      }

      id = R.id.icon_distance_driven_goal;
      ImageView iconDistanceDrivenGoal = (ImageView) ViewBindings.findChildViewById(rootView, R.id.icon_distance_driven_goal);
      if (iconDistanceDrivenGoal == null) {
        break missingId;
      }

      id = R.id.line_container;
      LinearLayout lineContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.line_container);
      if (lineContainer == null) {
        break missingId;
      }

      id = R.id.max_value;
      TextView maxValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.max_value);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.max_wallet;
      TextView maxWallet = (TextView) ViewBindings.findChildViewById(rootView, R.id.max_wallet);
      if (maxWallet == null) {
        break missingId;
      }

      id = R.id.max_wallet_range;
      TextView maxWalletRange = (TextView) ViewBindings.findChildViewById(rootView, R.id.max_wallet_range);
      if (maxWalletRange == null) {
        break missingId;
      }

      id = R.id.mid_wallet;
      TextView midWallet = (TextView) ViewBindings.findChildViewById(rootView, R.id.mid_wallet);
      if (midWallet == null) {
        break missingId;
      }

      id = R.id.mid_wallet_range;
      TextView midWalletRange = (TextView) ViewBindings.findChildViewById(rootView, R.id.mid_wallet_range);
      if (midWalletRange == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.min_value);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.min_wallet;
      TextView minWallet = (TextView) ViewBindings.findChildViewById(rootView, R.id.min_wallet);
      if (minWallet == null) {
        break missingId;
      }

      id = R.id.min_wallet_range;
      TextView minWalletRange = (TextView) ViewBindings.findChildViewById(rootView, R.id.min_wallet_range);
      if (minWalletRange == null) {
        break missingId;
      }

      id = R.id.other_sum;
      // Like the other point sums, this is kept as a plain View, so its concrete type is free in
      // the layout.
      View otherSum = ViewBindings.findChildViewById(rootView, R.id.other_sum);
      if (otherSum == null) {
        break missingId;
      }

      id = R.id.values_layout;
      LinearLayout valuesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.values_layout);
      if (valuesLayout == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only here, after all 20 children are found. A root of
      // another type therefore fails late, with ClassCastException.
      return new PrimaryDriverRewardsLayoutBinding((NestedScrollView) rootView, boosterPointSum,
          distanceDrivenGoal, distanceDrivenMessage, distanceDrivenValue, distanceDrivenView,
          drivingPointSum, drivingScoreTitle, drivingScoreValue, iconDistanceDrivenGoal,
          lineContainer, maxValue, maxWallet, maxWalletRange, midWallet, midWalletRange, minValue,
          minWallet, minWalletRange, otherSum, valuesLayout);
    }
    // id holds the last id assigned before the break, so the message names the first absent view
    // in lookup order, even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
