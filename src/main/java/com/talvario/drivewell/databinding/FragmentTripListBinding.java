/*
 * Binds the trip list layout, a RelativeLayout root, to a RecyclerView, a nested
 * ItemTripsHintBinding, a sort label, a loading bar and a no-trips label. The root is stored
 * twice, as rootView and as tripListLayout, so both fields and getRootView return the same object.
 * bind resolves the children in order and throws naming the first missing one; the inflate
 * overloads inflate the layout and go through bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

public final class FragmentTripListBinding {
    public final RecyclerView rvTripList;
    private final RelativeLayout rootView;
    public final ItemTripsHintBinding tripListLabelHint;
    public final TextView tripListLabelSort;
    /**
     * bind never looks up a child view for this field.
     */
    public final RelativeLayout tripListLayout;
    public final ProgressBar tripListLoading;
    public final TextView tripListNoTrips;

    private FragmentTripListBinding(RelativeLayout rootView, RecyclerView rvTripList, ItemTripsHintBinding tripListLabelHint, TextView tripListLabelSort, RelativeLayout tripListLayout, ProgressBar tripListLoading, TextView tripListNoTrips) {
        this.rootView = rootView;
        this.rvTripList = rvTripList;
        this.tripListLabelHint = tripListLabelHint;
        this.tripListLabelSort = tripListLabelSort;
        this.tripListLayout = tripListLayout;
        this.tripListLoading = tripListLoading;
        this.tripListNoTrips = tripListNoTrips;
    }

    /**
     * Lookups run rvTripList, tripListLabelHint, tripListLabelSort, tripListLoading,
     * tripListNoTrips, each guarded by its own null check with id set just before it. If
     * tripListNoTrips is missing, four lookups succeed and the thrown message names
     * tripListNoTrips.
     */
    public static FragmentTripListBinding bind(View view) {
        View child;
        int id = R.id.rvTripList;
        child = ViewBindings.findChildViewById(view, id);
        if (child != null) {
            RecyclerView recyclerView = (RecyclerView)child;
            id = R.id.tripListLabelHint;
            child = ViewBindings.findChildViewById(view, id);
            if (child != null) {
                // The hint child is wrapped by ItemTripsHintBinding.bind rather than cast, so
                // tripListLabelHint gives access to the hint's widgets through that nested
                // binding.
                ItemTripsHintBinding itemTripsHintBinding = ItemTripsHintBinding.bind(child);
                id = R.id.tripListLabelSort;
                child = ViewBindings.findChildViewById(view, id);
                if (child != null) {
                    TextView textView = (TextView)child;
                    // The root view doubles as the trip list layout.
                    RelativeLayout relativeLayout = (RelativeLayout)view;
                    id = R.id.tripListLoading;
                    child = ViewBindings.findChildViewById(view, id);
                    if (child != null) {
                        ProgressBar progressBar = (ProgressBar)child;
                        id = R.id.tripListNoTrips;
                        child = ViewBindings.findChildViewById(view, id);
                        if (child != null) {
                            TextView textView2 = (TextView)child;
                            // relativeLayout fills both the root parameter and the tripListLayout
                            // parameter, which is why the constructor receives it twice.
                            return new FragmentTripListBinding(relativeLayout, recyclerView, itemTripsHintBinding, textView, relativeLayout, progressBar, textView2);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTripListBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTripListBinding.inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true with a null viewGroup fails at addView, so callers that attach must pass
     * a parent.
     */
    public static FragmentTripListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_trip_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTripListBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
