/*
 * Wraps a layout whose root is itself a WebView. No child lookup is done, and both rootView and
 * linkTagSuccess refer to that same WebView instance.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talvario.drivewell.R;

public final class FragmentLinkTagSuccessImageBinding {
    public final WebView linkTagSuccess;
    private final WebView rootView;

    private FragmentLinkTagSuccessImageBinding(WebView rootView, WebView linkTagSuccess) {
        this.rootView = rootView;
        this.linkTagSuccess = linkTagSuccess;
    }

    public WebView getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public static FragmentLinkTagSuccessImageBinding bind(View rootView) {
        // The explicit check is needed because casting null to WebView succeeds, so without it
        // bind would return a binding whose two fields are both null instead of failing here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any type other than WebView fails here with ClassCastException.
        WebView webView = (WebView) rootView;
        return new FragmentLinkTagSuccessImageBinding(webView, webView);
    }

    public static FragmentLinkTagSuccessImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLinkTagSuccessImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_link_tag_success_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
