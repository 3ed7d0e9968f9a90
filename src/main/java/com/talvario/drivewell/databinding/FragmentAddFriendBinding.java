/*
 * Binds the fragment_add_friend layout: a RelativeLayout root with two TextViews, a ListView and a
 * ProgressBar, kept as public final fields. The inflate overloads inflate that layout and hand its
 * root to bind. bind looks the four children up by ID in a fixed order. A failed lookup raises a
 * NullPointerException naming that ID; otherwise the private constructor stores all four views, so
 * no field of a built binding is null. The instance holds only these references.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentAddFriendBinding {
  /**
   * Reached through getRoot; bind casts the root to RelativeLayout, which throws
   * ClassCastException for any other root class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addByUsername;

  @NonNull
  public final TextView addFriendEmptyMessage;

  /**
   * Only the ListView is held here; nothing in this class gives it an adapter.
   */
  @NonNull
  public final ListView addFriendListview;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentAddFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addByUsername, @NonNull TextView addFriendEmptyMessage,
      @NonNull ListView addFriendListview, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addByUsername = addByUsername;
    this.addFriendEmptyMessage = addFriendEmptyMessage;
    this.addFriendListview = addFriendListview;
    this.progressBar = progressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned root is not in any view tree yet.
   */
  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always leaves the root unattached; when attachToParent is true it is added by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFriendBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order, each setting id first; if add_friend_listview and
    // progress_bar were both missing, the break happens with id set to add_friend_listview and
    // progress_bar is never searched.
    missingId: {
      id = R.id.add_by_username;
      TextView addByUsername = (TextView) ViewBindings.findChildViewById(rootView, R.id.add_by_username);
      if (addByUsername == null) {
        break missingId;
      }

      id = R.id.add_friend_empty_message;
      TextView addFriendEmptyMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.add_friend_empty_message);
      if (addFriendEmptyMessage == null) {
        break missingId;
      }

      id = R.id.add_friend_listview;
      // Each found view is cast to its field's class, so a different widget type under one of
      // these IDs throws ClassCastException, not the missing-view error.
      ListView addFriendListview = (ListView) ViewBindings.findChildViewById(rootView, R.id.add_friend_listview);
      if (addFriendListview == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      // All four lookups found a view, so every argument is non-null here.
      return new FragmentAddFriendBinding((RelativeLayout) rootView, addByUsername,
          addFriendEmptyMessage, addFriendListview, progressBar);
    }
    // Maps the ID held in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
