/*
 * Wraps the FAQ item layout, whose root is itself the TextView, so the binding holds that one view
 * twice: as the root and as faqTitle. inflate loads faq_item and passes the root to bind. bind
 * checks the root for null and casts it, with no child lookup.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FaqItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView faqTitle;

  private FaqItemBinding(@NonNull TextView rootView, @NonNull TextView faqTitle) {
    this.rootView = rootView;
    this.faqTitle = faqTitle;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqItemBinding bind(@NonNull View rootView) {
    // The null check is needed because casting null succeeds in Java and would otherwise store
    // null in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // faqTitle is the root view itself, not a child, so text set through faqTitle changes the same
    // view that getRoot returns.
    TextView faqTitle = (TextView) rootView;

    return new FaqItemBinding((TextView) rootView, faqTitle);
  }
}
