/*
 * Binds the fragment_login_auth_pin layout, whose root is a ScrollView holding an error summary, a
 * PIN EditText and a button area made of a RelativeLayout, a ProgressBar and a TextView. bind
 * resolves the five children in a fixed order and throws on the first one missing, and both
 * inflate overloads funnel into bind. The root is exposed twice, through getRootView and through
 * the public loginRequestPinScroll field, which hold the same ScrollView.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;

/**
 * Fields are final and set once in the private constructor, so a binding can only come from bind
 * or inflate and keeps referring to the views it found for its whole life.
 */
public final class FragmentLoginAuthPinBinding {
    public final RelativeLayout errorSummaryLayout;
    public final EditText loginPinEditText;
    /**
     * This is the same object as rootView, not a separate child view; bind passes the layout's
     * root ScrollView for both.
     */
    public final ScrollView loginRequestPinScroll;
    private final ScrollView rootView;
    public final RelativeLayout standardButtonLayout;
    public final ProgressBar standardButtonLoading;
    public final TextView standardButtonText;

    private FragmentLoginAuthPinBinding(ScrollView rootView, RelativeLayout errorSummaryLayout, EditText loginPinEditText, ScrollView loginRequestPinScroll, RelativeLayout standardButtonLayout, ProgressBar standardButtonLoading, TextView standardButtonText) {
        this.rootView = rootView;
        this.errorSummaryLayout = errorSummaryLayout;
        this.loginPinEditText = loginPinEditText;
        this.loginRequestPinScroll = loginRequestPinScroll;
        this.standardButtonLayout = standardButtonLayout;
        this.standardButtonLoading = standardButtonLoading;
        this.standardButtonText = standardButtonText;
    }

    public ScrollView getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public static FragmentLoginAuthPinBinding bind(View rootView) {
        int id = R.id.errorSummaryLayout;
        RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (errorSummaryLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.loginPinEditText;
        EditText loginPinEditText = (EditText) ViewBindings.findChildViewById(rootView, id2);
        if (loginPinEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        // The root is cast here, after the first two lookups. A missing errorSummaryLayout or
        // loginPinEditText is therefore reported as a missing view even when the root has the
        // wrong type; otherwise a wrong root type ends in ClassCastException.
        ScrollView scrollView = (ScrollView) rootView;
        int id3 = R.id.standardButtonLayout;
        RelativeLayout standardButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id3);
        if (standardButtonLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        int id4 = R.id.standardButtonLoading;
        ProgressBar standardButtonLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id4);
        if (standardButtonLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
        }
        int id5 = R.id.standardButtonText;
        TextView standardButtonText = (TextView) ViewBindings.findChildViewById(rootView, id5);
        if (standardButtonText != null) {
            // scrollView is passed twice, filling both rootView and loginRequestPinScroll.
            return new FragmentLoginAuthPinBinding(scrollView, errorSummaryLayout, loginPinEditText, scrollView, standardButtonLayout, standardButtonLoading, standardButtonText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));
    }

    public static FragmentLoginAuthPinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoginAuthPinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. When attachToParent is true it must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_login_auth_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
