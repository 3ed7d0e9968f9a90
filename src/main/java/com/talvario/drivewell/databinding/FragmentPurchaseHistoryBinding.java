/*
 * Binds the purchase-history layout: a FrameLayout root holding a RecyclerView for the list, a
 * ProgressBar, and an included empty-state view wrapped in its own EmptyPurchaseHistoryBinding.
 * inflate builds the tree from R.layout.fragment_purchase_history and bind resolves each child by
 * id. Callers get either every field set or a NullPointerException naming the first absent id.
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

import com.talvario.drivewell.R;

public final class FragmentPurchaseHistoryBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included empty-state view, not the raw View, so its children are
   * reached through it.
   */
  @NonNull
  public final EmptyPurchaseHistoryBinding emptyPurchaseHistory;

  @NonNull
  public final ProgressBar purchaseHistoryProgress;

  @NonNull
  public final RecyclerView purchaseRV;

  private FragmentPurchaseHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPurchaseHistoryBinding emptyPurchaseHistory,
      @NonNull ProgressBar purchaseHistoryProgress, @NonNull RecyclerView purchaseRV) {
    this.rootView = rootView;
    this.emptyPurchaseHistory = emptyPurchaseHistory;
    this.purchaseHistoryProgress = purchaseHistoryProgress;
    this.purchaseRV = purchaseRV;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. With attachToParent true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_purchase_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseHistoryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.empty_purchase_history;
      View emptyPurchaseHistory = ViewBindings.findChildViewById(rootView, R.id.empty_purchase_history);
      if (emptyPurchaseHistory == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found and before the progress bar and list
      // are checked.
      EmptyPurchaseHistoryBinding binding_emptyPurchaseHistory = EmptyPurchaseHistoryBinding.bind(emptyPurchaseHistory);

      id = R.id.purchase_history_progress;
      ProgressBar purchaseHistoryProgress = ViewBindings.findChildViewById(rootView, R.id.purchase_history_progress);
      if (purchaseHistoryProgress == null) {
        break missingId;
      }

      id = R.id.purchaseRV;
      RecyclerView purchaseRV = ViewBindings.findChildViewById(rootView, R.id.purchaseRV);
      if (purchaseRV == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another root type throws
      // ClassCastException after all lookups succeed.
      return new FragmentPurchaseHistoryBinding((FrameLayout) rootView, binding_emptyPurchaseHistory,
          purchaseHistoryProgress, purchaseRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
