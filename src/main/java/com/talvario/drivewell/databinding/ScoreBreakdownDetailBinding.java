/*
 * Gives typed access to one row of the score_breakdown_detail layout: a RelativeLayout root
 * holding two TextViews and four RatingBars. bind finds each of the six views under the root in
 * declaration order and casts each to its expected widget type. It returns a binding only when all
 * six are present; otherwise it throws a NullPointerException naming the first missing id.
 * ScoreBreakdownBinding calls bind once for each of its six rows, and inflate offers the same path
 * for a standalone row.
 */
package com.talvario.drivewell.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

/**
 * Immutable after construction; the private constructor means every instance has passed the full
 * lookup in bind.
 */
public final class ScoreBreakdownDetailBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView scoreBreakdownRatingKey;
    /**
     * The four RatingBar fields are separate widgets with distinct ids; this class only exposes
     * them and sets no state on any of them.
     */
    @NonNull
    public final RatingBar scoreBreakdownValueRatingBar;
    @NonNull
    public final RatingBar scoreBreakdownValueRatingBarGrey;
    @NonNull
    public final RatingBar scoreBreakdownValueRatingBarLow;
    @NonNull
    public final RatingBar scoreBreakdownValueRatingBarMedium;
    @NonNull
    public final TextView scoreBreakdownValueTextView;

    private ScoreBreakdownDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView scoreBreakdownRatingKey, @NonNull RatingBar scoreBreakdownValueRatingBar, @NonNull RatingBar scoreBreakdownValueRatingBarGrey, @NonNull RatingBar scoreBreakdownValueRatingBarLow, @NonNull RatingBar scoreBreakdownValueRatingBarMedium, @NonNull TextView scoreBreakdownValueTextView) {
        this.rootView = rootView;
        this.scoreBreakdownRatingKey = scoreBreakdownRatingKey;
        this.scoreBreakdownValueRatingBar = scoreBreakdownValueRatingBar;
        this.scoreBreakdownValueRatingBarGrey = scoreBreakdownValueRatingBarGrey;
        this.scoreBreakdownValueRatingBarLow = scoreBreakdownValueRatingBarLow;
        this.scoreBreakdownValueRatingBarMedium = scoreBreakdownValueRatingBarMedium;
        this.scoreBreakdownValueTextView = scoreBreakdownValueTextView;
    }

    /**
     * Same object as getRootLayout, typed as View.
     */
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static ScoreBreakdownDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so layout parameters come from parent, then adds the root to
     * parent only when attachToParent is true, which needs a non-null parent.
     */
    @NonNull
    public static ScoreBreakdownDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.score_breakdown_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScoreBreakdownDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from any lookup leaves the block with id set to the view that was not found. The
        // return at the end is reached only if all six lookups succeed.
        missingId: {
            id = R.id.scoreBreakdownRatingKey;
            TextView scoreBreakdownRatingKey;
            // The cast is applied before the null check. A null result casts without error, but a
            // found view of another class throws ClassCastException instead of reaching the
            // missing-view message.
            scoreBreakdownRatingKey = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdownRatingKey == null) {
                break missingId;
            }

            id = R.id.scoreBreakdownValueRatingBar;
            RatingBar scoreBreakdownValueRatingBar;
            scoreBreakdownValueRatingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdownValueRatingBar == null) {
                break missingId;
            }

            id = R.id.scoreBreakdownValueRatingBarGrey;
            RatingBar scoreBreakdownValueRatingBarGrey;
            scoreBreakdownValueRatingBarGrey = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdownValueRatingBarGrey == null) {
                break missingId;
            }

            id = R.id.scoreBreakdownValueRatingBarLow;
            RatingBar scoreBreakdownValueRatingBarLow;
            scoreBreakdownValueRatingBarLow = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdownValueRatingBarLow == null) {
                break missingId;
            }

            id = R.id.scoreBreakdownValueRatingBarMedium;
            RatingBar scoreBreakdownValueRatingBarMedium;
            scoreBreakdownValueRatingBarMedium = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdownValueRatingBarMedium == null) {
                break missingId;
            }

            id = R.id.scoreBreakdownValueTextView;
            TextView scoreBreakdownValueTextView;
            scoreBreakdownValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scoreBreakdownValueTextView == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout requires the layout's top-level view to be that
            // type.
            return new ScoreBreakdownDetailBinding((RelativeLayout) rootView, scoreBreakdownRatingKey, scoreBreakdownValueRatingBar, scoreBreakdownValueRatingBarGrey, scoreBreakdownValueRatingBarLow, scoreBreakdownValueRatingBarMedium, scoreBreakdownValueTextView);
        }
        // Example: if the key TextView and the first two RatingBars exist but
        // scoreBreakdownValueRatingBarLow does not, id holds that id, and its resource name is
        // appended to the message.
        String missingId2 = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: "
                .concat(missingId2));
    }
}
