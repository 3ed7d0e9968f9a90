/*
 * Binds the activity_avis_map layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which searches for twenty-five IDs in a fixed order, stopping at the first one
 * that is absent, and then builds one instance holding all of them. One of those IDs,
 * mapTripSummary, is not stored as a plain view but handed to TripSummaryBinding.bind, so this
 * binding carries a nested binding for that part of the tree. Every field is final and set only in
 * the private constructor, which bind calls only after all lookups succeed.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityAvisMapBinding implements ViewBinding {
    /**
     * The rating bars in this group and in the driveRating group below are separate views found
     * under their own IDs; nothing in this class links their values or visibility.
     */
    public final RatingBar categoryRating;
    public final FrameLayout categoryRatingContainer;
    public final RatingBar categoryRatingLow;
    public final RatingBar categoryRatingMedium;
    public final RelativeLayout centerMapButton;
    /**
     * Material FloatingActionButton, so the cast in bind requires the view under
     * classification_fab to be that class or a subclass.
     */
    public final FloatingActionButton classificationFab;
    public final LinearLayout driveEventInfo;
    public final RelativeLayout driveEventInfoContainer;
    public final RatingBar driveRatingBarHigh;
    public final RatingBar driveRatingLow;
    public final RatingBar driveRatingMedium;
    public final TextView driveStatusTextView;
    public final TextView eventDescription;
    public final TextView eventName;
    public final TextView eventNumber;
    public final RelativeLayout mapFooterAnimated;
    public final RelativeLayout mapScoreBreakdown;
    public final RelativeLayout mapTripLayout;
    /**
     * Not a view but a nested binding, built by TripSummaryBinding.bind from the view found under
     * the mapTripSummary ID; that subtree is reached through this object rather than a plain View
     * field.
     */
    public final TripSummaryBinding mapTripSummary;
    public final FrameLayout mapTripSummaryContainer;
    public final ImageView nextMarkerArrow;
    public final ImageView prevMarkerArrow;
    /**
     * Root of the inflated tree, returned by getRoot; the cast in bind fixes its type to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    /**
     * The androidx appcompat Toolbar, not android.widget.Toolbar, so the cast in bind fails if the
     * layout declares the platform class under the toolbar ID.
     */
    public final Toolbar toolbar;
    public final FrameLayout transparentOverlay;
    public final LinearLayout tripScore;

    /**
     * Parameters arrive in the same order bind looks them up, alphabetical by field name apart
     * from the root; several share a type, such as the three drive rating bars, so swapping two
     * would still compile but put views in the wrong fields.
     */
    private ActivityAvisMapBinding(LinearLayout linearLayout, RatingBar ratingBar, FrameLayout frameLayout, RatingBar ratingBar2, RatingBar ratingBar3, RelativeLayout relativeLayout, FloatingActionButton floatingActionButton, LinearLayout linearLayout2, RelativeLayout relativeLayout2, RatingBar ratingBar4, RatingBar ratingBar5, RatingBar ratingBar6, TextView textView, TextView textView2, TextView textView3, TextView textView4, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, TripSummaryBinding tripSummaryBinding, FrameLayout frameLayout2, ImageView imageView, ImageView imageView2, Toolbar toolbar, FrameLayout frameLayout3, LinearLayout linearLayout3) {
        this.rootView = linearLayout;
        this.categoryRating = ratingBar;
        this.categoryRatingContainer = frameLayout;
        this.categoryRatingLow = ratingBar2;
        this.categoryRatingMedium = ratingBar3;
        this.centerMapButton = relativeLayout;
        this.classificationFab = floatingActionButton;
        this.driveEventInfo = linearLayout2;
        this.driveEventInfoContainer = relativeLayout2;
        this.driveRatingBarHigh = ratingBar4;
        this.driveRatingLow = ratingBar5;
        this.driveRatingMedium = ratingBar6;
        this.driveStatusTextView = textView;
        this.eventDescription = textView2;
        this.eventName = textView3;
        this.eventNumber = textView4;
        this.mapFooterAnimated = relativeLayout3;
        this.mapScoreBreakdown = relativeLayout4;
        this.mapTripLayout = relativeLayout5;
        this.mapTripSummary = tripSummaryBinding;
        this.mapTripSummaryContainer = frameLayout2;
        this.nextMarkerArrow = imageView;
        this.prevMarkerArrow = imageView2;
        this.toolbar = toolbar;
        this.transparentOverlay = frameLayout3;
        this.tripScore = linearLayout3;
    }

    /**
     * Returns the same LinearLayout that bind received, not a parent or a copy.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout parameters and is left unattached
     * for the caller to place.
     */
    public static ActivityAvisMapBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout parameters; attachToRoot stays false and
     * addView runs only when z is true, which needs a non-null viewGroup. bind runs after addView,
     * so when an ID is missing the exception is thrown with the root already attached.
     */
    public static ActivityAvisMapBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_avis_map, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each lookup is nested in the success branch of the previous one; i is updated to the next ID
     * before its lookup, so when any check fails control drops out of every enclosing if with i
     * naming the first ID not found.
     */
    public static ActivityAvisMapBinding bind(View view) {
        int i = R.id.category_rating;
        // Results are cast straight from findChildViewById, so an ID present on a view of another
        // class throws ClassCastException rather than the missing-view exception below.
        RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(view, i);
        if (ratingBar != null) {
            i = R.id.category_rating_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
            if (frameLayout != null) {
                i = R.id.category_rating_low;
                RatingBar ratingBar2 = (RatingBar) ViewBindings.findChildViewById(view, i);
                if (ratingBar2 != null) {
                    i = R.id.category_rating_medium;
                    RatingBar ratingBar3 = (RatingBar) ViewBindings.findChildViewById(view, i);
                    if (ratingBar3 != null) {
                        i = R.id.centerMapButton;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout != null) {
                            i = R.id.classification_fab;
                            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, i);
                            if (floatingActionButton != null) {
                                i = R.id.driveEventInfo;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout != null) {
                                    i = R.id.driveEventInfoContainer;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                    if (relativeLayout2 != null) {
                                        i = R.id.driveRatingBarHigh;
                                        RatingBar ratingBar4 = (RatingBar) ViewBindings.findChildViewById(view, i);
                                        if (ratingBar4 != null) {
                                            i = R.id.driveRatingLow;
                                            RatingBar ratingBar5 = (RatingBar) ViewBindings.findChildViewById(view, i);
                                            if (ratingBar5 != null) {
                                                i = R.id.driveRatingMedium;
                                                RatingBar ratingBar6 = (RatingBar) ViewBindings.findChildViewById(view, i);
                                                if (ratingBar6 != null) {
                                                    i = R.id.driveStatusTextView;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView != null) {
                                                        i = R.id.event_description;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView2 != null) {
                                                            i = R.id.event_name;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView3 != null) {
                                                                i = R.id.event_number;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                if (textView4 != null) {
                                                                    i = R.id.mapFooterAnimated;
                                                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (relativeLayout3 != null) {
                                                                        i = R.id.mapScoreBreakdown;
                                                                        RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                        if (relativeLayout4 != null) {
                                                                            i = R.id.mapTripLayout;
                                                                            RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (relativeLayout5 != null) {
                                                                                i = R.id.mapTripSummary;
                                                                                // Looked up as a plain View because its handling is
                                                                                // left to TripSummaryBinding.bind, which receives it
                                                                                // next.
                                                                                View findChildViewById = ViewBindings.findChildViewById(view, i);
                                                                                if (findChildViewById != null) {
                                                                                    // i is reassigned right after this call, so a
                                                                                    // failure inside TripSummaryBinding.bind surfaces as
                                                                                    // whatever that method throws, not through the
                                                                                    // message at the end of this method.
                                                                                    TripSummaryBinding bind = TripSummaryBinding.bind(findChildViewById);
                                                                                    i = R.id.mapTripSummaryContainer;
                                                                                    FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                                                    if (frameLayout2 != null) {
                                                                                        i = R.id.next_marker_arrow;
                                                                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                        if (imageView != null) {
                                                                                            i = R.id.prev_marker_arrow;
                                                                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                            if (imageView2 != null) {
                                                                                                i = R.id.toolbar;
                                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                                                                                if (toolbar != null) {
                                                                                                    i = R.id.transparent_overlay;
                                                                                                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                                                                                    if (frameLayout3 != null) {
                                                                                                        i = R.id.trip_score;
                                                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                                                        if (linearLayout2 != null) {
                                                                                                            // Reached only when all twenty-five lookups returned
                                                                                                            // non-null; the root itself is cast to LinearLayout
                                                                                                            // without a check, so a root of another class throws
                                                                                                            // ClassCastException here.
                                                                                                            return new ActivityAvisMapBinding((LinearLayout) view, ratingBar, frameLayout, ratingBar2, ratingBar3, relativeLayout, floatingActionButton, linearLayout, relativeLayout2, ratingBar4, ratingBar5, ratingBar6, textView, textView2, textView3, textView4, relativeLayout3, relativeLayout4, relativeLayout5, bind, frameLayout2, imageView, imageView2, toolbar, frameLayout3, linearLayout2);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer in i into its resource name for the message; e.g. if
        // every view up to driveStatusTextView is found but event_description is not, i holds
        // R.id.event_description and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
