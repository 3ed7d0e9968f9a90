/*
 * Binds the activity_main_secondary_driver layout: inflate builds it from the resource and bind
 * checks for three children, a plain view, a FragmentContainerView and a Toolbar, before wrapping
 * them with the ConstraintLayout root.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class ActivityMainSecondaryDriverBinding implements ViewBinding {
    public final View line;
    /**
     * Holds the FragmentContainerView itself; any fragment placed in it is reached through a
     * FragmentManager, not through this field.
     */
    public final FragmentContainerView navHostFragment;
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private ActivityMainSecondaryDriverBinding(ConstraintLayout constraintLayout, View view, FragmentContainerView fragmentContainerView, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.line = view;
        this.navHostFragment = fragmentContainerView;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainSecondaryDriverBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; addView is called separately
     * and only when z is true, which requires viewGroup to be non-null.
     */
    public static ActivityMainSecondaryDriverBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_main_secondary_driver, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i is set before each lookup, so a missing toolbar leaves i at R.id.toolbar for the exception
     * message; the unchecked root cast needs a ConstraintLayout.
     */
    public static ActivityMainSecondaryDriverBinding bind(View view) {
        int i = R.id.line;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = R.id.nav_host_fragment;
            FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
            if (fragmentContainerView != null) {
                i = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                if (toolbar != null) {
                    return new ActivityMainSecondaryDriverBinding((ConstraintLayout) view, findChildViewById, fragmentContainerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
