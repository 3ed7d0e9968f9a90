/*
 * Binds the fragment_data_privacy layout under a ConstraintLayout root: an allow button, body
 * text, a progress bar, and skip and why_need_data texts. inflate builds the tree and passes it to
 * bind. bind resolves each id in turn and stops at the first one missing, throwing a
 * NullPointerException that names it. On success every field holds a view from that one tree.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class FragmentDataPrivacyBinding {
  private final ConstraintLayout rootView;

  public final Button allow;

  public final TextView body;

  public final ProgressBar progress;

  public final TextView skip;

  public final TextView whyNeedData;

  /**
   * Only bind calls this, after each child view has been found, so the five child fields of a
   * returned binding are non-null.
   */
  private FragmentDataPrivacyBinding(ConstraintLayout rootView, Button allow, TextView body,
      ProgressBar progress, TextView skip, TextView whyNeedData) {
    this.rootView = rootView;
    this.allow = allow;
    this.body = body;
    this.progress = progress;
    this.skip = skip;
    this.whyNeedData = whyNeedData;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDataPrivacyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDataPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_data_privacy, parent, false);
    // The view is attached here rather than inside inflate, so bind receives the inflated root
    // itself and not the parent it was added to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDataPrivacyBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.allow;
      Button allow = (Button) ViewBindings.findChildViewById(rootView, R.id.allow);
      if (allow == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, R.id.body);
      if (body == null) {
        break missingId;
      }

      id = R.id.progress;
      // The progress bar is required like the other views, so if it is absent, binding fails the
      // same way it does for a text or a button.
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = (TextView) ViewBindings.findChildViewById(rootView, R.id.skip);
      if (skip == null) {
        break missingId;
      }

      id = R.id.why_need_data;
      TextView whyNeedData = (TextView) ViewBindings.findChildViewById(rootView, R.id.why_need_data);
      if (whyNeedData == null) {
        break missingId;
      }

      return new FragmentDataPrivacyBinding((ConstraintLayout) rootView, allow, body, progress,
          skip, whyNeedData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
