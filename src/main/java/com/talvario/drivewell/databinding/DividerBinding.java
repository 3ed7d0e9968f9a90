/*
 * Wraps the single-view divider layout, whose root is itself the divider, so the binding's root
 * and divider fields refer to the same View.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class DividerBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final View divider;

    private DividerBinding(@NonNull View rootView, @NonNull View divider) {
        this.rootView = rootView;
        this.divider = divider;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DividerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.divider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DividerBinding bind(@NonNull View rootView) {
        // The only check done, since there are no child ids to look up.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Passes rootView twice, so divider and getRoot() return the same object; no cast is
        // needed because the root is kept as a plain View.
        return new DividerBinding(rootView, rootView);
    }
}
