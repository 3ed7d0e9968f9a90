/*
 * Backs a list of Drive items with trip summary rows. getView hands each item to fillView, which
 * inflates or recycles a row, caches its child views in a DriveHolder stored as the view tag, and
 * fills in location, score, distance and duration, vehicle name, start time, status or stars, map
 * image and transportation-mode label. Label changes go through a grid dialog built by
 * getTransportationDialog, either for one row or for the set of trip ids collected while bulk edit
 * is on. setBulkEdit creates or nulls that set, and the rendering and click code test it for null
 * to tell whether bulk mode is active. refresh reloads unit, upload and time-format settings and
 * also runs from the constructor.
 */
package com.talvario.drivewell.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.app.AppModelActivity;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.EditTripFragment;
import com.talvario.drivewell.dialog.PhoneNotPresentDialog;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.ui.EditTripActivity;
import com.talvario.drivewell.util.DateTimeFormatter;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.drivewell.util.GeocodeUtil;
import com.talvario.drivewell.util.ProcessedTripSummaryUtil;
import com.talvario.drivewell.util.TripManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.UserTransportationMode;
import com.google.android.gms.maps.MapsInitializer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import androidx.appcompat.view.ActionMode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Array adapter whose rows are drawn by fillView rather than by the base class, so the layout id
 * passed to super is not what the rows use.
 */
public class TripAdapter extends ArrayAdapter<Drive> {

    /**
     * Log tag, also passed along with each static map request.
     */
    public static String TAG = "TripAdapter";

    /**
     * Hosting activity, used for resources, strings, shared preferences, dialogs and the fragment
     * manager. The static map request and the bulk edit path cast it to DwApp without checking, so
     * those paths need a DwApp host.
     */
    protected final AppModelActivity mActivity;

    // Share preference keys to tell when the trip alert dialogs were showed
    public static String PREF_SHOWED_LABEL_DIALOG_TIME = "PREF_SHOWED_LABEL_DIALOG_TIME";
    /**
     * Both keys hold epoch milliseconds; the getters treat a stored 0, which is also the default
     * for a missing key, as never shown.
     */
    public static String PREF_SHOWED_RECORDING_DIALOG_TIME = "PREF_SHOWED_RECORDING_DIALOG_TIME";

    // Get model
    protected final Model mModel;

    // Distance format string
    String mFloatDistanceFormat;

    // The inflater we use to inflate our views (layouts) from xml
    protected LayoutInflater mInflater;

    // UI and Data formatting styles
    DateFormat mTagOnlyTimeFormatter;
    /**
     * Supplies the today and yesterday calendars and the date and time formats used by formatDate,
     * formatTime and the start time in fillView.
     */
    protected DateTimeFormatter dateTimeFormatter;

    // When we are in bulk edit state
    boolean mBulkActive = false; // true when bulk editing

    // Which trips are toggled on in when in bulk-edit state
    protected Set<String> mBulkEditTripIds;
    /**
     * The last bulk label dialog shown; setBulkEdit(false) dismisses it if it is still on screen.
     */
    protected Dialog bulkEditDialog;

    // Toggle display of miles or km
    boolean mShowMiles = false;
    final GeocodeUtil geocodeUtil;
    /**
     * Source of the driver type string read by shouldHideTripLabeling.
     */
    protected final SPService spService;
    /**
     * Replaced every time getTransportationDialog builds a dialog; the grid click listeners read
     * the chosen mode from it, so they depend on it belonging to the dialog built most recently.
     */
    TransportationModeAdapter mTransportationModeAdapter;
    /**
     * When true, setVehiclesName appends a business or personal tag taken from the trip label.
     */
    protected final boolean mEnableBusinessPrivateLabels;

    /**
     * Chooses which mode sets the row background: the mode passed into fillView, which may be one
     * just picked, when true, or the drive's stored effective label when false.
     */
    final boolean mTripListColorBackgroundByEffectiveLabel;

