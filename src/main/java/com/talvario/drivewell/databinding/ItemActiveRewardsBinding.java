/*
 * Wraps an inflated item_active_rewards layout with a LinearLayout root, exposing the root itself
 * plus an image view and five text views as typed fields. inflate creates the views and passes
 * them to bind. bind casts the root, then looks up the six children by id in order and throws on
 * the first one absent. The holder exists only once all lookups succeed, so its fields are never
 * null.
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

public final class ItemActiveRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * References the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout activeRewardLayout;

  @NonNull
  public final TextView expireDateTextView;

  @NonNull
  public final TextView groupDescriptionTextView;

  @NonNull
  public final TextView rewardDescriptionTextView;

  @NonNull
  public final ImageView rewardsImageView;

  @NonNull
  public final TextView serialNoTextView;

  @NonNull
  public final TextView valueDescriptionTextView;

  private ItemActiveRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeRewardLayout, @NonNull TextView expireDateTextView,
      @NonNull TextView groupDescriptionTextView, @NonNull TextView rewardDescriptionTextView,
      @NonNull ImageView rewardsImageView, @NonNull TextView serialNoTextView,
      @NonNull TextView valueDescriptionTextView) {
    this.rootView = rootView;
    this.activeRewardLayout = activeRewardLayout;
    this.expireDateTextView = expireDateTextView;
    this.groupDescriptionTextView = groupDescriptionTextView;
    this.rewardDescriptionTextView = rewardDescriptionTextView;
    this.rewardsImageView = rewardsImageView;
    this.serialNoTextView = serialNoTextView;
    this.valueDescriptionTextView = valueDescriptionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false gives the root layout params for that container without
    // attaching it; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.item_active_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveRewardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken by cast rather than by id because findChildViewById searches only the
      // root's children, not the root itself.
      LinearLayout activeRewardLayout = (LinearLayout) rootView;

      // From here on, id tracks the view being searched for, so the throw after the block can name
      // it.
      id = R.id.expireDateTextView;
      TextView expireDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (expireDateTextView == null) {
        break missingId;
      }

      id = R.id.groupDescriptionTextView;
      TextView groupDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.rewardDescriptionTextView;
      TextView rewardDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (rewardDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.rewardsImageView;
      // This is the only non-text child; a view with this id of another type fails the ImageView
      // assignment with ClassCastException.
      ImageView rewardsImageView = ViewBindings.findChildViewById(rootView, id);
      if (rewardsImageView == null) {
        break missingId;
      }

      id = R.id.serialNoTextView;
      TextView serialNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (serialNoTextView == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the constructor means all six ids resolved. If
      // serialNoTextView were absent, the message would name serialNoTextView and
      // valueDescriptionTextView would not be searched.
      id = R.id.valueDescriptionTextView;
      TextView valueDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueDescriptionTextView == null) {
        break missingId;
      }

      return new ItemActiveRewardsBinding((LinearLayout) rootView, activeRewardLayout,
          expireDateTextView, groupDescriptionTextView, rewardDescriptionTextView, rewardsImageView,
          serialNoTextView, valueDescriptionTextView);
    }
    // This point is reached only through a break, so id always holds the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
