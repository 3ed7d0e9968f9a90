/*
 * Binds the fragment_mobile_config_error layout: a FrameLayout root with a cancel TextView, a
 * retry Button, a description TextView and a LinearLayout. bind resolves the four children in that
 * order and throws at the first absent one, naming its id. inflate parses the layout and passes
 * its root to bind, so both entry points yield a fully populated binding or an exception.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentMobileConfigErrorBinding {
    /**
     * Declared as TextView, so any TextView or subclass, Button included, placed under this id
     * satisfies the cast in bind.
     */
    public final TextView butCancelFetchConfig;
    public final Button butRetryFetchConfig;
    private final FrameLayout rootView;
    public final TextView txtLoadingDesc;
    public final LinearLayout vwLoadingIndicator;

    private FragmentMobileConfigErrorBinding(FrameLayout rootView, TextView butCancelFetchConfig, Button butRetryFetchConfig, TextView txtLoadingDesc, LinearLayout vwLoadingIndicator) {
        this.rootView = rootView;
        this.butCancelFetchConfig = butCancelFetchConfig;
        this.butRetryFetchConfig = butRetryFetchConfig;
        this.txtLoadingDesc = txtLoadingDesc;
        this.vwLoadingIndicator = vwLoadingIndicator;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * Each step stores its id separately and throws at once, so the message built from
     * getResourceName names the exact missing id. For example, it names the but_retry_fetch_config
     * entry when only the cancel view exists.
     */
    public static FragmentMobileConfigErrorBinding bind(View rootView) {
        int id = R.id.but_cancel_fetch_config;
        TextView butCancelFetchConfig = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (butCancelFetchConfig == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.but_retry_fetch_config;
        Button butRetryFetchConfig = (Button) ViewBindings.findChildViewById(rootView, id2);
        if (butRetryFetchConfig == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        int id3 = R.id.txt_loading_desc;
        TextView txtLoadingDesc = (TextView) ViewBindings.findChildViewById(rootView, id3);
        if (txtLoadingDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id3)));
        }
        int id4 = R.id.vw_loading_indicator;
        LinearLayout vwLoadingIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id4);
        if (vwLoadingIndicator != null) {
            // The root is cast to FrameLayout only after all four children are found, so a root of
            // another type fails here with ClassCastException.
            return new FragmentMobileConfigErrorBinding((FrameLayout) rootView, butCancelFetchConfig, butRetryFetchConfig, txtLoadingDesc, vwLoadingIndicator);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id4)));
    }

    public static FragmentMobileConfigErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters during inflation. Attaching happens afterwards
     * through addView, which requires a non-null parent when attachToParent is true.
     */
    public static FragmentMobileConfigErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_mobile_config_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
