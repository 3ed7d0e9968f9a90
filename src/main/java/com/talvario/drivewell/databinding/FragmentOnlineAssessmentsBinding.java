/*
 * Binds the fragment_online_assessments layout, a FrameLayout holding a progress bar and a
 * RecyclerView. Inflating produces the tree, and bind resolves both children by ID. If a child is
 * absent, bind throws a NullPointerException that names the first one missing.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class FragmentOnlineAssessmentsBinding implements ViewBinding {
  /**
   * The FrameLayout root returned by getRoot, narrowed from View by a cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView questionnairesRv;

  private FragmentOnlineAssessmentsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progress, @NonNull RecyclerView questionnairesRv) {
    this.rootView = rootView;
    this.progress = progress;
    this.questionnairesRv = questionnairesRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineAssessmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineAssessmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does that, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_online_assessments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineAssessmentsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it, carrying
    // the last ID stored in id. Reaching the return means both views were found.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.questionnaires_rv;
      RecyclerView questionnairesRv = ViewBindings.findChildViewById(rootView, R.id.questionnaires_rv);
      if (questionnairesRv == null) {
        break missingId;
      }

      return new FragmentOnlineAssessmentsBinding((FrameLayout) rootView, progress,
          questionnairesRv);
    }
    // Turns the numeric ID of the failed lookup into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
