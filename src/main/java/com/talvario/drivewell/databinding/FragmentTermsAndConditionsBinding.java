/*
 * Binds the terms-and-conditions layout, rooted at a RelativeLayout, to its agree checkbox,
 * continue button and web view, plus a nested TermsHeaderBinding for the header section. bind
 * looks up the four children in declaration order and throws naming the first one missing. The
 * inflate overloads inflate the layout and route it through bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.talvario.drivewell.R;

public final class FragmentTermsAndConditionsBinding {
    public final CheckBox agreeOnTermsCheckBox;
    private final RelativeLayout rootView;
    public final Button termsContinueButton;
    public final TermsHeaderBinding termsHeader;
    public final WebView termsWebView;

    private FragmentTermsAndConditionsBinding(RelativeLayout rootView, CheckBox agreeOnTermsCheckBox, Button termsContinueButton, TermsHeaderBinding termsHeader, WebView termsWebView) {
        this.rootView = rootView;
        this.agreeOnTermsCheckBox = agreeOnTermsCheckBox;
        this.termsContinueButton = termsContinueButton;
        this.termsHeader = termsHeader;
        this.termsWebView = termsWebView;
    }

    public static FragmentTermsAndConditionsBinding bind(View view) {
        View child;
        int id = R.id.agreeOnTermsCheckBox;
        CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(view, id);
        if (checkBox != null) {
            Button button;
            id = R.id.termsContinueButton;
            // Both lookups share one condition. A missing button leaves id at termsContinueButton
            // and a missing header leaves it at termsHeader, which keeps the error message
            // accurate.
            if ((button = (Button)ViewBindings.findChildViewById(view, id)) != null && (child = ViewBindings.findChildViewById(view, id = R.id.termsHeader)) != null) {
                // The header child is handed to TermsHeaderBinding.bind rather than cast, so
                // termsHeader exposes the header's widgets through a binding of its own.
                TermsHeaderBinding termsHeaderBinding = TermsHeaderBinding.bind(child);
                id = R.id.termsWebView;
                child = ViewBindings.findChildViewById(view, id);
                if (child != null) {
                    WebView webView = (WebView)child;
                    return new FragmentTermsAndConditionsBinding((RelativeLayout)view, checkBox, button, termsHeaderBinding, webView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTermsAndConditionsBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTermsAndConditionsBinding.inflate(layoutInflater, null, false);
    }

    /**
     * The second argument may be null only when attachToParent is false, because the view is
     * attached by an explicit addView call rather than by the inflater.
     */
    public static FragmentTermsAndConditionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_terms_and_conditions, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTermsAndConditionsBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
