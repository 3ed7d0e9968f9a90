/*
 * Holds typed references to the five child views of the activity_edit_trip layout and its
 * RelativeLayout root. inflate creates the tree from that layout and delegates to bind, which
 * finds each child by ID in order and throws on the first one missing, so an instance is only ever
 * built with every field set.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ActivityEditTripBinding implements ViewBinding {
    /**
     * Kept as a plain View, so bind accepts any widget class under the divider ID without a cast.
     */
    public final View divider;
    private final RelativeLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView transModeList;
    public final TextView travelModeText;
    public final TextView travelModeTitle;

    private ActivityEditTripBinding(RelativeLayout relativeLayout, View view, Toolbar toolbar, RecyclerView recyclerView, TextView textView, TextView textView2) {
        this.rootView = relativeLayout;
        this.divider = view;
        this.toolbar = toolbar;
        this.transModeList = recyclerView;
        this.travelModeText = textView;
        this.travelModeTitle = textView2;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityEditTripBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false; the root is added to viewGroup only when z is true, which
     * needs a non-null viewGroup, and bind runs on it in both cases.
     */
    public static ActivityEditTripBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_edit_trip, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i tracks the ID being searched; if, say, divider and toolbar are found but trans_mode_list
     * is not, the nested ifs end with i equal to R.id.trans_mode_list and the exception names that
     * resource.
     */
    public static ActivityEditTripBinding bind(View view) {
        int i = R.id.divider;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
            if (toolbar != null) {
                i = R.id.trans_mode_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.travelModeText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.travelModeTitle;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            // The root cast is unchecked, so the layout's root must be a
                            // RelativeLayout or this throws ClassCastException.
                            return new ActivityEditTripBinding((RelativeLayout) view, findChildViewById, toolbar, recyclerView, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
