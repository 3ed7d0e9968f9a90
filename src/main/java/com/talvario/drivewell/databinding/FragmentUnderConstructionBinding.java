/*
 * Wraps the under-construction layout, a LinearLayout with no child views bound, so the binding
 * exposes only its root. bind checks the view for null and casts it, and the inflate overloads
 * inflate the layout and pass it to bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;

public final class FragmentUnderConstructionBinding {
    private final LinearLayout rootView;

    private FragmentUnderConstructionBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    /**
     * With no children to look up, only two failures are possible: a null view, reported as
     * NullPointerException with message rootView, and a root that is not a LinearLayout, which
     * fails the cast.
     */
    public static FragmentUnderConstructionBinding bind(View view) {
        if (view != null) {
            return new FragmentUnderConstructionBinding((LinearLayout)view);
        }
        throw new NullPointerException("rootView");
    }

    public static FragmentUnderConstructionBinding inflate(LayoutInflater layoutInflater) {
        return FragmentUnderConstructionBinding.inflate(layoutInflater, null, false);
    }

    public static FragmentUnderConstructionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_under_construction, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentUnderConstructionBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
