/*
 * Binds the trip feedback dialog layout, a LinearLayout root, to its expected speed limit label,
 * edit field and units label, a comment field, and a RelativeLayout speed feedback container. bind
 * collects the five children in order or throws naming the first missing one, and the inflate
 * overloads inflate the layout and delegate to bind.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

public final class FragmentTripFeedbackDialogBinding {
    public final TextView expectedSpeedLimit;
    public final EditText expectedSpeedLimitEdit;
    public final TextView expectedSpeedLimitUnits;
    public final EditText feedbackComment;
    private final LinearLayout rootView;
    public final RelativeLayout speedFeedbackContainer;

    private FragmentTripFeedbackDialogBinding(LinearLayout rootView, TextView expectedSpeedLimit, EditText expectedSpeedLimitEdit, TextView expectedSpeedLimitUnits, EditText feedbackComment, RelativeLayout speedFeedbackContainer) {
        this.rootView = rootView;
        this.expectedSpeedLimit = expectedSpeedLimit;
        this.expectedSpeedLimitEdit = expectedSpeedLimitEdit;
        this.expectedSpeedLimitUnits = expectedSpeedLimitUnits;
        this.feedbackComment = feedbackComment;
        this.speedFeedbackContainer = speedFeedbackContainer;
    }

    /**
     * The lookup order is expected_speed_limit, expected_speed_limit_edit,
     * expected_speed_limit_units, feedback_comment, speed_feedback_container. id is updated just
     * before each lookup, so a missing feedback_comment, say, leaves id equal to
     * R.id.feedback_comment when control reaches the throw.
     */
    public static FragmentTripFeedbackDialogBinding bind(View view) {
        View child;
        int id = R.id.expected_speed_limit;
        TextView speedLimitView = (TextView)ViewBindings.findChildViewById(view, id);
        // The second lookup and its id assignment run only if the label was found, because &&
        // short-circuits. Otherwise id still refers to expected_speed_limit.
        if (speedLimitView != null && (child = ViewBindings.findChildViewById(view, id = R.id.expected_speed_limit_edit)) != null) {
            // The cast is to EditText, so a plain TextView under expected_speed_limit_edit would
            // throw ClassCastException here.
            EditText editText = (EditText)child;
            id = R.id.expected_speed_limit_units;
            child = ViewBindings.findChildViewById(view, id);
            if (child != null) {
                TextView textView = (TextView)child;
                id = R.id.feedback_comment;
                child = ViewBindings.findChildViewById(view, id);
                if (child != null) {
                    EditText editText2 = (EditText)child;
                    id = R.id.speed_feedback_container;
                    child = ViewBindings.findChildViewById(view, id);
                    if (child != null) {
                        // speed_feedback_container must be a RelativeLayout, a different type from
                        // the LinearLayout root that getRootView returns.
                        RelativeLayout relativeLayout = (RelativeLayout)child;
                        return new FragmentTripFeedbackDialogBinding((LinearLayout)view, speedLimitView, editText, textView, editText2, relativeLayout);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ";
        throw new NullPointerException(message.concat(resourceName));
    }

    public static FragmentTripFeedbackDialogBinding inflate(LayoutInflater layoutInflater) {
        return FragmentTripFeedbackDialogBinding.inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null for a detached inflate, but then attachToParent must be false, since
     * the view is added with viewGroup.addView.
     */
    public static FragmentTripFeedbackDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.fragment_trip_feedback_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return FragmentTripFeedbackDialogBinding.bind(view);
    }

    public View getRoot() {
        return this.getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }
}
