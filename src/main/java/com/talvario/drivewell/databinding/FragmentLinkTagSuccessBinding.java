/*
 * Binds the fragment_link_tag_success layout, a RelativeLayout holding two TextViews and a Button,
 * so callers can set text and listeners without doing their own lookups. inflate parses the layout
 * and passes its root to bind, which must find every child or throw.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentLinkTagSuccessBinding {
    public final TextView another;
    public final Button button;
    public final TextView introHeaderTitle;
    private final RelativeLayout rootView;

    private FragmentLinkTagSuccessBinding(RelativeLayout rootView, TextView another, Button button, TextView introHeaderTitle) {
        this.rootView = rootView;
        this.another = another;
        this.button = button;
        this.introHeaderTitle = introHeaderTitle;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * Lookups run in the order another, button, intro_header_title. Because id always holds the id
     * currently being searched, the single throw at the end reports whichever came up null first,
     * for example R.id.button when another exists but button does not.
     */
    public static FragmentLinkTagSuccessBinding bind(View rootView) {
        int id = R.id.another;
        TextView another = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (another != null) {
            id = R.id.button;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.intro_header_title;
                TextView introHeaderTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (introHeaderTitle != null) {
                    return new FragmentLinkTagSuccessBinding((RelativeLayout) rootView, another, button, introHeaderTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container until the
     * caller adds it to one.
     */
    public static FragmentLinkTagSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLinkTagSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_link_tag_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
