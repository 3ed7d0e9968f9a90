/*
 * Wraps a layout made only of a FrameLayout root. The binding exposes no child views, so its only
 * job is to inflate the layout and hand back that root through getRoot or getRootView.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvario.drivewell.R;

public final class FragmentLoadingDetailsBinding {
    private final FrameLayout rootView;

    private FragmentLoadingDetailsBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public static FragmentLoadingDetailsBinding bind(View rootView) {
        // Casting null would pass silently, so this check makes a null root fail immediately
        // rather than yielding a binding with no root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentLoadingDetailsBinding((FrameLayout) rootView);
    }

    public static FragmentLoadingDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoadingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_loading_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
