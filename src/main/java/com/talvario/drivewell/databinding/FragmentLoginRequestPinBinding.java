/*
 * Binds the fragment_login_request_pin layout: a ScrollView root holding an error summary, an
 * email EditText and a button area made of a RelativeLayout, a ProgressBar and a TextView. inflate
 * parses the layout and passes the root to bind, which resolves the five children in order and
 * throws a NullPointerException naming the first one absent. The ScrollView root is exposed both
 * by getRootView and by loginRequestPinScroll.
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

public final class FragmentLoginRequestPinBinding {
    public final RelativeLayout errorSummaryLayout;
    public final EditText loginEmailEditText;
    /**
     * Holds the same ScrollView as rootView, so scrolling calls on either one act on a single
     * view.
     */
    public final ScrollView loginRequestPinScroll;
    private final ScrollView rootView;
    public final RelativeLayout standardButtonLayout;
    public final ProgressBar standardButtonLoading;
    public final TextView standardButtonText;

    private FragmentLoginRequestPinBinding(ScrollView rootView, RelativeLayout errorSummaryLayout, EditText loginEmailEditText, ScrollView loginRequestPinScroll, RelativeLayout standardButtonLayout, ProgressBar standardButtonLoading, TextView standardButtonText) {
        this.rootView = rootView;
        this.errorSummaryLayout = errorSummaryLayout;
        this.loginEmailEditText = loginEmailEditText;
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

    /**
     * Each lookup has its own id variable, so the message names the id that failed, in the
     * package:id/name form returned by getResourceName. The order is errorSummaryLayout,
     * loginEmailEditText, standardButtonLayout, standardButtonLoading, standardButtonText.
     */
    public static FragmentLoginRequestPinBinding bind(View rootView) {
        int id = R.id.errorSummaryLayout;
        RelativeLayout errorSummaryLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (errorSummaryLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.loginEmailEditText;
        EditText loginEmailEditText = (EditText) ViewBindings.findChildViewById(rootView, id2);
        if (loginEmailEditText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        // The cast comes after the first two lookups, so those missing views are reported before a
        // root of the wrong type raises ClassCastException.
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
            // scrollView fills both rootView and loginRequestPinScroll.
            return new FragmentLoginRequestPinBinding(scrollView, errorSummaryLayout, loginEmailEditText, scrollView, standardButtonLayout, standardButtonLoading, standardButtonText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id5)));
    }

    /**
     * With a null parent, the inflated root gets no layout parameters and stays unattached until
     * the caller adds getRoot to a container.
     */
    public static FragmentLoginRequestPinBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoginRequestPinBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. When attachToParent is true it must be
        // non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_login_request_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
