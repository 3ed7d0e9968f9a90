/*
 * Base fragment that the app's screens extend. onCreate gets the shared API, country and
 * preference services; onCreateView inflates mLayoutResId; onViewCreated binds the host DwApp
 * activity, model, configuration, marketing, analytics and the secondary-driver remote-config
 * flag. onResume and onPause bracket the visible period: resume sets title and up navigation,
 * registers on the event bus, stores mCurrentTime and logs screen views, and pause logs the
 * elapsed time and unregisters. Bluetooth enabling and background-location requests run through
 * result launchers and request codes that end in a local ACTION_LOCATION_PERMISSION_CHANGED
 * broadcast. Most helpers use mFragmentView or mActivity, so they need those lifecycle steps to
 * have run.
 */
package com.talvario.drivewell.app;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.adapters.DialogClickListener;
import com.talvario.drivewell.api.CountryService;
import com.talvario.drivewell.api.ErrorResponse;
import com.talvario.drivewell.api.RetrofitException;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.api.VitalityDriveApiService;
import com.talvario.drivewell.api.model.LogRequest;
import com.talvario.drivewell.app.configuration.MarketingMaterialsManager;
import com.talvario.drivewell.di.SFirebaseRemoteConfig;
import com.talvario.drivewell.dialog.SimpleDialog;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.util.AppAnalyticsScreenCustom;
import com.talvario.drivewell.util.ErrorDialog;
import com.talvario.drivewell.util.SimpleDialogModel;
import com.talvario.sdk.AppAnalyticsManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.Profile;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

/**
 * Subclasses must set mLayoutResId before onCreateView, because it is inflated with no fallback.
 * mTitleResId, mScreen and mAnalyticsTitle drive the title and analytics in onResume.
 */
public abstract class DwFragment extends Fragment {

