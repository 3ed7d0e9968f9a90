/*
 * Binds the terms screen layout, rooted at a LinearLayout, to its accept and decline buttons,
 * accept progress bar, connected layout, terms text and checkbox. bind must find all six children
 * or it throws, and the inflate overloads inflate the layout and hand it to bind. getRoot and
 * getRootView return the same LinearLayout, typed as View and as LinearLayout.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentTermsBinding {
    public final Button acceptTerms;
    public final ProgressBar acceptTermsProgress;
    public final LinearLayout connectedLayout;
    public final Button declineTerms;
    private final LinearLayout rootView;
    public final TextView terms;
    public final CheckBox termsCheckBox;

    private FragmentTermsBinding(LinearLayout rootView, Button acceptTerms, ProgressBar acceptTermsProgress, LinearLayout connectedLayout, Button declineTerms, TextView terms, CheckBox termsCheckBox) {
        this.rootView = rootView;
        this.acceptTerms = acceptTerms;
        this.acceptTermsProgress = acceptTermsProgress;
        this.connectedLayout = connectedLayout;
        this.declineTerms = declineTerms;
        this.terms = terms;
        this.termsCheckBox = termsCheckBox;
    }

    /**
     * Lookups run acceptTerms, acceptTermsProgress, connectedLayout, declineTerms, terms,
     * terms_check_box. Each assignment to id inside a condition happens only after the previous
     * check passed, so id names the first missing child. For instance, when connectedLayout is
     * absent the message ends in its resource name and neither declineTerms nor any later id is
     * queried.
     */
    public static FragmentTermsBinding bind(View view) {
        View child;
        int id = R.id.acceptTerms;
        Button button = (Button)ViewBindings.findChildViewById(view, id);
        if (button != null && (child = ViewBindings.findChildViewById(view, id = R.id.acceptTermsProgress)) != null) {
            ProgressBar progressBar = (ProgressBar)child;
            id = R.id.connectedLayout;
            child = ViewBindings.findChildViewById(view, id);
            if (child != null) {
                LinearLayout linearLayout = (LinearLayout)child;
                id = R.id.declineTerms;
                Button declineButton = (Button)ViewBindings.findChildViewById(view, id);
                // The decline button is cast straight from the lookup because a null result casts
                // to null without error. The terms TextView is cast only after its null check.
                if (declineButton != null && (child = ViewBindings.findChildViewById(view, id = R.id.terms)) != null) {
                    TextView textView = (TextView)child;
                    id = R.id.terms_check_box;
                    child = ViewBindings.findChildViewById(view, id);
                    if (child != null) {
                        CheckBox checkBox = (CheckBox)child;
                        return new FragmentTermsBinding((LinearLayout)view, button, progressBar, linearLayout, declineButton, textView, checkBox);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTermsBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTermsBinding.inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true needs a non-null viewGroup, since addView is called on it directly.
     */
    public static FragmentTermsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_terms, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTermsBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
