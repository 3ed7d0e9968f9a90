/*
 * Binds the fragment_welcome_avis layout: two ImageViews, a Button and a version TextView under a
 * ConstraintLayout root. The inflate overloads inflate the layout unattached, add it to the parent
 * if asked, and then pass the root to bind. bind looks up each view by id. It either returns an
 * immutable holder or throws, naming the first missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

public final class FragmentWelcomeAvisBinding {
    private final ConstraintLayout rootView;

    public final ImageView discoveryLogo;

    public final Button getStarted;

    public final ImageView welcomeLogo;

    public final TextView welcomeVersionTextView;

    private FragmentWelcomeAvisBinding(ConstraintLayout rootView,
            ImageView discoveryLogo, Button getStarted,
            ImageView welcomeLogo, TextView welcomeVersionTextView) {
        this.rootView = rootView;
        this.discoveryLogo = discoveryLogo;
        this.getStarted = getStarted;
        this.welcomeLogo = welcomeLogo;
        this.welcomeVersionTextView = welcomeVersionTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes are not applied until the root is added to a
     * container.
     */
    public static FragmentWelcomeAvisBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentWelcomeAvisBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params even though attachToRoot is false. addView then attaches
        // the root only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_welcome_avis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up discoveryLogo, getStarted, welcomeLogo and welcomeVersionTextView in that order. A
     * view with a matching id but a different class fails its cast instead of reaching the
     * exception below.
     */
    public static FragmentWelcomeAvisBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.discoveryLogo;
            ImageView discoveryLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (discoveryLogo == null) {
                break missingId;
            }

            id = R.id.getStarted;
            Button getStarted = (Button) ViewBindings.findChildViewById(rootView, id);
            if (getStarted == null) {
                break missingId;
            }

            id = R.id.welcomeLogo;
            ImageView welcomeLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (welcomeLogo == null) {
                break missingId;
            }

            id = R.id.welcomeVersionTextView;
            TextView welcomeVersionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (welcomeVersionTextView == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout fails only after
            // every child has been found.
            return new FragmentWelcomeAvisBinding((ConstraintLayout) rootView, discoveryLogo,
                    getStarted, welcomeLogo, welcomeVersionTextView);
        }
        // getResourceName turns the id that failed into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
