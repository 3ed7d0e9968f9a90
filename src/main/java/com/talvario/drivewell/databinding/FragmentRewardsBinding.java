/*
 * Binds the rewards layout: a LinearLayout root with a TabLayout, a RecyclerView list, a
 * point-balance TextView, general-terms text and a selected-reward image, title and type. inflate
 * builds the tree from R.layout.fragment_rewards and hands it to bind, which resolves the seven
 * children by id in a fixed order. The instance is built only after all seven lookups pass, so its
 * final fields are never null. Any absence ends in a NullPointerException naming the first missing
 * id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRewardsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView rewardsGeneralTerms;

  @NonNull
  public final RecyclerView rewardsList;

  @NonNull
  public final TextView rewardsPointBalance;

  /**
   * The three rewardsSelected fields are bound like the others and are required; a layout lacking
   * any of them fails bind.
   */
  @NonNull
  public final ImageView rewardsSelectedImage;

  @NonNull
  public final TextView rewardsSelectedTitle;

  @NonNull
  public final TextView rewardsSelectedType;

  /**
   * TabLayout comes from the Material Components library, so the layout must use that class for
   * this id.
   */
  @NonNull
  public final TabLayout rewardsTabs;

  private FragmentRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView rewardsGeneralTerms, @NonNull RecyclerView rewardsList,
      @NonNull TextView rewardsPointBalance, @NonNull ImageView rewardsSelectedImage,
      @NonNull TextView rewardsSelectedTitle, @NonNull TextView rewardsSelectedType,
      @NonNull TabLayout rewardsTabs) {
    this.rootView = rootView;
    this.rewardsGeneralTerms = rewardsGeneralTerms;
    this.rewardsList = rewardsList;
    this.rewardsPointBalance = rewardsPointBalance;
    this.rewardsSelectedImage = rewardsSelectedImage;
    this.rewardsSelectedTitle = rewardsSelectedTitle;
    this.rewardsSelectedType = rewardsSelectedType;
    this.rewardsTabs = rewardsTabs;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // The order is rewards_general_terms, rewards_list, rewards_point_balance,
    // rewards_selected_image, rewards_selected_title, rewards_selected_type, rewards_tabs. For
    // example, a layout missing only rewards_tabs passes six lookups and then reports
    // rewards_tabs.
    missingId: {
      id = R.id.rewards_general_terms;
      TextView rewardsGeneralTerms = ViewBindings.findChildViewById(rootView, R.id.rewards_general_terms);
      if (rewardsGeneralTerms == null) {
        break missingId;
      }

      id = R.id.rewards_list;
      RecyclerView rewardsList = ViewBindings.findChildViewById(rootView, R.id.rewards_list);
      if (rewardsList == null) {
        break missingId;
      }

      id = R.id.rewards_point_balance;
      TextView rewardsPointBalance = ViewBindings.findChildViewById(rootView, R.id.rewards_point_balance);
      if (rewardsPointBalance == null) {
        break missingId;
      }

      id = R.id.rewards_selected_image;
      ImageView rewardsSelectedImage = ViewBindings.findChildViewById(rootView, R.id.rewards_selected_image);
      if (rewardsSelectedImage == null) {
        break missingId;
      }

      id = R.id.rewards_selected_title;
      TextView rewardsSelectedTitle = ViewBindings.findChildViewById(rootView, R.id.rewards_selected_title);
      if (rewardsSelectedTitle == null) {
        break missingId;
      }

      id = R.id.rewards_selected_type;
      TextView rewardsSelectedType = ViewBindings.findChildViewById(rootView, R.id.rewards_selected_type);
      if (rewardsSelectedType == null) {
        break missingId;
      }

      id = R.id.rewards_tabs;
      TabLayout rewardsTabs = ViewBindings.findChildViewById(rootView, R.id.rewards_tabs);
      if (rewardsTabs == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups and fields. Adding a view means adding a
      // field, a constructor parameter and a lookup step together.
      return new FragmentRewardsBinding((LinearLayout) rootView, rewardsGeneralTerms, rewardsList,
          rewardsPointBalance, rewardsSelectedImage, rewardsSelectedTitle, rewardsSelectedType,
          rewardsTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
