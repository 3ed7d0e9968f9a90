/*
 * Binds the fragment_streaks layout: a FrameLayout root holding a RecyclerView and a TextView with
 * id txt_empty. Callers either inflate through inflate or wrap an existing tree with bind. Either
 * way both children are located and checked before the private constructor runs, so both public
 * fields are set on every instance.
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

public final class FragmentStreaksBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView streaksList;

  @NonNull
  public final TextView txtEmpty;

  private FragmentStreaksBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView streaksList,
      @NonNull TextView txtEmpty) {
    this.rootView = rootView;
    this.streaksList = streaksList;
    this.txtEmpty = txtEmpty;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreaksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreaksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below decides attachment. A true attachToParent
    // with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_streaks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreaksBinding bind(@NonNull View rootView) {
    int id;
    // The list is looked up before the text, so when both are missing the message names
    // streaks_list.
    missingId: {
      id = R.id.streaks_list;
      RecyclerView streaksList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.streaks_list);
      if (streaksList == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_empty);
      if (txtEmpty == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new FragmentStreaksBinding((FrameLayout) rootView, streaksList, txtEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
