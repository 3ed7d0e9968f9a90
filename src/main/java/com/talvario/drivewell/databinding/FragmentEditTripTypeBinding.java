/*
 * View binding for fragment_edit_trip_type that looks up a RecyclerView and two TextViews under a
 * LinearLayout root. inflate always inflates without attaching, adds the view to parent itself
 * when asked, and then calls bind. bind throws if any of the three views is absent.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentEditTripTypeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView transModeList;

  public final TextView travelModeText;

  public final TextView travelModeTitle;

  private FragmentEditTripTypeBinding(LinearLayout rootView, RecyclerView transModeList,
      TextView travelModeText, TextView travelModeTitle) {
    this.rootView = rootView;
    this.transModeList = transModeList;
    this.travelModeText = travelModeText;
    this.travelModeTitle = travelModeTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTripTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTripTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout params while attachment is left to the next
    // step. When attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_edit_trip_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTripTypeBinding bind(@NonNull View rootView) {
    int id;
    // id holds the view currently being looked up, so after a break it names the first missing
    // view. Views are checked in the order trans_mode_list, travelModeText, travelModeTitle.
    missingId: {
      id = R.id.trans_mode_list;
      RecyclerView transModeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (transModeList == null) {
        break missingId;
      }

      id = R.id.travelModeText;
      TextView travelModeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (travelModeText == null) {
        break missingId;
      }

      id = R.id.travelModeTitle;
      TextView travelModeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (travelModeTitle == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentEditTripTypeBinding((LinearLayout) rootView, transModeList, travelModeText,
          travelModeTitle);
    }
    // For example, if travelModeText is absent, the block breaks with id set to
    // R.id.travelModeText, and the exception message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
