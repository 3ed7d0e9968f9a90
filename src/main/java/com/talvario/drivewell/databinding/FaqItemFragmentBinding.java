/*
 * Wraps the FAQ item fragment layout, whose root is a single TextView exposed both by getRoot and
 * as faqContent. The inflate overloads load faq_item_fragment and delegate to bind. bind only
 * checks for null and casts, so any TextView root is accepted.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FaqItemFragmentBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView faqContent;

  private FaqItemFragmentBinding(@NonNull TextView rootView, @NonNull TextView faqContent) {
    this.rootView = rootView;
    this.faqContent = faqContent;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqItemFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static FaqItemFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_item_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqItemFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // faqContent and the root are the same object, so changes made through either reference show
    // in the one TextView; a root of another type fails this cast.
    TextView faqContent = (TextView) rootView;

    return new FaqItemFragmentBinding((TextView) rootView, faqContent);
  }
}
