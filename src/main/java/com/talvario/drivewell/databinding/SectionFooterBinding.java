/*
 * Wraps the section_footer layout, a RelativeLayout holding one TextView, so callers reach that
 * text through tvSectionFooter. inflate always ends in bind, which either finds the TextView or
 * throws a NullPointerException naming its id.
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
 * Created only through bind; the private constructor guarantees tvSectionFooter is non-null.
 */
public final class SectionFooterBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvSectionFooter;

    private SectionFooterBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSectionFooter) {
        this.rootView = rootView;
        this.tvSectionFooter = tvSectionFooter;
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
    public static SectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only provides layout parameters; the addView below runs
        // when attachToParent is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.section_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionFooterBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break skips the return and drops to the error path, with id still set to the lookup
        // that failed.
        missingId: {
            id = R.id.tvSectionFooter;
            TextView tvSectionFooter;
            // A found view that is not a TextView throws ClassCastException here before any null
            // check.
            tvSectionFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSectionFooter == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new SectionFooterBinding((RelativeLayout) rootView, tvSectionFooter);
        }
        // With a single lookup, the message can only ever name tvSectionFooter.
        String missingId2 = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId2));
    }
}
