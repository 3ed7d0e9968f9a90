/*
 * Gives typed access to the activity_manual_linking layout: a LinearLayout root holding a button,
 * two Material text input fields, three text views, a progress bar, a plain View and a Toolbar.
 * inflate builds the tree and passes the root to bind, which looks up nine IDs in a fixed order
 * and builds the instance only if all are present; otherwise it throws naming the first absent ID.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityManualLinkingBinding implements ViewBinding {
    public final Button btnLink;
    /**
     * TextInputEditText is the Material subclass of EditText; nothing in this class reads, checks
     * or formats what is typed into either field.
     */
    public final TextInputEditText etActivationCode;
    public final TextInputEditText etMacAddress;
    /**
     * Stored as View, so any widget class under the line ID passes bind without a cast.
     */
    public final View line;
    public final TextView messageView;
    public final ProgressBar progress;
    public final TextView selectVehicle;
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvCancel;

    /**
     * Parameter order matches bind's lookup order; the three TextViews and the two
     * TextInputEditTexts share types, so swapping them here would still compile while putting
     * views in the wrong fields.
     */
    private ActivityManualLinkingBinding(LinearLayout linearLayout, Button button, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, View view, TextView textView, ProgressBar progressBar, TextView textView2, Toolbar toolbar, TextView textView3) {
        this.rootView = linearLayout;
        this.btnLink = button;
        this.etActivationCode = textInputEditText;
        this.etMacAddress = textInputEditText2;
        this.line = view;
        this.messageView = textView;
        this.progress = progressBar;
        this.selectVehicle = textView2;
        this.toolbar = toolbar;
        this.tvCancel = textView3;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityManualLinkingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot stays false; addView runs only when z is true, which needs a non-null
     * viewGroup.
     */
    public static ActivityManualLinkingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_manual_linking, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks run btn_link, et_activation_code, et_mac_address, line, messageView, progress,
     * selectVehicle, toolbar, tv_cancel; e.g. a layout lacking only tv_cancel passes eight checks
     * and then throws with i equal to R.id.tv_cancel.
     */
    public static ActivityManualLinkingBinding bind(View view) {
        int i = R.id.btn_link;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.et_activation_code;
            TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, i);
            if (textInputEditText != null) {
                i = R.id.et_mac_address;
                TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(view, i);
                if (textInputEditText2 != null) {
                    i = R.id.line;
                    View findChildViewById = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById != null) {
                        i = R.id.messageView;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView != null) {
                            i = R.id.progress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = R.id.selectVehicle;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView2 != null) {
                                    i = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                    if (toolbar != null) {
                                        i = R.id.tv_cancel;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView3 != null) {
                                            return new ActivityManualLinkingBinding((LinearLayout) view, button, textInputEditText, textInputEditText2, findChildViewById, textView, progressBar, textView2, toolbar, textView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric ID in i into its full resource name, so the message
        // shows that name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
