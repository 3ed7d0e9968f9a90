package com.talvario.drivewell.databinding;

import ac.ViewFinder;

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

/**
 * Holds the views of primary_driver_rewards_layout; the root is a NestedScrollView, and all twenty
 * children are required.
 */
public final class PrimaryDriverRewardsLayoutBinding {
  @NonNull
  private final NestedScrollView rootView;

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

  @NonNull
  public final LinearLayout lineContainer;

  @NonNull
  public final TextView maxValue;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryDriverRewardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws at addView.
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
    // Lookups run in field order, and the first one that returns null ends the block; only that
    // view's name is reported even if several are missing.
    missingId: {
      id = R.id.booster_point_sum;
      // The three point-sum views are held as plain View with no cast, so their widget type in the
      // layout can change freely.
      View boosterPointSum = ViewFinder.findView(R.id.booster_point_sum, rootView);
      if (boosterPointSum == null) {
        break missingId;
      }

      id = R.id.distance_driven_goal;
      TextView distanceDrivenGoal = (TextView) ViewFinder.findView(R.id.distance_driven_goal, rootView);
      if (distanceDrivenGoal == null) {
        break missingId;
      }

      id = R.id.distance_driven_message;
      TextView distanceDrivenMessage = (TextView) ViewFinder.findView(R.id.distance_driven_message, rootView);
      if (distanceDrivenMessage == null) {
        break missingId;
      }

      id = R.id.distance_driven_value;
      TextView distanceDrivenValue = (TextView) ViewFinder.findView(R.id.distance_driven_value, rootView);
      if (distanceDrivenValue == null) {
        break missingId;
      }

      id = R.id.distance_driven_view;
      LinearLayout distanceDrivenView = (LinearLayout) ViewFinder.findView(R.id.distance_driven_view, rootView);
      if (distanceDrivenView == null) {
        break missingId;
      }

      id = R.id.driving_point_sum;
      View drivingPointSum = ViewFinder.findView(R.id.driving_point_sum, rootView);
      if (drivingPointSum == null) {
        break missingId;
      }

      id = R.id.driving_score_title;
      TextView drivingScoreTitle = (TextView) ViewFinder.findView(R.id.driving_score_title, rootView);
      if (drivingScoreTitle == null) {
        break missingId;
      }

      id = R.id.driving_score_value;
      TextView drivingScoreValue = (TextView) ViewFinder.findView(R.id.driving_score_value, rootView);
      if (drivingScoreValue == null) {
        break missingId;
      }

      id = R.id.icon_distance_driven_goal;
      ImageView iconDistanceDrivenGoal = (ImageView) ViewFinder.findView(R.id.icon_distance_driven_goal, rootView);
      if (iconDistanceDrivenGoal == null) {
        break missingId;
      }

      id = R.id.line_container;
      LinearLayout lineContainer = (LinearLayout) ViewFinder.findView(R.id.line_container, rootView);
      if (lineContainer == null) {
        break missingId;
      }

      // The min, mid and max values and wallets are six independent lookups; a layout that drops
      // any one of them makes bind fail.
      id = R.id.max_value;
      TextView maxValue = (TextView) ViewFinder.findView(R.id.max_value, rootView);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.max_wallet;
      TextView maxWallet = (TextView) ViewFinder.findView(R.id.max_wallet, rootView);
      if (maxWallet == null) {
        break missingId;
      }

      id = R.id.max_wallet_range;
      TextView maxWalletRange = (TextView) ViewFinder.findView(R.id.max_wallet_range, rootView);
      if (maxWalletRange == null) {
        break missingId;
      }

      id = R.id.mid_wallet;
      TextView midWallet = (TextView) ViewFinder.findView(R.id.mid_wallet, rootView);
      if (midWallet == null) {
        break missingId;
      }

      id = R.id.mid_wallet_range;
      TextView midWalletRange = (TextView) ViewFinder.findView(R.id.mid_wallet_range, rootView);
      if (midWalletRange == null) {
        break missingId;
      }

      id = R.id.min_value;
      TextView minValue = (TextView) ViewFinder.findView(R.id.min_value, rootView);
      if (minValue == null) {
        break missingId;
      }

      id = R.id.min_wallet;
      TextView minWallet = (TextView) ViewFinder.findView(R.id.min_wallet, rootView);
      if (minWallet == null) {
        break missingId;
      }

      id = R.id.min_wallet_range;
      TextView minWalletRange = (TextView) ViewFinder.findView(R.id.min_wallet_range, rootView);
      if (minWalletRange == null) {
        break missingId;
      }

      id = R.id.other_sum;
      View otherSum = ViewFinder.findView(R.id.other_sum, rootView);
      if (otherSum == null) {
        break missingId;
      }

      id = R.id.values_layout;
      LinearLayout valuesLayout = (LinearLayout) ViewFinder.findView(R.id.values_layout, rootView);
      if (valuesLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a NestedScrollView,
      // after all children were found.
      return new PrimaryDriverRewardsLayoutBinding((NestedScrollView) rootView, boosterPointSum,
          distanceDrivenGoal, distanceDrivenMessage, distanceDrivenValue, distanceDrivenView,
          drivingPointSum, drivingScoreTitle, drivingScoreValue, iconDistanceDrivenGoal,
          lineContainer, maxValue, maxWallet, maxWalletRange, midWallet, midWalletRange, minValue,
          minWallet, minWalletRange, otherSum, valuesLayout);
    }
    // Only reached by a break, so id always names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
