/*
 * Shows the most recent drive on a dashboard card. createView sets a loading state, with the
 * progress bar shown and the trip container hidden. onDashboardResumed registers the card with
 * TripManager and asks it for the last drive; the answer arrives through updateLastTrip, which
 * forwards it to onMostRecentDriveChanged. That method either shows the empty-state container or
 * fills the card and sets its click handler. onDashboardPaused removes the listener, so
 * TripManager's listener callbacks reach the card only between resume and pause.
 */
package com.talvario.drivewell.cards;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.dialog.SimpleDialog;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.drivewell.util.ProcessedTripSummaryUtil;
import com.talvario.drivewell.util.SimpleDialogModel;
import com.talvario.drivewell.util.TripManager;

import java.util.ArrayList;

import com.squareup.otto.Subscribe;

public class LatestTripCardManager extends DashboardCardManager implements TripManager.ITripManagerListener{

    public static String TAG = "LatestTripCardManager";

    ProgressBar latestTripProgress;
    LinearLayout tripContainer;
    RelativeLayout emptyTripContainer;

    public LatestTripCardManager() {
        // The layout is picked once, at construction, from the newTripLayout resource flag, so
        // later resource changes do not swap it.
        super(DwApplication.getApplication().getResources().getBoolean(R.bool.newTripLayout) ? R.layout.new_last_trip_layout : R.layout.last_trip_layout);
    }

    @Override
    public View createView() {
        // The lookups below read mCardView, so the base call has to run first.
        super.createView();

        TextView lastTripTitle = (TextView) mCardView.findViewById(R.id.latest_trip_title);
        lastTripTitle.setText(mCardView.getContext().getString(R.string.dash_latest_trip));
        lastTripTitle.setTypeface(lastTripTitle.getTypeface(), Typeface.BOLD);

        tripContainer = mCardView.findViewById(R.id.trip_container);
        emptyTripContainer = mCardView.findViewById(R.id.empty_trip_container);
        latestTripProgress = (ProgressBar) mCardView.findViewById(R.id.latest_trip_progress);

        // When this flag is set, the sans bold typeface replaces the bold style applied to the
        // title just above.
        if (mActivity.getResources().getBoolean(R.bool.useSansTypeface)) {
            Typeface sansRegularTypeface = FontUtils.getSansTypeface(mActivity);
            Typeface sansSemiboldTypeface = FontUtils.getSansSemiBoldTypeface(mActivity);
            lastTripTitle.setTypeface(FontUtils.getSansBoldTypeface(mActivity));
            ((TextView) mCardView.findViewById(R.id.driveVehicleName)).setTypeface(sansRegularTypeface);
            ((TextView) mCardView.findViewById(R.id.driveLocationTextView)).setTypeface(sansRegularTypeface);
            ((TextView) mCardView.findViewById(R.id.driveStartTimeTextView)).setTypeface(sansSemiboldTypeface);
            ((TextView) mCardView.findViewById(R.id.driveDistanceForDurationTextView)).setTypeface(sansSemiboldTypeface);
            ((TextView) mCardView.findViewById(R.id.driveStatusTextView)).setTypeface(sansSemiboldTypeface);
            ((TextView) mCardView.findViewById(R.id.driveScoreTextView)).setTypeface(sansSemiboldTypeface);
        }

        mActivity.getResources().getBoolean(R.bool.enable_instabug);

        // The card starts in a loading state until a drive arrives; the progress bar is
        // null-checked because the chosen layout may not contain it.
        tripContainer.setVisibility(View.GONE);
        if (latestTripProgress != null)
            latestTripProgress.setVisibility(View.VISIBLE);
        return mCardView;
    }

    @Override
    public void onDashboardPaused() {
        // The listener is removed before the base pause, the reverse of the order used in
        // onDashboardResumed.
        TripManager.Companion.get().removeListener(this);
        super.onDashboardPaused();
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        // register for last trip events
        TripManager.Companion.get().addListener(this);
        // kick off a request to populate latest trip
        TripManager.Companion.get().getLastDrive(this);
    }

    @Subscribe
    public void onMostRecentDriveChanged(final Drive drive) {
        // A drive whose id is null counts the same as no drive, so the empty-state container is
        // shown instead of trip details.
        if (drive == null || drive.id == null) {
            if (latestTripProgress != null)
                latestTripProgress.setVisibility(View.GONE);
            tripContainer.setVisibility(View.GONE);
            emptyTripContainer.setVisibility(View.VISIBLE);
        } else {
            fillTrip(drive);
        }
    }

    private void fillTrip(final Drive drive) {

        boolean isTawSa = mActivity.getResources().getBoolean(R.bool.is_taw_sa_nl);
        if (latestTripProgress != null)
            latestTripProgress.setVisibility(View.GONE);
        tripContainer.setVisibility(View.VISIBLE);
        emptyTripContainer.setVisibility(View.GONE);

        // The activity's trip adapter writes the drive's fields into the views of this card.
        mActivity.getTripAdapter().fillView(drive, mCardView, null, false, true);

        // The handler captures this drive, so each call to fillTrip replaces the click behaviour
        // with one for the newest drive.
        mCardView.setOnClickListener(v -> {
            if (drive != null) {
                // tagOnly is a nullable Boolean, and null is treated as false.
                boolean tagOnly = drive.tagOnly != null && drive.tagOnly;
                // For example, an unqualified drive that is not tag-only, with is_taw_sa_nl true,
                // shows the too-short dialog and opens nothing.
                if (!ProcessedTripSummaryUtil.isQualifiedTrip(drive) && !tagOnly && isTawSa) {
                    SimpleDialogModel simpleDialogModel = new SimpleDialogModel();
                    simpleDialogModel.message = mActivity.getString(R.string.trip_too_short);
                    simpleDialogModel.positiveButton = mActivity.getString(R.string.ok);
                    SimpleDialog simpleDialog = SimpleDialog.Companion.newInstance(simpleDialogModel);
                    simpleDialog.show(mActivity.getSupportFragmentManager(), "SimpleDialog");
                } else {
                    // Only qualified drives open the trip screen; an unqualified tag-only drive,
                    // or any unqualified drive when is_taw_sa_nl is false, does nothing on tap.
                    if (ProcessedTripSummaryUtil.isQualifiedTrip(drive)) {
                        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_dashboard, R.string.analytics_action_tap, "Latest-Trip-Tile", 0);
                        mActivity.openTripActivity(drive);
                    }

                }
            }
        });
    }


    /**
     * The list updates are ignored because this card shows only the latest trip.
     */
    @Override
    public void updateAllDrives(ArrayList<Drive> arrayList) {

    }

    @Override
    public void updateDrivesFromPosition(int i, ArrayList<Drive> arrayList) {

    }

    @Override
    public void updateLastTrip(Drive drive) {
        // TripManager's last-trip callback takes the same path as the event handler, including its
        // null handling.
        onMostRecentDriveChanged(drive);
    }
}
