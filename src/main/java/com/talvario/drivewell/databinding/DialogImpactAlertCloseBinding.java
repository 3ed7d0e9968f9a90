/*
 * Binds the dialog_impact_alert_close layout, exposing its one Button and two TextViews as final
 * fields under a RelativeLayout root. inflate builds the tree and hands its root to bind. bind
 * resolves button, message and title in that order and either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

public final class DialogImpactAlertCloseBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, after checking that each child is non-null.
     */
    private DialogImpactAlertCloseBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
            @NonNull TextView message, @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.message = message;
        this.title = title;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogImpactAlertCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogImpactAlertCloseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which bind needs.
        // parent only shapes the root's layout params, and the root is added below if asked, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_impact_alert_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogImpactAlertCloseBinding bind(@NonNull View rootView) {
        // Set before each lookup, so it names whichever view was being sought when the chain
        // broke.
        int id;
        missingId: {
        id = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.button);
        if (button != null) {
          id = R.id.message;
          TextView message = (TextView) ViewBindings.findChildViewById(rootView, R.id.message);
          if (message != null) {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title != null) {
              // Reached only when all three lookups succeed; the root must be a RelativeLayout or
              // the cast throws.
              return new DialogImpactAlertCloseBinding((RelativeLayout) rootView, button, message,
                  title);
            }
          }
        }
        break missingId;
        }
      // Converts the failed id to its full resource name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
