/*
 * Two-step prompt that first asks whether the user enjoys the app. Yes logs an analytics event and
 * opens a second dialog offering to rate now or be reminded later; no logs and opens the email
 * feedback fragment with the rating source. Rating now stores the current time under two
 * preference keys and opens a market: URI for this package. Remind later only logs and cancels.
 * The button actions are private and reached through static forwarding methods.
 */
package com.talvario.drivewell.widgets;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.ContactUsByEmailFragment;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.dialog.ObjectClickListener;
import com.talvario.drivewell.dialog.ActionClickListener;
import com.talvario.drivewell.dialog.VehicleDiClickListener;
import com.talvario.drivewell.types.FeedbackSource;

import java.util.Calendar;

public class RatingDialog extends DialogFragment {
    public static final String TAG = "RatingDialog";
    /**
     * The host activity: set by newInstance, and again from the host in onCreateDialog, so an
     * instance recreated by the system without newInstance has it too.
     */
    private DwApp app;

    private void enjoyYes(DialogInterface dialog, int id) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(R.string.analytics_rating, R.string.analytics_action_rate_enjoyed_yes);
        // Continues to the second dialog instead of ending the flow here.
        showRateDialog();
    }

    private void enjoyNo(DialogInterface dialog, int id) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(R.string.analytics_rating, R.string.analytics_action_rate_enjoyed_no);

        // Needs the host activity in app, set either by newInstance or by onCreateDialog.
        app.showFragment("ContactUsByEmailFragment", ContactUsByEmailFragment.newInstance(FeedbackSource.RATING));
    }

    private void rateNow(DialogInterface dialog, int id) {
        SharedPreferences prefs = app.getSharedPreferences();
        SharedPreferences.Editor editor = prefs.edit();

        // Stores the current time in milliseconds under both date keys before leaving the app;
        // apply writes asynchronously.
        editor.putLong("PREF_IN_APP_RATING_SHOWN_FROM_BADGE_DATE", Calendar.getInstance().getTimeInMillis())
                .putLong("PREF_IN_APP_RATING_SHOWN_FROM_PROMO_DATE", Calendar.getInstance().getTimeInMillis())
                .apply();

        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(R.string.analytics_rating, R.string.analytics_action_rate_now);
        // User selected Rate Now, so open Play Store and allow them to rate the app
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Whichever installed app handles the market: scheme opens it, and the package name picks
        // this app's listing.
        intent.setData(Uri.parse("market://details?id=" + app.getPackageName()));
        app.startActivity(intent);
    }

    /**
     * Static because it uses nothing from the instance; cancel closes the rate dialog it was
     * called from.
     */
    private static void remindLater(DialogInterface dialog, int id) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(R.string.analytics_rating, R.string.analytics_action_rate_remind);
        // User selected Remind Later
        // dismiss dialog
        dialog.cancel();
    }

    /**
     * Sets app before the fragment is attached; onCreateDialog replaces it with the attached
     * activity anyway.
     */
    public static RatingDialog newInstance(DwApp app) {
        RatingDialog ratingDialog = new RatingDialog();

        ratingDialog.app = app;
        return ratingDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the host activity to be a DwApp; any other host throws
        // ClassCastException.
        app = (DwApp) requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(app);

        final String message = getString(R.string.rate_enjoy_dialog);
        builder.setMessage(message).setPositiveButton(getString(R.string.yes), new ActionClickListener(3, this)).setNegativeButton(getString(R.string.no), new VehicleDiClickListener(this, 3));

        // Create the dialog object and return it
        return builder.create();
    }

    /**
     * Static forwarders that take the fragment explicitly, so the listener classes can call into
     * private handlers.
     */
    static public void onRemindLaterClicked(DialogInterface dialogInterface, int i) {
        remindLater(dialogInterface, i);
    }

    static public void onRateNowClicked(RatingDialog ratingDialog, DialogInterface dialogInterface, int i) {
        ratingDialog.rateNow(dialogInterface, i);
    }

    static public void onEnjoyYesClicked(RatingDialog ratingDialog, DialogInterface dialogInterface, int i) {
        ratingDialog.enjoyYes(dialogInterface, i);
    }

    static public void onEnjoyNoClicked(RatingDialog ratingDialog, DialogInterface dialogInterface, int i) {
        ratingDialog.enjoyNo(dialogInterface, i);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, which shows the dialog; AlertDialog buttons exist only once it
        // is shown, so reading them earlier would give null.
        AlertDialog dialog = (AlertDialog) getDialog();
        TextView positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
        TextView negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);

        positiveButton.setTextColor(ContextCompat.getColor(app, R.color.tool_bar));
        negativeButton.setTextColor(ContextCompat.getColor(app, R.color.tool_bar));
    }

    public void showRateDialog() {
        // Built straight on the activity, so this second dialog is not managed by the
        // DialogFragment and is not restored if the activity is recreated.
        AlertDialog.Builder builder = new AlertDialog.Builder(app);
        final String message = getString(R.string.rate_dialog);

        builder.setMessage(message).setPositiveButton(getString(R.string.rate), new ObjectClickListener(3, this)).setNegativeButton(getString(R.string.remind_me_later), new RemindLaterListener(0));
        builder.create().show();
    }
}
