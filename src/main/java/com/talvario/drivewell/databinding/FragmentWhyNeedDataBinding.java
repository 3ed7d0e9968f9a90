/*
 * Binds the fragment_why_need_data layout, which exposes no child views. The binding only holds
 * and returns its LinearLayout root: inflate creates the tree and bind wraps it.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;

public final class FragmentWhyNeedDataBinding {
    private final LinearLayout rootView;

    private FragmentWhyNeedDataBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentWhyNeedDataBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWhyNeedDataBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_why_need_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With no views to look up, the only checks bind makes are the explicit null test and the cast
     * to LinearLayout.
     */
    public static FragmentWhyNeedDataBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentWhyNeedDataBinding((LinearLayout) rootView);
    }
}
