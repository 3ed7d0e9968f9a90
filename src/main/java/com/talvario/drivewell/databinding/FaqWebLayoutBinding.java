/*
 * Wraps the FAQ web layout, whose root is a single WebView exposed both by getRoot and as
 * faqWebView. The inflate overloads load faq_web_layout and pass the root to bind. bind only
 * checks for null and casts, with no child lookup.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class FaqWebLayoutBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView faqWebView;

  private FaqWebLayoutBinding(@NonNull WebView rootView, @NonNull WebView faqWebView) {
    this.rootView = rootView;
    this.faqWebView = faqWebView;
  }

  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; with false the WebView stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FaqWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.faq_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqWebLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // faqWebView is the root itself, so loading content through it affects the same view that
    // getRoot returns; a root that is not a WebView fails this cast.
    WebView faqWebView = (WebView) rootView;

    return new FaqWebLayoutBinding((WebView) rootView, faqWebView);
  }
}