    /**
     * The three score text colors are read once from the application context when the adapter is
     * built, not per row.
     */
    protected int perfectTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_high_text_color);

    protected int pointDeductedTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_low_text_color);

    protected int noScoreTextColor = ContextCompat.getColor(DwApplication.getApplication(), R.color.trip_score_no_score_text_color);

    /**
     * Glide request manager bound to the activity, used to place static map bitmaps, or the empty
     * map after an error, into row image views.
     */
    private final RequestManager glide;

    /**
     * Copied from configuration in refresh(); picks between the wifi-only and the general
     * waiting-for-network status text.
     */
    protected boolean mIsWiFiOnlyPreference = false;

    /**
     * Builds helpers and reads build flags once, then calls refresh so every setting that fillView
     * reads is in place before the first row is drawn.
     */
    public TripAdapter(AppModelActivity activityWithModel) {
        super(activityWithModel, R.layout.trip_summary);
        // With auto-notify off, add, remove and clear on this adapter do not redraw the list; code
        // that changes the items must call notifyDataSetChanged itself.
        setNotifyOnChange(false);
        mModel = activityWithModel.getModel();
        mActivity = activityWithModel;

        geocodeUtil = new GeocodeUtil(activityWithModel);
        spService = SPService.getSPService(activityWithModel);

        dateTimeFormatter = new DateTimeFormatter(activityWithModel);
        // Get the system layout inflater to inflate our views from xml
        mInflater = (LayoutInflater) activityWithModel.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Resource flags are read once here and held in final fields for the adapter's lifetime.
        this.mTripListColorBackgroundByEffectiveLabel = activityWithModel.getResources().getBoolean(R.bool.tripListColorBackgroundByEffectiveLabel);
        this.mEnableBusinessPrivateLabels = activityWithModel.getResources().getBoolean(R.bool.enableBusinessPrivateLabels);

        // Tying Glide to the activity lets its requests follow the activity lifecycle.
        this.glide = Glide.with(activityWithModel);

        Context context = activityWithModel.getApplicationContext();
        // Initializes the Maps SDK with the application context so the activity is not held. The
        // lock on MapsInitializer.class keeps this call from overlapping with any other code that
        // locks the same class object.
        synchronized (MapsInitializer.class) {
            MapsInitializer.initialize(context);
        }

        // Must run before rows are filled, since fillView and formatTime read mShowMiles,
        // mFloatDistanceFormat, mIsWiFiOnlyPreference and mTagOnlyTimeFormatter.
        refresh();
    }

    /**
     * Runs near the end of fillView and overrides what the earlier steps drew, and only for
     * completed trips. Under is_taw_sa_nl a trip that fails
     * ProcessedTripSummaryUtil.isQualifiedTrip and is not tag-only loses its stars, label image
     * and score, and shows the not-qualify text where the location was. A tag-only trip, in any
     * build, hides its stars, shows phone-not-present text and the no-driving icon, and its label
     * image then opens the phone-not-present dialog.
     */
    private void checkQualification(Drive d, DriveHolder drh) {
        final boolean isTawSaNl = mActivity.getResources().getBoolean(R.bool.is_taw_sa_nl);
        // Trips that are not completed keep whatever fillView has set.
        if (!d.tripStateIsCompleted()) {
            return;
        }
        // Builds with is_taw_sa_nl do not show the status of completed trips
        if (isTawSaNl && (drh.status != null)) {
            drh.status.setVisibility(View.GONE);
        }

        if (ProcessedTripSummaryUtil.isQualifiedTrip(d)) {
            if (d.tagOnly != null) {
                if (!d.tagOnly) {
                }
            }
        }
        // Tag-only trips are left out here because the block below handles them.
        if (!ProcessedTripSummaryUtil.isQualifiedTrip(d)) {
            if (d.tagOnly == null || !d.tagOnly) {
                if (isTawSaNl) {
                    drh.ratingBar.setVisibility(View.GONE);
                    drh.ratingBarMedium.setVisibility(View.GONE);
                    drh.ratingBarLow.setVisibility(View.GONE);
                    drh.location.setText(R.string.not_qualify);
                    drh.labelImage.setVisibility(View.GONE);
                    if (drh.score != null) {
                        drh.score.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Runs after the qualification block, so a completed tag-only trip always ends with the
        // phone-not-present text and icon.
        if (d.tagOnly != null && d.tagOnly) {
            drh.location.setText(R.string.phone_no_present);
            drh.ratingBar.setVisibility(View.GONE);
            drh.ratingBarMedium.setVisibility(View.GONE);
            drh.ratingBarLow.setVisibility(View.GONE);
            drh.labelImage.setImageResource(R.drawable.icon_no_driving);
            // Replaces whatever label click listener fillView set, so tapping the icon explains
            // the missing phone instead of opening the label dialog.
            drh.labelImage.setOnClickListener(v -> onPhoneNotPresentClicked(v));
        }
    }

    /**
     * Cancel handler for the label grid dialog; it logs a cancel tap to analytics and then
     * dismisses.
     */
    static void cancelDialog(AlertDialog dialog, View v) {
        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_classifier_dialog, R.string.analytics_action_tap, "Choose-One-Cancel", 0);
        dialog.dismiss();
    }

    /**
     * Entry point from the action mode. With at least one selected trip it starts the bulk label
     * flow, which ends the action mode once a mode is chosen or the edit screen opens. With no
     * selection, or with a null set when bulk edit is off, it ends the action mode at once.
     */
    public void bulkEditClicked(ActionMode finisher) {
        if (mBulkEditTripIds != null && mBulkEditTripIds.size() > 0) {
            showTransportationDialogBulk(finisher);
        } else {
            finisher.finish();
        }
    }

    /**
     * Holds the drive, its row view and the parent so the label dialog can redraw that same row
     * after a mode is picked.
     */
    public static class EditRow {
        final Drive drive;
        final View view;
        final ViewGroup parent;

        public EditRow(Drive drive, View view, ViewGroup parent) {
            this.drive = drive;
            this.view = view;
            this.parent = parent;
        }
    }

    /**
     * Overload with no preselected mode, so fillView falls back to the drive's effective label.
     */
    public View fillView(Drive d, View v, ViewGroup parent, boolean compact, boolean skipBackground) {
        return fillView(d, v, parent, null, compact, skipBackground);
    }

    /**
     * View holder kept as the row view's tag so recycled rows skip findViewById. Any field is null
     * when the inflated layout lacks that id, which is why location, score, mapImage, mapProgress,
     * divider and tripDetails are checked before use.
     */
    public static class DriveHolder {

        CheckBox checkBox;
        LinearLayout checkBoxContainer;
        ViewGroup container;
        TextView distanceForDuration;
        View divider;
        ImageView labelImage;
        TextView labelText;
        TextView location;
        ImageView mapImage;
        ProgressBar mapProgress;
        TextView startTime;
        ImageView notScoredView;
        public RatingBar ratingBar;
        public RatingBar ratingBarLow;
        public RatingBar ratingBarMedium;
        public ImageView lowBattery;

        TextView vehicleName;
        public TextView status;
        public TextView score;
        TextView tripDetails;
    }

    /**
     * Pairs the label dialog with its grid so callers can attach an item click listener before
     * showing it. As an inner class, each instance also holds a reference to this adapter.
     */
    public class GridAlertDialog {
        final AlertDialog dialog;
        final GridView gridView;

        public GridAlertDialog(AlertDialog dialog, GridView gridView) {
            this.dialog = dialog;
            this.gridView = gridView;
        }
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference for
     * an OK button.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * True only under is_taw_sa_nl for a trip that fails the qualification check and is not
     * tag-only; a null tagOnly counts as not tag-only. Example: a non-qualifying trip with tagOnly
     * null gives true when the flag is set and false when it is not. fillView uses this to hide
     * the bulk checkbox unless allowUserToSelectDoesNotQualifyTrips is set.
     */
    private boolean isNotQualifiedTrip(Drive d) {
        boolean isQualTrip = ProcessedTripSummaryUtil.isQualifiedTrip(d);
        boolean isTagOnly;
        if (d.tagOnly == null) {
            isTagOnly = false;
        } else {
            isTagOnly = d.tagOnly;
        }
        if (!isQualTrip) {
            if (!isTagOnly) {
                if (mActivity.getResources().getBoolean(R.bool.is_taw_sa_nl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Guards Glide loads made from async callbacks. A null context, or an activity that is
     * finishing or destroyed, gives false, because Glide throws when asked to load for a destroyed
     * activity. A context that is not an activity always passes.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity)context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Shows the phone-not-present explanation as a dialog fragment on the activity's fragment
     * manager.
     */
    void onPhoneNotPresentClicked(View v) {
        PhoneNotPresentDialog.Companion.newInstance().show(mActivity.getSupportFragmentManager(), "PhoneNotPresentDialog");
    }

    /**
     * Long toast that explains the low battery icon.
     */
    void onLowBatteryInfoClicked(View v) {
        Toast.makeText(mActivity, mActivity.getString(R.string.trip_low_battery_info), Toast.LENGTH_LONG).show();
    }

    // Toggles the drive in the bulk selection; recording drives cannot be selected
    void onBulkCheckBoxClicked(Drive d, View v) {
        // By the time this listener runs, the checkbox has already toggled itself, so adding or
        // removing the id keeps the set in step with what the user sees. The set must not be null
        // here, which holds because fillView attaches this listener only while bulk edit is on.
        if (d.tripState != TripState.RECORDING) {
            if (mBulkEditTripIds.contains(d.id)) {
                mBulkEditTripIds.remove(d.id);
            } else {
                mBulkEditTripIds.add(d.id);
            }
        }
    }

    /**
     * Handles a tap on a row's map. A trip that fails qualification and is not tag-only only gets
     * a too-short message. A tag-only trip logs analytics with -1 and shows the phone-not-present
     * dialog. Any other trip logs with 1 and asks DwApp to open the trip screen. The dialog and
     * the navigation both happen only when the activity is a DwApp.
     */
    void onMapImageClicked(Drive d, View v) {
        if (!ProcessedTripSummaryUtil.isQualifiedTrip(d) && (d.tagOnly == null || !d.tagOnly)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(R.string.trip_too_short).setPositiveButton(R.string.OK, TripAdapter::dismissDialog);
            builder.create().show();
            // Returning here keeps a too-short trip from being logged or opened.
            return;
        }
        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_home, R.string.analytics_action_tap, "Trip-List", 0);
        if (d.tagOnly != null && d.tagOnly) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                    DwApplication.getApplication().getLocalizedContext().getString(R.string.analytics_trip_list),
                    DwApplication.getApplication().getLocalizedContext().getString(R.string.analytics_action_triplist_trip), -1);
            if (mActivity instanceof DwApp) {
                PhoneNotPresentDialog.Companion.newInstance().show(mActivity.getSupportFragmentManager(), "PhoneNotPresentDialog");
            }
        } else {
            CLog.v(TAG, "Showing " + d);
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(
                    DwApplication.getApplication().getLocalizedContext().getString(R.string.analytics_trip_list),
                    DwApplication.getApplication().getLocalizedContext().getString(R.string.analytics_action_triplist_trip), 1);
            if (mActivity instanceof DwApp) {
                ((DwApp) mActivity).openTripActivity(d);
            }
        }
    }

    /**
     * A tag-only trip shows a status string in place of an address. Otherwise the line appears
     * only when there is an address, shown trimmed. In compact mode with no address, the line is
     * shown empty so it still takes its space; in the full row it is hidden.
     */
    private void setLocation(DriveHolder drh, Drive d, boolean compact) {
        if (drh.location != null) {
            if (d.tagOnly != null && d.tagOnly) {
                drh.location.setText(mActivity.getString(R.string.trip_status_no_phone_present));
            } else {
                // Hidden first so a recycled row does not keep the previous drive's visibility
                // when the branches below keep it hidden.
                drh.location.setVisibility(View.GONE);
                if (d.address != null) {
                    drh.location.setText(d.address.toString().trim());
                    drh.location.setVisibility(View.VISIBLE);
                } else {
                    if (compact) {
                        drh.location.setText("");
                        drh.location.setVisibility(View.VISIBLE);
                    } else {
                        drh.location.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Runs last in fillView for every row, compact or not. Tag-only drives get the empty map
     * image, replacing any map loaded earlier, and every row that has a map view gets the tap
     * handler. It finds the map view again instead of using the holder.
     */
    private void setMapImageAndClickListenerForAvisSA(View v, Drive d) {
        // map image
        ImageView mapImage = (ImageView) v.findViewById(R.id.mapImage);

        if (d.tagOnly != null && d.tagOnly) {
            if (mapImage != null) {
                mapImage.setImageResource(R.drawable.empty_map);
            }
        }
        if (mapImage != null) {
            mapImage.setOnClickListener(view -> onMapImageClicked(d, view));
        }
    }


    /**
     * Draws the mode label text and icon and, unless skipBackground is set, the row background. A
     * null mode hides the icon, and tag-only drives show a fixed label with no icon. Only
     * effectiveMode DRIVER on a drive that is not tag-only gets the white background; every other
     * case, a null mode included, gets gray.
     */
    private void showTransportationLabel(DriveHolder drh, UserTransportationMode mode, UserTransportationMode effectiveMode, boolean tagOnly, boolean skipBackground) {
        if (!tagOnly) {
            if (drh.labelText != null) {
                drh.labelText.setText(getString(mode));
            }
            if (mode != null) {
                drh.labelImage.setImageResource(getImageResId(mode));
                drh.labelImage.setVisibility(View.VISIBLE);
            } else {
                // dummy image holder
                drh.labelImage.setVisibility(View.GONE);
            }
            // With useTintedDrawable the icon is replaced by a white-tinted copy. mutate() gives
            // that drawable its own state, so the color filter does not spread to other users of
            // the same resource.
            if (DwApplication.getApplication().getResources().getBoolean(R.bool.useTintedDrawable)) {
                if (mode != null) {
                    Drawable originalDrawable = ContextCompat.getDrawable(DwApplication.getApplication(), getImageResId(mode));
                    Drawable tintedDrawable = originalDrawable.mutate();
                    tintedDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(DwApplication.getApplication(), R.color.app_white), PorterDuff.Mode.SRC_IN));
                    drh.labelImage.setImageDrawable(tintedDrawable);
                }
            }
        } else {
            // tag-only
            if (drh.labelText != null) {
                drh.labelText.setText(mActivity.getString(R.string.label_tag_only));
            }
            // dummy image holder
            drh.labelImage.setVisibility(View.GONE);
        }
        if (!skipBackground) {
            if (effectiveMode == UserTransportationMode.DRIVER && tagOnly == false) {
                drh.container.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.list_shadow_white));
            } else {
                drh.container.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.list_shadow_gray));
            }
        }
    }


    /**
     * Returns the live set, not a copy; it is null whenever bulk edit is off.
     */
    public Set<String> getBulkEditTripIds() {
        return mBulkEditTripIds;
    }

    /**
     * Maps a mode to its color icon. DRIVER, null and any unlisted value fall back to the driver
     * icon, and NOTCAR shares the no-driving icon used for tag-only trips.
     */
    public int getImageResId(UserTransportationMode mode) {
        if (mode != null) {
            int i;
            switch (mode) {
                case PASSENGER:
                    i = R.drawable.passenger_color;
                    break;
                case NOTCAR:
                    i = R.drawable.icon_no_driving;
                    break;
                case FOOT:
                    i = R.drawable.walking_color;
                    break;
                case BIKE:
                    i = R.drawable.bike_color;
                    break;
                case TRAIN:
                    i = R.drawable.train_color;
                    break;
                case BOAT:
                    i = R.drawable.boat_color;
                    break;
                case BUS:
                    i = R.drawable.bus_color;
                    break;
                case MOTORCYCLE:
                    i = R.drawable.motorcycle_color;
                    break;
                case PLANE:
                    i = R.drawable.plane_color;
                    break;
                case OTHER:
                    i = R.drawable.other;
                    break;
                default:
                    i = R.drawable.driver_color;
                    break;
            }
            return i;
        }
        return R.drawable.driver_color;
    }

    /**
     * Returns null when nothing was stored, because 0 is both the default read back and the
     * never-shown marker.
     */
    public Date getShowedLabelDialogTime() {
        long timestamp = mActivity.getSharedPreferences().getLong(PREF_SHOWED_LABEL_DIALOG_TIME, 0);
        if (timestamp == 0) {
            return null;
        }
        return new Date(timestamp);
    }

    /**
     * Same 0-means-null rule as the label dialog time, read from the recording key.
     */
    public Date getShowedRecordingDialogTime() {
        long timestamp = mActivity.getSharedPreferences().getLong(PREF_SHOWED_RECORDING_DIALOG_TIME, 0);
        if (timestamp == 0) {
            return null;
        }
        return new Date(timestamp);
    }

    /**
     * Turns a mode into its label text through mActivity.getString; it covers the same modes as
     * getImageResId, with DRIVER listed explicitly.
     */
    public String getString(UserTransportationMode mode) {
        int id;
        switch (mode) {
            case DRIVER:
                id = R.string.label_driver;
                break;
            case PASSENGER:
                id = R.string.label_passenger;
                break;
            case NOTCAR:
                id = R.string.label_not_a_car;
                break;
            case FOOT:
                id = R.string.label_foot;
                break;
            case BIKE:
                id = R.string.label_bike;
                break;
            case TRAIN:
                id = R.string.label_train;
                break;
            case BOAT:
                id = R.string.label_boat;
                break;
            case BUS:
                id = R.string.label_bus;
                break;
            case MOTORCYCLE:
                id = R.string.label_motorcycle;
                break;
            case PLANE:
                id = R.string.label_plane;
                break;
            case OTHER:
                id = R.string.label_vehicle_other;
                break;
            default:
                id = 0;
                break;
        }
        return mActivity.getString(id);
    }

    /**
     * Builds the mode picker but does not show it. A tag user whose active detector is TAG gets
     * only driver and passenger and the tag layout; everyone else gets the full list. The label
     * strings, the icon array and the mode array are matched by position, so
     * TransportationModeAdapter.getMode(position) gives the mode of the tapped cell, and changing
     * one list means changing the others in the same order. Each call replaces
     * mTransportationModeAdapter.
     */
    public GridAlertDialog getTransportationDialog() {
        boolean detailedPlaces;
        UserTransportationMode[] modeValues;
        String[] modeLabels;
        List<UserTransportationMode> modes;
        List<String> labels;
        TypedArray modeImages;
        int layoutId;
        if (mModel.getConfiguration().getActiveDriveDetector() == DriveDetectorType.TAG && mModel.getAccountManager().isTagUser()) {
            modeLabels = mActivity.getResources().getStringArray(R.array.user_transportation_modes_tag_only);
            modeImages = mActivity.getResources().obtainTypedArray(R.array.user_transportation_color_icons_tag_only);
            modeValues = new UserTransportationMode[]{UserTransportationMode.DRIVER, UserTransportationMode.PASSENGER};
            labels = Arrays.asList(modeLabels);
            modes = Arrays.asList(modeValues);
            detailedPlaces = false;
            layoutId = R.layout.transportation_mode_layout_tag;
        } else {
            modeLabels = mActivity.getResources().getStringArray(R.array.user_transportation_modes);
            modeImages = mActivity.getResources().obtainTypedArray(R.array.user_transportation_color_icons);
            modeValues = new UserTransportationMode[]{
                    UserTransportationMode.DRIVER,
                    UserTransportationMode.PASSENGER,
                    UserTransportationMode.TRAIN,
                    UserTransportationMode.MOTORCYCLE,
                    UserTransportationMode.BIKE,
                    UserTransportationMode.BUS,
                    UserTransportationMode.BOAT,
                    UserTransportationMode.PLANE,
                    UserTransportationMode.FOOT,
                    UserTransportationMode.OTHER,
                    UserTransportationMode.OTHER,
            };
            modes = Arrays.asList(modeValues);
            labels = Arrays.asList(modeLabels);
            detailedPlaces = true;
            layoutId = R.layout.transportation_mode_layout;
        }

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = inflater.inflate(layoutId, null);

        TextView tv1 = (TextView) dialog_view.findViewById(R.id.travelModeTitle);
        TextView tv2 = (TextView) dialog_view.findViewById(R.id.travelModeText);

        // Outside bulk mode, or with exactly one trip selected, the body text set by the layout
        // stays as it is.
        if (mBulkActive) {
            // Make a different text for bulk changes when changes selecting multiple (>1) trips
            if (mBulkEditTripIds.size() > 1) {
                tv2.setText(mActivity.getString(R.string.selectTransportationModeBodyMultiple));
            }
        }

        GridView transModeGrid = (GridView) dialog_view.findViewById(R.id.trans_mode_grid);
        Button cancelActionButton = (Button) dialog_view.findViewById(R.id.cancel_trip_label);

        // Sans fonts are applied only when the build asks for them, matching the row setup in
        // fillView.
        if (DwApplication.getApplication().getResources().getBoolean(R.bool.useSansTypeface)) {
            Typeface typefaceReg = FontUtils.getSansTypeface(DwApplication.getApplication());
            tv1.setTypeface(typefaceReg);
            tv2.setTypeface(typefaceReg);
            cancelActionButton.setTypeface(typefaceReg);
        }

        mTransportationModeAdapter = new TransportationModeAdapter(mActivity, labels, modeImages, modes, detailedPlaces);
        transModeGrid.setAdapter(mTransportationModeAdapter);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        // The dialog is created before setView so the cancel lambda can capture it; setting the
        // view afterwards still works because the dialog has not been shown yet.
        final AlertDialog dialog = builder.create();
        cancelActionButton.setOnClickListener(v -> cancelDialog(dialog, v));
        dialog.setView(dialog_view);
        // A touch outside also dismisses the dialog, but unlike the cancel button it sends no
        // analytics event.
        dialog.setCanceledOnTouchOutside(true);
        return new GridAlertDialog(dialog, transModeGrid);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Always a full, non-compact row with its background, using the drive's own effective
        // label.
        Drive d = getItem(position);
        return fillView(d, v, parent, false, false);
    }

    public boolean hideRatingBar(UserTransportationMode mode) {
        boolean result = false;
        return result;
    }

    /**
     * Refresh (happens on resume) any settings that might be changed by the user elsewhere.
     */
    public void refresh() {
        // Detect if the user desires miles
        mShowMiles = mActivity.isMilesPreferred();
        // Read only here, so a changed wifi-only setting reaches the status text only after
        // refresh runs again.
        mIsWiFiOnlyPreference = mModel.getConfiguration().isUploadOnWifiOnly();

        // The distance format is chosen from the unit preference together with it, so the two stay
        // in step.
        if (mShowMiles) {
            mFloatDistanceFormat = DwApplication.getApplication().getLocalizedContext().getString(R.string.floatDistanceMiles);
        } else {
            mFloatDistanceFormat = DwApplication.getApplication().getLocalizedContext().getString(R.string.floatDistanceKm);
        }

        // Determine time formatter from devices system setting
        if (android.text.format.DateFormat.is24HourFormat(mActivity)) {
            // 'GMT' is a literal suffix; the formatter's time zone is set to GMT just below so the
            // label matches the digits. Example: 14:05 UTC shows as 14:05 GMT on a 24-hour device
            // and as 2:05 PM GMT otherwise.
            mTagOnlyTimeFormatter = new SimpleDateFormat("HH:mm 'GMT'", Locale.getDefault());
        } else {
            mTagOnlyTimeFormatter = new SimpleDateFormat("h:mm a 'GMT'", Locale.getDefault());
        }

        // Tag-only trip times are shown in GMT
        mTagOnlyTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        geocodeUtil.refresh();
    }

    /**
     * Turning bulk edit on starts a fresh, empty selection and drops any earlier one. Turning it
     * off nulls the set, which is how fillView and the click handlers detect that bulk mode is
     * off, and closes any open bulk dialog. notifyDataSetInvalidated makes the list redraw every
     * row so the checkboxes appear or disappear.
     */
    public void setBulkEdit(boolean active) {
        mBulkActive = active;
        if (active) {
            mBulkEditTripIds = new HashSet<String>();
        } else {
            mBulkEditTripIds = null;
            if (bulkEditDialog != null && bulkEditDialog.isShowing()) {
                bulkEditDialog.dismiss();
            }
        }
        // Update UI
        notifyDataSetInvalidated();
    }

    /**
     * Stores the current time in epoch milliseconds; apply() updates the in-memory preferences at
     * once and writes to disk in the background.
     */
    public void setShowedLabelDialogTime() {
        long timestamp = new Date().getTime();

        SharedPreferences.Editor editor = mActivity.getSharedPreferences().edit();
        editor.putLong(PREF_SHOWED_LABEL_DIALOG_TIME, timestamp);
        editor.apply();
    }

    public void setShowedRecordingDialogTime() {
        long timestamp = new Date().getTime();

        SharedPreferences.Editor editor = mActivity.getSharedPreferences().edit();
        editor.putLong(PREF_SHOWED_RECORDING_DIALOG_TIME, timestamp);
        editor.apply();
    }

    /**
     * The name is shown only when the drive has both a vehicle and a tag MAC address; otherwise
     * the view is hidden. It uses the nickname, else the make plus the model, else the
     * registration with '|' removed, else the unknown text, and an empty make skips straight to
     * the registration. Example: make X and model Y give "X Y", and with business labels enabled
     * and a business label set, "X Y - " plus the business string. fillView passes its compact
     * flag as forTripCard.
     */
    public void setVehiclesName(Drive drive, boolean forTripCard, TextView name) {
        // vehiclename = Vehicle.nickname ?: (Vehicle.make + Vehicle.model) ?: Vehicle.registration ?: unknown
        if (drive.vehicle != null && drive.tagMacAddress != null) {
            String vehicleName = null;
            if (drive.vehicle.nickname != null && !drive.vehicle.nickname.isEmpty()) {
                vehicleName = drive.vehicle.nickname;
            } else if ((drive.vehicle.make != null) && !(drive.vehicle.make.isEmpty())) {
                vehicleName = drive.vehicle.make;
                if ((drive.vehicle.model != null) && !(drive.vehicle.model.isEmpty())) {
                    vehicleName = new StringBuilder(vehicleName).append(" ").append(drive.vehicle.model).toString();
                }
            } else if (drive.vehicle.registration != null) {
                vehicleName = drive.vehicle.registration.replace("|", "");
            } else {
                vehicleName = mActivity.getString(R.string.vehicle_nickname_unknown);
            }
            if (mEnableBusinessPrivateLabels) {
                TripLabel tripLabel = mModel.getTripManager().getDriveLabel(drive.id);
                if (tripLabel != null && tripLabel.business != null) {
                    vehicleName = new StringBuilder(vehicleName)
                            .append(" - ")
                            .append(mActivity.getString(tripLabel.business ? R.string.business : R.string.personal)).toString();
                }
            }
            if (forTripCard) {
                name.setText(mActivity.getResources().getString(R.string.mapTripVehicleName, vehicleName));
            } else {
                name.setText(vehicleName);
            }
            name.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the build sets hideTripLabellingForNonPD and the stored driver type contains
     * neither FLEET_DRIVER nor PRIMARY_DRIVER. The test is on substrings, so any type that
     * contains either text counts as allowed. fillView calls it twice for a completed, labeled
     * row.
     */
    public boolean shouldHideTripLabeling() {
        boolean hideLabelingForNonPdDrivers = getContext().getResources().getBoolean(R.bool.hideTripLabellingForNonPD);
        String driverType = spService.getDriverType();
        return hideLabelingForNonPdDrivers &&
                (!driverType.contains("FLEET_DRIVER") && !driverType.contains("PRIMARY_DRIVER"));
    }

    public void shouldShowGreyStars(UserTransportationMode effectiveLabel, TripAdapter.DriveHolder drh) {
    }

    /**
     * A non-zero statusCode wins: stars and score are hidden and the status text is shown. A
     * tag-only drive hides all of them and, when showScore is set, shows the no-score text. For
     * any other drive, a non-qualifying trip in a build with show_does_qualify shows the
     * does-not-qualify text and returns early, skipping the low battery icon. A driver-mode or
     * qualified trip shows either score text or stars, and anything else hides the bars and writes
     * the no-score text to the status view.
     */
    public void showHideRatingBar(int statusCode, DriveHolder drh, UserTransportationMode mode, Drive drive, boolean showScore) {
        if (statusCode != 0) {
            drh.ratingBar.setVisibility(View.GONE);
            drh.ratingBarLow.setVisibility(View.GONE);
            drh.ratingBarMedium.setVisibility(View.GONE);
            drh.score.setVisibility(View.GONE);

            drh.status.setText(mActivity.getString(statusCode));
            drh.status.setVisibility(View.VISIBLE);
        } else if (drive.tagOnly != null && drive.tagOnly) {
            drh.ratingBar.setVisibility(View.GONE);
            drh.ratingBarLow.setVisibility(View.GONE);
            drh.ratingBarMedium.setVisibility(View.GONE);
            drh.status.setVisibility(View.GONE);
            drh.score.setVisibility(View.GONE);

            if (showScore) {
                drh.score.setVisibility(View.VISIBLE);
                drh.score.setText(R.string.trip_score_no_score);
                drh.score.setTextColor(noScoreTextColor);
            }
        } else {
            drh.status.setVisibility(View.GONE);
            if (!ProcessedTripSummaryUtil.isQualifiedTrip(drive) && mActivity.getResources().getBoolean(R.bool.show_does_qualify)){
                drh.score.setVisibility(View.VISIBLE);
                drh.score.setText(R.string.does_not_qualify);
                drh.score.setTextColor(noScoreTextColor);
                return;
            } else if (mode == UserTransportationMode.DRIVER || ProcessedTripSummaryUtil.isQualifiedTrip(drive)) {
                if (showScore) {
                    drh.ratingBar.setVisibility(View.GONE);
                    drh.ratingBarMedium.setVisibility(View.GONE);
                    drh.ratingBarLow.setVisibility(View.GONE);

                    drh.status.setVisibility(View.GONE);

                    drh.score.setVisibility(View.VISIBLE);
                    // In score mode starRating fills the points-deducted format, and zero or null
                    // counts as perfect. Example: 3 gives the deducted text built with 3, in the
                    // low-score color.
                    if (drive.starRating != null && drive.starRating != 0) {
                        String pointDeductedText = DwApplication.getApplication().getString(R.string.trip_score_points_deducted, drive.starRating);
                        drh.score.setText(pointDeductedText);
                        drh.score.setTextColor(pointDeductedTextColor);
                    } else {
                        drh.score.setText(R.string.trip_score_perfect);
                        drh.score.setTextColor(perfectTextColor);
                    }
                } else {
                    drh.score.setVisibility(View.GONE);
                    // A null rating is passed to setRating as 0 stars.
                    ProcessedTripSummaryUtil.setRating(drh, drive.starRating != null ? drive.starRating : 0f);
                }

            } else {
                drh.ratingBar.setVisibility(View.GONE);
                drh.ratingBarLow.setVisibility(View.GONE);
                drh.ratingBarMedium.setVisibility(View.GONE);

                drh.status.setText(mActivity.getString(R.string.trip_status_no_score));
                drh.score.setVisibility(View.GONE);
            }

            // The icon shows only when the stop reason equals the LOW_BATTERY name. Calling equals
            // on the constant keeps a null stopReason from throwing.
            if (DriveStartStopMethod.LOW_BATTERY.name().equals(drive.stopReason)) {
                drh.lowBattery.setVisibility(View.VISIBLE);
            } else {
                drh.lowBattery.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks a status string id, where 0 means no status, and passes it to showHideRatingBar. For a
     * completed drive, only driver mode can get a status: stopped by a user label, or a negative
     * starRating on a trip that is not tag-only. A drive that is not completed maps its state to a
     * status, while COMPLETE and a null state leave 0. Example: WAITING_FOR_UPLOAD with wifi-only
     * on gives the waiting-for-wifi text.
     */
    public void showStatusOrScore(Drive drive, UserTransportationMode mode, DriveHolder drh, boolean showScore) {
        int statusCode = 0;

        if (drive.tripStateIsCompleted()) {
            if (mode == UserTransportationMode.DRIVER) {
                if (DriveStartStopMethod.USER_LABEL.name().equals(drive.stopReason)) {
                    statusCode = R.string.trip_status_no_score_stopped_manually;
                } else if (drive.tagOnly == null || !drive.tagOnly) {
                    // A null starRating means no rating yet. A negative value means there was not
                    // enough data to score.
                    if (drive.starRating != null && drive.starRating < 0) {
                        statusCode = R.string.trip_status_no_score_insufficient_data;
                    }
                }
            }
        } else if (drive.tripState != null) {
            switch (drive.tripState) {
                case RECORDING:
                    statusCode = R.string.trip_status_recording;
                    break;
                case ERROR:
                    statusCode = R.string.trip_status_error;
                    break;
                case WAITING_FOR_RESULTS:
                    statusCode = R.string.trip_status_waiting_for_results;
                    break;
                case WAITING_FOR_UPLOAD:
                    if (mIsWiFiOnlyPreference) {
                        statusCode = R.string.trip_status_waiting_for_wifi_network;

                    } else {
                        statusCode = R.string.trip_status_waiting_for_network;
                    }
                    break;
                case COMPLETE:
                    break;
            }
        }
        showHideRatingBar(statusCode, drh, mode, drive, showScore);
    }




    /**
     * With useEditTripTypeActivity, the selected ids go to an EditTripFragment and the action mode
     * ends at once. Otherwise the grid dialog opens, and a tap applies the chosen mode to every
     * selected id, through the drive API or the model's trip manager depending on
     * useDriveApiForLabels. It then ends the action mode, closes the dialog, flags the trip list
     * for update, requests fresh drive info and redraws. Both paths cast the activity to DwApp.
     */
    public void showTransportationDialogBulk(ActionMode finisher) {
        boolean useEditTripTypeActivity = DwApplication.getApplication().getResources().getBoolean(R.bool.useEditTripTypeActivity);
        if (useEditTripTypeActivity) {
            // toArray gives an Object[]; copyOf with String[].class turns it into the String[] the
            // fragment takes, in the set's iteration order.
            String[] tripIds = Arrays.copyOf(getBulkEditTripIds().toArray(), getBulkEditTripIds().toArray().length, String[].class);
            ((DwApp) mActivity).updateTrips = true;
            ((DwApp) mActivity).showFragment("EditTripFragment", EditTripFragment.newInstance(tripIds));
            finisher.finish();
            return;
        }
        GridAlertDialog dia = getTransportationDialog();
        dia.gridView.setOnItemClickListener((adapterView, v, position, id) -> {
            UserTransportationMode mode = mTransportationModeAdapter.getMode(position);

            CLog.v(TAG, "recording user selected mode " + mode);
            // A null set only logs an error; the cleanup after it still runs.
            if (mBulkEditTripIds != null) {
                if (DwApplication.getApplication().getResources().getBoolean(R.bool.useDriveApiForLabels)) {
                    // Map mode to label
                    TripManager.Companion.get().updateDrivesLabel(mBulkEditTripIds, mode.name());
                } else {
                    mModel.getTripManager().setUserTransportationMode(mBulkEditTripIds, mode);
                }
            } else {
                CLog.e(TAG, "mBulkEditTripIds was null, please resolve this issue");
            }

            finisher.finish();

            dia.dialog.dismiss();
            ((DwApp) mActivity).updateTrips = true;
            TripManager.Companion.get().updateDrivesInfo(null);
            notifyDataSetChanged();
        });
        // Kept so setBulkEdit(false) can close the dialog while it is still open.
        bulkEditDialog = dia.dialog;
        bulkEditDialog.show();
    }

    /**
     * For tag users in builds with useEditTripTypeActivity, the drive is edited in
     * EditTripFragment when the host is a DwApp, and otherwise in EditTripActivity through a
     * tripIds extra. Otherwise a tap in the grid posts the mode on the event bus, closes the
     * dialog, redraws the saved row at once with the new mode, stores the label, flags the trip
     * list for update and requests fresh info for that drive.
     */
    public void showTransportationDialogSingle(final EditRow editRow, final boolean compact) {
        if (DwApplication.getApplication().getResources().getBoolean(R.bool.useEditTripTypeActivity) && mModel.getAccountManager().isTagUser()) {
            String[] tag = new String[1];
            tag[0] = editRow.drive.id;
            if (mActivity instanceof DwApp) {
                ((DwApp) mActivity).updateTrips = true;
                ((DwApp) mActivity).showFragment("EditTripFragment", EditTripFragment.newInstance(tag));
            } else {
                Intent intent = new Intent(mActivity, EditTripActivity.class);
                intent.putExtra("tripIds", tag);
                mActivity.startActivity(intent);
            }
            return;
        }
        GridAlertDialog dia = getTransportationDialog();
        dia.gridView.setOnItemClickListener((adapterView, v, position, id) -> {
            UserTransportationMode mode = mTransportationModeAdapter.getMode(position);
            BusProvider.getInstance().post(mode);

            dia.dialog.dismiss();
            // Passing the picked mode lets the row show it right away; without it, fillView would
            // read d.getEffectiveLabel(), which still holds the old value.
            fillView(editRow.drive, editRow.view, editRow.parent, mode, compact, false);
            if (DwApplication.getApplication().getResources().getBoolean(R.bool.useDriveApiForLabels)) {
                Set<String> driveIds = new HashSet<>();
                driveIds.add(editRow.drive.id);
                TripManager.Companion.get().updateDrivesLabel(driveIds, mode.name());
            } else {
                mModel.getTripManager().setUserTransportationMode(editRow.drive.id, mode);
            }

            // Tell the activity we modified the trip list
            if (mActivity instanceof DwApp) {
                ((DwApp) mActivity).updateTrips = true;
            }
            Set<String> driveIds = new HashSet<>();
            driveIds.add(editRow.drive.id);
            TripManager.Companion.get().updateDriveInfo(driveIds);
            notifyDataSetChanged();
        });
        dia.dialog.show();
    }

    /**
     * @param d               the drive
     * @param effectiveMode   if set, then use this instead of computing the effective label, e.g. right after the user
     *                        selected a different mode in showTransportationDialogSingle.
     * @param compact         true for the compact card (no map, status or labeling)
     * @param skipBackground  true to leave the container background unchanged when showing the label
     */
    public View fillView(final Drive d, View v, ViewGroup parent, UserTransportationMode effectiveMode, boolean compact, boolean skipBackground) {
        final DriveHolder drh; // view holder (caches views to help with view recycling)

        // Any exception while filling is reported to Crashlytics and then swallowed, so the partly
        // filled view is still returned and the list keeps drawing.
        try {
            // The field is not final, so it is fetched again if it has been set to null.
            if (mInflater == null) {
                mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // Check we have a view
            if (v == null || ((v.getTag() != null) && !(v.getTag() instanceof DriveHolder))) {

                // A recycled view whose tag is something other than a DriveHolder belongs to
                // another row type, so a new row is inflated instead. newTripLayout picks which
                // summary layout is used.
                if (mActivity.getResources().getBoolean(R.bool.newTripLayout)) {
                    // attachToRoot is false because the list adds the returned view itself; the
                    // parent only supplies layout params.
                    v = mInflater.inflate(R.layout.new_trip_summary2, parent, false);
                } else {
                    v = mInflater.inflate(R.layout.trip_summary2, parent, false);
                }
            }

            // Reuse if we can (performance)
            if ((v.getTag() != null) && (v.getTag()) instanceof DriveHolder) {
                // A reused holder already points at this view's children, so no lookups are
                // needed.
                drh = (DriveHolder) v.getTag();
            } else {
                drh = new DriveHolder();
                drh.lowBattery = (ImageView) v.findViewById(R.id.low_battery_icon);

                drh.startTime = (TextView) v.findViewById(R.id.driveStartTimeTextView);
                drh.notScoredView = (ImageView) v.findViewById(R.id.driveNotScoredView);

                drh.ratingBar = (RatingBar) v.findViewById(R.id.driveRatingBar);
                drh.status = (TextView) v.findViewById(R.id.driveStatusTextView);

                drh.labelImage = (ImageView) v.findViewById(R.id.driveLabelImageView);
                drh.checkBox = (CheckBox) v.findViewById(R.id.tripIsSelectedCheckBox);
                drh.checkBoxContainer = (LinearLayout) v.findViewById(R.id.driveLeftLayout);

                drh.ratingBarLow = (RatingBar) v.findViewById(R.id.driveRatingBarLow);
                drh.ratingBarMedium = (RatingBar) v.findViewById(R.id.driveRatingBarMedium);

                drh.container = (ViewGroup) v.findViewById(R.id.driveContainer);
                drh.vehicleName = (TextView) v.findViewById(R.id.driveVehicleName);
                drh.mapImage = (ImageView) v.findViewById(R.id.mapImage);
                drh.mapProgress = (ProgressBar) v.findViewById(R.id.mapProgress);

                drh.distanceForDuration = (TextView) v.findViewById(R.id.driveDistanceForDurationTextView);
                drh.location = (TextView) v.findViewById(R.id.driveLocationTextView);
                drh.score = (TextView) v.findViewById(R.id.driveScoreTextView);
                drh.tripDetails = (TextView) v.findViewById(R.id.trip_details);
                drh.divider = v.findViewById(R.id.divider);

                // Only set up typefaces when the build uses them
                if (DwApplication.getApplication().getResources().getBoolean(R.bool.useSansTypeface)) {
                    // A failure to load fonts only prints the trace, and the row keeps its default
                    // fonts.
                    try {
                        Typeface typefaceReg = FontUtils.getSansTypeface(mActivity);
                        Typeface typefaceSemiBold = FontUtils.getSansSemiBoldTypeface(mActivity);

                        drh.vehicleName.setTypeface(typefaceReg);
                        drh.location.setTypeface(typefaceReg);

                        drh.startTime.setTypeface(typefaceSemiBold);
                        drh.distanceForDuration.setTypeface(typefaceSemiBold);
                        drh.status.setTypeface(typefaceSemiBold);
                        drh.score.setTypeface(typefaceSemiBold);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The tag is set only after every lookup succeeds. If an exception occurs above,
                // the view stays untagged and the next call builds a fresh holder for it.
                v.setTag(drh);
            }

            setLocation(drh, d, compact);

            // Outside the compact mode, show or hide the trip details based on whether this build wants them.
            if (!compact && drh.divider != null && drh.tripDetails != null) {
                if (!mActivity.getResources().getBoolean(R.bool.show_trip_details_in_trip_list)) {
                    drh.divider.setVisibility(View.GONE);
                    drh.tripDetails.setVisibility(View.GONE);
                } else {
                    drh.divider.setVisibility(View.VISIBLE);
                    drh.tripDetails.setVisibility(View.VISIBLE);
                }
            }

            // The score is shown only for completed trips with a non-negative score, as a whole
            // number out of 100. Example: 87.6 shows as 87/100 because intValue truncates.
            if (drh.score != null) {
                if (d.score != null && d.score >= 0 && d.tripStateIsCompleted()) {
                    drh.score.setVisibility(View.VISIBLE);
                    drh.score.setText(d.score.intValue() + "/100");
                } else {
                    drh.score.setVisibility(View.GONE);
                }
            }

            // Set the distance for duration
            if (drh.distanceForDuration != null) {

                // Detect if the user desires miles
                if (mShowMiles) {
                    // Rebuilt from mShowMiles for each row, which gives the same string refresh
                    // chose.
                    mFloatDistanceFormat = DwApplication.getApplication().getLocalizedContext().getString(R.string.floatDistanceMiles);
                } else {
                    mFloatDistanceFormat = DwApplication.getApplication().getLocalizedContext().getString(R.string.floatDistanceKm);
                }

                // The duration text comes from the drive's duration in milliseconds and the three
                // unit strings passed in.
                String durationString = ProcessedTripSummaryUtil.formatDuration(d.getDurationMillis(),
                        mActivity.getString(R.string.tripListDurationLessThanOneMinute),
                        mActivity.getString(R.string.tripListDurationMinutes),
                        mActivity.getString(R.string.tripListDurationHours));

                // Tag-only trips show only the duration; no distance is formatted for them.
                if (d.tagOnly != null && d.tagOnly) {
                    int id = R.string.tripItemDistanceForDurationTagOnly;
                    String durationHace = mActivity.getString(id, durationString);
                    drh.distanceForDuration.setText(durationHace);
                } else {
                    String noGpsString = mActivity.getString(R.string.noGPSfound);
                    // A null map-matched distance is passed as 0 km, and the helper also receives
                    // the no-GPS, less-than-one and zero strings for both units.
                    String distanceString = ProcessedTripSummaryUtil.formatDistance(noGpsString,
                            d.distanceMapmatchedKm != null ? d.distanceMapmatchedKm : 0.0f,
                            mShowMiles, mFloatDistanceFormat, false,
                            mActivity.getString(R.string.less_one_mile),
                            mActivity.getString(R.string.less_one_km),
                            mActivity.getString(R.string.zero_miles),
                            mActivity.getString(R.string.zero_km));

                    int id = R.string.tripItemDistanceForDuration;
                    String distanceAndDuration = mActivity.getString(id, distanceString, durationString);
                    drh.distanceForDuration.setText(distanceAndDuration);
                }
            }

            // Set vehicle's name/nickname
            setVehiclesName(d, compact, drh.vehicleName);

            // In compact mode everything in this block is skipped (map, low battery tap, start
            // time, status, checkbox and label); the three calls after it still run.
            if (!compact) {
                // Tapping the low battery icon explains it
                drh.lowBattery.setOnClickListener(lowBattery -> onLowBatteryInfoClicked(lowBattery));


                    // Set the map route image (we assume per drive)
                    if (drh.mapImage != null) {
                        // The view is reset to the empty map and tagged with the drive id before
                        // the request, so a late bitmap for an earlier drive on this recycled view
                        // can be told apart by its tag. requestStaticMap is called on the activity
                        // cast to DwApp.
                        drh.mapImage.setImageResource(R.drawable.empty_map);
                        drh.mapImage.setTag(d.id);
                        if (drh.mapProgress != null) {
                            drh.mapProgress.setVisibility(View.VISIBLE);
                        }
                        DriveHolder holder = drh;
                        ((DwApp) mActivity).requestStaticMap(new Observer<Bitmap>() {

                            @Override
                            public void onComplete() {
                                // Completion only hides the spinner; the image itself is set in
                                // onNext.
                                if (holder.mapProgress != null) {
                                    holder.mapProgress.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error, the empty map is set from a post to the main looper,
                                // and the tag check skips any row that now shows a different
                                // drive.
                                if (isValidContextForGlide(mActivity)) {
                                    try {
                                        new Handler(Looper.getMainLooper()).post(
                                                () -> {
                                            // Only set the image if the view still shows this drive
                                            if ((holder.mapImage.getTag() != null)
                                                    && holder.mapImage.getTag().equals(d.id)) {
                                                glide.load(R.drawable.empty_map).into(holder.mapImage);
                                                if (holder.mapProgress != null) {
                                                    holder.mapProgress.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                        );
                                    } catch (java.lang.IllegalArgumentException ex) {
                                        // If an IllegalArgumentException is thrown here, the
                                        // spinner is still hidden.
                                        if (holder.mapProgress != null) {
                                            holder.mapProgress.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {
                            }

                            @Override
                            public void onNext(Bitmap mapImage) {
                                // Unlike onError, this loads without posting to the main thread,
                                // and Glide's into() must run on the main thread, so it depends on
                                // requestStaticMap delivering there.
                                if (isValidContextForGlide(mActivity)) {
                                    try {

                                        // Only set the image if the view still shows this drive
                                        if ((holder.mapImage.getTag() != null) &&
                                                holder.mapImage.getTag().equals(d.id)) {
                                            glide.load(mapImage).into(holder.mapImage);
                                            if (holder.mapProgress != null) {
                                                holder.mapProgress.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (java.lang.IllegalArgumentException ex) {
                                        // Glide reports a load for a destroyed activity with
                                        // IllegalArgumentException; in that case the spinner is
                                        // still hidden.
                                        if (holder.mapProgress != null) {
                                            holder.mapProgress.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }, TAG, d);
                    }



                // A mode passed in, such as one just picked in the dialog, takes priority over the
                // stored effective label.
                if (effectiveMode == null) {
                    effectiveMode = d.getEffectiveLabel();
                }

                if (d.start != null && d.start.ts != null) {
                    // A missing start or timestamp clears the text so a recycled row does not keep
                    // an old time.
                    drh.startTime.setText(dateTimeFormatter.formatDateTime(d.start.ts, true));
                } else {
                    drh.startTime.setText("");
                }

                // Score text replaces stars only with the new layout and a customer type of
                // VITALITYDRIVE, VITALITY_ACTIVE or DYNAMIC.
                boolean vitalityEnabled = mActivity.getResources().getBoolean(R.bool.newTripLayout) && (mModel.getAccountManager().getCustomerType() == CustomerType.VITALITYDRIVE || mModel.getAccountManager().getCustomerType() == CustomerType.VITALITY_ACTIVE || mModel.getAccountManager().getCustomerType() == CustomerType.DYNAMIC);
                showStatusOrScore(d, effectiveMode, drh, vitalityEnabled);

                boolean isTagOnly = d.tagOnly != null && d.tagOnly;

                // A non-null set means bulk edit is on. Recording and tag-only trips, and, when
                // allowUserToSelectDoesNotQualifyTrips is false, trips flagged by
                // isNotQualifiedTrip, get an INVISIBLE checkbox area that still keeps its space.
                // All other trips get a checkbox that reflects the set.
                if (mBulkEditTripIds != null) {
                    // add/remove this from bulk selection if this one selected
                    if ((d.tripState == TripState.RECORDING) || isTagOnly) {
                        //do not allow to add a recording of tag-only trip to bulk actions
                        drh.checkBoxContainer.setVisibility(View.INVISIBLE);
                        drh.checkBox.setOnClickListener(null);
                    } else {
                        if (isNotQualifiedTrip(d) && !mActivity.getResources().getBoolean(R.bool.allowUserToSelectDoesNotQualifyTrips)) {
                            drh.checkBoxContainer.setVisibility(View.INVISIBLE);
                            drh.checkBox.setOnClickListener(null);
                        } else {

                            // Set visible the bulk edit check box on this drive summary view
                            drh.checkBoxContainer.setVisibility(View.VISIBLE);
                            // Initially set check state
                            if (mBulkEditTripIds.contains(d.id)) {
                                // The check state is set on every fill because a recycled checkbox
                                // keeps the last row's state.
                                drh.checkBox.setChecked(true);
                            } else {
                                drh.checkBox.setChecked(false);
                            }
                            // Set click listener
                            drh.checkBox.setOnClickListener(checkBox -> onBulkCheckBoxClicked(d, checkBox));
                        }
                    }
                } else {
                    // Not in bulk edit mode, make sure to hide and unset click listener
                    drh.checkBox.setOnClickListener(null);
                    // GONE outside bulk mode, so the area takes no space.
                    drh.checkBoxContainer.setVisibility(View.GONE);
                }
                boolean tripsLabelingEnable = this.getContext().getResources().getBoolean(R.bool.enableTripLabeling);

                if (tripsLabelingEnable) {
                    // With the flag off, the background follows the stored label, so a mode picked
                    // just now changes the icon but not the background.
                    UserTransportationMode borderMode = mTripListColorBackgroundByEffectiveLabel ? effectiveMode : d.getEffectiveLabel();
                    showTransportationLabel(drh, effectiveMode, borderMode, isTagOnly, skipBackground);
                    // Qualified trips get the white background after showTransportationLabel has
                    // run, replacing any gray it chose, even when skipBackground is true.
                    if(ProcessedTripSummaryUtil.isQualifiedTrip(d)){
                        drh.container.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.list_shadow_white));
                    }
                }

                // if drive is a Tag phone not present drive, add the no driving icon
                if (d.tagOnly != null && d.tagOnly) {
                    drh.labelImage.setImageResource(R.drawable.icon_no_driving);
                }

                // Only COMPLETE trips with labeling enabled can get a label click handler; in
                // every other case the listener is cleared.
                if (d.tripState == TripState.COMPLETE && tripsLabelingEnable) {
                    if (shouldHideTripLabeling()) {
                        drh.labelImage.setVisibility(View.GONE);
                        drh.labelImage.setOnClickListener(null);
                    } else if (isTagOnly) {
                        // if drive is a Tag phone not present drive, add the no driving icon but no click listener
                        drh.labelImage.setImageResource(R.drawable.icon_no_driving);
                        drh.labelImage.setVisibility(View.VISIBLE);
                        drh.labelImage.setOnClickListener(null);
                    } else {
                        drh.labelImage.setVisibility(View.VISIBLE);

                        // Effectively final copies for the lambda, because v and effectiveMode are
                        // reassigned earlier in this method.
                        UserTransportationMode finalMode = effectiveMode;
                        View finalV = v;
                        // The tap does nothing in bulk mode. A recording trip first asks for
                        // confirmation before opening the dialog; any other trip opens it only
                        // when a mode is known.
                        drh.labelImage.setOnClickListener( view -> {
                            if (mBulkEditTripIds == null) {
                                EditRow editRow = new EditRow(d, finalV, parent);
                                if (d.tripState == TripState.RECORDING) {
                                    DialogInterface.OnClickListener dialogListener1 = (dialog, which) -> dialog.dismiss();

                                    DialogInterface.OnClickListener dialogListener2 = (dialog, which) -> {
                                        dialog.dismiss();
                                        showTransportationDialogSingle(editRow, compact);
                                    };
                                    AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                                    alert.setTitle(R.string.selectTransporationModeRecordingDriveTitle)
                                            .setMessage(R.string.selectTransporationModeRecordingDriveMessage)
                                            .setPositiveButton(R.string.OK, dialogListener2)
                                            .setNegativeButton(R.string.Cancel, dialogListener1);
                                    alert.show();
                                } else if (finalMode != null) {
                                    showTransportationDialogSingle(editRow, compact);
                                }
                            }
                        });
                    }
                } else {
                    drh.labelImage.setVisibility(View.GONE);
                    drh.labelImage.setOnClickListener(null);
                }

                // The final visibility depends only on shouldHideTripLabeling, which replaces the
                // visibility chosen by the branches above; the click listeners they set stay in
                // place.
                drh.labelImage.setVisibility(shouldHideTripLabeling() ? View.GONE : View.VISIBLE);
            }
            // Runs in compact mode as well, so the qualification and tag-only rules override text
            // and icons set earlier.
            checkQualification(d, drh);
            setMapImageAndClickListenerForAvisSA(v, d);

            shouldShowGreyStars(d.getEffectiveLabel(), drh);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return v;
    }


    /**
     * Shows today or yesterday by comparing both year and day of year with the formatter's stored
     * today and yesterday calendars, and otherwise uses the formatter's date format. Checking the
     * year keeps the same day number in another year from matching. The whole string is colored
     * with body_text.
     */
    public CharSequence formatDate(Date date1) {
        String formattedDate;

        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        if (cal.get(Calendar.YEAR) == dateTimeFormatter.getMToday().get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == dateTimeFormatter.getMToday().get(Calendar.DAY_OF_YEAR)) {
            // Today
            formattedDate = mActivity.getString(R.string.today);
        } else if ((cal.get(Calendar.YEAR) == dateTimeFormatter.getMYesterday().get(Calendar.YEAR) && cal.get(Calendar.DAY_OF_YEAR) == dateTimeFormatter.getMYesterday().get(Calendar.DAY_OF_YEAR))) {
            // Yesterday
            formattedDate = mActivity.getString(R.string.yesterday);
            // Otherwise
        } else {
            // Map from date to string
            formattedDate = dateTimeFormatter.getMDateFormatter().format(date1);
        }

        SpannableString sd = new SpannableString(formattedDate);
        int now = formattedDate.length();
        // The span runs from 0 to the text length, so it covers the whole string.
        sd.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.body_text)), 0, now, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sd;
    }

    /**
     * Uses the local time format unless the flag is set, in which case it uses the GMT formatter
     * built in refresh. Example: with the flag set on a 24-hour device, 14:05 UTC reads 14:05 GMT.
     * The result is colored with body_text in the same way as formatDate.
     */
    public CharSequence formatTime(Date date1, boolean is24HourForBoba) {
        String formattedTime = dateTimeFormatter.getMTimeFormatter().format(date1);
        if (is24HourForBoba) {
            formattedTime = mTagOnlyTimeFormatter.format(date1);
        }

        SpannableString sd = new SpannableString(formattedTime);
        int now = formattedTime.length();
        sd.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mActivity.getApplicationContext(), R.color.body_text)), 0, now, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sd;
    }
}
