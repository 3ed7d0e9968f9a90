/*
 * Wraps the fragment_contest_info layout, whose root is itself a WebView, so no child lookup is
 * needed and both getRoot and contestInfoWebView return that one view.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvario.drivewell.R;

public final class FragmentContestInfoBinding {
  private final WebView rootView;

  public final WebView contestInfoWebView;

  private FragmentContestInfoBinding(WebView rootView, WebView contestInfoWebView) {
    this.rootView = rootView;
    this.contestInfoWebView = contestInfoWebView;
  }

  public WebView getRoot() {
    return rootView;
  }

  public static FragmentContestInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentContestInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contest_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContestInfoBinding bind(View rootView) {
    // This is the only check bind makes, since a null root would otherwise be stored as null
    // fields; a root that is not a WebView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WebView contestInfoWebView = (WebView) rootView;

    return new FragmentContestInfoBinding((WebView) rootView, contestInfoWebView);
  }
}
