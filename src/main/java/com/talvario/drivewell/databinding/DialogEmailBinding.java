/*
 * Binds the dialog_email layout, a LinearLayout holding a prompt text view and an EditText, for
 * typed access. inflate builds the layout and bind resolves both children, failing if either is
 * missing.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class DialogEmailBinding {
    public final TextView emailPrompt;
    public final EditText newEmailView;
    private final LinearLayout rootView;

    private DialogEmailBinding(LinearLayout linearLayout, TextView textView, EditText editText) {
        this.rootView = linearLayout;
        this.emailPrompt = textView;
        this.newEmailView = editText;
    }

    /**
     * email_prompt is looked up before new_email_view, so i names whichever is the first one
     * absent. If the prompt is missing, the edit text is never searched.
     */
    public static DialogEmailBinding bind(View view) {
        int i = R.id.email_prompt;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.email_prompt);
        if (textView != null) {
            i = R.id.new_email_view;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.new_email_view);
            if (editText != null) {
                return new DialogEmailBinding((LinearLayout) view, textView, editText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DialogEmailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogEmailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is inflated unattached against viewGroup and added only when z is true. The
        // one-argument overload passes no parent.
        View inflate = layoutInflater.inflate(R.layout.dialog_email, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
