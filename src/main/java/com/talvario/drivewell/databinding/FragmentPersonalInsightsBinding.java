/*
 * Binds the fragment_personal_insights layout, a LinearLayout root with a single ListView.
 * Inflation passes the root to bind, which looks up the list by ID. bind either wraps both views
 * in a new instance or throws a NullPointerException naming the list's ID.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentPersonalInsightsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView personalInsightsList;

  private FragmentPersonalInsightsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView personalInsightsList) {
    this.rootView = rootView;
    this.personalInsightsList = personalInsightsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The addView below does the attaching, so a null
    // parent with attachToParent true fails.
    View root = inflater.inflate(R.layout.fragment_personal_insights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInsightsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned only on the failure branch. This satisfies Java's definite assignment,
      // because the code after the block is reached only through this break.
      ListView personalInsightsList = ViewBindings.findChildViewById(rootView, R.id.personal_insights_list);
      if (personalInsightsList == null) {
        id = R.id.personal_insights_list;
        break missingId;
      }

      return new FragmentPersonalInsightsBinding((LinearLayout) rootView, personalInsightsList);
    }
    // The message ends with the personal_insights_list resource name, the only ID this method can
    // report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
