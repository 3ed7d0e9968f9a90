/*
 * Exposes the views of the voucher_activity layout, a LinearLayout root with a Toolbar, a
 * ProgressBar and a RecyclerView for choosing a reward. inflate creates the tree and passes it to
 * bind, which finds the three children or throws naming the first one absent. Only bind reaches
 * the private constructor, and only once all three lookups succeed.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class VoucherActivityBinding {
  private final LinearLayout rootView;

  public final RecyclerView chooseRewardRecyclerView;

  public final ProgressBar progress;

  public final Toolbar toolbar;

  private VoucherActivityBinding(LinearLayout rootView, RecyclerView chooseRewardRecyclerView,
      ProgressBar progress, Toolbar toolbar) {
    this.rootView = rootView;
    this.chooseRewardRecyclerView = chooseRewardRecyclerView;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static VoucherActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent but never attaches, so the parent shapes layout parameters only;
   * attachToParent true then adds the view and needs a non-null parent.
   */
  public static VoucherActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.voucher_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoucherActivityBinding bind(View rootView) {
    int id;
    // id tracks the current lookup, so the exception names the first missing view in the order
    // chooseRewardRecyclerView, progress, toolbar.
    missingId: {
      id = R.id.chooseRewardRecyclerView;
      RecyclerView chooseRewardRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.chooseRewardRecyclerView);
      if (chooseRewardRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new VoucherActivityBinding((LinearLayout) rootView, chooseRewardRecyclerView, progress,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
