/*
 * Wraps the streaks_layout tree, a FrameLayout root holding a title TextView, a RecyclerView and
 * an overlay view, in one holder. inflate creates the tree and delegates to bind, which resolves
 * the three children in order and throws on the first one that is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

@SuppressWarnings("unused")
public final class StreaksLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final RecyclerView streaksList;

  /**
   * Typed as plain View, so a view of any class with the transparent_overlay id satisfies the
   * lookup.
   */
  @NonNull
  public final View transparentOverlay;

  private StreaksLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView cardTitle,
      @NonNull RecyclerView streaksList, @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.streaksList = streaksList;
    this.transparentOverlay = transparentOverlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreaksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params for the root, which is added to parent only when attachToParent
   * is true; parent must then be non-null.
   */
  @NonNull
  public static StreaksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.streaks_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if card_title resolves but streaks_list does not, id still holds
   * R.id.streaks_list when the block is left and the exception names it, and transparent_overlay
   * is never looked up.
   */
  @NonNull
  public static StreaksLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.streaks_list;
      RecyclerView streaksList = ViewBindings.findChildViewById(rootView, id);
      if (streaksList == null) {
        break missingId;
      }

      id = R.id.transparent_overlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new StreaksLayoutBinding((FrameLayout) rootView, cardTitle, streaksList,
          transparentOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
