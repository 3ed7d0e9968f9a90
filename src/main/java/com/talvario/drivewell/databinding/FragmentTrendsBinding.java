/*
 * Binds the trends layout, a LinearLayout root holding a GraphListView, and exposes that list as
 * trendsList. bind throws when the trends_list child is absent and otherwise casts it to
 * GraphListView, so a different widget type under that id fails with ClassCastException. The
 * inflate overloads inflate the layout and pass it through bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.GraphListView;

public final class FragmentTrendsBinding {
    private final LinearLayout rootView;
    public final GraphListView trendsList;

    private FragmentTrendsBinding(LinearLayout rootView, GraphListView trendsList) {
        this.rootView = rootView;
        this.trendsList = trendsList;
    }

    public static FragmentTrendsBinding bind(View view) {
        View child;
        int id = R.id.trends_list;
        if ((child = ViewBindings.findChildViewById(view, id)) != null) {
            GraphListView graphListView = (GraphListView)child;
            return new FragmentTrendsBinding((LinearLayout)view, graphListView);
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTrendsBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTrendsBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so the parent only contributes layout parameters, then adds the
     * view itself when attachToParent is true. That case requires a non-null viewGroup.
     */
    public static FragmentTrendsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_trends, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTrendsBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
