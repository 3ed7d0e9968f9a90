/*
 * Binds the fragment_link_tag_scan layout, a LinearLayout root holding a subtitle TextView and an
 * ImageView, to typed fields. bind resolves each child by id in order and throws on the first one
 * missing, and both inflate overloads end by calling bind on the freshly inflated root.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentLinkTagScanBinding {
    public final TextView linkingTagSubtitle;
    private final LinearLayout rootView;
    public final ImageView tagButtonPress;

    private FragmentLinkTagScanBinding(LinearLayout rootView, TextView linkingTagSubtitle, ImageView tagButtonPress) {
        this.rootView = rootView;
        this.linkingTagSubtitle = linkingTagSubtitle;
        this.tagButtonPress = tagButtonPress;
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * Each lookup keeps its own id variable and throws at once, so the exception names the
     * specific id that was not found, in the package:id/name form returned by getResourceName.
     */
    public static FragmentLinkTagScanBinding bind(View rootView) {
        int id = R.id.linking_tag_subtitle;
        TextView linkingTagSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (linkingTagSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        int id2 = R.id.tag_button_press;
        ImageView tagButtonPress = (ImageView) ViewBindings.findChildViewById(rootView, id2);
        if (tagButtonPress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
        }
        return new FragmentLinkTagScanBinding((LinearLayout) rootView, linkingTagSubtitle, tagButtonPress);
    }

    public static FragmentLinkTagScanBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLinkTagScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout parameters from
        // parent while still returning the layout's own root, which is what bind must receive.
        // Attaching is done afterwards with addView, so parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_link_tag_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
