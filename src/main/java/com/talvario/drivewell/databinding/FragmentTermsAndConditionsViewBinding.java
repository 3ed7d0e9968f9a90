/*
 * Binds a layout rooted at a RelativeLayout that holds a single WebView, exposing it as
 * termsWebView. bind throws NullPointerException naming termsWebView if that child is absent. The
 * inflate overloads feed the freshly inflated view into bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;

public final class FragmentTermsAndConditionsViewBinding {
    private final RelativeLayout rootView;
    public final WebView termsWebView;

    private FragmentTermsAndConditionsViewBinding(RelativeLayout rootView, WebView termsWebView) {
        this.rootView = rootView;
        this.termsWebView = termsWebView;
    }

    public static FragmentTermsAndConditionsViewBinding bind(View view) {
        View child;
        int id = R.id.termsWebView;
        // findChildViewById returns null when no descendant has the id, which routes control to
        // the throw below instead of constructing a binding.
        if ((child = ViewBindings.findChildViewById(view, id)) != null) {
            WebView webView = (WebView)child;
            return new FragmentTermsAndConditionsViewBinding((RelativeLayout)view, webView);
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTermsAndConditionsViewBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTermsAndConditionsViewBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Inflating without attaching, then calling addView only when asked, gives the root the
     * parent's layout parameters either way. addView needs a non-null viewGroup.
     */
    public static FragmentTermsAndConditionsViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_terms_and_conditions_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTermsAndConditionsViewBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
