/*
 * Binds the error summary box layout, a RelativeLayout root with two required TextViews: a summary
 * body and a header. The inflate overloads load error_summary_box and call bind. bind finds both
 * children and throws a NullPointerException naming the first absent id. Callers holding an
 * existing view use bind alone.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class ErrorSummaryBoxBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView errorSummaryTextView;

  @NonNull
  public final TextView summaryHeaderText;

  private ErrorSummaryBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorSummaryTextView, @NonNull TextView summaryHeaderText) {
    this.rootView = rootView;
    this.errorSummaryTextView = errorSummaryTextView;
    this.summaryHeaderText = summaryHeaderText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorSummaryBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; inflation keeps the root detached and
   * addView attaches it afterwards.
   */
  @NonNull
  public static ErrorSummaryBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_summary_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up errorSummaryTextView before summaryHeaderText, so if both are absent the exception
   * names errorSummaryTextView. A child of another widget type under either id fails its TextView
   * cast.
   */
  @NonNull
  public static ErrorSummaryBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = com.talvario.drivewell.R.id.errorSummaryTextView;
      TextView errorSummaryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorSummaryTextView == null) {
        break missingId;
      }

      id = com.talvario.drivewell.R.id.summaryHeaderText;
      TextView summaryHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryHeaderText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both children are found; a root of another
      // type throws ClassCastException here.
      return new ErrorSummaryBoxBinding((RelativeLayout) rootView, errorSummaryTextView,
          summaryHeaderText);
    }
    // Converts the id of the first missing view into its package:type/name form so the message
    // names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
