/*
 * Wraps the section_header layout, a RelativeLayout holding one TextView, exposed as
 * tvSectionHeader. Both inflate overloads pass the new root to bind. bind either returns the
 * binding or throws a NullPointerException naming the missing id.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

/**
 * The private constructor means every instance comes from a successful bind, so tvSectionHeader is
 * never null.
 */
public final class SectionHeaderBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvSectionHeader;

    private SectionHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSectionHeader) {
        this.rootView = rootView;
        this.tvSectionHeader = tvSectionHeader;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters but the view is not attached here; the next step
        // adds it only when attachToParent is true, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.section_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Breaking out of this labelled block bypasses the return and reaches the throw below,
        // with id naming the view not found.
        missingId: {
            id = R.id.tvSectionHeader;
            TextView tvSectionHeader;
            // The cast runs before the null check, so a view of another class fails with
            // ClassCastException instead of the missing-view message.
            tvSectionHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSectionHeader == null) {
                break missingId;
            }

            // Requires the layout's top-level view to be a RelativeLayout.
            return new SectionHeaderBinding((RelativeLayout) rootView, tvSectionHeader);
        }
        // Only one id is looked up, so the resource name here is always that of tvSectionHeader.
        String missingId2 = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId2));
    }
}
