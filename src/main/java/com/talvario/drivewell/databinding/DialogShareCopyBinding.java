/*
 * Binds the dialog_share_copy layout, giving direct references to its copy and share TextViews and
 * its LinearLayout root. bind checks copy before share and throws a NullPointerException naming
 * the first missing one, so callers either get both views or no binding.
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

public final class DialogShareCopyBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView copy;
    @NonNull
    public final TextView share;

    /**
     * Called only from bind, once both children are non-null.
     */
    private DialogShareCopyBinding(@NonNull LinearLayout rootView, @NonNull TextView copy,
            @NonNull TextView share) {
        this.rootView = rootView;
        this.copy = copy;
        this.share = share;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShareCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareCopyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params; attaching happens separately so root
        // stays the layout's top view.
        View root = inflater.inflate(R.layout.dialog_share_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShareCopyBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means a lookup failed; the return inside is the only normal
        // exit.
        missingId: {
        id = R.id.copy;
        TextView copy = (TextView) ViewBindings.findChildViewById(rootView, R.id.copy);
        if (copy != null) {
          id = R.id.share;
          TextView share = (TextView) ViewBindings.findChildViewById(rootView, R.id.share);
          if (share != null) {
            return new DialogShareCopyBinding((LinearLayout) rootView, copy, share);
          }
        }
        }
      // Resolves the int id into a readable resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
