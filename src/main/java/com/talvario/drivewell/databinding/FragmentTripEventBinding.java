/*
 * Binds the trip event layout, rooted at a ScrollView, to eight TextViews: a title, a message, and
 * a title/value pair for each of the mild, moderate and severe levels. bind resolves them one at a
 * time and throws on the first absent child, and the inflate overloads inflate the layout and hand
 * it to bind. The binding only holds references; it creates and changes no views.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentTripEventBinding {
    public final TextView messageView;
    public final TextView mildTitle;
    public final TextView mildValue;
    public final TextView moderateTitle;
    public final TextView moderateValue;
    private final ScrollView rootView;
    public final TextView severeTitle;
    public final TextView severeValue;
    public final TextView titleView;

    /**
     * Arguments after rootView follow alphabetical field order, and bind passes the views in that
     * same order. Swapping two TextView arguments would still compile but would bind the wrong
     * widgets.
     */
    private FragmentTripEventBinding(ScrollView rootView, TextView messageView, TextView mildTitle, TextView mildValue, TextView moderateTitle, TextView moderateValue, TextView severeTitle, TextView severeValue, TextView titleView) {
        this.rootView = rootView;
        this.messageView = messageView;
        this.mildTitle = mildTitle;
        this.mildValue = mildValue;
        this.moderateTitle = moderateTitle;
        this.moderateValue = moderateValue;
        this.severeTitle = severeTitle;
        this.severeValue = severeValue;
        this.titleView = titleView;
    }

    /**
     * Each nested check moves id to the next child before looking it up, in the order messageView,
     * mildTitle, mildValue, moderateTitle, moderateValue, severeTitle, severeValue, titleView. The
     * first null lookup falls through to the throw with id still naming that child. With
     * severeValue absent, for example, six lookups succeed, the seventh returns null, and the
     * message names severeValue.
     */
    public static FragmentTripEventBinding bind(View view) {
        View child;
        int id = R.id.messageView;
        TextView messageTextView = (TextView)ViewBindings.findChildViewById(view, id);
        if (messageTextView != null && (child = ViewBindings.findChildViewById(view, id = R.id.mildTitle)) != null) {
            TextView textView = (TextView)child;
            id = R.id.mildValue;
            child = ViewBindings.findChildViewById(view, id);
            if (child != null) {
                TextView textView2 = (TextView)child;
                id = R.id.moderateTitle;
                child = ViewBindings.findChildViewById(view, id);
                if (child != null) {
                    TextView textView3 = (TextView)child;
                    id = R.id.moderateValue;
                    child = ViewBindings.findChildViewById(view, id);
                    if (child != null) {
                        TextView textView4 = (TextView)child;
                        id = R.id.severeTitle;
                        child = ViewBindings.findChildViewById(view, id);
                        if (child != null) {
                            TextView textView5 = (TextView)child;
                            id = R.id.severeValue;
                            child = ViewBindings.findChildViewById(view, id);
                            if (child != null) {
                                TextView textView6 = (TextView)child;
                                id = R.id.titleView;
                                child = ViewBindings.findChildViewById(view, id);
                                if (child != null) {
                                    TextView textView7 = (TextView)child;
                                    // The root is cast only after all children are found, so a
                                    // root that is not a ScrollView throws ClassCastException
                                    // rather than a missing-view error.
                                    ScrollView scrollView = (ScrollView)view;
                                    return new FragmentTripEventBinding(scrollView, messageTextView, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTripEventBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTripEventBinding.inflate(layoutInflater, null, false);
    }

    /**
     * Passing false to the inflater, then calling addView when requested, keeps layout parameters
     * from viewGroup in both cases. viewGroup must not be null when attachToParent is true.
     */
    public static FragmentTripEventBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_trip_event, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTripEventBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public ScrollView getRootView() {
        return this.rootView;
    }
}
