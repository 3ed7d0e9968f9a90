/*
 * Shows one trip on a Google map with its route, colored speeding, estimated and distraction
 * segments, event markers, a summary and star ratings, and lets the user step between trips and
 * through the trip's events. onResume calls showTrip, which fills the summary and starts a
 * LoadMapTask once the map is ready. The task reads map data off the main thread, sets camera
 * bounds, builds markers, segments and a time-ordered issue list, then draws them via
 * setupMapInteraction. Touching the overlay enters interactive mode; back, up, pause and share
 * leave it. A bus subscriber, registered from onStart to onStop, supplies the profile and the trip
 * list the arrows walk.
 */
package com.talvario.drivewell.app;

import android.annotation.SuppressLint;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.ScoreBreakdownAdapter;
import com.talvario.drivewell.adapters.TripAdapter;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.drivewell.di.SFirebaseRemoteConfig;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.util.CommonUtils;
import com.talvario.drivewell.util.DateTimeFormatter;
import com.talvario.drivewell.util.ExtensionsKt;
import com.talvario.drivewell.util.FontUtils;
import com.talvario.drivewell.util.ProcessedTripSummaryUtil;
import com.talvario.drivewell.util.TripManager;
import com.talvario.sdk.AppAnalyticsManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.MapDataReader;
import com.talvario.sdk.Model;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.AppAnalyticsScreenDefault;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.MapEventType;
import com.talvario.sdk.types.MapFeedbackCamera;
import com.talvario.sdk.types.MapFeedbackMarker;
import com.talvario.sdk.types.MapFeedbackRequest;
import com.talvario.sdk.types.MapTrip;
import com.talvario.sdk.types.MapUnscoredTrip;
import com.talvario.sdk.types.ProcessedTripSummary;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.SimpleLocation;
import com.talvario.sdk.types.TripLabel;
import com.talvario.sdk.types.TripList;
import com.talvario.sdk.types.TripState;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.util.StringUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * getModel, isMilesPreferred, share, toast, setActionBarTitle, isShareEnabled and mProfile are
 * inherited. Several public hooks are empty or return constants here: setScore, updatePersonalInfo
 * and updateTabDetails do nothing, shouldShowGreyStars returns false and getTripAdapter builds a
 * plain TripAdapter. They are still called at fixed points, such as after a trip change, after a
 * label is saved or on a transport-mode change, so any behavior added to them runs at those
 * points.
 */
public class TripDetailActivity extends AppModelActivity {

    public static final String TAG = "TripDetailActivity";
    /**
     * Slots of the MultiLineSegment array that LoadMapTask builds and setupMapInteraction draws in
     * order 0 to 3. addLine also picks each slot's color and width from this value, and
     * ROUTE_INDEX falls to addLine's default style.
     */
    private static final int ROUTE_INDEX = 0;
    private static final int DISTRACTION_INDEX = 1;
    private static final int SPEEDING_INDEX = 2;
    private static final int ESTIMATED_INDEX = 3;
    /**
     * Length of that array. The literal 4 in addLine has the same value but only selects a style;
     * it is never used as an array slot.
     */
    private static final int LINE_SEGMENT_TYPES = 4;
    /**
     * Miles-to-kilometres factor, applied in sendFeedbackWithMap to turn a speed typed in mph into
     * kph; for example 30 becomes 48.28032.
     */
    private static final double MPH_KPH_CONSTANT = 1.609344;
    public static final String TRIP_ARG = "processedTripSummary";
    public static final int CAMERA_SCROLL_QUICK = 250;
    /**
     * Guards onStart and onStop so the subscriber is registered with the bus at most once at a
     * time, and the trip list is requested only on a fresh registration.
     */
    boolean mIsLocalBusRegistered = false;
    Subscriber mSubscriber = new Subscriber();
    SupportMapFragment mMapView;
    Toolbar mToolbar;
    RelativeLayout mMainLayout;
    ViewGroup mCategoryRatingContainer;
    RatingBar mCategoryRating;
    RatingBar mCategoryRatingLow;
    RatingBar mCategoryRatingMedium;
    ViewGroup mFooterAnimated;
    RelativeLayout mCenterMapButton;
    ImageView mNavigationLeft;
    ImageView mNavigationRight;
    ViewGroup mTripSummary;
    protected RatingBar mRatingBar;
    protected RatingBar mRatingBarLow;
    protected RatingBar mRatingBarMedium;
    ViewGroup mMapTripSummaryContainer;
    ViewGroup mDriveEventInfoContainer;
    ViewGroup mDriveEventInfoLayout;
    protected AppAnalyticsManager mAnalyticsManager;
    protected ImageView mTripClassificationButton;
    private RelativeLayout mapScoreBreakdown;
    TextView distanceForDuration;
    TextView mEventName;
    TextView mEventNumber;
    TextView mEventDescription;
    TextView mEventPointsDeducted;
    /**
     * Index of mDrive within tripList.trips, the point the previous and next arrows move from.
     * onTripListChanged resets it with indexOf, which gives -1 when the drive is not in the list.
     * From -1 the backward search stops at once, and the forward search starts at index 0.
     */
    int mTripListPosition = 0;

    TripList tripList;
    protected Drive mDrive;
    protected Model mModel;
    MarketingMaterialsManager mMarketing;
    TripAdapter mTripAdapter;
    protected AppAnalyticsScreen mScreen = AppAnalyticsScreenDefault.TRIP_DETAILS;
    String mAnalyticsTitle;
    /**
     * True only when the shown trip's state is COMPLETE, as set in showTrip. It decides whether
     * the score footer is shown, where the classification button is anchored, whether map gestures
     * are turned off after drawing, and which overlays go into the share image.
     */
    boolean mIsScored = false;
    private ScoreBreakdownAdapter breakdownAdapter;

    Handler mHandler;
    MapDataReader mReader;
    DateTimeFormatter dateTimeFormatter;
    /**
     * True between startInteractiveMode and stopInteractiveMode. Both methods return early when
     * the flag already has their target value, so repeated calls do nothing.
     */
    boolean mIsInteractiveMode = false;
    ImageView mNextMarkerLeft;
    ImageView mNextMarkerRight;
    ViewGroup mTransparentLayer;
    /**
     * Size in pixels of the transparent overlay, refreshed by a global layout listener. Both
     * values stay 0 until the first layout pass, and they feed the fallback branch of the
     * camera-fitting code.
     */
    int mWidth = 0;
    int mHeight = 0;
    DateFormat mTimeFormatter;
    boolean mPositionedCamera;
    /**
     * True from onResume to onPause. While it is false, LoadMapTask's progress and post-execute
     * steps and the info window's feedback link do nothing.
     */
    boolean mIsForeground;
    /**
     * Marker whose info window the adapter built last. showFeedbackDialog takes its dialog title
     * and snippet from it, so an info window must have been built before that dialog opens.
     */
    Marker currentMarker;
    /**
     * Markers actually placed on the map, appended in the order setupMapInteraction adds them; the
     * list is created once, in onCreate.
     */
    List<Marker> googleMapMarkers;
    /**
     * Issue last shown in the event info panel by showIssue. showFeedbackDialog returns at once
     * when it is null, and the feedback request reads its event type.
     */
    DisplayIssue mLastIssueShown;
    /**
     * Marker data captured when the info window's feedback link is tapped. It is preferred over
     * the fallback marker when the feedback request is built.
     */
    MapFeedbackMarker mapFeedbackMarker;
    boolean isDi2 = false;
    /**
     * Both colors are resolved from the application context when the activity object is
     * constructed. They color the points text in the info window: perfectTextColor when no points
     * were deducted, pointDeductedTextColor otherwise.
     */
    private final int perfectTextColor = ContextCompat.getColor(DwApplication.getApplication(),
            R.color.trip_score_high_text_color);
    private final int pointDeductedTextColor = ContextCompat.getColor(DwApplication.getApplication(),
            R.color.trip_score_low_text_color);

    /**
     * Collects points into polylines, keyed by waypoint index. add continues the current line only
     * when the new index is exactly one more than the last one; otherwise it opens a new line. For
     * example add(3,a), add(4,b), add(7,c) gives lines [[a,b],[c]], so gaps in the indexes become
     * gaps on the map.
     */
    public static class MultiLineSegment {
        /**
         * Starts at -1 so the index test cannot match before the first point. The first add still
         * opens a line, because line is null at that point.
         */
        int index = -1;
        List<LatLng> line = null;
        List<List<LatLng>> lines = new ArrayList<>();

        private MultiLineSegment() {
        }

        public void add(int i, LatLng l) {
            if (line == null || i != (index + 1)) {
                line = new ArrayList<>();
                lines.add(line);
            }
            line.add(l);
            index = i;
        }

        /**
         * Appends a complete line without touching index or line, so a later add call never
         * extends it.
         */
        public void addLine(List<LatLng> line) {
            lines.add(line);
        }
    }

    /**
     * Draws every line held in the segment, using the style for index i, and returns
     * whether the segment holds any line at all. Index 4 is not one of the segment array slots; it
     * only selects the inner distraction style.
     */
    private boolean addLine(int i, MultiLineSegment data, GoogleMap googleMap) {
        // Colors here are resource ids, resolved with getResources().getColor for every polyline
        // drawn. The distraction exterior is 20 wide against 10 for its interior pass, so the
        // inner line shows inside a wider border.
        int color;
        float w;
        switch (i) {
            case DISTRACTION_INDEX:
                color = R.color.map_phone_motion_exterior;
                w = 20;
                break;

            case SPEEDING_INDEX:
                color = R.color.map_speeding;
                w = 10;
                break;

            case ESTIMATED_INDEX:
                color = R.color.map_inferred;
                w = 10;
                break;

            case 4:
                // inner line drawn on top of the distraction line
                color = R.color.map_phone_motion_interior;
                w = 10;
                break;

            default:
                color = R.color.map_waypoints;
                w = 10;
                break;
        }

        if (data.lines != null && data.lines.size() > 0) {
            // every line of the segment is drawn
            Iterator<List<LatLng>> iterator = data.lines.iterator();
            while (iterator.hasNext()) {
                List<LatLng> line = iterator.next();
                googleMap.addPolyline(new PolylineOptions()
                        .width(w)
                        .color(getResources().getColor(color))
                        .geodesic(true)
                        .addAll(line));
            }
        }

        // The recursive call draws the same lines again on top, in the narrower interior style,
        // and its return value is dropped. Because 4 is not DISTRACTION_INDEX, the recursion stops
        // after one level.
        if (i == DISTRACTION_INDEX) {
            // the distraction line gets a second, inner line
            addLine(4, data, googleMap);
        }

        // The result is true whenever the segment has at least one line.
        return data.lines.size() > 0;
    }

    public int getContentView() {
        return R.layout.activity_map;
    }

