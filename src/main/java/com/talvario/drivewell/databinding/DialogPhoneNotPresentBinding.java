/*
 * Binds the dialog_phone_not_present layout, which has no child views looked up by id, so the
 * binding holds only its LinearLayout root. inflate builds the tree and bind wraps the root.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class DialogPhoneNotPresentBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogPhoneNotPresentBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhoneNotPresentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhoneNotPresentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_phone_not_present, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhoneNotPresentBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only validation; a null root throws with
        // the message rootView instead of failing later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a LinearLayout or the cast throws ClassCastException.
        return new DialogPhoneNotPresentBinding((LinearLayout) rootView);
    }
}
