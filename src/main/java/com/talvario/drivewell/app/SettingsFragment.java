/*
 * Builds and runs the settings screen. configureUI, called from onActivityCreated, reads feature
 * flags from boolean resources and hides the sections they disable. It then sets each control from
 * stored preferences and wires listeners that log a change_settings analytics event and write the
 * new value to the configuration, the device-settings manager or the shared-preference service.
 * The deregister and forget-me buttons open confirmation dialogs. Their positive buttons lead to
 * signOutUser or confirmForgerMe, which post clear-data events on the bus and deregister the
 * device. An inner Subscriber is registered on the bus only between onResume and onPause; it
 * handles deauthorization results and standby end dates by updating views that initializeViews
 * looks up, so configureUI must have run before any handler or listener fires.
 */
package com.talvario.drivewell.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.api.VitalityDriveApi;
import com.talvario.drivewell.api.request.ConsentRequest;
import com.talvario.drivewell.api.request.ExpireTokenRequest;
import com.talvario.drivewell.api.response.BaseResponse;
import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.util.LanguageUtils;
import com.talvario.drivewell.util.new_panic_flow.PanicConfiguration;
import com.talvario.drivewell.widgets.UpdatePanicButtonDialog;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.NetworkCallback;
import com.talvario.sdk.types.SetTagUserRequest;
import com.talvario.sdk.types.SetTagUserResponse;
import com.talvario.sdk.types.StandbyEndDate;
import com.talvario.sdk.util.StringUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.squareup.otto.Subscribe;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class SettingsFragment extends DwFragment {

    /**
     * Used as the log tag, as the fragment name passed to showFragment and as the tag of the
     * update-panic dialog.
     */
    public static final String TAG = "SettingsFragment";
    protected TextView deregisterButton;
    /**
     * -1 means no spinner position has been applied yet. The standby listener compares each
     * callback's position against this value, so a callback for the position already applied
     * changes nothing.
     */
    protected int mStandbyIndex = -1;
    /**
     * Holds only the forget-me request's subscription. It is set in that observer's onSubscribe
     * and disposed in onDestroyView.
     */
    private Disposable disposable;
    /**
     * Created in onCreate and registered with the bus in onResume. Its handlers use
     * settingsSuspendTextView and deregisterButton, both assigned during configureUI.
     */
    private Subscriber mSubscriber;
    protected TextView updatePanic;
    AlertDialog mFacebookLoginDialog;
    protected CompoundButton mAutoFbFriends;
    protected ImageView mSharingWithFbInfoButton;
    protected ProgressBar forgetProgress;
    private Switch switchConsentDataSharing;
    private TextView forgetMeButton;
    private TextView settingsSuspendTextView;
    /**
     * Reset to false in initLanguagePicker. The first spinner callback after that flips it to true
     * instead of changing the language.
     */
    private boolean isSetLanguage = false;

    public SettingsFragment() {
    }

    /**
     * Returns a fragment with no arguments; all setup happens later in onCreate and
     * onActivityCreated.
     */
    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        CLog.v(TAG, "SettingsFragment newInstance");
        return fragment;
    }

    /**
     * Copies the current resource configuration and swaps in only the locale built from the given
     * code, so the app's live resources are left unchanged; getStringForLocale is the caller.
     */
    private Configuration getEnglishConfiguration(String languageCode) {
        Configuration config = new Configuration(getContext().getResources().getConfiguration());
        config.setLocale(new Locale(languageCode));
        return config;
    }

    private void showForgetMeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(getResources().getString(R.string.forget_me_message))
                .setTitle(R.string.attention);

        // The positive answer reaches confirmForgerMe through onForgetMeConfirmed; the negative
        // answer runs onForgetMeCancelled, which sets the consent switch back to checked.
        builder.setPositiveButton(R.string.yes, (dialog, which) -> onForgetMeConfirmed(dialog, which));

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onForgetMeCancelled(dialog, which));

        builder.create().show();
    }

    private void updateExpireToken() {
        // Both values are read synchronously, before the Firebase callback runs. This is what lets
        // signOutUser call spService.clear() right after this method without losing the user ID or
        // cached token the request needs.
        final String appUserId = spService.getAppUserId();
        final String cachedFirebaseToken = spService.getCachedFirebaseToken();
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(firebaseToken -> {
            // A cached token takes priority over the freshly fetched one, so the server is asked
            // to expire the token it last stored. The fetched token is used only when nothing is
            // cached.
            if (cachedFirebaseToken != null) {
                firebaseToken = cachedFirebaseToken;
            }
            // If neither token is available, no request is sent.
            if (firebaseToken != null) {
                ExpireTokenRequest expireTokenRequest = new ExpireTokenRequest(
                        appUserId,
                        firebaseToken,
                        mModel.getConfiguration().getDeviceID());
                // subscribeOn moves the network call to the io scheduler, and observeOn delivers
                // the callbacks on the main thread.
                VitalityDriveApi.getInstance().getVitalityDriveApiService().expireToken(expireTokenRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // Only a successful response clears the stored Firebase ID and the
                                // cached token. After an error both stay in place, so a later call
                                // would send the same cached token again.
                                mModel.getDeviceSettingsManager().setFirebaseId(null);
                                spService.setCachedFirebaseToken(null);
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    public void configureUI() {
        Resources res = getResources();
        // All flags are read up front, and two of them can then be switched off by runtime state;
        // the later branches only apply the results.
        boolean addFriends = res.getBoolean(R.bool.enableAddFriends);
        boolean unitsSetting = res.getBoolean(R.bool.enableUnitsSetting);
        boolean showStandby = getResources().getBoolean(R.bool.enableStandbySetting);
        boolean showForegroundSetting = res.getBoolean(R.bool.enableForegroundServiceSetting);
        boolean recordBicycle = res.getBoolean(R.bool.enableRecordBicycleSetting);
        boolean forgetMe = res.getBoolean(R.bool.enableForgetMe);
        boolean enableAbout = res.getBoolean(R.bool.enableAbout);
        boolean enableConsentToSharingPersonalInformation =
                res.getBoolean(R.bool.enableConsentToSharingPersonalInformation);

        // An active recording schedule hides the standby control even when the resource flag
        // enables it.
        boolean recordingScheduleFeatureEnabled = mModel.getAccountManager().isRecordingScheduleActive();
        if (recordingScheduleFeatureEnabled) {
            showStandby = false;
        }

        // If the service process is forced to be foreground in the config we shouldn't show the option
        if (mConfig.isServiceForegroundForced()) {
            showForegroundSetting = false;
        }

        // Must come before everything below that uses deregisterButton, forgetMeButton or
        // updatePanic, because those fields are assigned here.
        initializeViews();

        ViewGroup suspendLayout = mFragmentView.findViewById(R.id.settingsSuspendModeLayout);

        if (showStandby) {
            suspendLayout.setVisibility(View.VISIBLE);

            Spinner spinnerSuspend = (Spinner) mFragmentView.findViewById(R.id.settingsSuspend);
            spinnerSuspend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // A position different from mStandbyIndex is converted to minutes, stored and
                    // followed by a reload of the end time. While mStandbyIndex is still -1, the
                    // spinner's initial selection callback also counts as a change and stores the
                    // minutes for that position.
                    if (mStandbyIndex != pos) {
                        CLog.v(TAG, "standby onItemSelected new=" + pos + " old=" + mStandbyIndex);
                        mStandbyIndex = pos;
                        int minuteAmount = getSuspendDurationMinutes(pos);
                        mModel.getServiceManager().setStandbyDurationMinutes(minuteAmount);
                        mModel.getServiceManager().loadStandbyEndTime();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Only a stored duration above zero preselects the spinner. The index is assigned
            // before setSelection, so the callback that follows sees an equal position and skips
            // rewriting the same value.
            if (mModel.getServiceManager().getStandbyDurationMinutes() > 0) {
                mStandbyIndex = getSuspendIndex(mModel.getServiceManager().getStandbyDurationMinutes());
                spinnerSuspend.setSelection(mStandbyIndex);
            }

            // Runs whether or not a duration is stored, so the end time is requested every time
            // the screen is built.
            mModel.getServiceManager().loadStandbyEndTime();
        } else {
            suspendLayout.setVisibility(View.GONE);
        }

        setWifiSettings();

        // The listeners are attached only when the option is shown, but the layout's visibility is
        // set unconditionally just below.
        if (showForegroundSetting) {
            CompoundButton useForegroundService = mFragmentView.findViewById(R.id.settingsForegroundService);
            useForegroundService.setChecked(mConfig.isUserPreferenceServiceForeground());
            useForegroundService.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", getString(mTitleResId));
                bundle.putString("settings_name", "settings_foreground_service");
                bundle.putBoolean("new_value", isChecked);
                mFirebaseAnalytics.logEvent("change_settings", bundle);
                mConfig.setUserPreferenceForServiceForeground(isChecked);
            });
            View view = mFragmentView.findViewById(R.id.settingsForegroundServiceAbout);
            view.setOnClickListener(v -> onForegroundServiceInfoClicked(v));
        }

        ViewGroup foregroundServiceLayout = mFragmentView.findViewById(R.id.settingsForegroundServiceLayout);
        foregroundServiceLayout.setVisibility(showForegroundSetting ? View.VISIBLE : View.GONE);

        final RadioButton mMilesRadioButton = (RadioButton) mFragmentView.findViewById(R.id.miles_radio_button);
        final RadioButton mKmRadioButton = (RadioButton) mFragmentView.findViewById(R.id.km_radio_button);
        // The two radio buttons are kept opposite by hand. Checking miles calls setChecked(false)
        // on km. The km listener then calls setChecked(true) on miles, which is already checked,
        // so CompoundButton fires no further callback and the exchange stops. One user switch
        // therefore logs two change_settings events, one per button.
        mMilesRadioButton.setChecked(mActivity.isMilesPreferred());
        mKmRadioButton.setChecked(!mActivity.isMilesPreferred());

        mMilesRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Bundle bundle = new Bundle();
            bundle.putString("settings_name", "use_miles");
            bundle.putBoolean("new_value", isChecked);
            bundle.putString("screen_name", getString(mTitleResId));
            mFirebaseAnalytics.logEvent("change_settings", bundle);
            mActivity.setShowMilesPreference(isChecked);
            mKmRadioButton.setChecked(!isChecked);
        });

        mKmRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Bundle bundle = new Bundle();
            bundle.putString("settings_name", "use_km");
            bundle.putBoolean("new_value", isChecked);
            bundle.putString("screen_name", getString(mTitleResId));
            mFirebaseAnalytics.logEvent("change_settings", bundle);
            mActivity.setShowMilesPreference(!isChecked);
            mMilesRadioButton.setChecked(!isChecked);
        });

        ViewGroup unitsSettingLayout = mFragmentView.findViewById(R.id.settingsUnitsLayout);
        unitsSettingLayout.setVisibility(unitsSetting ? View.VISIBLE : View.GONE);

        // Unlike the standby and foreground options, this toggle is wired even when its layout is
        // hidden below. Each change goes to Firebase and also to the app analytics singleton as 1
        // or 0.
        CompoundButton recordBicycleTrips = mFragmentView.findViewById(R.id.settingsRecordBicycle);
        recordBicycleTrips.setChecked(mModel.getConfiguration().isRecordBicycleTrips());
        recordBicycleTrips.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Bundle bundle = new Bundle();
            bundle.putString("settings_name", "record_bicycle");
            bundle.putBoolean("new_value", isChecked);
            bundle.putString("screen_name", getString(mTitleResId));
            mFirebaseAnalytics.logEvent("change_settings", bundle);
            mModel.getConfiguration().setRecordBicycleTrips(isChecked);
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_action_settings_record_bicycle), isChecked ? 1 : 0);
        });

        ViewGroup recordBicycleLayout = mFragmentView.findViewById(R.id.settingsRecordBicycleLayout);
        recordBicycleLayout.setVisibility(recordBicycle ? View.VISIBLE : View.GONE);

        // Wired regardless of the addFriends flag, which only controls whether the layout is
        // visible.
        CompoundButton notifyNewFriendRequests = mFragmentView.findViewById(R.id.settingsNotifyNewFriendRequests);
        notifyNewFriendRequests.setChecked(mModel.getDeviceSettingsManager().isNotifyOnNewFriendRequests());
        notifyNewFriendRequests.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onNotifyFriendRequestsChanged(buttonView, isChecked));

        ViewGroup notifyNewFriendRequestsLayout = mFragmentView.findViewById(R.id.settingsNotifyNewFriendRequestsLayout);
        notifyNewFriendRequestsLayout.setVisibility(addFriends ? View.VISIBLE : View.GONE);

        setNotificationSettings();
        setSignOutClickListener();

        // Outside release mode the drive detector row and the SDK version are made visible. In
        // release mode these views keep whatever visibility the layout gives them.
        if (!mConfig.isReleaseMode()) {
            View deVersionView = mFragmentView.findViewById(R.id.settingsAboutDriveDetector);
            deVersionView.setVisibility(View.VISIBLE);
            View sdkVersionView = mFragmentView.findViewById(R.id.settingsSdkLayout);
            sdkVersionView.setVisibility(View.VISIBLE);
            TextView tv = (TextView) mFragmentView.findViewById(R.id.settingsSdkValue);
            tv.setText(mConfig.getSdkVersion());
        }

        // forgetProgress and forgetMeButton swap visibility while the forget-me request runs.
        forgetProgress = mFragmentView.findViewById(R.id.forgetProgress);
        forgetMeButton.setOnClickListener(v -> onForgetMeClicked(v));

        if (!forgetMe) {
            forgetMeButton.setVisibility(View.GONE);
        }

        if (!enableAbout) {
            mFragmentView.findViewById(R.id.about_layout).setVisibility(View.GONE);
        }

        // When the panic button is not shown in settings, both the panic toggle layout and the
        // update-panic layout are hidden.
        if (getResources().getBoolean(R.bool.showPanicButtonInSettings)) {
            CompoundButton enablePanic = mFragmentView.findViewById(R.id.settingsPanicToggle);
            enablePanic.setChecked(PanicConfiguration.isPanicEnabled());
            enablePanic.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Bundle bundle = new Bundle();
                bundle.putString("settings_name", "panic_button_enabled");
                bundle.putBoolean("new_value", isChecked);
                bundle.putString("screen_name", getString(mTitleResId));
                mFirebaseAnalytics.logEvent("change_settings", bundle);
                PanicConfiguration.setPanicEnabled(isChecked);
            });
            View aboutButton = mFragmentView.findViewById(R.id.settingsPanicButtonAbout);
            // Replaced by the listener set further below
            aboutButton.setOnClickListener(view -> {
            });
        } else {
            mFragmentView.findViewById(R.id.settingsPanicLayout).setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.updatePanicLayout).setVisibility(View.GONE);
        }

        if (getResources().getBoolean(R.bool.enableLanguagePicker)) {
            initLanguagePicker();
        } else {
            mFragmentView.findViewById(R.id.settingsChangeLanguageLayout).setVisibility(View.GONE);
        }

        mFragmentView.findViewById(R.id.settingsPanicButtonAbout).setOnClickListener(v -> openPanicButtonTest(v));
        mFragmentView.findViewById(R.id.updatePanicButtonAbout).setOnClickListener(v -> showUpdatePanicDialog(v));
        // Opens the device's system settings rather than an in-app screen.
        updatePanic.setOnClickListener(v -> openSystemSettings(v));

        mFragmentView.findViewById(R.id.consentSharingAnalyticsDataLayout).setVisibility(enableConsentToSharingPersonalInformation ? View.VISIBLE : View.GONE);
        // The switch starts from the stored consent flag. Only unchecking does anything: it opens
        // showConsentSharingDialog. That dialog's cancel path sets the switch back to checked,
        // which fires this listener with true and is ignored. Its continue path disables the
        // switch and runs confirmForgerMe.
        switchConsentDataSharing = mFragmentView.findViewById(R.id.consentSharingAnalyticsDataLayoutToggle);
        switchConsentDataSharing.setChecked(spService.isConsentToSharingPersonalInfo());
        switchConsentDataSharing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                showConsentSharingDialog();
            }
        });

        // Runs last, after spService and the views above are available.
        initDataPrivacyLayout();
    }

    public void confirmDeregister() {
        // When offline, no confirmation is offered. An error dialog is shown and -1 is logged, the
        // same value logged when the user declines the dialog.
        if (isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

            builder.setTitle(getMarketingString("DEAUTHORIZE_DEVICE_POPUP_TITLE", R.string.deregisterTitle, false))
                    .setMessage(getMarketingString("DEAUTHORIZE_DEVICE_POPUP_DESCRIPTION", R.string.deregisterContent, false))
                    .setPositiveButton(R.string.deregisterPositiveButton, (dialog, which) -> onDeregisterConfirmed(dialog, which))
                    .setNegativeButton(R.string.Cancel, (dialog, which) -> onDeregisterCancelled(dialog, which));
            Dialog dialog = builder.create();
            // Tapping outside dismisses the dialog without calling either button handler, so
            // nothing is logged.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            mActivity.showDialog(R.string.deregister, R.string.network_error_body, true);
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_action_settings_deregister_confirm), -1);
        }
    }

    public void confirmForgerMe() {
        // The token and user ID are captured only for logRequest. The request body is an empty
        // object, and the endpoint path comes from a string resource.
        String token = spService.getToken();
        String appUserId = spService.getAppUserId();
        Object request = new Object();
        final String endpoint = getString(R.string.vd_forget_me);
        // Callbacks arrive on the main thread and the call runs on io; the order of observeOn and
        // subscribeOn does not change that.
        vitalityDriveApiService.forgetMe(request, endpoint)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposables) {
                        // Hides the button and shows progress at once, and stores the Disposable
                        // so onDestroyView can cancel the call.
                        forgetMeButton.setVisibility(View.INVISIBLE);
                        forgetProgress.setVisibility(View.VISIBLE);
                        disposable = disposables;
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // onNext only logs. The account is cleared in onComplete, after the stream
                        // ends successfully.
                        logRequest(appUserId, token, endpoint, null, null);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // On failure the button comes back through finishLoading and the error
                        // goes to handleError. Account state and the consent flag are left as they
                        // were.
                        finishLoading(forgetProgress, forgetMeButton);
                        handleError(null, exception, true);
                        logRequest(appUserId, token, endpoint, exception, null);
                    }

                    @Override
                    public void onComplete() {
                        // Posts the same clear events as signOutUser except DaoClearData. It then
                        // deregisters the device and resets both fleet-user fields on the
                        // activity.
                        BusProvider.getInstance().post(new GroupManager.FamilyClearData());
                        BusProvider.getInstance().post(new GroupManager.VehicleClearData());
                        BusProvider.getInstance().post(new GroupManager.GetStartedClearData());
                        mModel.getAccountManager().deregisterDevice(null);
                        mActivity.methodForCheckingFleetUserWasCalled = false;
                        mActivity.isFleetUser = false;
                        forgetMeButton.setVisibility(View.VISIBLE);
                        forgetProgress.setVisibility(View.GONE);
                        // spService is fetched again from the application if it is null, so the
                        // consent flag can still be cleared.
                        if (spService == null) {
                            spService = SPService.getSPService(DwApplication.getApplication());
                        }
                        spService.setConsentToSharingPersonalInfo(false);
                    }
                });
    }

    /**
     * Called from every onResume, so the About values are refreshed each time the screen comes
     * back.
     */
    public void fillAbout() {
        fillDeviceInfo();

        // With editing disabled, the detector is shown as plain text. With editing enabled, the
        // text view is hidden and a button with the same label toggles the detector. PHONE_ONLY
        // maps to driveDetectorGp and every other type maps to driveDetectorTag.
        if (!getResources().getBoolean(R.bool.enableEditDriveDetector)) {
            setTextView(R.id.aboutDriveDetectorValue,
                    mModel.getConfiguration().getActiveDriveDetector() == DriveDetectorType.PHONE_ONLY ?
                            getString(R.string.driveDetectorGp) : getString(R.string.driveDetectorTag));
        } else {
            mFragmentView.findViewById(R.id.aboutDriveDetectorValue).setVisibility(View.GONE);

            final Button button = (Button) mFragmentView.findViewById(R.id.editDriveDetectorButton);
            button.setVisibility(View.VISIBLE);
            String text = mModel.getConfiguration().getActiveDriveDetector() == DriveDetectorType.PHONE_ONLY ?
                    getString(R.string.driveDetectorGp) : getString(R.string.driveDetectorTag);
            button.setText(text);
            button.setOnClickListener(v -> toggleDriveDetectorTag(button, v));
        }
    }

    public void fillDeviceInfo() {
        setTextView(R.id.aboutVersionValue, mConfig.getAppVersion());
        // The device ID is shown in the shortened form produced by StringUtils, and the user ID is
        // turned into text by concatenation.
        setTextView(R.id.aboutDeviceIdValue, StringUtils.getShortenedString(mConfig.getDeviceID()));
        setTextView(R.id.aboutUserIdValue, "" + mUserManager.getUserID());

        View serverURL = mFragmentView.findViewById(R.id.aboutServerURLSection);
        // The server URL section is hidden unconditionally.
        serverURL.setVisibility(View.GONE);
    }

    /**
     * Builds a separate context with the given locale and reads one string from it, so the result
     * is in that language while the app's resources stay unchanged. A code with no matching
     * resources yields the default string, following Android's usual resource fallback.
     */
    public String getStringForLocale(String locale) {
        Configuration config = getEnglishConfiguration(locale);
        Context context = getContext().createConfigurationContext(config);
        return context.getResources().getString(R.string.settings_user_prefs);
    }

    /**
     * pos indexes the minutes array directly with no bounds check. The spinner's entries must
     * therefore line up, position by position, with R.array.settingsSuspendModeValuesMinutes.
     */
    public int getSuspendDurationMinutes(int pos) {
        int[] minuteAmounts = getResources().getIntArray(R.array.settingsSuspendModeValuesMinutes);
        return minuteAmounts[pos];
    }

    /**
     * Linear search for the first exact match; a value that is not in the array falls back to
     * index 0. For an array {30, 60, 120}, 60 gives 1 and 45 gives 0.
     */
    public int getSuspendIndex(int minutes) {
        int[] minuteAmounts = getResources().getIntArray(R.array.settingsSuspendModeValuesMinutes);
        for (int i = 0; i < minuteAmounts.length; i++) {
            if (minuteAmounts[i] == minutes) {
                return i;
            }
        }

        return 0;
    }

    public void initDataPrivacyLayout() {

        boolean visible = false;
        // The section is shown only when the flag is on and the user is not a fleet user. The
        // toggle and the learn-more link are wired in both cases.
        if (getResources().getBoolean(R.bool.enableDataPrivacy) && !mModel.getConfiguration().isFleetUser()) {
            visible = true;
        }

        mFragmentView.findViewById(R.id.layout_data_privacy).setVisibility(visible ? View.VISIBLE : View.GONE);

        mFragmentView.findViewById(R.id.learn_more).setOnClickListener(v -> openDataPrivacyAbout(v));

        CompoundButton dataPrivacyToogle = (CompoundButton) mFragmentView.findViewById(R.id.consentDataPrivacyToogle);
        dataPrivacyToogle.setChecked(spService.getDataPrivacy());
        // Each change sends a CONSENT_VIEW_TRIPS consent request with the new state. The toggle is
        // disabled while the call is in flight and re-enabled on error or completion. The stored
        // data-privacy flag is updated only when a response arrives.
        dataPrivacyToogle.setOnCheckedChangeListener((view, isChecked) -> {
            ConsentRequest consentRequest = new ConsentRequest("CONSENT_VIEW_TRIPS", isChecked);
            vitalityDriveApiService.consent(consentRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            dataPrivacyToogle.setEnabled(false);
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            spService.setDataPrivacy(isChecked);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dataPrivacyToogle.setEnabled(true);
                        }

                        @Override
                        public void onComplete() {
                            dataPrivacyToogle.setEnabled(true);
                        }
                    });
        });

    }

    /**
     * Stores the four views that are used outside configureUI's local variables. mFragmentView
     * must already exist.
     */
    public void initializeViews() {
        settingsSuspendTextView = (TextView) mFragmentView.findViewById(R.id.settingsSuspendTextView);
        updatePanic = (TextView) mFragmentView.findViewById(R.id.updatePanic);
        deregisterButton = (TextView) mFragmentView.findViewById(R.id.deregisterButton);
        forgetMeButton = (TextView) mFragmentView.findViewById(R.id.forgetMeButton);
    }

    public void initLanguagePicker() {
        Spinner languagesSpinner = mFragmentView.findViewById(R.id.settingsChangeLanguageSpinner);
        // languages and languagesKeys are parallel arrays: a spinner position picks the display
        // name from one and the key from the other, so their orders must match.
        String[] languages = mActivity.getResources().getStringArray(R.array.languages_list);
        String[] languagesKeys = mActivity.getResources().getStringArray(R.array.languages_keys_list);
        ArrayList<String> languagesArrayList = new ArrayList<>(Arrays.asList(languages));
        ArrayAdapter adapterLanguages = new ArrayAdapter(mActivity, android.R.layout.simple_spinner_item, languagesArrayList);
        adapterLanguages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languagesSpinner.setAdapter(adapterLanguages);
        String currentLanguage = DwApplication.getApplication().getLocale();
        // The loop does not stop at the first hit, so when several lowercased keys occur inside
        // the current locale string, the last one wins. For example, a current value of 'en_gb'
        // with keys {'EN', 'GB'} selects index 1. With no match, the spinner stays at its default
        // position 0.
        for (int index = 0; index < languagesKeys.length; index++) {
            if (currentLanguage.contains(languagesKeys[index].toLowerCase())) {
                languagesSpinner.setSelection(index);
            }
        }
        // Reset before the listener is attached, so the selection made above is not treated as a
        // user choice.
        isSetLanguage = false;
        languagesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection comes from the initial setup and is skipped
                if (!isSetLanguage) {
                    isSetLanguage = true;
                    return;
                }
                // A real choice logs the key, stores it through LanguageUtils on the application
                // and restarts the main activity so the new language is loaded.
                Bundle bundle = new Bundle();
                bundle.putString("settings_name", "change_language");
                bundle.putString("new_value", languagesKeys[position]);
                bundle.putString("screen_name", getString(mTitleResId));
                mFirebaseAnalytics.logEvent("change_settings", bundle);
                DwApplication application = DwApplication.getApplication();
                LanguageUtils.setLanguage(application, languagesKeys[position]);
                refreshActivity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    void onConsentDialogCancel(DialogInterface dialog, int which) {
        // Sets the switch back to checked; the resulting listener call with true does nothing.
        switchConsentDataSharing.setChecked(true);
    }

    void onConsentDeclined(DialogInterface dialog, int which) {
        // Disables the switch so consent cannot be turned back on while the forget-me request
        // started here is running.
        switchConsentDataSharing.setChecked(false);
        switchConsentDataSharing.setEnabled(false);
        confirmForgerMe();
    }

    void onDeregisterConfirmed(DialogInterface dialog, int which) {
        // Confirmation goes straight to signOutUser, which does its own analytics logging.
        signOutUser();
    }

    void onDeregisterCancelled(DialogInterface dialog, int which) {
        // Logs -1 under the confirm action, the same value as the offline branch of
        // confirmDeregister.
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                getString(R.string.analytics_action_settings_deregister_confirm), -1);
    }

    void onDeregisterClicked(View v) {
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                getString(R.string.analytics_action_settings_deregister));
        confirmDeregister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is read into a local, disposed and then cleared, so a second call does
        // nothing.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
            this.disposable = null;
        }
    }

    public void onForgetMeCancelled(DialogInterface dialog, int which) {
        // Dismissing the forget-me dialog sets the consent switch to checked, and that switch's
        // listener ignores a true value.
        switchConsentDataSharing.setChecked(true);
    }

    void onForgetMeClicked(View v) {
        showForgetMeDialog();
    }

    void onForgetMeConfirmed(DialogInterface dialog, int which) {
        confirmForgerMe();
    }

    public void onForegroundServiceInfoClicked(View v) {
        mActivity.showDialog(
                R.string.settings_foreground_service,
                R.string.settings_foreground_service_body,
                true, false);
    }

    void onNotifyFriendRequestsChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is stored once and reported twice: to Firebase and to the app analytics
        // singleton.
        Bundle bundle = new Bundle();
        bundle.putString("settings_name", "notify_new_friend_requests");
        bundle.putBoolean("new_value", isChecked);
        bundle.putString("screen_name", getString(mTitleResId));
        mFirebaseAnalytics.logEvent("change_settings", bundle);
        mModel.getDeviceSettingsManager().setNotifyOnNewFriendRequests(isChecked);
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                getString(R.string.analytics_action_settings_notifications),
                isChecked ? 1 : 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so bus events are handled only while the
        // fragment is resumed.
        BusProvider.getInstance().unregister(mSubscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(mSubscriber);
        // Registration comes first, so events posted while the About fields are filled in are
        // already received.
        fillAbout();
    }

    void onWifiOnlyChanged(CompoundButton buttonView, boolean isChecked) {
        // The upload preference itself lives in mConfig; the two analytics calls only report the
        // change.
        Bundle bundle = new Bundle();
        bundle.putString("settings_name", "wifi_only");
        bundle.putBoolean("new_value", isChecked);
        bundle.putString("screen_name", getString(mTitleResId));
        mFirebaseAnalytics.logEvent("change_settings", bundle);
        mConfig.setUploadOnWifiOnly(isChecked);
        DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                getString(R.string.analytics_action_settings_wifi),
                isChecked ? 1 : 0);
    }

    void onWifiOnlyInfoClicked(View v) {
        // The dialog's title and body come from getMarketingString, with the given string
        // resources passed alongside each key.
        mActivity.showDialog(
                getMarketingString("UPLOAD_WIFI_ONLY_POPUP_TITLE", R.string.settings_wifi_only, true),
                getMarketingString("UPLOAD_WIFI_ONLY_POPUP_DESCRIPTION", R.string.settings_wifi_only_body, true),
                true, false);
    }

    void openDataPrivacyAbout(View view) {
        mActivity.showFragment("DataPrivacyAbout");
    }

    public void openPanicButtonTest(View view) {
        Bundle args = new Bundle();
        // An empty Bundle is passed, so the panic test screen gets no arguments.
        mActivity.showFragment("PanicButtonTestFragment", args);
    }

    void openSystemSettings(View view) {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    public void refreshActivity() {
        // Starts a new DwApp activity and finishes the current one so its UI is rebuilt, for
        // example after a language change. getActivity() must not be null here.
        startActivity(new Intent(getActivity(), DwApp.class));
        getActivity().finish();
    }

    public void setNotificationSettings() {
        // The stored preference is written before anything is logged, so the new setting takes
        // effect even if logging fails.
        CompoundButton enableNotify = mFragmentView.findViewById(R.id.settingsNotifyNewResults);
        enableNotify.setChecked(mModel.getDeviceSettingsManager().isNotifyOnNewResults());
        enableNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mModel.getDeviceSettingsManager().setNotifyOnNewResults(isChecked);
            Bundle bundle = new Bundle();
            bundle.putString("settings_name", "notifications");
            bundle.putBoolean("new_value", isChecked);
            bundle.putString("screen_name", getString(mTitleResId));
            mFirebaseAnalytics.logEvent("change_settings", bundle);
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_action_settings_notifications),
                    isChecked ? 1 : 0);
        });
    }

    public void setSignOutClickListener() {
        deregisterButton.setOnClickListener(v -> onDeregisterClicked(v));
    }

    public void setWifiSettings() {
        boolean wifiOnly = getResources().getBoolean(R.bool.enableWiFiOnlySetting);
        // Listeners are attached only when the flag is set; the layout is shown or hidden either
        // way.
        if (wifiOnly) {
            CompoundButton enableWiFiOnly = (CompoundButton) mFragmentView.findViewById(R.id.settingsWifiOnly);
            enableWiFiOnly.setChecked(mConfig.isUploadOnWifiOnly());
            enableWiFiOnly.setOnCheckedChangeListener((buttonView, isChecked) -> onWifiOnlyChanged(buttonView, isChecked));
            mFragmentView.findViewById(R.id.settingsWiFiOnlyAbout).setOnClickListener(v -> onWifiOnlyInfoClicked(v));
        }

        ViewGroup wifiOnlyLayout = mFragmentView.findViewById(R.id.settingsWiFiOnlyLayout);
        wifiOnlyLayout.setVisibility(wifiOnly ? View.VISIBLE : View.GONE);
    }

    public void showConsentSharingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage(getResources().getString(R.string.consent_message))
                .setTitle(R.string.attention);

        // The positive "continue" button withdraws consent through onConsentDeclined, and cancel
        // restores the switch.
        builder.setPositiveButton(R.string.continue_text, (dialog, which) -> onConsentDeclined(dialog, which));

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onConsentDialogCancel(dialog, which));

        builder.create().show();
    }

    public void signOutUser() {
        // getString needs an attached fragment, so the analytics call is skipped when the fragment
        // is not added.
        if (isAdded()) {
            DwApplication.AppAnalyticsSingleton.logButtonPressAnalytics(mAnalyticsTitle,
                    getString(R.string.analytics_action_settings_deregister_confirm), 1);
        } else {
            CLog.w(TAG, "The fragment is not currently added");
        }
        // Must run before spService.clear(), since it reads the user ID and cached token
        // synchronously.
        updateExpireToken();
        // Stays disabled until Subscriber.onDeauthorizeDeviceResponse receives a failure.
        deregisterButton.setEnabled(false);
        BusProvider.getInstance().post(new GroupManager.FamilyClearData());
        BusProvider.getInstance().post(new GroupManager.VehicleClearData());
        BusProvider.getInstance().post(new GroupManager.GetStartedClearData());
        // Unlike the forget-me path, sign-out also posts DaoClearData and wipes all shared
        // preferences.
        BusProvider.getInstance().post(new GroupManager.DaoClearData());
        spService.clear();
        mModel.getAccountManager().deregisterDevice(null);
    }

    void showUpdatePanicDialog(View view) {
        UpdatePanicButtonDialog updatePanicButtonDialog = new UpdatePanicButtonDialog();
        // The child fragment manager ties the dialog to this fragment's lifecycle.
        updatePanicButtonDialog.show(getChildFragmentManager(), TAG);
    }

    public void toggleDriveDetectorTag(final TextView button, View v) {
        // When offline, only a toast is shown and no request is made.
        if (!getModel().isNetworkAvailable()) {
            toast(TAG, R.string.network_error_body, Toast.LENGTH_SHORT);
            return;
        }

        toast(TAG, R.string.driveDetectorEditStart, Toast.LENGTH_SHORT);
        // The flag passed is true exactly when the active detector is PHONE_ONLY.
        SetTagUserRequest r = new SetTagUserRequest(
                mModel.getConfiguration().getActiveDriveDetector() == DriveDetectorType.PHONE_ONLY
        );
        getModel().getAccountManager().setTagUser(r, new NetworkCallback<SetTagUserResponse>() {
            @Override
            public void post(SetTagUserResponse response) {
                CLog.v(TAG, "changed " + response);
                if (response.isSuccess) {
                    // On success the label is recomputed from the configuration at the moment the
                    // response arrives, not from the value sent.
                    button.setText(mModel.getConfiguration().getActiveDriveDetector() == DriveDetectorType.PHONE_ONLY ? getString(R.string.driveDetectorGp) : getString(R.string.driveDetectorTag));
                } else {
                    toast(TAG, R.string.driveDetectorEditFailure, Toast.LENGTH_LONG);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mTitleResId is read back as screen_name in every change_settings event, and
        // mAnalyticsTitle is passed to every app analytics call.
        mLayoutResId = R.layout.fragment_settings;
        mTitleResId = R.string.menu_settings;
        mAnalyticsTitle = getString(R.string.analytics_settings);
        // The subscriber must exist before onResume registers it.
        mSubscriber = new Subscriber();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after the view exists and before onResume, so every view the Subscriber uses is
        // assigned by the time it is registered.
        configureUI();
    }

    /**
     * Groups the bus handlers in one object that registers and unregisters as a unit, while
     * reaching the fragment's views and activity directly.
     */
    public class Subscriber {
        private Subscriber() {
        }

        void showSettingsFragment(View v) {
            // Tapping the standby banner opens the fragment registered under this class's TAG.
            mActivity.showFragment(TAG);
        }

        @Subscribe
        public void onDeauthorizeDeviceResponse(DeauthorizeDeviceResponse resp) {
            // Only failures are handled: an error dialog is shown and the deregister button is
            // re-enabled for another try.
            if (!resp.isSuccess) {
                mActivity.showDialog(R.string.deregister, R.string.network_error_body, false);
                deregisterButton.setEnabled(true);
            }
        }

        @Subscribe
        public void onSuspendEndDate(StandbyEndDate seed) {
            // A null end date hides the banner.
            if (seed.endDate != null) {
                LocalDate today = new LocalDate();
                // daysBetween(end, today) is 0 only when the end falls on today's calendar date.
                // In that case the banner shows a short time; otherwise it shows a short date,
                // both in the default locale. For example, an end at 17:00 today shows only the
                // time, while an end tomorrow shows the date.
                int numDays = Days.daysBetween(new LocalDate(seed.endDate), today).getDays();
                java.text.DateFormat df = 0 == numDays ? DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                        : DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
                CharSequence endDateString = df.format(seed.endDate);
                settingsSuspendTextView.setText(String.format(getString(R.string.dashSuspendBanner), endDateString));
                settingsSuspendTextView.setVisibility(View.VISIBLE);
                settingsSuspendTextView.setOnClickListener(v -> showSettingsFragment(v));

            } else {
                settingsSuspendTextView.setVisibility(View.GONE);
            }
        }
    }
}