    /**
     * Cache of icons, each rendered once per drawable resource id at the drawable's intrinsic
     * size; entries are never removed. getIcon wraps these bitmaps for markers, and the
     * camera-fitting code reads the start icon's height as bottom padding.
     */
    Map<Integer, Bitmap> mIconCache = new HashMap<>();
    public Bitmap getCenteredIcon(int resource) {
        if (!mIconCache.containsKey(resource)) {
            Drawable icon = ContextCompat.getDrawable(TripDetailActivity.this, resource);
            final Bitmap.Config conf = Bitmap.Config.ARGB_8888;
            final Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), conf);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            mIconCache.put(resource, bitmap);
        }
        return mIconCache.get(resource);
    }

    /**
     * Get the bitmap descriptor of a drawable icon.
     *
     * @param resourceId Resource id of the drawable.
     * @return The bitmap descriptor icon.
     */
    public BitmapDescriptor getIcon(int resourceId) {
        // Goes through the bitmap cache, so each resource is drawn to a bitmap only once; only the
        // descriptor is created on each call.
        Bitmap bitmapIcon = getCenteredIcon(resourceId);
        return BitmapDescriptorFactory.fromBitmap(bitmapIcon);
    }

    /**
     * Builds the marker for one event. Icon and snippet come from the eventType switch, and the
     * title comes from getTitleResIDByEventType. For any type other than 2 to 6 it logs a warning
     * and returns null, and updateMapScored skips such events. Speeds are read in km/h and
     * converted below when miles are preferred, so the Kph variables may hold mph.
     */
    public MarkerOptions getMarker(Drive.Event event) {

        String title;
        String snippet;
        double speedLimitKph = event.speedLimitKmh;
        double deltaSpeedKph = event.speedKmh;
        float speedSecondaryDelta = event.speedDeltaKmh;
        String speedUnit = "";

        // convert to imperial units
        if (isMilesPreferred()) {
            // 0.621371 is the km-to-mile factor, so 100 km/h becomes about 62.14 mph. A negative
            // speed limit stays negative after scaling, which the speeding branch relies on.
            deltaSpeedKph *= 0.621371;
            speedSecondaryDelta *= 0.621371f;
            speedLimitKph *= 0.621371f;
            speedUnit = getString(R.string.mapTripmph);
        } else {
            speedUnit = getString(R.string.mapTripkph);
        }

        float secondaryDeltaToUse = speedSecondaryDelta;

        int iconDrawable = 0;

        // mTimeFormatter is set in onMapActivityCreated to the locale's short time style, and it
        // must exist before any marker is built.
        String sEventTime = (mTimeFormatter.format(event.ts));

        // When this resource flag is true, secondaryDeltaToUse is forced to 0. Braking and
        // acceleration then skip their speed-delta text, and cornering skips its speed text. Those
        // events fall back to the g-force text, or to the default text when that is empty.
        // Speeding is not affected.
        boolean showSpeedOnlyOnSpeedingEvents = getResources().getBoolean(R.bool.showSpeedOnMarkersOnlyForSpeedingEvents);
        if (showSpeedOnlyOnSpeedingEvents) {
            secondaryDeltaToUse = 0.0f;
        }
        switch (event.eventType) {
            case 2: // braking
                // The speed-change text needs a nonzero delta and a positive
                // durationForSpeedDeltaSec. Failing that, the g-force text needs a nonzero value
                // and a positive durationSec. With isDi2 set, the speed-change text is replaced by
                // a variant formatted with only the time and the duration.
                if (secondaryDeltaToUse != 0.0f && (event.durationForSpeedDeltaSec) > 0) {
                    snippet = String.format(getString(R.string.mapTripEventBrake), sEventTime, secondaryDeltaToUse, speedUnit, (event.durationForSpeedDeltaSec));
                    if (isDi2) {
                        snippet = String.format(getString(R.string.mapTripEventBrakeDi2), sEventTime, (event.durationForSpeedDeltaSec));
                    }
                } else if (event.value != 0.0f && (event.durationSec) > 0) {
                    // Dividing by 9.80665, standard gravity, expresses the value in g; for example
                    // 4.9 gives about 0.5.
                    snippet = String.format(getString(R.string.mapTripEventG), sEventTime, ((event.value) / 9.80665), (event.durationSec));
                } else {
                    snippet = "";
                }
                iconDrawable = R.drawable.map_marker_braking;
                break;

            case 3: // cornering
                // The cornering speed text needs a nonzero turn rate, a positive speed and the
                // flag off. Otherwise the g-force text is used, or an empty snippet when value or
                // durationSec is missing.
                if ((event.turnDps) == 0.0f || deltaSpeedKph <= 0 || showSpeedOnlyOnSpeedingEvents) {
                    if ((event.value) != 0.0f && (event.durationSec) > 0) {
                        snippet = String.format(getString(R.string.mapTripEventG), sEventTime, ((event.value) / 9.80665), (event.durationSec));
                    } else {
                        snippet = "";
                    }
                } else {
                    snippet = String.format(getString(R.string.mapTripEventCorner), sEventTime, deltaSpeedKph, speedUnit);
                    if (isDi2) {
                        snippet = String.format(getString(R.string.mapTripEventCornerDi2), sEventTime);
                    }
                }
                iconDrawable = R.drawable.map_marker_cornering;
                break;

            case 4: // acceleration
                // Unlike braking, a durationForSpeedDeltaSec of exactly 0 still selects the
                // speed-change text here.
                if (secondaryDeltaToUse != 0.0f && (event.durationForSpeedDeltaSec) >= 0) {
                    snippet = String.format(getString(R.string.mapTripEventAcc), sEventTime, secondaryDeltaToUse, speedUnit, (event.durationForSpeedDeltaSec));
                    if (isDi2) {
                        snippet = String.format(getString(R.string.mapTripEventAccDi2), sEventTime, (event.durationForSpeedDeltaSec));
                    }
                } else if (event.value != 0.0f && (event.durationSec) > 0) {
                    snippet = String.format(getString(R.string.mapTripEventG), sEventTime, (event.value) / 9.80665, (event.durationSec));
                } else {
                    snippet = "";
                }
                iconDrawable = R.drawable.map_marker_accel;
                break;

            case 5: // speeding
                // A negative speedLimitKmh means no limit is known. Both values are rounded to
                // whole numbers, so a 100 km/h limit shown in miles (62.1371) prints as 62.
                if (speedLimitKph >= 0) {
                    // we have a speed limit
                    snippet = getString(R.string.mapTripSpeedingSnippet, (int) Math.round(speedLimitKph), (int) Math.round(
                            deltaSpeedKph), sEventTime);
                } else {
                    // We don't have a speed limit
                    snippet = getString(R.string.mapTripSpeedingSnippetNoLimit, (int) Math.round(deltaSpeedKph), sEventTime);
                }

                iconDrawable = R.drawable.map_marker_speeding;
                break;

            // Phone motion carries no snippet of its own, so it always falls through to the
            // default text below.
            case 6: // phone motion
                snippet = "";
                iconDrawable = R.drawable.map_marker_distraction;
                break;

            default:
                CLog.w(TAG, "unknown event type " + event.eventType + " " + event);
                return null; // We don't know what to do!
        }

        // Every event still without text gets a default. When deltaSpeedKph is 0 or more the
        // default includes the speed; otherwise the no-speed text is used. With isDi2 set, both
        // are replaced by variants without the speed value.
        if (snippet.isEmpty()) {
            if (deltaSpeedKph >= 0) {
                //> the drive doesn't have a secondary value to report, it just has a speed!
                snippet = String.format(getString(R.string.mapTripEventDefault),
                        sEventTime, deltaSpeedKph, speedUnit);
                if (isDi2) {
                    snippet = String.format(getString(R.string.mapTripEventDefaultDi2),
                            sEventTime);
                }
            } else {
                snippet = String.format(getString(R.string.mapTripEventDefaultNoSpeed),
                        sEventTime, speedUnit);
                if (isDi2) {
                    snippet = String.format(getString(R.string.mapTripEventDefaultNoSpeedDi2),
                            sEventTime);
                }
            }
        }

        // The snippet, including the numbers formatted above, passes through
        // CommonUtils.replaceArabicDigits, as the event-number text in showIssue does.
        snippet = CommonUtils.replaceArabicDigits(snippet);
        title = getString(getTitleResIDByEventType(event));
        return new MarkerOptions()
                .position(new LatLng(event.lat, event.lon))
                .title(title)
                .snippet(snippet)
                .icon(getIcon(iconDrawable));
    }

    /**
     * Chooses the title string id, which getMarker passes straight to getString. The first branch
     * needs isDi2, a value other than -1 and one of the two customer types checked. In it, minor
     * and not severe gives the mild title, not minor gives the severe or moderate title, and minor
     * together with severe leaves 0. Otherwise speeding and phone motion have fixed titles, and
     * other types get the severe or minor title.
     */
    private int getTitleResIDByEventType(Drive.Event event) {
        int titleResId = 0;
        CustomerType userType = mModel.getAccountManager().getCustomerType();
        boolean isFlagUpdated = isDi2 && event.value != -1.0f &&
                (userType == CustomerType.VITALITYDRIVE || userType == CustomerType.VITALITY_ACTIVE);
        if (isFlagUpdated) {
            if (event.minor) {
                if (!event.isSevere) {
                    titleResId = getMildTitle(event.eventType);
                }
            } else {
                titleResId = event.isSevere ? getSevereTitle(event.eventType) : getModerateTitle(event.eventType);
            }
        } else {
            titleResId = event.eventType == 5 ? R.string.mapTripSpeedingTitle :
                    event.eventType == 6 ? R.string.mapTripLegendPhoneMotion :
                            event.isSevere ? getSevereTitle(event.eventType) : getMinorTitle(event.eventType);
        }

        return titleResId;
    }

    /**
     * Returns 0 for any event type outside 2 to 6.
     */
    private int getMildTitle(Integer eventType) {
        int textResId = 0;
        switch (eventType) {
            case 2:
                textResId = R.string.mapTripMildBraking;
                break;
            case 3:
                textResId = R.string.mapTripMildCornering;
                break;
            case 4:
                textResId = R.string.mapTripMildAcceleration;
                break;
            case 5:
                textResId = R.string.mapTripMildSpeeding;
                break;
            case 6:
                textResId = R.string.mapTripMildPhoneUsage;
                break;
        }
        return textResId;
    }

    /**
     * Covers only types 2 to 4, because the branch that calls it answers speeding and phone motion
     * itself.
     */
    private int getMinorTitle(Integer eventType) {
        int textResId = 0;
        switch (eventType) {
            case 2:
                textResId = R.string.mapTripMinorBraking;
                break;
            case 3:
                textResId = R.string.mapTripMinorCornering;
                break;
            case 4:
                textResId = R.string.mapTripMinorAcceleration;
                break;
        }
        return textResId;
    }

    private int getSevereTitle(Integer eventType) {
        int textResId = 0;
        switch (eventType) {
            case 2:
                textResId = R.string.mapTripSevereBraking;
                break;
            case 3:
                textResId = R.string.mapTripSevereCornering;
                break;
            case 4:
                textResId = R.string.mapTripSevereAcceleration;
                break;
            case 5:
                textResId = R.string.mapTripSevereSpeeding;
                break;
            case 6:
                textResId = R.string.mapTripSeverePhoneUsage;
                break;
        }
        return textResId;
    }

    private int getModerateTitle(Integer eventType) {
        int textResId = 0;
        switch (eventType) {
            case 2:
                textResId = R.string.mapTripModerateBraking;
                break;
            case 3:
                textResId = R.string.mapTripModerateCornering;
                break;
            case 4:
                textResId = R.string.mapTripModerateAcceleration;
                break;
            case 5:
                textResId = R.string.mapTripModerateSpeeding;
                break;
            case 6:
                textResId = R.string.mapTripCellphoneUsage;
                break;
        }
        return textResId;
    }

    /**
     * Gets the marker options (title and icon) of starting or ending marker.
     *
     * @param isStartMarker True if it's a start marker, false if it is end marker.
     * @param loc           {@link SimpleLocation} of the marker.
     * @return The marker options
     */
    public MarkerOptions getStartEndMarker(boolean isStartMarker, SimpleLocation loc) {
        // Converts the location and passes its own timestamp on, so unscored trips show the times
        // of their first and last recorded points.
        LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());
        return getStartEndMarker(isStartMarker, loc.getTimestamp(), latLng);
    }

    /**
     * A timestamp of 0 gives a null snippet, and the info window adapter then hides the
     * description line for that marker. Start and end markers are later told apart from event
     * markers only by comparing titles with these same strings.
     */
    public MarkerOptions getStartEndMarker(boolean isStartMarker, long timestamp, LatLng latLng) {
        int iconId = isStartMarker ? R.drawable.map_marker_start : R.drawable.map_marker_end;
        String title = isStartMarker ? getString(R.string.mapTripStart) : getString(R.string.mapTripEnd);
        String time = (timestamp == 0) ? null : mTimeFormatter.format(timestamp);
        BitmapDescriptor icon = getIcon(iconId);
        return new MarkerOptions()
                .position(latLng)
                .title(title)
                .snippet(time)
                .icon(icon);
    }

    /**
     * Resets the adapter so it holds only the newly selected drive. It runs after a swipe and
     * before showTrip refills the summary from the adapter.
     */
    private void setTripAdapterFirstItem() {
        mTripAdapter.clear();
        mTripAdapter.add(mDrive);
        mTripAdapter.refresh();
        mTripAdapter.notifyDataSetChanged();
    }

    /**
     * Defers the send until the map is ready, because the request includes the current camera
     * position.
     */
    public void collectAndSendFeedbackData(final String mapStart, final String mapEnd) {
        mMapView.getMapAsync(googleMap ->
                sendFeedbackWithMap(mapEnd, mapStart, googleMap));
    }

    /**
     * Builds a MapFeedbackRequest from the chosen marker, the camera target and zoom, the typed
     * speed and the event type of mLastIssueShown, then hands it to the support manager with no
     * callback. mLastIssueShown must be non-null; showFeedbackDialog checks it before doing
     * anything else.
     */
    private void sendFeedbackWithMap(String mapStart, String mapEnd, GoogleMap googleMap) {
        ///> collect marker data
        MapFeedbackMarker feedbackMarker = mapFeedbackMarker;
        if (feedbackMarker == null && googleMapMarkers != null && googleMapMarkers.size() > 0) {
            // Falls back to the first marker added to the map; setupMapInteraction adds the start
            // marker first.
            Marker lastMarker = googleMapMarkers.get(0);
            feedbackMarker = new MapFeedbackMarker(lastMarker.getPosition().latitude, lastMarker.getPosition().longitude,
                    lastMarker.getTitle(), lastMarker.getSnippet());
        }
        if (feedbackMarker == null) {
            feedbackMarker = mapFeedbackMarker;
        }

        ///> collect current camera data
        CameraPosition cPos = googleMap.getCameraPosition();
        MapFeedbackCamera camera = new MapFeedbackCamera(cPos.target.latitude, cPos.target.longitude, cPos.zoom);

        ///> collect the map data
        double startValue = mapStart.isEmpty() ? 0 : Double.parseDouble(mapStart);

        //> convert to kph if miles is the preferred unit
        if (isMilesPreferred()) {
            startValue *= MPH_KPH_CONSTANT;
        }

        MapFeedbackRequest mapFeedbackRequest
                = new MapFeedbackRequest(mDrive.id, mLastIssueShown.eventType,
                startValue, isMilesPreferred(), mapEnd, camera, feedbackMarker);

        mModel.getSupportManager().mapFeedbackRequest(mapFeedbackRequest, null);
    }

    /**
     * Shows the business/personal label dialog for mDrive; nothing happens when no drive is
     * loaded. The positive button gets a null listener here and its real one after show. That
     * keeps the dialog open until onEditDialogSave dismisses it.
     */
    @SuppressLint({"RtlHardcoded", "InflateParams"})
    public void onEditClick() {
        final Drive drive = mDrive;
        if (drive == null) {
            return;
        }

        Resources resource = getResources();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.dialog_trip_edit, null);
        builder.setView(layout);

        final TextView titleTextView = new TextView(this);
        titleTextView.setText(R.string.dialog_trip_edit_title);
        titleTextView.setPadding(20, 20, 20, 20);
        titleTextView.setGravity(Gravity.LEFT);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setBackgroundColor(resource.getColor(R.color.dialog_trip_edit_title_background));
        titleTextView.setTextSize(20);

        builder.setCustomTitle(titleTextView);

        builder.setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null);
        final androidx.appcompat.app.AlertDialog alertDialog = builder.create();

        // Dialog buttons and views inflated into the dialog can only be reached after it is shown,
        // so their setup happens in the show listener.
        alertDialog.setOnShowListener(dialogInterface -> onEditDialogClickListener(alertDialog, drive));

        alertDialog.show();
    }

    /**
     * Wires up the dialog once it is shown. The note field starts disabled and is enabled by the
     * first radio change. An existing label then preselects business or personal and fills in the
     * note.
     */
    private void onEditDialogClickListener(final androidx.appcompat.app.AlertDialog dialog, final Drive drive) {
        final EditText note = dialog.findViewById(R.id.tripBusinessNoteEditText);
        final RadioGroup radioGroup = dialog.findViewById(R.id.tripBusinessRadioGroup);
        // Set before the preselection below, so toggling a radio button for a stored label also
        // fires this listener and enables the note.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> note.setEnabled(true));

        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEditDialogSave(dialog, note, drive, radioGroup);
            }
        });

        button.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        note.setEnabled(false);
        TripLabel tripLabel = mModel.getTripManager().getDriveLabel(drive.id);

        if (tripLabel != null) {
            final Boolean business = tripLabel.business;
            if (business != null) {
                if (business) {
                    ((RadioButton) Objects.requireNonNull(dialog.findViewById(R.id.tripBusinessRadioBusiness))).toggle();
                } else {
                    ((RadioButton) Objects.requireNonNull(dialog.findViewById(R.id.tripBusinessRadioPersonal))).toggle();
                }
            }

            final String businessNote = tripLabel.businessNote;
            if (businessNote != null) {
                note.setText(businessNote);
            }
        }
    }

    /**
     * Stores the label. Business is true only when the business radio is checked; with nothing
     * checked the id is -1, so the trip is saved as personal together with the note text. The
     * summary is then refilled, the dialog closed, and updatePersonalInfo called, which is empty
     * here.
     */
    private void onEditDialogSave(androidx.appcompat.app.AlertDialog dialog, EditText note, Drive drive, RadioGroup radioGroup) {
        String noteString = note.getText().toString();
        mModel.getTripManager().setBusinessPrivateMode(drive.id, radioGroup.getCheckedRadioButtonId() == R.id.tripBusinessRadioBusiness, noteString);

        mTripAdapter.fillView(drive, mTripSummary, null, true, false);

        dialog.dismiss();
        updatePersonalInfo();
    }

    /**
     * Logs the share action, then asks the map for a snapshot; the image is composed when the
     * snapshot callback fires.
     */
    private void onShareButtonClick() {
        DwApplication.AppAnalyticsSingleton.sendAnalyticsResolved(this.getString(R.string.analytics_trip_summary),
                this.getString(R.string.analytics_action_trip_share),
                this.getString(R.string.analytics_actionlabel_button_press), 0);
        mMapView.getMapAsync(googleMap -> shareMapWithScreenshot(googleMap));
    }

    private void shareMapWithScreenshot(GoogleMap googleMap) {
        googleMap.snapshot(bitmap -> onShareBitmapReady(bitmap));
    }

    /**
     * Stacks the toolbar screenshot above the map snapshot in one bitmap as wide as the map. The
     * overlays are drawn on top of the map area, not below it: the summary at its top and the
     * footer flush with its bottom. With a 150 px toolbar, an 1800 px map and a 400 px footer, the
     * footer starts at y = 1550.
     */
    private void onShareBitmapReady(Bitmap mapBitmap) {
        Bitmap header = takeViewScreenshot(this.findViewById(R.id.toolbar));
        int w = mapBitmap.getWidth();
        int h = header.getHeight() + mapBitmap.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(header, 0f, 0f, null);
        canvas.drawBitmap(mapBitmap, 0f, header.getHeight(), null);

        if (mIsInteractiveMode) {
            // if we're in interactive mode, just append the small score summary if it's scored
            if (mIsScored) {
                Bitmap footer = takeViewScreenshot(this.findViewById(R.id.driveEventInfoContainer));
                canvas.drawBitmap(footer, 0f,
                        header.getHeight() + mapBitmap.getHeight() - footer.getHeight(), null);
            }
        } else {
            // not in interactive mode, so append the trip summary and the footer with category details if it's scored
            Bitmap tripSummary = takeViewScreenshot(this.findViewById(R.id.mapTripSummaryContainer));
            canvas.drawBitmap(tripSummary, 0f, header.getHeight(), null);

            if (mIsScored) {
                Bitmap footer = takeViewScreenshot(this.findViewById(R.id.mapFooterAnimated));
                canvas.drawBitmap(footer, 0f, header.getHeight() + mapBitmap.getHeight() - footer.getHeight(), null);
            }
        }

        // Interactive mode ends only after every screenshot is taken, so the captured views match
        // the mode the user saw.
        stopInteractiveMode();
        String sharingSubject = "";
        String sharingSubjectText = "";
        String sharingMessage = "";

        // Each marketing text that does not resolve leaves its part of the share as an empty
        // string.
        MarketingMaterial sharingSubjectMaterial = mMarketing.resolve("SHARE_TITLE_MAP");
        if (sharingSubjectMaterial != null) {
            sharingSubject = sharingSubjectMaterial.text;
        }
        MarketingMaterial sharingPlayStoreLinkMaterial = mMarketing.resolve("SHARE_URL");
        if (sharingPlayStoreLinkMaterial != null) {
            sharingSubjectText = sharingPlayStoreLinkMaterial.text;
        }
        MarketingMaterial messageMaterial = mMarketing.resolve("SHARE_TEXT_MAP");
        if (messageMaterial != null) {
            sharingMessage = messageMaterial.text;
        }
        share(sharingSubject, sharingSubjectText, sharingMessage, result);
    }

    /**
     * Fits the camera to bounds in two passes. This newLatLngBounds overload takes width, height
     * and padding, so paddingLeft and paddingTop give the size of the target area: the footer
     * width, and the gap between the summary bottom and the footer top. The corners are then
     * shifted by deltaYFromCenter screen pixels and refitted with the start icon's height as
     * padding. Example: summary bottom 400, footer top 1600 and map height 2000 give a height of
     * 1200 and a shift of (1000 - 600) - 400 = 0.
     */
    private void fitBoundsWithMap(LatLngBounds bounds, GoogleMap googleMap) {
        if (mFooterAnimated.getHeight() != 0 && mMapTripSummaryContainer.getHeight() != 0) {
            // visible map height between the trip summary and the footer
            int paddingTop = mFooterAnimated.getTop() - mMapTripSummaryContainer.getBottom();
            int paddingLeft = mFooterAnimated.getWidth();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingLeft,
                    paddingTop, 0));

            // make waypoints show aligned to the center
            int deltaYFromCenter = (mMapView.requireView().getHeight() / 2 - paddingTop / 2) -
                    mMapTripSummaryContainer.getBottom();

            int northeastPoint = googleMap.getProjection().toScreenLocation(bounds.northeast).y;
            int centerX = googleMap.getProjection().toScreenLocation(bounds.northeast).x;
            LatLng centeredNorthEast = googleMap.getProjection().fromScreenLocation(
                    new Point(centerX, northeastPoint + deltaYFromCenter));

            int southwestPoint = googleMap.getProjection().toScreenLocation(bounds.southwest).y;
            centerX = googleMap.getProjection().toScreenLocation(bounds.southwest).x;
            LatLng centeredSouthWest = googleMap.getProjection().fromScreenLocation(
                    new Point(centerX, southwestPoint + deltaYFromCenter));

            // pad by the marker height so the icons are not cut off
            int bottomPadding = getCenteredIcon(R.drawable.map_marker_start).getHeight();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    new LatLngBounds(centeredSouthWest, centeredNorthEast),
                    paddingLeft,
                    paddingTop,
                    bottomPadding
            ));
        } else {
            // the overlays have not been laid out yet, so use the measured size of the transparent layer
            int padding = (int) (getResources().getDimensionPixelSize(R.dimen.map_minimum_side_padding) * 2.0);
            padding *= 2;

            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                    bounds, (int) (mWidth - padding), (int) (mHeight - mFooterAnimated.getHeight() * 2 -
                            mMapTripSummaryContainer.getHeight() * 2 - padding), 0));
        }
    }

    /**
     * Opens the event description dialog for the last shown issue. Event types without a marketing
     * key (UNKNOWN, CALLING, TAPPING) get a null key. When no material resolves, the method logs
     * and returns without a dialog. A profile load is requested first; its result arrives through
     * the bus subscriber's onProfileLoaded.
     */
    private void showFeedbackDialog() {
        if (mLastIssueShown == null) {
            return;
        }

        mModel.getAccountManager().loadProfile();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(currentMarker.getTitle());
        String feedbackString;

        switch (mLastIssueShown.eventType) {
            case HARD_BRAKE:
                feedbackString = "FEEDBACK_BRAKE";
                break;
            case HARD_TURN:
                feedbackString = "FEEDBACK_TURN";
                break;
            case HARD_ACCEL:
                feedbackString = "FEEDBACK_ACCEL";
                break;
            case PHONE_MOVED:
                feedbackString = "FEEDBACK_DISTRACTION";
                break;
            case SPEEDING:
                feedbackString = "FEEDBACK_SPEEDING";
                break;
            default:
                feedbackString = null;
                break;
        }

        final MarketingMaterial mat = mMarketing.resolve(feedbackString);
        if (mat == null) {
            CLog.e(TAG, "Missing description for event type " + mLastIssueShown.eventType);
            return;
        }

        // The material's HTML is reduced to plain text. When the marker has a snippet, it goes
        // first, with a blank line between the two.
        String materialSnippet = Html.fromHtml(mat.html).toString().trim();

        String markerSnippet = currentMarker.getSnippet();
        if (markerSnippet != null && !markerSnippet.isEmpty()) {
            materialSnippet = markerSnippet + "\n\n" + materialSnippet;
        }
        builder.setMessage(materialSnippet);
        builder.setPositiveButton(R.string.mapFeedbackDone, (di, i) -> {
        });

        // The support button, which opens TripDetailFeedbackDialog, is offered only when this
        // resource flag is set.
        boolean canContactSupport = getResources().getBoolean(R.bool.canContactSupportForMapEvent);
        if (canContactSupport) {
            builder.setNeutralButton(R.string.mapFeedbackSupport, (di, i) -> showFeedbackDialogContent(di, i));
        }
        builder.create().show();
    }

    /**
     * Opens the feedback form fragment for the event type of mLastIssueShown, passing this
     * activity to it.
     */
    void showFeedbackDialogContent(DialogInterface dialogInterface, int i) {
        MapEventType eventType = mLastIssueShown.eventType;
        TripDetailFeedbackDialog dialog = TripDetailFeedbackDialog.newInstance(eventType, this);
        dialog.show(getSupportFragmentManager(), "TripDetailFeedbackDialog");
    }

    /**
     * Logs analytics, then opens the adapter's transportation-mode dialog for this drive, using
     * the summary and main layout views.
     */
    public void showTransportationFromTrip(Drive drive, View v) {
        //Analytics
        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary, R.string.analytics_action_tap, "Change-Mode-Transport", 0);
        TripAdapter.EditRow editRow = new TripAdapter.EditRow(drive, mTripSummary, mMainLayout);
        mTripAdapter.showTransportationDialogSingle(editRow, true);
    }

    /**
     * Runs on LoadMapTask's worker thread and fills the three output collections from the drive's
     * waypoints and events. display_code[0] > 0 marks speeding, 0 marks estimated, and negative
     * values mark neither; display_code[1] == 1 marks distraction. Every waypoint also goes into a
     * single route line. Nothing is added when the drive has no waypoints.
     */
    public void updateMapScored(Drive mapDrive, List<MarkerOptions> markers, MultiLineSegment[] lines, List<DisplayIssue> issues) {
        CLog.v(TAG, "updateMapScored start");
        if (mapDrive != null && mapDrive.waypoints != null && mapDrive.waypoints.size() != 0) {
            List<LatLng> list = new ArrayList<>();

            int i = 0;
            Drive.Waypoint[] waipointObjects = mapDrive.waypoints.toArray(new Drive.Waypoint[0]);

            for (i = 0; i < waipointObjects.length; i++) {
                Drive.Waypoint o = waipointObjects[i];
                LatLng latlng = new LatLng(o.lat, o.lon);
                list.add(latlng);
                if (o.display_code[0] > 0) {
                    lines[SPEEDING_INDEX].add(i, latlng);
                } else if (o.display_code[0] == 0) {
                    lines[ESTIMATED_INDEX].add(i, latlng);
                }
                if (o.display_code[1] == 1) {
                    lines[DISTRACTION_INDEX].add(i, latlng);
                }
                // Where the code changes, the current segment is extended to the next waypoint so
                // that neighbouring colored segments meet. Example: codes 1, 1, 0 at indexes 0 to
                // 2 put waypoints 0, 1 and 2 into the speeding line, and waypoint 2 also starts
                // the estimated line.
                if (i < (waipointObjects.length - 1)) {
                    Drive.Waypoint o2 = waipointObjects[i + 1];
                    if (!o.display_code[0].equals(o2.display_code[0])) {
                        LatLng start = new LatLng(o2.lat, o2.lon);
                        if (o.display_code[0] > 0) {
                            lines[SPEEDING_INDEX].add(i + 1, start);
                        } else if (o.display_code[0] == 0) {
                            lines[ESTIMATED_INDEX].add(i + 1, start);
                        }
                    }
                    if (!o.display_code[1].equals(o2.display_code[1])) {
                        if (o.display_code[1] == 1) {
                            LatLng start = new LatLng(o2.lat, o2.lon);
                            lines[DISTRACTION_INDEX].add(i + 1, start);
                        }
                    }
                }
            }
            lines[ROUTE_INDEX].addLine(list);

            DateTimePosition startPos = mapDrive.start;

            if (startPos != null) {
                // The start marker sits on the first route point but takes its time from
                // drive.start. The end marker uses the position and time of drive.end.
                MarkerOptions o = getStartEndMarker(true, startPos.ts.getTime(), new LatLng(lines[ROUTE_INDEX].lines.get(0).get(0).latitude, lines[ROUTE_INDEX].lines.get(0).get(0).longitude));
                markers.add(o);
            }

            DateTimePosition endPos = mapDrive.end;
            if (endPos != null) {
                MarkerOptions o = getStartEndMarker(false, endPos.ts.getTime(), new LatLng(endPos.lat, endPos.lon));
                markers.add(o);
            }

            List<Drive.Event> events = mapDrive.events;
            if (events != null) {
                // When the stars configuration flag is set, phone-motion events are left off the
                // map for passenger trips.
                for (Drive.Event e : events) {
                    // Focus points
                    if (DwApplication.getApplication().getResources().getBoolean(R.bool.useStarsConfiguration)
                            && mDrive.getEffectiveLabel() == UserTransportationMode.PASSENGER
                            && e.eventType == 6) {
                        continue;
                    }
                    // Ignore zero-value events
                    if (e.value == 0) {
                        continue;
                    }
                    // Only events that got a marker become issues. Each gets magnitude 1.0, the
                    // drive's rating for its category, and a penalty equal to the event value,
                    // which the info window shows as points.
                    MarkerOptions mos = getMarker(e);
                    if (mos != null) {
                        markers.add(mos);
                        MapEventType eventType = MapEventType.UNKNOWN;
                        if (e.eventType == 2) {
                            eventType = MapEventType.HARD_BRAKE;
                        } else if (e.eventType == 3) {
                            eventType = MapEventType.HARD_TURN;
                        } else if (e.eventType == 4) {
                            eventType = MapEventType.HARD_ACCEL;
                        } else if (e.eventType == 5) {
                            eventType = MapEventType.SPEEDING;
                        } else if (e.eventType == 6) {
                            eventType = MapEventType.PHONE_MOVED;
                        } else if (e.eventType == 7) {
                            eventType = MapEventType.CALLING;
                        } else if (e.eventType == 8) {
                            eventType = MapEventType.TAPPING;
                        }

                        issues.add(new DisplayIssue(eventType, e.ts.getTime(), mos, 1.0f,
                                mapDrive.getRating(eventType), e.value));
                    }
                }
            }
            if (issues != null && issues.size() > 0) {

                // Sorted by timestamp, earliest first, so the issue arrows step through the trip
                // in time order.
                Collections.sort(issues, (lhs, rhs) -> compareIssuesByTimestamp(lhs, rhs));
            }
        }
        CLog.v(TAG, "updateMapScored end");
    }

    /**
     * Orders issues by ts, earlier first, using the difference of the two timestamps cast to int.
     */
    private static int compareIssuesByTimestamp(DisplayIssue lhs, DisplayIssue rhs) {
        return (int) (lhs.ts - rhs.ts);
    }

    /**
     * Cancels any pending re-enable first; otherwise a queued mEnableGestures could turn gestures
     * back on after this call.
     */
    private void disableGestures(GoogleMap googleMap) {
        mHandler.removeCallbacks(mEnableGestures);
        googleMap.getUiSettings().setAllGesturesEnabled(false);
    }

    /**
     * Builds the route from the unscored trip's recorded locations, with start and end markers at
     * the first and last locations and their timestamps. The route line is added even when it is
     * empty, and addLine still counts that empty line as drawn.
     */
    public void updateMapUnscored(Drive drive, MapUnscoredTrip mapTrip, List<MarkerOptions> markers, MultiLineSegment[] lines) {
        CLog.v(TAG, "updateMapUnscored start");
        List<LatLng> list = new ArrayList<>();
        if (mapTrip != null && mapTrip.locations != null && mapTrip.locations.size() > 0) {

            for (SimpleLocation l : (mapTrip.locations)) {
                list.add(new LatLng(l.getLatitude(), l.getLongitude()));
            }

            markers.add(getStartEndMarker(true, mapTrip.locations.get(0)));
            markers.add(getStartEndMarker(false, mapTrip.locations.get(mapTrip.locations.size() - 1)));
        }
        lines[ROUTE_INDEX].addLine(list);
        CLog.v(TAG, "updateMapUnscored end");
    }

    /**
     * Debounces: each call replaces any pending request, so gestures turn on millis after the last
     * call.
     */
    private void enableGestures(long millis) {
        mHandler.removeCallbacks(mEnableGestures);
        mHandler.postDelayed(mEnableGestures, millis);
    }

    /**
     * Re-enables all gestures once the map is ready; mHandler posts it on the main thread.
     */
    Runnable mEnableGestures = new Runnable() {
        @Override
        public void run() {
            mMapView.getMapAsync(map -> {
                CLog.d(TAG, "enabling gestures");
                map.getUiSettings().setAllGesturesEnabled(true);
            });
        }
    };

    /**
     * Clears markers and polylines from the map once it is ready. It runs before another trip is
     * drawn.
     */
    public void removeAllAnnotations() {
        mMapView.getMapAsync(GoogleMap::clear);
    }

    /**
     * The realign button calls this with the task's bounds, which refits the camera to the whole
     * trip.
     */
    public void setVisibleCoordinateBounds(LatLngBounds bounds) {
        mPositionedCamera = true;
        CLog.v(TAG, "setVisibleCoordinateBounds " + bounds);
        mMapView.getMapAsync(googleMap -> fitBoundsWithMap(bounds, googleMap));
    }

    /**
     * When trip labeling is disabled by resource, the classification button stays hidden whatever
     * visibility is requested.
     */
    public void setTripLabelingVisibility(int visibility) {
        if (!getResources().getBoolean(R.bool.enableTripLabeling)) {
            mTripClassificationButton.setVisibility(View.GONE);
        } else {
            mTripClassificationButton.setVisibility(visibility);
        }
    }

    /**
     * One entry in the issue list. equals compares marker and event type, and issues.contains in
     * showIssue relies on it. compareTo orders by magnitude, highest first, but updateMapScored
     * sorts the list with a timestamp comparator instead.
     */
    public static class DisplayIssue implements Comparable<DisplayIssue> {

        final MapEventType eventType;
        final long ts;
        MarkerOptions marker;
        double magnitude;
        Float rating;
        double penalty;

        public DisplayIssue(final MapEventType eventType, final long ts,
                            final MarkerOptions mo, final double magnitude,
                            final Float rating, final double penalty) {
            this.eventType = eventType;
            this.ts = ts;
            this.marker = mo;
            this.magnitude = magnitude;
            this.rating = rating;
            this.penalty = penalty;
        }

        @Override
        public boolean equals(Object other) {
            DisplayIssue rhs = (DisplayIssue) other;
            return (marker.equals(rhs.marker) && eventType == rhs.eventType);
        }

        public void set(MarkerOptions mMarker, double mMagnitude) {
            marker = mMarker;
            magnitude = mMagnitude;
        }

        @Override
        public int compareTo(DisplayIssue other) {
            // high to low, not the usual low to high
            if (magnitude > other.magnitude) {
                return -1;
            } else if (magnitude == other.magnitude) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Otto event handlers. They receive posts only while registered, which onStart and onStop
     * control.
     */
    public class Subscriber {
        private Subscriber() {
        }

        @Subscribe
        public void onProfileLoaded(Profile profile) {
            // Accepts cached or successful profiles. The short user id is stored in SPService and
            // set as the Crashlytics user id before the profile is kept.
            if (profile.isCached() || profile.isSuccess) {
                SPService.getSPService(TripDetailActivity.this).setShortUserId(profile.shortUserId);
                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(profile.shortUserId));
                mProfile = profile;
            }
        }

        @Subscribe
        public void onTripListChanged(TripList mTripList) {
            tripList = mTripList;
            if (tripList != null && tripList.trips.size() > 0) {
                // Maps the trips to their drive ids and finds mDrive among them: ids [a, b, c]
                // with mDrive b give 1, and a missing id gives -1. An empty or null list leaves
                // the old position unchanged.
                mTripListPosition = tripList.trips.stream().map(t -> t.driveId).collect(Collectors.toList()).indexOf(mDrive.id);
            }
        }

        @Subscribe
        public void onTransportModeChanged(UserTransportationMode userTransportationMode) {
            // Refreshes the score breakdown, the classification icon and the analytics for the new
            // mode; the usual cellphone view is shown only for DRIVER.
            breakdownAdapter.setShowUsualCellPhoneView(userTransportationMode == UserTransportationMode.DRIVER);
            breakdownAdapter.fillViews(mapScoreBreakdown,
                    shouldShowGreyStars(userTransportationMode));
            updateScoreBreakdown();
            updateTabDetails(userTransportationMode);
            mTripClassificationButton.setImageResource(mTripAdapter.getImageResId((userTransportationMode)));
            DwApplication.AppAnalyticsSingleton.sendAnalyticsResolved(
                    TripDetailActivity.this.getString(R.string.analytics_trip_summary),
                    TripDetailActivity.this.getString(R.string.analytics_action_trip_modechanged) + userTransportationMode.toString(),
                    TripDetailActivity.this.getString(R.string.analytics_actionlabel_button_press), 0);
            // The drawable is mutated before tinting so the white filter does not change other
            // users of the same drawable. The tinted image replaces the one set just above.
            if (getResources().getBoolean(R.bool.useTintedDrawable)) {
                Drawable modeItem = ContextCompat.getDrawable(DwApplication.getApplication(),
                        mTripAdapter.getImageResId((userTransportationMode))).mutate();
                modeItem.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(DwApplication.getApplication(), R.color.app_white),
                        PorterDuff.Mode.SRC_IN));
                mTripClassificationButton.setImageDrawable(modeItem);
            }
        }
    }


    public void updatePersonalInfo() {
    }

    /**
     * Shows the score footer only for scored trips and re-anchors the classification button;
     * moveFloatingButton bases both on mIsScored.
     */
    public void updateScoreBreakdown() {
        if (mIsScored) {
            mFooterAnimated.setVisibility(View.VISIBLE);
        } else {
            mFooterAnimated.setVisibility(View.GONE);
            moveFloatingButton();
        }
        moveFloatingButton();
    }

    public void setScore() {

    }

    /**
     * Enters interactive mode. It swaps the up icon for a close icon, hides the footer, overlay,
     * summary and labeling button, and shows the event info panel at 80% opacity; tapping that
     * panel leaves the mode. With the overlay hidden, its touch listener does not fire again until
     * stopInteractiveMode shows it.
     */
    public void startInteractiveMode() {

        if (mIsInteractiveMode) {
            return;
        }

        CLog.v(TAG, "startInteractiveMode");
        mIsInteractiveMode = true;

        updateBackButton(R.drawable.ic_clear_white_24dp);

        mFooterAnimated.setVisibility(View.GONE);
        mTransparentLayer.setVisibility(View.GONE);
        mMapTripSummaryContainer.setVisibility(View.GONE);
        setTripLabelingVisibility(View.GONE);

        mDriveEventInfoContainer.setVisibility(View.VISIBLE);
        mDriveEventInfoContainer.setAlpha(0.8f);
        // These bringToFront calls stack the panel, and then the issue arrows, above the map.
        mDriveEventInfoContainer.bringToFront();

        mDriveEventInfoLayout.setOnClickListener(view -> onInteractiveCloseClick(view));

        mNextMarkerLeft.bringToFront();
        mNextMarkerRight.bringToFront();
    }

    /**
     * Reverses startInteractiveMode, then on the map drops the camera listener that zoomToIssue
     * left and turns gestures off. updateScoreBreakdown runs last because the footer was just made
     * visible and must be hidden again for unscored trips.
     */
    public void stopInteractiveMode() {

        if (!mIsInteractiveMode) {
            return;
        }

        CLog.v(TAG, "stopInteractiveMode");
        updateBackButton(R.drawable.icn_navbar_back_android);

        mIsInteractiveMode = false;

        mFooterAnimated.setVisibility(View.VISIBLE);
        mTransparentLayer.setVisibility(View.VISIBLE);
        mMapTripSummaryContainer.setVisibility(View.VISIBLE);
        setTripLabelingVisibility(View.VISIBLE);

        mDriveEventInfoLayout.setOnClickListener(null);

        mDriveEventInfoContainer.setVisibility(View.GONE);
        mCenterMapButton.setVisibility(View.GONE);

        mMapView.getMapAsync(googleMap -> clearMapAndDisableGestures(googleMap));

        updateScoreBreakdown();
    }

    private void clearMapAndDisableGestures(GoogleMap googleMap) {

        googleMap.setOnCameraChangeListener(null);
        disableGestures(googleMap);
    }

    /**
     * Attaches the trip arrows, the analytics listeners and a layout listener that keeps mWidth
     * and mHeight current. The footer's touch listener returns false, so the footer's click
     * listener still receives the tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initClickListeners() {
        ///> previous / next trip navigation
        mNavigationLeft.setOnClickListener(v -> onBackwardTripsClick(v));
        mNavigationRight.setOnClickListener(v -> onForwardTripsClick(v));

        // keep track of the size of the transparent layer
        mTransparentLayer.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> updateTransparentLayerSize());

        mFooterAnimated.setOnClickListener(v ->
                DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary, R.string.analytics_action_tap, "Trip-Score-Summary", 0));
        mFooterAnimated.setOnTouchListener((view, motionEvent) -> {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary, R.string.analytics_action_swipe, "Trip-Score-Summary", 0);
            }
            return false;
        });
        mDriveEventInfoContainer.setOnClickListener(v ->
                DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary_interactive, R.string.analytics_action_tap, "Map-Footer", 0));
    }

    void onBackwardTripsClick(View v) {
        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary, R.string.analytics_action_tap, "Backward-Trips", 0);
        onSwipeLeft();
    }

    void onForwardTripsClick(View v) {
        DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary, R.string.analytics_action_tap, "Forward-Trips", 0);
        onSwipeRight();
    }

    /**
     * Runs after every layout pass of the view tree; the values are read only when the camera is
     * fitted.
     */
    private void updateTransparentLayerSize() {
        mWidth = mTransparentLayer.getWidth();
        mHeight = mTransparentLayer.getHeight();
    }

    /**
     * Loads and draws one trip's map. doInBackground reads map data on a worker thread and
     * publishes progress, so onProgressUpdate computes camera bounds on the main thread while the
     * worker builds markers, segments and issues. onPostExecute then draws them through
     * setupMapInteraction. A task cancelled by loadMapForTrip gets neither main-thread callback.
     * mDisplayIssueIndex is the current position in issues.
     */
    public class LoadMapTask extends AsyncTask<Void, MapTrip, MapTrip> {
        final Drive trip;
        List<MarkerOptions> markers;
        List<DisplayIssue> issues;
        MultiLineSegment[] lines;
        HashSet<DisplayIssue> allSpeedingDistractionMarkers;
        int mDisplayIssueIndex;
        /**
         * Bounds of the trip's waypoints, set in onProgressUpdate and null until then. The realign
         * button and the map-loaded camera fit use them.
         */
        LatLngBounds latLngBounds;

        public LoadMapTask(Drive trip) {
            this.trip = trip;
            markers = new ArrayList<>();
            issues = new ArrayList<>();
            lines = new MultiLineSegment[LINE_SEGMENT_TYPES];
            for (int i = 0; i < LINE_SEGMENT_TYPES; ++i) {
                lines[i] = new MultiLineSegment();
            }
            allSpeedingDistractionMarkers = new HashSet<>();
            mDisplayIssueIndex = 0;
        }

        static void sendMapInteractiveAnalytics(LatLng carLocation) {
            DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary_interactive, R.string.analytics_action_tap, "Map-Interactive", 0);
        }

        private void showPrevIssueFromClick(GoogleMap googleMap, View v) {
            showPrevIssue(googleMap);
        }

        void showNextIssueFromClick(GoogleMap googleMap, View v) {
            showNextIssue(googleMap);
        }

        /**
         * Runs on each camera change while zoomToIssue's listener is set. Positions are compared
         * truncated to hundredths of a degree, so a target latitude of 51.2378 and a camera at
         * 51.2351 both give 5123. On a match the listener is removed first, so the info window
         * opens only once, on a marker added from the issue's options.
         */
        static void zoomToIssueOnCameraIdle(int targetLat, int targetLng, GoogleMap googleMap, MarkerOptions marker,
                                             CameraPosition cameraPosition) {
            // for some reason the the lat/lngs have too much odd precision, so this will
            // round to a more reasonable precision
            int newTargetLat = (int) (cameraPosition.target.latitude * 100.0);
            int newTargetLng = (int) (cameraPosition.target.longitude * 100.0);
            if (newTargetLat == targetLat && newTargetLng == targetLng) {
                googleMap.setOnCameraChangeListener(null);
                // show the info window of the issue
                Marker m = googleMap.addMarker(marker);
                m.showInfoWindow();
            }
        }

        /**
         * Finds the issue for the tapped marker by title and position, first in issues and then in
         * the second set, shows it and centers the camera. Returning false keeps the map's own
         * marker handling, which opens the info window. The realign button then appears so the
         * user can go back to the whole trip.
         */
        private boolean onMarkerClicked(GoogleMap googleMap, Marker marker) {
            CLog.v(TAG, "onShowMarker");
            boolean issueShown = false;
            for (DisplayIssue marIss : issues) {
                if (isMarkerEquals(marIss.marker, marker)) {
                    showIssue(marIss);
                    issueShown = true;
                    break;
                }
            }
            if (!issueShown) {
                // Only in case of speeding check is this marker in another list as well
                for (DisplayIssue marIss : allSpeedingDistractionMarkers) {
                    if (isMarkerEquals(marIss.marker, marker)) {
                        showIssue(marIss);
                        break;
                    }
                }
            }

            googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
            mCenterMapButton.setVisibility(View.VISIBLE);
            return false;
        }

        private void onMarkerInfoClicked(Marker marker) {
            DisplayIssue thisIssue = null;
            for (DisplayIssue issue : issues) {
                if (isMarkerEquals(issue.marker, marker)) {
                    thisIssue = issue;
                    break;
                }
            }
            if (thisIssue == null) {
                // Only in case of speeding check is this marker in another list as well
                for (DisplayIssue marIss : allSpeedingDistractionMarkers) {
                    if (isMarkerEquals(marIss.marker, marker)) {
                        thisIssue = marIss;
                        break;
                    }
                }
            }

            if (thisIssue == null || mModel.getAccountManager().getCustomerType() == CustomerType.FLEET) {
                return;
            } else {
                startActivity(TripEventActivity.getIntent(TripDetailActivity.this, thisIssue.eventType));
            }
        }

        /**
         * Consumes the touch, logs it, and refits the camera to the bounds of the whole trip.
         */
        private boolean onRealignTouched(View v, MotionEvent event) {
            //Analytics
            DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary_interactive, R.string.analytics_action_tap, "Map-Realign", 0);
            setVisibleCoordinateBounds(latLngBounds);

            return true;
        }

        /**
         * Same two-pass fit as fitBoundsWithMap, applied to the task's latLngBounds and run from
         * the map-loaded callback. Any exception is recorded in Crashlytics and printed instead of
         * propagating.
         */
        private void fitCameraToIssues(GoogleMap googleMap) {
            try {
                if (mFooterAnimated.getHeight() != 0 && mMapTripSummaryContainer.getHeight() != 0) {
                    // visible map height between the trip summary and the footer
                    int paddingTop = mFooterAnimated.getTop() - mMapTripSummaryContainer.getBottom();
                    int paddingLeft = mFooterAnimated.getWidth();
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, paddingLeft,
                            paddingTop, 0));

                    // make waypoints show aligned to the center
                    int deltaYFromCenter = (mMapView.getView().getHeight() / 2 - paddingTop / 2) -
                            mMapTripSummaryContainer.getBottom();

                    int northeastPoint = googleMap.getProjection().toScreenLocation(latLngBounds.northeast).y;
                    int centerX = googleMap.getProjection().toScreenLocation(latLngBounds.northeast).x;
                    LatLng centeredNorthEast = googleMap.getProjection().fromScreenLocation(
                            new Point(centerX, northeastPoint + deltaYFromCenter));

                    int southwestPoint = googleMap.getProjection().toScreenLocation(latLngBounds.southwest).y;
                    centerX = googleMap.getProjection().toScreenLocation(latLngBounds.southwest).x;
                    LatLng centeredSouthWest = googleMap.getProjection().fromScreenLocation(
                            new Point(centerX, southwestPoint + deltaYFromCenter));

                    // pad by the marker height so the icons are not cut off
                    int bottomPadding = getCenteredIcon(R.drawable.map_marker_start).getHeight();
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                            new LatLngBounds(centeredSouthWest, centeredNorthEast),
                            paddingLeft,
                            paddingTop,
                            bottomPadding
                    ));
                } else {
                    // the overlays have not been laid out yet, so use the measured size of the transparent layer
                    int padding = (int) (getResources().getDimensionPixelSize(R.dimen.map_minimum_side_padding) * 2.0);
                    padding *= 2;

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
                            latLngBounds, (int) (mWidth - padding), (int) (mHeight - mFooterAnimated.getHeight() * 2 -
                                    mMapTripSummaryContainer.getHeight() * 2 - padding), 0));
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }

        /**
         * Chooses scored or pending map data by trip state. A bounding box with no height or no
         * width is treated as no data. Progress is published before markers and segments are
         * built, so the bounds are set first. Both build steps read the Drive; the unscored one
         * also reads the MapUnscoredTrip, which may be null here.
         */
        @Override
        public MapTrip doInBackground(Void... params) {
            MapTrip mapTrip = null;

            CLog.i(TAG, "LoadMapTask " + StringUtils.getShortenedString(trip.id) + " " + trip.tripState);

            if (trip.tripStateIsCompleted()) {
                mapTrip = mReader.getScoredDrive(trip.id);
            } else {
                mapTrip = mReader.getPendingDrive(trip.id);
            }

            if (mapTrip != null) {
                if (mapTrip.boundingBox.maxLat == mapTrip.boundingBox.minLat
                        || mapTrip.boundingBox.maxLon == mapTrip.boundingBox.minLon) {
                    CLog.w(TAG, "LoadMapTask: contains only one point");
                    mapTrip = null;
                }
            }

            publishProgress(mapTrip);

            if (trip.tripStateIsCompleted()) {
                updateMapScored(trip, markers, lines, issues);
            } else {
                // A null result passes through the cast, and updateMapUnscored then adds only an
                // empty route.
                updateMapUnscored(trip, (MapUnscoredTrip) mapTrip, markers, lines);
            }
            return mapTrip;
        }

        @Override
        public void onPostExecute(MapTrip mapTrip) {
            // A task that finishes while the screen is in the background draws nothing; onResume
            // calls showTrip again, which starts a new task.
            if (!mIsForeground) {
                return;
            }
            mMapView.getMapAsync(googleMap -> setupMapInteraction(googleMap));
        }

        @Override
        public void onProgressUpdate(MapTrip... ts) {
            MapTrip mapTrip = ts[0];
            CLog.v(TAG, "onProgressUpdate setting bounds, mIsForeground=" + mIsForeground);

            if (!mIsForeground) {
                return;
            }

            // Bounds come from the Drive's waypoints, not from the loaded map data, and are seeded
            // with the first point. Points (10, 20) and (12, 18) give southwest (10, 18) and
            // northeast (12, 20).
            List<com.talvario.sdk.types.LatLng> lThread = this.trip.getWaypoints();
            double maxLat = 0f,
                    minLat = 0f,
                    maxLon = 0f,
                    minLon = 0f;
            maxLat = lThread.size() > 0 ? lThread.get(0).lat : 0f;
            minLat = lThread.size() > 0 ? lThread.get(0).lat : 0f;
            maxLon = lThread.size() > 0 ? lThread.get(0).lng : 0f;
            minLon = lThread.size() > 0 ? lThread.get(0).lng : 0f;

            for (com.talvario.sdk.types.LatLng it : lThread) {
                if (it.lat > maxLat) {
                    maxLat = it.lat;
                }
                if (it.lat < minLat) {
                    minLat = it.lat;
                }
                if (it.lng > maxLon) {
                    maxLon = it.lng;
                }
                if (it.lng < minLon) {
                    minLon = it.lng;
                }
            }

            CLog.w(TAG, "LoadMapTask not displaying. mapTrip " + (mapTrip == null ? "null" : "not null"));

            // The fallback includes two points on the same meridian, latitude 85 and -85, so the
            // bounds span almost every latitude but have no width.
            if (lThread.size() == 0) {
                // no waypoints, so fall back to a fixed span
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(85.0, -180.0));
                builder.include(new LatLng(-85.0, -180.0));
                latLngBounds = builder.build();
            } else {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(maxLat, maxLon));
                builder.include(new LatLng(minLat, minLon));
                latLngBounds = builder.build();
            }
            // Until setupMapInteraction installs a listener for this task, touching the overlay
            // does not enter interactive mode.
            mTransparentLayer.setOnTouchListener(null);

            if (lThread.size() == 0) {
                toast(TAG, R.string.mapTripNoData, Toast.LENGTH_LONG);
            }
        }

        /**
         * Matches a placed marker to its options by title and position, so two markers with the
         * same title at the same point cannot be told apart.
         */
        public boolean isMarkerEquals(MarkerOptions m1, Marker m2) {
            return m2.getTitle().equals(m1.getTitle())
                    && m2.getPosition().equals(m1.getPosition());
        }

        /**
         * Fills the event info panel for an issue. The "n of total" number, built from
         * mDisplayIssueIndex, appears only when the issue is in issues and is hidden otherwise.
         * The issue also becomes mLastIssueShown for the feedback dialog.
         */
        public void showIssue(DisplayIssue issue) {
            MarkerOptions mo = issue.marker;

            // the event number is only shown for issues from the issue list
            boolean wasEncountered = false;
            if (issues.contains(issue)) {
                wasEncountered = true;
            }

            if (wasEncountered) {
                mEventNumber.setVisibility(View.VISIBLE);
                mEventNumber.setText(CommonUtils.replaceArabicDigits(getString(R.string.mapTripEventNumber, mDisplayIssueIndex + 1, (issues.size()))));
            } else {
                mEventNumber.setVisibility(View.GONE);
            }

            // Check and set the rating for this issue.
            showRating(issue.eventType);

            mEventName.setText(mo.getTitle());
            mLastIssueShown = issue;

            if (mEventPointsDeducted != null)
                mEventPointsDeducted.setVisibility(View.GONE);
        }

        /**
         * Advances with wrap-around: with 3 issues, index 2 goes to 0. The arrows that call this
         * are hidden when there are fewer than two issues.
         */
        public void showNextIssue(GoogleMap googleMap) {
            mDisplayIssueIndex++;

            if (mDisplayIssueIndex >= issues.size()) {
                mDisplayIssueIndex = 0;
            }
            showIssue(issues.get(mDisplayIssueIndex));
            zoomToIssue(issues.get(mDisplayIssueIndex), googleMap);
        }

        /**
         * Steps back with wrap-around, so index 0 goes to size - 1.
         */
        public void showPrevIssue(GoogleMap googleMap) {
            mDisplayIssueIndex--;

            if (mDisplayIssueIndex < 0) {
                mDisplayIssueIndex = issues.size() - 1;
            }

            showIssue(issues.get(mDisplayIssueIndex));
            zoomToIssue(issues.get(mDisplayIssueIndex), googleMap);
        }

        /**
         * Picks the trip's star rating for the event's category; a missing rating or an unlisted
         * type counts as 0. Exactly one of the three category bars is shown: the low bar at or
         * below RATING_LOW, the medium bar at or below RATING_MEDIUM, and the normal bar
         * otherwise.
         */
        public void showRating(MapEventType eventType) {
            Float rating = 0f;
            switch (eventType) {
                case HARD_BRAKE:
                    rating = this.trip.starRatingBrake;
                    break;
                case HARD_ACCEL:
                    rating = this.trip.starRatingAccel;
                    break;
                case HARD_TURN:
                    rating = this.trip.starRatingTurn;
                    break;
                case SPEEDING:
                    rating = this.trip.starRatingSpeeding;
                    break;
                case PHONE_MOVED:
                    rating = this.trip.starRatingPhoneMotion;
                    break;
                default:
                    rating = 0f;
                    break;
            }

            rating = rating != null ? rating : 0f;

            if (rating <= DwApp.RATING_LOW) {
                mCategoryRatingLow.setRating(rating);
                mCategoryRatingLow.setVisibility(View.VISIBLE);
                mCategoryRating.setVisibility(View.GONE);
                mCategoryRatingMedium.setVisibility(View.GONE);
            } else if (rating <= DwApp.RATING_MEDIUM) {
                mCategoryRatingMedium.setRating(rating);
                mCategoryRatingMedium.setVisibility(View.VISIBLE);
                mCategoryRating.setVisibility(View.GONE);
                mCategoryRatingLow.setVisibility(View.GONE);
            } else {
                mCategoryRating.setRating(rating);
                mCategoryRating.setVisibility(View.VISIBLE);
                mCategoryRatingLow.setVisibility(View.GONE);
                mCategoryRatingMedium.setVisibility(View.GONE);
            }
        }

        public void zoomToIssue(DisplayIssue issue, GoogleMap googleMap) {
            MarkerOptions mo = issue.marker;
            // this vodoo is because if we animate the camera while it is already animating,
            // the info window for the previous animation will show, which we don't want
            // always. So this checks if the camera has actually moved to the location
            // we set, and if it has, then we show the marker. And then at this point
            // we turn off the listener so it does not do it again. That's what the
            // targetLat/targetLng is for. it is used to double check the position.

            int targetLat = (int) (mo.getPosition().latitude * 100.0);
            int targetLng = (int) (mo.getPosition().longitude * 100.0);

            googleMap.setOnCameraChangeListener(cameraPosition ->
                    zoomToIssueOnCameraIdle(targetLat, targetLng, googleMap, mo, cameraPosition));
            // The listener is set before the animation starts, so the very first camera change is
            // already checked.
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(mo.getPosition()));
        }

        /**
         * Runs on the main thread once the map is ready. It installs the overlay touch handler,
         * adds the markers, and draws the four segment slots. It then sets the arrow, marker,
         * map-click, info window, realign and map-loaded handlers, all of which capture this
         * task's lists.
         */
        private void setupMapInteraction(GoogleMap googleMap) {

            // adjust the zoom and stuff
            mTransparentLayer.bringToFront();
            mTransparentLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary, R.string.analytics_action_tap, "Map-Static", 0);
                    // Only a touch outside interactive mode acts. It enters the mode, which hides
                    // the overlay, and requests gestures after 500 ms. Returning false leaves the
                    // touch unconsumed.
                    if (!mIsInteractiveMode) {
                        enableGestures(500);
                        startInteractiveMode();

                        // The trip-state text is only a default; when issues exist, showIssue
                        // below replaces it with the current issue's title.
                        if (trip.tripState != null) {
                            switch (trip.tripState) {
                                case RECORDING:
                                    mEventName.setText(R.string.mapTripRecording);
                                    break;

                                case WAITING_FOR_UPLOAD:
                                case WAITING_FOR_RESULTS:
                                    mEventName.setText(R.string.mapTripNotScored);
                                    break;

                                case COMPLETE:
                                    mEventName.setText(R.string.mapTripNoEvents);
                                    break;

                                default:
                                    break;
                            }
                        }

                        if (issues.isEmpty()) {
                            mNextMarkerRight.setVisibility(View.GONE);
                            mNextMarkerLeft.setVisibility(View.GONE);
                            mCategoryRatingContainer.setVisibility(View.GONE);
                            mEventNumber.setVisibility(View.GONE);
                        } else {
                            if (issues.size() == 1) {
                                // Hide left and right issue navigation arrows if total issue count is 1
                                mNextMarkerRight.setVisibility(View.GONE);
                                mNextMarkerLeft.setVisibility(View.GONE);
                            } else {
                                mNextMarkerRight.setVisibility(View.VISIBLE);
                                mNextMarkerLeft.setVisibility(View.VISIBLE);
                            }
                            // Tripwire scoring hides the category container.
                            if (!mModel.getAccountManager().isTwScoring()) {
                                mCategoryRatingContainer.setVisibility(View.VISIBLE);
                            } else {
                                mCategoryRatingContainer.setVisibility(View.GONE);
                            }
                            mEventNumber.setVisibility(View.VISIBLE);
                            // Resumes at mDisplayIssueIndex, which keeps its value when
                            // interactive mode is left, so the user comes back to the last issue
                            // viewed.
                            showIssue(issues.get(mDisplayIssueIndex));
                            zoomToIssue(issues.get(mDisplayIssueIndex), googleMap);
                        }
                    }
                    mCenterMapButton.setVisibility(View.VISIBLE);
                    return false;
                }
            });

            if (markers.size() > 0) {
                for (MarkerOptions marker : markers) {
                    googleMapMarkers.add(googleMap.addMarker(marker));
                }
            }

            boolean isDrawn = false; // if nothing is drawn, we want to hide all the extra stuff.
            // addLine is placed first in the expression, so every slot is drawn even after isDrawn
            // becomes true.
            for (int i = 0; i < LINE_SEGMENT_TYPES; ++i) {
                isDrawn = addLine(i, lines[i], googleMap) || isDrawn;
            }

            if (isDrawn) {
                // make sure the realign button comes up above the map stuff when we have stuff
                mCenterMapButton.setVisibility(View.GONE);
                mCenterMapButton.bringToFront();
                mFooterAnimated.bringToFront();

                // For scored trips, gestures stay off until the overlay is touched; for unscored
                // trips the map keeps its current gesture setting.
                if (mIsScored) {
                    // we have something, so we want to disable gestures on the map.
                    disableGestures(googleMap);
                }

            }

            mNextMarkerLeft.setOnClickListener(v -> showPrevIssueFromClick(googleMap, v));

            mNextMarkerRight.setOnClickListener(v -> showNextIssueFromClick(googleMap, v));
            googleMap.setOnMarkerClickListener(marker -> onMarkerClicked(googleMap, marker));

            // send analytics when the map is tapped
            googleMap.setOnMapClickListener(latLng -> sendMapInteractiveAnalytics(latLng));
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning a full view from getInfoWindow replaces the default window frame,
                    // so getInfoContents below is not consulted. The marker is recorded as
                    // currentMarker for the feedback dialog.
                    currentMarker = marker;
                    LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View infoWindow = factory.inflate(R.layout.map_marker_info_window, null);
                    TextView title = infoWindow.findViewById(R.id.infowindow_title);
                    title.setText(marker.getTitle());

                    final TextView description = infoWindow.findViewById(R.id.infowindow_description);
                    if (marker.getSnippet() != null && !marker.getSnippet().isEmpty()) {
                        description.setText(marker.getSnippet());
                    } else {
                        description.setVisibility(View.GONE);
                    }
                    TextView mapFeedback = infoWindow.findViewById(R.id.infowindow_feedback);
                    // The feedback link appears only when the resource flag is on, only for
                    // markers other than start and end (told apart by title), and only while the
                    // screen is in the foreground.
                    if (getResources().getBoolean(R.bool.enableMapFeedback)
                            && !getString(R.string.mapTripStart).equals(marker.getTitle())
                            && !getString(R.string.mapTripEnd).equals(marker.getTitle())) {

                        mapFeedback.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mIsForeground) {
                                    mapFeedbackMarker = new MapFeedbackMarker(marker.getPosition().latitude, marker.getPosition().longitude,
                                            marker.getTitle(), marker.getSnippet());
                                    showFeedbackDialog();
                                } else {
                                    CLog.e(TAG, "Cannot launch MapFeedbackFragment when not in foreground");
                                }
                            }
                        });

                        mapFeedback.setVisibility(mIsForeground ? View.VISIBLE : View.GONE);
                    } else {
                        mapFeedback.setVisibility(View.GONE);
                    }

                    // For the two customer types checked, with the sans typeface flag on, the
                    // feedback link is hidden and a points line is filled from the matching
                    // issue's penalty instead.
                    if (getResources().getBoolean(R.bool.useSansTypeface)
                            && (mModel.getAccountManager().getCustomerType()
                            == CustomerType.VITALITYDRIVE
                            || mModel.getAccountManager().getCustomerType() ==
                            CustomerType.VITALITY_ACTIVE)) {
                        mapFeedback.setVisibility(View.GONE);

                        TextView pointsInfo = infoWindow.findViewById(R.id.infowindow_points);
                        Typeface sansTypeface = FontUtils.getSansTypeface(DwApplication.getApplication());
                        pointsInfo.setTypeface(sansTypeface);
                        title.setTypeface(sansTypeface);
                        description.setTypeface(sansTypeface);

                        DisplayIssue issue = null;
                        boolean found = false;
                        for (DisplayIssue marIss : issues) {
                            if (isMarkerEquals(marIss.marker, marker)) {
                                issue = marIss;
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            // Only in case of speeding check is this marker in another list as well
                            for (DisplayIssue marIss : allSpeedingDistractionMarkers) {
                                if (isMarkerEquals(marIss.marker, marker)) {
                                    issue = marIss;
                                    break;
                                }
                            }
                        }

                        // A penalty of -1, or no matching issue, leaves the points line as
                        // inflated. A penalty of 0 shows the perfect text, exactly 1 the singular
                        // deducted text, and any other value, such as 2.0, the plural text with
                        // the value as its argument.
                        if (issue != null && issue.penalty != -1f) {
                            pointsInfo.setVisibility(View.VISIBLE);
                            if (issue.penalty == 0f) {
                                pointsInfo.setText(R.string.trip_score_perfect);
                                pointsInfo.setTextColor(perfectTextColor);
                            } else {
                                Context localizedContext = DwApplication.getApplication().getLocalizedContext();
                                String text = localizedContext.getString(
                                        issue.penalty == 1 ? R.string.trip_score_point_deducted : R.string.trip_score_points_deducted,
                                        issue.penalty
                                );
                                pointsInfo.setText(text);
                                pointsInfo.setTextColor(pointDeductedTextColor);
                            }
                        }
                    }
                    return infoWindow;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            });
            // Each touch on the realign button refits the camera to the whole trip and consumes
            // the event.
            mCenterMapButton.setOnTouchListener((v, event) -> onRealignTouched(v, event));

            // The first camera fit runs from the map-loaded callback.
            googleMap.setOnMapLoadedCallback(() -> fitCameraToIssues(googleMap));
        }
    }

    /**
     * showTrip.
     *
     * @param isOnResume Is this invoked by onResume()?
     * @return Shown drive or null.
     */
    public Drive showTrip(boolean isOnResume) {
        // Fills the screen for mDrive, whose start must be set because its time becomes the title.
        // It picks one of three rating bars by comparing starRating with the same thresholds as
        // showRating, sets the classification icon, refills the summary, computes mIsScored,
        // rebuilds the score breakdown and then queues the map load. It returns the drive only
        // when called from onResume; callers here ignore the result.
        Drive trip = mDrive;

        setActionBarTitle(dateTimeFormatter.formatDateTime(trip.start.ts, false));

        if (trip.starRating <= DwApp.RATING_LOW) {
            mRatingBarLow.setVisibility(View.VISIBLE);
            mRatingBarLow.setRating(trip.starRating);
            mRatingBar.setVisibility(View.GONE);
            mRatingBarMedium.setVisibility(View.GONE);
        } else if (trip.starRating <= DwApp.RATING_MEDIUM) {
            mRatingBarMedium.setVisibility(View.VISIBLE);
            mRatingBarMedium.setRating(trip.starRating);
            mRatingBar.setVisibility(View.GONE);
            mRatingBarLow.setVisibility(View.GONE);
        } else {
            mRatingBar.setVisibility(View.VISIBLE);
            mRatingBar.setRating(trip.starRating);
            mRatingBarLow.setVisibility(View.GONE);
            mRatingBarMedium.setVisibility(View.GONE);
        }

        mTripClassificationButton.setImageResource(mTripAdapter.getImageResId(trip.getEffectiveLabel()));
        if (DwApplication.getApplication().getResources().getBoolean(R.bool.useTintedDrawable)) {
            Drawable modeItem = ContextCompat.getDrawable(DwApplication.getApplication(),
                    mTripAdapter.getImageResId(trip.getEffectiveLabel())).mutate();
            modeItem.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(DwApplication.getApplication(), R.color.app_white),
                    PorterDuff.Mode.SRC_IN));
            mTripClassificationButton.setImageDrawable(modeItem);
        }
        mTripAdapter.fillView(trip, mTripSummary, null, true, false);
        mTripClassificationButton.setOnClickListener(v -> showTransportationFromTrip(trip, v));
        // The threshold is parsed from remote config with the pattern dd-MM-yyyy. If parsing
        // fails, it stays null and ScoreBreakdownAdapter receives null.
        Date featureUpdateThreshold = null;
        try {
            String thresholdString = SFirebaseRemoteConfig.INSTANCE.getMFirebaseRemoteConfig().getValue()
                    .getString("vdr_go_live_date");
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date = formatter.parse(thresholdString);
            featureUpdateThreshold = date;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Computed before updateScoreBreakdown and moveFloatingButton, both of which read it.
        mIsScored = trip.tripState == TripState.COMPLETE;
        breakdownAdapter = new ScoreBreakdownAdapter(this, trip,
                featureUpdateThreshold,
                trip.getEffectiveLabel() == UserTransportationMode.DRIVER);
        breakdownAdapter.fillViews(mapScoreBreakdown,
                shouldShowGreyStars(trip.getEffectiveLabel()));
        updateScoreBreakdown();
        // The map load waits until the map is ready, and loadMapForTrip replaces any task already
        // running.
        mMapView.getMapAsync(googleMap -> loadMapForTrip(trip, googleMap));

        return isOnResume ? trip : null;
    }

    LoadMapTask loadMapTask;

    /**
     * Cancels the previous task so a slower load of an earlier trip cannot draw over the current
     * one, then starts a new task for this trip.
     */
    private void loadMapForTrip(Drive trip, GoogleMap googleMap) {
        if (loadMapTask != null) {
            loadMapTask.cancel(true);
        }
        loadMapTask = new LoadMapTask(trip);
        loadMapTask.execute();
    }

    /**
     * Back first leaves interactive mode; only a second press closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsInteractiveMode) {
            DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary_interactive, R.string.analytics_action_tap, "Close-Interactive", 0);
            stopInteractiveMode();
        } else {
            DwApplication.AppAnalyticsSingleton.sendAnalytics(R.string.analytics_category_trips_summary, R.string.analytics_action_tap, "Back-Trips-Menu", 0);
            super.onBackPressed();
        }
    }

    /**
     * onCreate.
     *
     * @param savedInstanceState The saved instance state.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Sets up the screen once: the model, analytics, formatters and the map fragment. It then
        // takes the Drive from the intent extras and swaps in the TripManager copy when that id is
        // loaded. onMapActivityCreated must run after setContentView, because it looks up all the
        // views. The trip itself is drawn later, by showTrip in onResume.
        super.onCreate(savedInstanceState);

        setContentView(getContentView());

        AppPrefs.get(DwApplication.getApplication()).edit().putBoolean("update_trip_list", false).apply();

        mModel = getModel();
        mAnalyticsTitle = getString(R.string.analytics_trip_summary);
        mAnalyticsManager = ((DwApplication) getApplication()).AnalyticsManager;
        dateTimeFormatter = new DateTimeFormatter(this);
        googleMapMarkers = new ArrayList<>();
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        mMarketing = MarketingMaterialsManager.get(this);
        mMapView = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView));
        mTripAdapter = getTripAdapter();
        mDrive = getIntent().getExtras().getParcelable(TRIP_ARG);

        Drive drive = TripManager.Companion.get().getDriveById(mDrive.id);
        if (drive != null) {
            mDrive = drive;
        }
        mTripAdapter.add(mDrive);
        onMapActivityCreated();
        setScore();

        CommonUtils.setPrivateViews(this, findViewById(R.id.trip_details_layout));
    }

    /**
     * Creates the trip adapter of this screen.
     *
     * @return The trip adapter.
     */
    public TripAdapter getTripAdapter() {
        return new TripAdapter(this);
    }

    /**
     * Both menus are always inflated; onPrepareOptionsMenu decides which items show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);
        inflater.inflate(R.menu.menu_context_edit, menu);
        return true;
    }

    /**
     * onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    public void onMapActivityCreated() {
        CLog.v(TAG, "onMapActivityCreated");

        // The Handler is created on the main thread, so it binds to that looper, and it carries
        // the delayed gesture re-enable. initViews must come before initClickListeners and the
        // visibility calls, which use those fields. mTimeFormatter must be set before any marker
        // is built.
        mHandler = new Handler();
        mReader = new MapDataReader(this);

        removeAllAnnotations();

        initViews();
        initClickListeners();
        updateBackButton(R.drawable.ic_arrow_back_white_24dp);
        mNavigationLeft.setVisibility(View.VISIBLE);
        mNavigationRight.setVisibility(View.VISIBLE);
        setTripLabelingVisibility(View.VISIBLE);
        mTimeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        if (getResources().getBoolean(R.bool.useSansTypeface)) {
            Typeface sansTypeface = FontUtils.getSansTypeface(DwApplication.getApplication());
            mEventName.setTypeface(sansTypeface);
            mEventNumber.setTypeface(sansTypeface);
            mEventPointsDeducted.setTypeface(sansTypeface);
        }
    }

    private void initViews() {
        mMainLayout = findViewById(R.id.mapTripLayout);
        mFooterAnimated = findViewById(R.id.mapFooterAnimated);
        mCenterMapButton = findViewById(R.id.centerMapButton);
        mNavigationLeft = findViewById(R.id.mapNavigationLeft);
        mNavigationRight = findViewById(R.id.mapNavigationRight);
        mTripSummary = findViewById(R.id.mapTripSummary);
        mRatingBar = findViewById(R.id.driveRatingBarHigh);
        mRatingBarLow = findViewById(R.id.driveRatingLow);
        mRatingBarMedium = findViewById(R.id.driveRatingMedium);
        mMapTripSummaryContainer = findViewById(R.id.mapTripSummaryContainer);

        mDriveEventInfoContainer = findViewById(R.id.driveEventInfoContainer);
        mDriveEventInfoLayout = findViewById(R.id.driveEventInfo);
        distanceForDuration = findViewById(R.id.driveDistanceForDurationTextView);
        mEventNumber = findViewById(R.id.event_number);
        mEventDescription = findViewById(R.id.event_description);
        mEventName = findViewById(R.id.event_name);
        mEventPointsDeducted = findViewById(R.id.event_points_deducted);

        mCategoryRating = findViewById(R.id.category_rating);
        mCategoryRatingLow = findViewById(R.id.category_rating_low);
        mCategoryRatingMedium = findViewById(R.id.category_rating_medium);
        mCategoryRatingContainer = findViewById(R.id.category_rating_container);
        mNextMarkerLeft = findViewById(R.id.prev_marker_arrow);
        mNextMarkerRight = findViewById(R.id.next_marker_arrow);
        mTripClassificationButton = findViewById(R.id.classification_fab);
        mapScoreBreakdown = findViewById(R.id.mapScoreBreakdown);
        mTransparentLayer = findViewById(R.id.transparent_overlay);
    }

    /**
     * onLowMemory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Both handled items still go on to super, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_share) {
            onShareButtonClick();
        } else if (id == R.id.menu_bulk_edit) {
            onEditClick();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * onPause.
     */
    @Override
    public void onPause() {
        // mIsForeground is cleared before interactive mode ends, so pending task callbacks and
        // feedback taps stop acting. The screen-appearance log fires here as well as in onResume.
        super.onPause();
        mMapView.onPause();
        mIsForeground = false;

        stopInteractiveMode();

        mAnalyticsManager.logScreenDidAppear(mScreen);
    }

    /**
     * The share item shows only when the share-title material resolves with text and sharing is
     * enabled, and it takes that text as its title. The edit item needs both business/private
     * labels and trip labeling enabled by resource.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.menu_share);
        if (item != null) {
            MarketingMaterial mapShareText = mMarketing.resolve("SHARE_TITLE_MAP");
            if (mapShareText != null && mapShareText.text != null && isShareEnabled()) {
                item.setVisible(true);
                item.setTitle(mapShareText.text);
            } else {
                item.setVisible(false);
            }
        }
        MenuItem bulkEditMenuItem = menu.findItem(R.id.menu_bulk_edit);
        if (bulkEditMenuItem != null) {
            bulkEditMenuItem.setVisible(getResources().getBoolean(R.bool.enableBusinessPrivateLabels) &&
                    getResources().getBoolean(R.bool.enableTripLabeling));
        }

        return true;
    }

    /**
     * onResume.
     */
    @Override
    public void onResume() {
        // mIsForeground is set before showTrip so the new LoadMapTask's callbacks go ahead;
        // showTrip redraws the trip on every resume.
        super.onResume();
        mMapView.onResume();
        mIsForeground = true;
        mMapTripSummaryContainer.bringToFront();
        showTrip(true);
        mAnalyticsManager.logScreenDidAppear(mScreen);
    }

    /**
     * onSaveInstanceState.
     *
     * @param out The bundle.
     */
    @Override
    public void onSaveInstanceState(final Bundle out) {
        super.onSaveInstanceState(out);
        mMapView.onSaveInstanceState(out);
    }

    /**
     * onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Each lifecycle callback (start, resume, pause, stop, destroy, low memory, save state) is
        // passed on to the map fragment right after the activity's own super call.
        mMapView.onStart();

        if (!mIsLocalBusRegistered) {
            // Registration and the trip list request happen together, so the list is requested
            // again on each start that follows a stop.
            BusProvider.getInstance().register(mSubscriber);
            mIsLocalBusRegistered = true;
            // The trip list the arrows walk arrives through the subscriber.
            mModel.getTripManager().loadTripList();
        }
    }

    /**
     * onStop.
     */
    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();

        // unsubscribe events
        if (mIsLocalBusRegistered) {
            // After this, bus events posted while the screen is stopped are not delivered to the
            // subscriber.
            BusProvider.getInstance().unregister(mSubscriber);
            mIsLocalBusRegistered = false;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, so in interactive mode it closes the mode rather than the screen.
        onBackPressed();
        return true;
    }

    public void onSwipeLeft() {
        ProcessedTripSummary goal = null;
        Drive found = null;

        // Moves toward lower indexes and skips trips that fail isQualifiedTrip or whose drive is
        // not loaded. Before the trip list event arrives, tripList is null and this throws.
        boolean lookBack = true;
        // Example: at position 3, with trip 2 failing the checks and trip 1 passing, the loop
        // stops at 1. When no trip passes, a toast shows and both the position and the drive stay
        // unchanged.
        int swipeIndex = mTripListPosition;
        while (lookBack) {
            swipeIndex = swipeIndex - 1;
            if (swipeIndex < 0) {
                CLog.v(TAG, "onSwipeLeft: out of bounds");
                Toast.makeText(this, getString(R.string.tripListNoContent), Toast.LENGTH_SHORT).show();
                return;
            }

            goal = tripList.trips.get(swipeIndex);
            found = TripManager.Companion.get().getDriveById(goal.driveId);

            if (found != null && ProcessedTripSummaryUtil.isQualifiedTrip(goal)) {
                lookBack = false;
            }
        }

        // After a move, the adapter, the map and the summary are rebuilt for the new drive, and
        // setScore runs.
        mTripListPosition = swipeIndex;
        mDrive = found;
        setTripAdapterFirstItem();
        removeAllAnnotations();
        showTrip(false);
        setScore();
    }

    public void onSwipeRight() {
        ProcessedTripSummary goal = null;
        Drive found = null;

        boolean lookBack = true;
        // Example: 5 trips at position 3; if trip 4 fails the test, the index reaches 5, a toast
        // shows and nothing else changes.
        int swipeIndex = mTripListPosition;
        while (lookBack) {
            swipeIndex = swipeIndex + 1;
            if (swipeIndex >= tripList.trips.size()) {
                CLog.v(TAG, "onSwipeRight: out of bounds");
                Toast.makeText(this, getString(R.string.tripListNoContent), Toast.LENGTH_SHORT).show();
                return;
            }

            goal = tripList.trips.get(swipeIndex);
            found = TripManager.Companion.get().getDriveById(goal.driveId);
            // Forward navigation uses its own test, which differs from the one used for backward
            // navigation: the trip must be complete, have a non-negative score, not be tag-only
            // and have its drive loaded.
            boolean gotoTrip = found != null && goal.tripState == TripState.COMPLETE
                    && goal.score >= 0 && !goal.tagOnly;
            if (gotoTrip) {
                lookBack = false;
            }
        }

        mTripListPosition = swipeIndex;
        mDrive = found;
        setTripAdapterFirstItem();
        removeAllAnnotations();
        showTrip(false);
        setScore();
    }

    /**
     * Always false here; it is passed to the breakdown adapter in showTrip and on transport-mode
     * changes.
     */
    public boolean shouldShowGreyStars(UserTransportationMode userTransportationMode) {
        return false;
    }

    public void onInteractiveCloseClick(View v) {
        stopInteractiveMode();
    }

    public void updateTabDetails(UserTransportationMode modeTapped) {
    }

    @SuppressLint("RtlHardcoded")
    public void moveFloatingButton() {
        // When the classification button sits at the bottom, unscored trips anchor it to the
        // bottom-end corner of the main layout with 32 dp margins. Scored trips anchor it to the
        // top-right of the score footer with a 20 dp right margin. Its layout params must be
        // CoordinatorLayout params. The footer's visibility is then set from mIsScored.
        if (getResources().getBoolean(R.bool.classificationBottom)) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mTripClassificationButton.getLayoutParams();
            if (!mIsScored) {
                layoutParams.setAnchorId(R.id.mapTripLayout);
                layoutParams.anchorGravity = Gravity.END | Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, ExtensionsKt.dpToPixel(this, 32), ExtensionsKt.dpToPixel(this, 32));
            } else {
                layoutParams.setAnchorId(R.id.mapFooterAnimated);
                layoutParams.anchorGravity = Gravity.TOP | Gravity.RIGHT;
                layoutParams.setMargins(0, 0, ExtensionsKt.dpToPixel(this, 20), 0);
            }
            mTripClassificationButton.setLayoutParams(layoutParams);
        }
        if (!mIsScored) {
            mFooterAnimated.setVisibility(View.GONE);
        } else {
            mFooterAnimated.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Update action bar back button's icon on the trip detail screen by passing
     * the appropriate icons.
     *
     * @param icon
     */
    private void updateBackButton(int icon) {
        // The pink tint takes precedence over black; with neither flag set, the icon is used
        // untinted. The action bar must exist, which onCreate ensures by setting the toolbar.
        if (getResources().getBoolean(R.bool.usePinkIconsOnToolbar)) {
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(CommonUtils.getTintedDrawable(this, ContextCompat.getDrawable(this, icon), ContextCompat.getColor(this, R.color.pink_color)));
        } else if (getResources().getBoolean(R.bool.useBlackIconsOnToolbar)) {
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(CommonUtils.getTintedDrawable(this, ContextCompat.getDrawable(this, icon), ContextCompat.getColor(this, R.color.app_black)));
        } else {
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(icon);
        }
    }
}
