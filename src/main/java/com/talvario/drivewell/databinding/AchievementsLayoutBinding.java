/*
 * Gives typed access to the views of the achievements_layout resource: inflate builds the tree
 * from that layout and hands its root to bind, which looks up six children by ID and stores them
 * with the root in a new instance. bind can also be used on its own with a view inflated
 * elsewhere, provided its root is a LinearLayout containing all six IDs.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

public final class AchievementsLayoutBinding implements ViewBinding {
    public final ImageView badge1;
    public final ImageView badge2;
    public final ImageView badge3;
    public final ImageView badge4;
    public final TextView badgesNoContent;
    public final TextView leaderboardTitle;
    private final LinearLayout rootView;

    private AchievementsLayoutBinding(LinearLayout linearLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.badge1 = imageView;
        this.badge2 = imageView2;
        this.badge3 = imageView3;
        this.badge4 = imageView4;
        this.badgesNoContent = textView;
        this.leaderboardTitle = textView2;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static AchievementsLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false, so the inflater only borrows viewGroup's layout parameters for
     * the root; the explicit addView runs only when z is true, which requires a non-null
     * viewGroup.
     */
    public static AchievementsLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.achievements_layout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i is set to each ID just before its lookup, so a null result drops out of all enclosing ifs
     * with i still holding that ID; e.g. if badge1 to badge3 are found but badge4 is not, the
     * exception names the badge4 resource.
     */
    public static AchievementsLayoutBinding bind(View view) {
        int i = R.id.badge1;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.badge2;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.badge3;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    i = R.id.badge4;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView4 != null) {
                        i = R.id.badgesNoContent;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.leaderboard_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                // The root cast is unchecked: a root of another class throws
                                // ClassCastException here even when all six children exist.
                                return new AchievementsLayoutBinding((LinearLayout) view, imageView, imageView2, imageView3, imageView4, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
