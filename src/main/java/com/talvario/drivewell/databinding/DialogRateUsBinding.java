/*
 * Exposes the two TextViews of the dialog_rate_us layout, rateUsNotNow and rateUsSubmit, under a
 * LinearLayout root. inflate produces the view tree and bind resolves both ids. bind returns a
 * binding only when both are present and otherwise throws a NullPointerException naming the first
 * id not found.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class DialogRateUsBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView rateUsNotNow;
    @NonNull
    public final TextView rateUsSubmit;

    private DialogRateUsBinding(@NonNull LinearLayout rootView, @NonNull TextView rateUsNotNow,
            @NonNull TextView rateUsSubmit) {
        this.rootView = rootView;
        this.rateUsNotNow = rateUsNotNow;
        this.rateUsSubmit = rateUsSubmit;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the result is the layout root; when attachToParent is true,
        // parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRateUsBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; if rateUsNotNow is found but rateUsSubmit is not, the
        // error names rateUsSubmit.
        int id;
        missingId: {
        id = R.id.rateUsNotNow;
        TextView rateUsNotNow = (TextView) ViewBindings.findChildViewById(rootView, R.id.rateUsNotNow);
        if (rateUsNotNow != null) {
          id = R.id.rateUsSubmit;
          TextView rateUsSubmit = (TextView) ViewBindings.findChildViewById(rootView, R.id.rateUsSubmit);
          if (rateUsSubmit != null) {
            // The root is cast to LinearLayout, which throws if the layout's root is another type.
            return new DialogRateUsBinding((LinearLayout) rootView, rateUsNotNow, rateUsSubmit);
          }
        }
        }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