    public static final String PREF_FAST_ANALYTIC_REPORTING = "PREF_FAST_ANALYTIC_REPORTING";
    /**
     * Same key that onViewCreated reads literally to set isSecondaryDriverEnabled.
     */
    protected static final String SECONDARY_DRIVER_ENABLED_PROD = "enable_secondary_driver";
    protected static final String SECONDARY_DRIVER_ENABLED_QA = "enable_secondary_driver_qa";
    protected static String TAG = "DwFragment";
    /**
     * Assigned in onCreate. This field and countryService are nulled in onDestroy, but spService
     * is not.
     */
    protected VitalityDriveApiService vitalityDriveApiService;
    protected CountryService countryService;
    protected SPService spService;
    public final String ANNOUNCEMENTS_VIEWED = "ANNOUNCEMENTS_VIEWED";
    public final String ANNOUNCEMENTS_VIEWED_DATE = "ANNOUNCEMENTS_VIEWED_DATE";
    /**
     * Set in onResume and subtracted in onPause to get the visible time in milliseconds: resume at
     * 10000 and pause at 13500 logs 3500.
     */
    protected long mCurrentTime;
    protected AppAnalyticsManager mAnalyticsManager;
    protected Model mModel;
    protected Configuration mConfig;
    protected View mFragmentView;
    protected boolean mShowMenuManualRecord = false;
    protected boolean mShowMenuEditTrips = false;
    protected int mLayoutResId;
    protected int mTitleResId = 0;
    protected CharSequence mTitle = "";
    protected UserManager mUserManager;
    protected MarketingMaterialsManager mMarketing;
    /**
     * Null until onViewCreated, so hideSoftKeyboard, isNetworkAvailable, setFragmentTitle and
     * putSharedPreference fail if called earlier.
     */
    public DwApp mActivity;
    /**
     * Keeps bus register and unregister paired across repeated resume and pause cycles.
     */
    boolean mIsBusRegistered = false;
    String mCoachMarkTag = null;
    /**
     * While this stays NONE, the analytics manager gets no appear or disappear calls.
     */
    protected AppAnalyticsScreen mScreen = AppAnalyticsScreenCustom.NONE;
    /**
     * Stays false until onViewCreated reads the remote config.
     */
    public  boolean isSecondaryDriverEnabled = false;
    public String mAnalyticsTitle;
    protected FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Used below API S. When the launched enable screen returns RESULT_OK, a second
     * ACTION_REQUEST_ENABLE is started with plain startActivity, and its result is not observed.
     */
    protected ActivityResultLauncher<Intent> requestBluetooth = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
            });

    /**
     * Used on API S and above, where scan and connect are runtime permissions. The callback gets a
     * map from each permission to whether it was granted.
     */
    protected ActivityResultLauncher<String[]> requestMultiplePermissions = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            grants -> {
                // The enable request starts only when the connect permission was granted.
                if (Boolean.TRUE.equals(grants.get(Manifest.permission.BLUETOOTH_CONNECT))) {
                    startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
            });

    /**
     * Casts without checking, so the throwable must be a RetrofitException or a ClassCastException
     * follows. It returns the server's message when the error body parses with a non-empty
     * message, and otherwise the generic no-response string.
     */
    private String getError(Throwable throwable) {
        ErrorResponse errorResponse = ((RetrofitException) throwable).getErrorBodyAs();
        if (errorResponse != null && errorResponse.errorMessage != null
                && !TextUtils.isEmpty(errorResponse.errorMessage.message)) {
            return errorResponse.errorMessage.message;
        } else {
            return getString(R.string.no_response_from_server);
        }
    }

    /**
     * Bridges the remote-config task to an Rx SingleEmitter. A successful task emits its Boolean
     * result, and a failure emits the exception. The complete listener is scoped to mActivity, so
     * it is dropped when that activity stops.
     */
    public static void runLoadFirebaseConfig(DwFragment DwFragment, final SingleEmitter s) {
        DwFragment.getFirebaseRemoteConfig()
                .fetchAndActivate()
                .addOnCompleteListener(DwFragment.mActivity, task -> {
                    if (task.isSuccessful()) {
                        s.onSuccess(task.getResult());
                    }
                })
                .addOnFailureListener(exception -> {
                    exception.printStackTrace();
                    s.onError(exception);
                });
    }

    /**
     * Its signature matches DialogInterface.OnClickListener, so it can be passed as a method
     * reference to close a dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * From API S on, permissions are asked for first, and the grant callback then starts the
     * enable request. Below S, the enable request launches directly.
     */
    public void enableBluetooth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestMultiplePermissions.launch(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT});
        } else {
            requestBluetooth.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    /**
     * Counterpart of startLoading: it hides the spinner and shows the content again.
     */
    public void finishLoading(ProgressBar progressBar, View content) {
        progressBar.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }

    public FirebaseRemoteConfig getFirebaseRemoteConfig(){
        return SFirebaseRemoteConfig.INSTANCE.getMFirebaseRemoteConfig().getValue();
    }

    /**
     * Non-translatable strings skip marketing material and come from the application's localized
     * context. Translatable ones prefer the marketing text for the id and fall back to this
     * fragment's resources. mMarketing is set in onViewCreated, so the translatable path needs
     * that to have run.
     */
    public String getMarketingString(String id, int defaultResId, boolean translatable) {
        if (!translatable) {
            return DwApplication.getApplication().getLocalizedContext().getString(defaultResId);
        }

        MarketingMaterial m = mMarketing.resolve(id);
        if (m != null) {
            return m.text;
        }
        return getString(defaultResId);
    }

    public Model getModel() {
        return mModel;
    }

    /**
     * Receiving screens must read the same "profile" and "nextPageName" keys.
     */
    public Bundle getProfileBundle(Profile profile, String nextPageName) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("profile", profile);
        bundle.putString("nextPageName", nextPageName);
        return bundle;
    }

    /**
     * Returns false when the view is not found. The cast means any view found under resId must be
     * a Switch.
     */
    public boolean getSwitchValue(int resId) {
        CompoundButton switchView = (Switch) mFragmentView.findViewById(resId);
        if (switchView == null) {
            return false;
        }
        return switchView.isChecked();
    }

    /**
     * The stack trace is printed even when no dialog is shown. A non-null defaultMessage wins over
     * the parsed server error; the server-error path goes through getError and needs a
     * RetrofitException.
     */
    public void handleError(String defaultMessage, Throwable t, boolean showDialog) {
        t.printStackTrace();

        if (!showDialog) {
            // skip the error
            return;
        }

        ErrorDialog dlg = new ErrorDialog();
        dlg.setTitle(getString(R.string.error));

        if (defaultMessage != null) {
            dlg.setMessage(defaultMessage);
        } else {
            dlg.setMessage(getError(t));
        }
        showErrorDialog(dlg);
    }

    public void hideSoftKeyboard() {
        mActivity.hideSoftKeyboard();
    }

    /**
     * Returns false when the service or the stored type is null. Otherwise the match is exact and
     * case-sensitive.
     */
    public boolean isAdditionalDriverType() {
        if (spService != null && spService.getDriverType() != null) {
            return spService.getDriverType().equals("ADDITIONAL_DRIVER");
        } else {
            return false;
        }
    }

    /**
     * Returns false if the stored driver type is null. Listed driver types follow the
     * remote-config flag, and every other type is not eligible.
     */
    public boolean isEligibleToAddSecondaryDriver() {
        boolean isPrimaryDriver;
        // spService is not null-checked here, unlike in isAdditionalDriverType, so this needs
        // onCreate to have run.
        String driverType = spService.getDriverType();
        if (driverType == null) {
            return false;
        }
        switch (driverType) {
            case "PRIMARY_DRIVER":
            case "PLANHOLDER_AND_PRIMARY_DRIVER":
            case "PLANHOLDER":
            case "ADDITIONAL_DRIVER":
                isPrimaryDriver =  isSecondaryDriverEnabled;
                break;
            default:
                isPrimaryDriver = false;
                break;
        }
        return isPrimaryDriver;
    }

    /**
     * No active network, or one that is not connected, gives false. This needs mActivity from
     * onViewCreated.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * True only while the fragment is added, not detached or being removed, and has both an
     * activity and a view. Asynchronous callbacks can check this before touching the UI.
     */
    public boolean isSafe() {
        return !this.isRemoving() && this.getActivity() != null && !this.isDetached() && this.isAdded() && this.getView() != null;
    }

    /**
     * Single.create is lazy: the fetch starts on subscribe, and each new subscription fetches
     * again.
     */
    public Single<Boolean> loadFirebaseConfig() {
        return Single.create(s -> DwFragment.runLoadFirebaseConfig(DwFragment.this, s));
    }

    /**
     * Only logs through CLog. The username is cut to its first four characters plus "...", so
     * "driver42" becomes "driv...". The URL is base_url plus path, and emailAddress goes into the
     * request field. The status code and error message are added only for a RetrofitException.
     */
    public void logRequest(String username, String psw, String path, Throwable t, String emailAddress) {
        LogRequest logRequest = new LogRequest();
        logRequest.setShortUserId(spService.getShortUserId());

        if (!TextUtils.isEmpty(username)) {
            logRequest.setUsername(username.substring(0, Math.min(username.length(), 4)) + "...");
        }
        if (!TextUtils.isEmpty(psw)) {
            // the password itself never goes into the log
            logRequest.setPassword("...");
        }
        logRequest.setUrl(getString(R.string.base_url) + path);
        logRequest.setRequest(emailAddress);
        if (t instanceof RetrofitException) {
            logRequest.setStatusCode(((RetrofitException) t).getCode());
            logRequest.setErrorMessage(getError(t));
        }
        CLog.i(TAG, logRequest.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1223 is the code used when onRequestPermissionsResult opens the app settings screen.
        // Settings delivers no permission result, so the background-location permission is checked
        // again here.
        if (requestCode == 1223) {
            boolean permissionOk = ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (permissionOk) {
                CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED");
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED"));
            }
        }
    }

    /**
     * Returns false by default, meaning the back press is not consumed. Subclasses override it to
     * handle back.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        vitalityDriveApiService = VitalityDriveApi.getInstance().getVitalityDriveApiService();
        countryService = CountryService.createCountryService(requireContext());
        spService = SPService.getSPService(requireContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        CLog.v(TAG, "onCreateOptionsMenu");
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the activity or by earlier fragments, so each screen starts with
        // an empty menu. Subclasses add their items after calling super.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CLog.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mFragmentView = inflater.inflate(mLayoutResId, container, false);
        return mFragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countryService = null;
        vitalityDriveApiService = null;
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    public void onHelpClick() {
        if (mCoachMarkTag != null) {
            CLog.w(TAG, "Shoud show coach mark tag");
        } else {
            CLog.w(TAG, "Help shown with null coach mark tag");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Duration is measured from the mCurrentTime stored in onResume.
        DwApplication.AppAnalyticsSingleton.logScreenDisappeared(mAnalyticsTitle,
                (System.currentTimeMillis() - mCurrentTime));
        // Unregistering on pause means bus events reach only a resumed fragment.
        if (mIsBusRegistered) {
            BusProvider.getInstance().unregister(this);
            mIsBusRegistered = false;
        }
        if (mScreen != AppAnalyticsScreenCustom.NONE) {
            mAnalyticsManager.logScreenDidDisappear(mScreen);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. If it was denied, no branch runs.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                // Code 200 means foreground location was granted. On Q and above, a missing
                // background permission is asked for again (code 1222) when a rationale may be
                // shown, or otherwise through the app settings screen (code 1223). Before Q there
                // is no separate background permission, so the broadcast goes out directly.
                case 200:
                    if (ContextCompat.checkSelfPermission(mActivity,
                            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // We do not have this permission. Let's ask the user
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // shouldShowRequestPermissionRationale returns false after the
                                // user picks "don't ask again". The system dialog would then not
                                // appear, so the settings screen is opened instead.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                                    this.requestPermissions(new String[]{android.Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 1222);
                                } else {
                                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", DwApplication.getApplication().getPackageName(), null);
                                    settingsIntent.setData(uri);
                                    startActivityForResult(settingsIntent, 1223);
                                }
                            }
                        } else {
                            CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED");
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED"));
                        }
                    } else {
                        CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED");
                        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED"));
                    }
                    break;
                // Background location was granted from the second request, so listeners are told.
                case 1222:
                    CLog.v(TAG, "onRequestPermissionsResult broadcast ACTION_LOCATION_PERMISSION_CHANGED");
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment currentFragment;
        // Titles in this list belong to tab-level screens. For those, and for a zero title, the
        // tab container found by tag becomes the current fragment and the up arrow is hidden.
        // Other screens set their own title and show up navigation.
        if (mTitleResId != 0
                && mTitleResId != R.string.menu_active_rewards
                && mTitleResId != R.string.rewards
                && mTitleResId != R.string.app_name
                && mTitleResId != R.string.app_name_beta
                && mTitleResId != R.string.menu_dashboard
                && mTitleResId != R.string.menu_trip_list
                && mTitleResId != R.string.menu_rewards
                && mTitleResId != R.string.menu_profile
                && mTitleResId != R.string.menu_more
                && mTitleResId != R.string.menu_leaderboard
                && mTitleResId != R.string.order_sensor_successful_screen_title
                && mTitleResId != R.string.menu_drive_view_success
                && mTitleResId != R.string.menu_welcome) {
            setFragmentTitle(mTitleResId);
            mActivity.setCurrentFragment(DwFragment.this);
            mActivity.setDisplayHomeAsUpEnabled(true);
        } else {
            currentFragment = getFragmentManager().findFragmentByTag("TabFragment");
            if (null != currentFragment) {
                // The cast requires the fragment tagged "TabFragment" to be a DwFragment.
                mActivity.setCurrentFragment((DwFragment) getFragmentManager().findFragmentByTag("TabFragment"));
            }
            mActivity.setDisplayHomeAsUpEnabled(false);
        }
        // Start of the visible period that onPause measures.
        mCurrentTime = System.currentTimeMillis();
        DwApplication.AppAnalyticsSingleton.logScreenAppearance(mAnalyticsTitle);
        if (!mIsBusRegistered) {
            BusProvider.getInstance().register(this);
            mIsBusRegistered = true;
            CLog.d(TAG, "DwFragment bus registered");
        }
        if (mScreen != AppAnalyticsScreenCustom.NONE) {
            mAnalyticsManager.logScreenDidAppear(mScreen);
        }
        // The screen name is the title string when the title is non-zero and non-empty. Otherwise
        // classes whose name contains "TabFragment" use menu_tabs, and all others send only the
        // screen class.
        Bundle bundle = new Bundle();
        if (mTitleResId != 0 && !TextUtils.isEmpty(getString(mTitleResId))) {
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getString(mTitleResId));
        } else {
            if (getClass().getName().contains("TabFragment")) {
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getString(R.string.menu_tabs));
            }
        }
        // The user id is set and sent only when a short user id is stored.
        if (!TextUtils.isEmpty(spService.getShortUserId())) {
            mFirebaseAnalytics.setUserId(spService.getShortUserId());
            bundle.putString("short_user_id", spService.getShortUserId());
        }
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    public void onSyncClick() {
        userRequestedSync();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a DwApp, or this cast throws.
        mActivity = (DwApp) getActivity();
        mModel = mActivity.getModel();
        mConfig = mModel.getConfiguration();
        DwApplication application = (DwApplication) mActivity.getApplication();

        // When the preference is true, analytics hits are dispatched every second instead of on
        // the default period.
        if (mActivity.getSharedPreferences().getBoolean(PREF_FAST_ANALYTIC_REPORTING, false)) {
            // dispatch analytics hits every second
            GoogleAnalytics.getInstance(mActivity).setLocalDispatchPeriod(1);
        }

        mMarketing = MarketingMaterialsManager.get(mActivity);
        mMarketing.setupOnBackgroundThread();

        mUserManager = UserManager.get(mActivity);
        mAnalyticsManager = application.AnalyticsManager;
        mActivity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.icn_navbar_back_android);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        // Read once on each view creation, so a later config activation takes effect the next time
        // the view is created.
        isSecondaryDriverEnabled = ((FirebaseRemoteConfig) SFirebaseRemoteConfig.INSTANCE.getMFirebaseRemoteConfig().getValue()).getBoolean("enable_secondary_driver");
    }

    /**
     * apply writes asynchronously. The tag is used only for the log line.
     */
    public void putSharedPreference(String key, boolean value, String tag) {
        SharedPreferences preferences = mActivity.getSharedPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
        CLog.v(tag, "put k=" + key + " v=" + value);

    }

    /**
     * Removes the child fragment tagged "NoInternetConnectionFragment" if one is present. commit
     * schedules the removal rather than running it at once.
     */
    public void removeLoadingErrorFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("NoInternetConnectionFragment");
        if (fragment != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }

    public void resetTitle() {
        setFragmentTitle(mTitleResId);
    }

    /**
     * Set the title of this fragment.
     *
     * @param title Resource for the title of the fragment.
     */
    public void setFragmentTitle(int title) {
        // A zero resource is ignored, so screens without a title keep the current one.
        if (0 != title) {
            mActivity.setActionBarTitle(getString(title));
        }
    }

    public void setFragmentTitle(String title) {
        mActivity.setActionBarTitle(title);
    }

    public void setTextView(int resViewId, int resId) {
        String value = getString(resId);
        setTextView(resViewId, value);
    }

    /**
     * A null value, a missing fragment view, or a missing TextView each log and return without
     * changing anything.
     */
    public void setTextView(int resId, String value) {
        if (null == value) {
            CLog.d(TAG, "value is null");
            return;
        }
        if (mFragmentView == null) {
            CLog.w(TAG, "fragmentView is null");
            return;
        }
        TextView textView = mFragmentView.findViewById(resId);
        if (null == textView) {
            CLog.d(TAG, "View is null");
            return;
        }

        textView.setText(value);

    }

    /**
     * Only the title and message of the ErrorDialog are used. They are shown in an AlertDialog
     * themed with AlertDialogTheme and given one OK button.
     */
    public void showErrorDialog(ErrorDialog dialog) {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(contextThemeWrapper);

        String customMessage = dialog.getMessage();
        alertDialog.setMessage(customMessage);
        alertDialog.setTitle(dialog.getTitle())
                .setPositiveButton(R.string.ok, new DialogClickListener(2));
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    public void showSimpleDialog(SimpleDialogModel simpleDialogModel) {
        SimpleDialog simpleDialog = SimpleDialog.Companion.newInstance(simpleDialogModel);
        // The simple class name is used as the tag, which child-manager lookups need.
        simpleDialog.show(getChildFragmentManager(), SimpleDialog.class.getSimpleName());
    }

    public void startLoading(ProgressBar progressBar, View content) {
        progressBar.setVisibility(View.VISIBLE);
        content.setVisibility(View.INVISIBLE);
    }

    public void toast(String log, int resId, int duration) {
        toast(log, getString(resId), duration);
    }

    /**
     * Hook for user-requested data sync.
     */
    public void userRequestedSync() {
        CLog.v(TAG, "userRequestedSync not implemented");
    }

    /**
     * The message is logged under the caller's tag. When the fragment is not added, no toast is
     * shown, because there is no activity to show it in.
     */
    public void toast(String log, String msg, int duration) {
        CLog.i(log, "toast: " + msg);
        if (!isAdded()) {
            CLog.w(TAG, "toast: no activity");
            return;
        }
        Toast.makeText(getActivity(), msg, duration).show();
    }
}
