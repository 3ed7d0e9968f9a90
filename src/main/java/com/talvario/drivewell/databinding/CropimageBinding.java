/*
 * Holds the cropimage layout's four image buttons (discard, two rotations and save) under a
 * RelativeLayout root. inflate builds the layout and bind resolves each button, failing as a whole
 * if any is missing, so a returned instance always has every field set.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import com.talvario.drivewell.R;

public final class CropimageBinding {
    public final AppCompatImageButton discard;
    public final AppCompatImageButton rotateLeft;
    public final AppCompatImageButton rotateRight;
    private final RelativeLayout rootView;
    public final AppCompatImageButton save;

    private CropimageBinding(RelativeLayout rootView, AppCompatImageButton discard, AppCompatImageButton rotateLeft, AppCompatImageButton rotateRight, AppCompatImageButton save) {
        this.rootView = rootView;
        this.discard = discard;
        this.rotateLeft = rotateLeft;
        this.rotateRight = rotateRight;
        this.save = save;
    }

    /**
     * The lookups run discard, rotateLeft, rotateRight, then save, and i is moved ahead of each
     * one. So if discard and rotateLeft are present but rotateRight is absent, the message names
     * rotateRight and save is never searched.
     */
    public static CropimageBinding bind(View view) {
        int i = R.id.discard;
        AppCompatImageButton discard = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.discard);
        if (discard != null) {
            i = R.id.rotateLeft;
            AppCompatImageButton rotateLeft = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.rotateLeft);
            if (rotateLeft != null) {
                i = R.id.rotateRight;
                AppCompatImageButton rotateRight = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.rotateRight);
                if (rotateRight != null) {
                    i = R.id.save;
                    AppCompatImageButton save = (AppCompatImageButton) ViewBindings.findChildViewById(view, R.id.save);
                    if (save != null) {
                        return new CropimageBinding((RelativeLayout) view, discard, rotateLeft, rotateRight, save);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into a readable package:type/entry name for the
        // message, for example ending in id/save when the save button is the one missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CropimageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated unattached against viewGroup, then attached here only when z is true.
     * The one-argument overload passes null and false, so no parent is needed there.
     */
    public static CropimageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.cropimage, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
