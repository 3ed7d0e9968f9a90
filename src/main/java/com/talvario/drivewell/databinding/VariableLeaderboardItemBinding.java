/*
 * Holds typed references to the views of the variable_leaderboard_item layout: an icon, a name
 * inside its own container, a SeekBar for progress and a ranking text, all under a RelativeLayout
 * root. Callers either use an inflate overload, which creates the view tree and passes it to bind,
 * or call bind on a view they inflated themselves. bind resolves every child once and fails if any
 * is absent, so later code reads the public fields without searching the tree again.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class VariableLeaderboardItemBinding {
  private final RelativeLayout rootView;

  public final ImageView leaderboardIcon;

  public final TextView leaderboardName;

  public final RelativeLayout leaderboardNameContainer;

  public final SeekBar leaderboardProgress;

  public final TextView userRanking;

  /**
   * Same object as the root view: bind assigns it from the root instead of looking it up, so it
   * can never be missing and matches what getRoot returns.
   */
  public final RelativeLayout variableLeaderboardItem;

  private VariableLeaderboardItemBinding(RelativeLayout rootView, ImageView leaderboardIcon,
      TextView leaderboardName, RelativeLayout leaderboardNameContainer,
      SeekBar leaderboardProgress, TextView userRanking, RelativeLayout variableLeaderboardItem) {
    this.rootView = rootView;
    this.leaderboardIcon = leaderboardIcon;
    this.leaderboardName = leaderboardName;
    this.leaderboardNameContainer = leaderboardNameContainer;
    this.leaderboardProgress = leaderboardProgress;
    this.userRanking = userRanking;
    this.variableLeaderboardItem = variableLeaderboardItem;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static VariableLeaderboardItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so it only supplies layout
   * parameters; the view is added by hand afterwards when attachToParent is true, which then needs
   * a non-null parent or addView fails.
   */
  public static VariableLeaderboardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.variable_leaderboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VariableLeaderboardItemBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first required view not found, checked in the order written here.
    missingId: {
      id = R.id.leaderboard_icon;
      ImageView leaderboardIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.leaderboard_icon);
      if (leaderboardIcon == null) {
        break missingId;
      }

      id = R.id.leaderboard_name;
      TextView leaderboardName = (TextView) ViewBindings.findChildViewById(rootView, R.id.leaderboard_name);
      if (leaderboardName == null) {
        break missingId;
      }

      id = R.id.leaderboard_name_container;
      RelativeLayout leaderboardNameContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.leaderboard_name_container);
      if (leaderboardNameContainer == null) {
        break missingId;
      }

      id = R.id.leaderboard_progress;
      SeekBar leaderboardProgress = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.leaderboard_progress);
      if (leaderboardProgress == null) {
        break missingId;
      }

      id = R.id.user_ranking;
      TextView userRanking = (TextView) ViewBindings.findChildViewById(rootView, R.id.user_ranking);
      if (userRanking == null) {
        break missingId;
      }

      RelativeLayout variableLeaderboardItem = (RelativeLayout) rootView;

      return new VariableLeaderboardItemBinding((RelativeLayout) rootView, leaderboardIcon,
          leaderboardName, leaderboardNameContainer, leaderboardProgress, userRanking,
          variableLeaderboardItem);
    }
    // getResourceName turns the integer ID into its full resource name so the error message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
