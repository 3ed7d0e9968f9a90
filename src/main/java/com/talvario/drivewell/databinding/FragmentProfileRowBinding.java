/*
 * Gives typed access to one profile row layout: a header TextView, an EditText for the value, an
 * extra-info TextView and the RelativeLayout root. bind checks the three children by id in order
 * and throws on the first one missing; the row itself is not looked up.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FragmentProfileRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView profileAddInfo;

  /**
   * Refers to the same object as the root returned by getRoot, exposed under its own name.
   */
  @NonNull
  public final RelativeLayout profileRow;

  @NonNull
  public final EditText profileRowEditText;

  @NonNull
  public final TextView profileRowHeader;

  private FragmentProfileRowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView profileAddInfo, @NonNull RelativeLayout profileRow,
      @NonNull EditText profileRowEditText, @NonNull TextView profileRowHeader) {
    this.rootView = rootView;
    this.profileAddInfo = profileAddInfo;
    this.profileRow = profileRow;
    this.profileRowEditText = profileRowEditText;
    this.profileRowHeader = profileRowHeader;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileRowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.profileAddInfo;
      TextView profileAddInfo = ViewBindings.findChildViewById(rootView, R.id.profileAddInfo);
      if (profileAddInfo == null) {
        break missingId;
      }

      // The row is the root itself, taken by cast with no lookup, so it can never be reported
      // missing. A root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout profileRow = (RelativeLayout) rootView;

      id = R.id.profileRowEditText;
      // The lookup searches the root's descendants, and the result is cast to EditText at this
      // assignment. A view with this id but of another type therefore throws ClassCastException
      // rather than breaking out.
      EditText profileRowEditText = ViewBindings.findChildViewById(rootView, R.id.profileRowEditText);
      if (profileRowEditText == null) {
        break missingId;
      }

      id = R.id.profileRowHeader;
      TextView profileRowHeader = ViewBindings.findChildViewById(rootView, R.id.profileRowHeader);
      if (profileRowHeader == null) {
        break missingId;
      }

      return new FragmentProfileRowBinding((RelativeLayout) rootView, profileAddInfo, profileRow,
          profileRowEditText, profileRowHeader);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, for example one
    // ending in id/profileRowHeader, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
