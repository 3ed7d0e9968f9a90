/*
 * Binds the leaderboard layout, a RelativeLayout root with a footer FrameLayout. The inflate
 * overloads hand the inflated root to bind, which looks up only the footer by id and reuses the
 * root as the fragment container field, throwing with the footer's id if it is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentLeaderboardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout leaderboardFooterContainer;

  /**
   * The same object as rootView, so getRootLayout and this field always return the same view.
   */
  @NonNull
  public final RelativeLayout leaderboardFragmentContainer;

  private FragmentLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout leaderboardFooterContainer,
      @NonNull RelativeLayout leaderboardFragmentContainer) {
    this.rootView = rootView;
    this.leaderboardFooterContainer = leaderboardFooterContainer;
    this.leaderboardFragmentContainer = leaderboardFragmentContainer;
  }

  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the RelativeLayout root; a true flag needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardBinding bind(@NonNull View rootView) {
    int id;
    // Only the footer is searched for, so the error path can only report
    // leaderboardFooterContainer.
    missingId: {
      id = R.id.leaderboardFooterContainer;
      FrameLayout leaderboardFooterContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.leaderboardFooterContainer);
      if (leaderboardFooterContainer == null) {
        break missingId;
      }

      // The root view itself serves as the fragment container.
      RelativeLayout leaderboardFragmentContainer = (RelativeLayout) rootView;

      // The root is cast twice to RelativeLayout; a root of another type throws ClassCastException
      // at the first cast, before this call.
      return new FragmentLeaderboardBinding((RelativeLayout) rootView, leaderboardFooterContainer,
          leaderboardFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
