/*
 * Binds the trial-expired layout, a LinearLayout root, to its call-to-action view and email
 * button. bind finds both children or throws naming the first missing one, and the inflate
 * overloads inflate the layout and delegate to bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentTrialExpiredBinding {
    /**
     * Held as a TextView, so only TextView methods are reachable through this field. bind casts
     * the callToActionButton child to that type.
     */
    public final TextView callToActionButton;
    public final Button emailUsButton;
    private final LinearLayout rootView;

    private FragmentTrialExpiredBinding(LinearLayout rootView, TextView callToActionButton, Button emailUsButton) {
        this.rootView = rootView;
        this.callToActionButton = callToActionButton;
        this.emailUsButton = emailUsButton;
    }

    public static FragmentTrialExpiredBinding bind(View view) {
        View child;
        int id = R.id.callToActionButton;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
        // id is switched to emailUsButton only once the call-to-action view is found. A missing
        // first child therefore leaves id at callToActionButton for the error message.
        if (textView != null && (child = ViewBindings.findChildViewById(view, id = R.id.emailUsButton)) != null) {
            Button button = (Button)child;
            LinearLayout linearLayout = (LinearLayout)view;
            return new FragmentTrialExpiredBinding(linearLayout, textView, button);
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTrialExpiredBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTrialExpiredBinding.inflate(layoutInflater, null, false);
    }

    /**
     * addView is called on viewGroup only when attachToParent is true, so a null viewGroup is
     * allowed only with false.
     */
    public static FragmentTrialExpiredBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_trial_expired, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTrialExpiredBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
