/*
 * Binds the dialog_add_fake_trip layout: a FrameLayout root holding a LinearLayout container, a
 * progress bar, a checkbox and a RecyclerView. inflate builds the layout and bind resolves the
 * four children, throwing with the missing ID if any is absent, so every field of a returned
 * instance is non-null.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class DialogAddFakeTripBinding {
    public final LinearLayout container;
    public final ProgressBar progressBar;
    private final FrameLayout rootView;
    public final CheckBox tagTrip;
    public final RecyclerView templatesList;

    /**
     * Parameters follow the same order as bind's lookups, with the root first, so the call in bind
     * lines up one to one.
     */
    private DialogAddFakeTripBinding(FrameLayout frameLayout, LinearLayout linearLayout, ProgressBar progressBar, CheckBox checkBox, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.container = linearLayout;
        this.progressBar = progressBar;
        this.tagTrip = checkBox;
        this.templatesList = recyclerView;
    }

    /**
     * Checks container, progressBar, tagTrip and templatesList in turn. For example, if only
     * templatesList is missing, the first three are found, i ends as R.id.templatesList, and the
     * exception names it. The view itself is cast to FrameLayout to become the root.
     */
    public static DialogAddFakeTripBinding bind(View view) {
        int i = R.id.container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container);
        if (linearLayout != null) {
            i = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
            if (progressBar != null) {
                i = R.id.tagTrip;
                CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.tagTrip);
                if (checkBox != null) {
                    i = R.id.templatesList;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.templatesList);
                    if (recyclerView != null) {
                        return new DialogAddFakeTripBinding((FrameLayout) view, linearLayout, progressBar, checkBox, recyclerView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DialogAddFakeTripBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogAddFakeTripBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is used only for layout params here, since attachToRoot is false. The view
        // joins viewGroup only when z is true, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_add_fake_trip, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }
}
