/*
 * Binds the simple_circles layout: a LinearLayout root holding a CirclePageIndicator and a
 * ViewPager, exposed as public final fields. inflate creates the tree and hands it to bind. bind
 * looks up the indicator first and the pager second and throws a NullPointerException naming the
 * first one absent. Any link between the indicator and the pager is left to the caller.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.indicator.CirclePageIndicator;

/**
 * The constructor is private, so both view fields are non-null in every instance.
 */
public final class SimpleCirclesBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CirclePageIndicator indicator;
    @NonNull
    public final ViewPager pager;

    private SimpleCirclesBinding(@NonNull LinearLayout rootView, @NonNull CirclePageIndicator indicator, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.pager = pager;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static SimpleCirclesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleCirclesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent only lends layout parameters; the root is added
        // below only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.simple_circles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleCirclesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out with id still holding its id, so the error path can name it.
        missingId: {
            id = R.id.indicator;
            CirclePageIndicator indicator;
            // A view with this id that is not a CirclePageIndicator raises ClassCastException
            // here.
            indicator = (CirclePageIndicator) ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // Checked after the indicator, so if both are missing the message names indicator, not
            // pager.
            id = R.id.pager;
            ViewPager pager;
            pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout.
            return new SimpleCirclesBinding((LinearLayout) rootView, indicator, pager);
        }
        // Example: with the indicator present and no view with id pager, id equals R.id.pager and
        // its resource name ends the message.
        String missingId2 = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId2));
    }
}
