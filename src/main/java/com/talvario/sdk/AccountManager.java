/*
 * Keeps the signed-in user's account state on the device and syncs it with the app server.
 * Requests either go through UserManager with a BusResponseObserver, whose onNext saves the
 * returned profile before passing it on, or run as AppServerAsyncTask subclasses that call
 * /mobile/v3 paths and update preferences in doInBackgroundEndCallback. saveProfile is the common
 * sink: it writes the profile JSON and derived flags to Sp, then updates the in-memory customer
 * type and posts a DriveDetectorType when the tag flag changes. State is held both in fields and
 * in SharedPreferences, and bus events such as auth changes, location provider changes and
 * register or PIN responses drive the one-time initial-location push.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.ActivateRequest;
import com.talvario.sdk.types.ActivateResponse;
import com.talvario.sdk.types.AppEvent;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.Callback;
import com.talvario.sdk.types.CompetitionMode;
import com.talvario.sdk.types.CustomerType;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.Delay;
import com.talvario.sdk.types.Device;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.FacebookProfileRequest;
import com.talvario.sdk.types.FacebookProfileResponse;
import com.talvario.sdk.types.LoginRegisterResponse;
import com.talvario.sdk.types.PreactivateRequest;
import com.talvario.sdk.types.PreactivateResponse;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.ProfileLocation;
import com.talvario.sdk.types.ProfilePhotoRequest;
import com.talvario.sdk.types.ProfilePhotoResponse;
import com.talvario.sdk.types.QueuedNetworkCallback;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;
import com.talvario.sdk.types.RequestQuoteRequest;
import com.talvario.sdk.types.RequestQuoteResponse;
import com.talvario.sdk.types.SetTagUserRequest;
import com.talvario.sdk.types.SetTagUserResponse;
import com.talvario.sdk.types.UserSummary;
import com.talvario.sdk.types.UserSummaryResponse;
import com.talvario.sdk.util.PermissionUtils;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.TagUtils;

import com.squareup.otto.Subscribe;
import com.google.gson.reflect.TypeToken;

public class AccountManager extends AbstractManager {

    private static final String TAG = "AccountManager";

    /**
     * Starts as VITALITYDRIVE from resetState and is replaced by the stored code in loadState or
     * by setCustomerType.
     */
    private CustomerType customerType;
    /**
     * Null means no tag flag has been seen since the last reset, which makes setTagDetector post
     * on the first non-null value it gets.
     */
    private Boolean tagUser = null;

    private final UserManager userManager;
    /**
     * Cached copy of the last summary, loaded from JSON at start and replaced in
     * GetUserSummaryTask.onPostExecuteCallback.
     */
    private UserSummary userSummary;
    /**
     * Derived from the summary's competitionMode flag and changed only through loadState,
     * resetState and setCompetition.
     */
    private CompetitionMode competitionMode;

    public AccountManager(Model model) {
        super(model);

        userManager = UserManager.get(getModel().getContext());
        // Defaults are set first so that any value missing from preferences keeps its default;
        // with no stored customer type, for example, customerType stays VITALITYDRIVE.
        resetState();
        loadState();
    }

    /**
     * Clears only the in-memory fields; preferences such as the stored profile JSON and the
     * customer type code are left as they are.
     */
    private void resetState() {
        userSummary = null;
        tagUser = null;
        customerType = CustomerType.VITALITYDRIVE;
        competitionMode = CompetitionMode.NOT_ACTIVE;
    }

    /** send PIN authentication through the user manager and save the returned profile */
    @Deprecated
    public void authenticatePin(AuthPinRequest request, QueuedNetworkCallback<AuthPinResponse<Profile>> cb) {
        checkMainThreadAndBus();
        // The anonymous TypeToken subclass keeps the full generic type AuthPinResponse<Profile>,
        // which erasure would otherwise lose, so the JSON parser can build the nested profile.
        userManager.authenticatePin(request, new TypeToken<AuthPinResponse<Profile>>() {}.getType(),
                new BusResponseObserver<AuthPinResponse<Profile>>("authenticatePin",
                new AuthPinResponse<Profile>(), cb) {

            @Override
            public void onNext(AuthPinResponse<Profile> response) {
                // saveProfile reads the profile's fields directly, so this path relies on the
                // response carrying a profile; saving happens before super.onNext so later
                // listeners see the stored state.
                saveProfile(response.profile);
                super.onNext(response);
            }
        });
    }

    @Override
    public void registerBus() {
        super.registerBus();

        CLog.v(TAG, "onStart");

        // Each bus registration of an authenticated session refreshes the profile and retries the
        // location push; unauthenticated sessions do neither.
        if (model.isAuthenticated()) {
            // Passes no callback; the observer's onNext still saves whatever profile comes back.
            pullProfile(Delay.OK, null);
            pushInitialLocationIfNecessary();
        }
    }

    @Deprecated
    public void deregisterDevice(QueuedNetworkCallback<DeauthorizeDeviceResponse> cb)  {
        checkMainThreadAndBus();
        userManager.deauthorize(new BusResponseObserver<DeauthorizeDeviceResponse>("DeauthorizeDeviceTask", new DeauthorizeDeviceResponse(), cb));
    }

    /** refresh any state info maintained by this manager */
    public void loadState() {
        // -1 is the "not stored" marker; any code of 0 or more is one that setCustomerType wrote
        // from CustomerType.getCode.
        int customerType = Sp.get().getInt("com.talvario.drivewell.PROFILE_CUSTOMER_TYPE", -1);
        if (customerType >= 0) {
            this.customerType = CustomerType.getCustomerType(customerType);
            CLog.v(TAG, "loaded customerType " + this.customerType);
        } else {
            CLog.v(TAG, "load: no customerType found");
        }

        // When no summary is stored and the result is null, competitionMode keeps its current
        // value, NOT_ACTIVE right after resetState.
        this.userSummary = loadFromJson(TAG,
                "com.talvario.drivewell.USER_SUMMARY_JSON", new TypeToken<UserSummary>() {
                }.getType());

        if (this.userSummary != null) {
            // Maps the summary's boolean onto the enum: true gives ACTIVE, false gives NOT_ACTIVE.
            this.competitionMode = this.userSummary.competitionMode ?
                    CompetitionMode.ACTIVE : CompetitionMode.NOT_ACTIVE;
        }

    }

    @Deprecated
    public CustomerType getCustomerType() {
        return this.customerType;
    }

    @Deprecated
    public int getDaysRemainingInTrial() {
        return userManager.getDaysRemainingInTrial();
    }

    /** if we've completed registration and saved a profile, will return something like "TERMS_WDEFG"; else null */
    public String getTermsHandle() {
        // Written by saveProfile as "TERMS_" plus the profile's handleSuffix, and only when that
        // suffix is non-empty.
        return Sp.get().getString("com.talvario.drivewell.TERMS_HANDLE", null);
    }

    @Deprecated
    public String getUserEmail() {
        return userManager.getUserEmail();
    }

    public UserSummary getUserSummary() {
        return userSummary;
    }

    public boolean isCompetition() {
        return competitionMode == CompetitionMode.ACTIVE;
    }

    @Deprecated
    public boolean isFacebookAutoFriendingEnabled() {
        // With no model config the default is true; otherwise the config's default is used, and a
        // stored preference overrides either.
        final boolean defaultValue = getModel().getModelConfig()
                                       == null || getModel().getModelConfig()
                .getSharingWithFbAutoFriendsDefault();
        return Sp.get().getBoolean("com.talvario.drivewell.PROFILE_USER_AUTO_FACEBOOK_FRIENDS", defaultValue);
    }

    @Deprecated
    public boolean isFacebookLinked() {
        // Written both by saveProfile and by SetFacebookProfileTask; false until one of them
        // stores a value.
        return Sp.get().getBoolean("com.talvario.drivewell.PROFILE_USER_HAS_FACEBOOK", false);
    }

    public boolean isRecordingScheduleActive() {
        AppConfiguration appConfig = AppConfiguration.getConfiguration(model.getContext());
        // Returns the app configuration's fleet-user flag as is.
        return appConfig.isFleetUser();
    }

    public boolean isTagUser() {
        // Reads the active detector, not the tagUser field, so the answer follows the
        // configuration; TAG and EXTERNAL_WITH_TAG both count as tag users.
        DriveDetectorType activeDriveDetector = model.getConfiguration().getActiveDriveDetector();
        return (activeDriveDetector == DriveDetectorType.TAG || activeDriveDetector == DriveDetectorType.EXTERNAL_WITH_TAG);
    }

    public boolean isTwScoring() {
        // saveTwScoring stores the key only as true and removes it otherwise, so absence reads as
        // false.
        return Sp.get().getBoolean("com.talvario.drivewell.PROFILE_TW_SCORING", false);
    }

    /** retrieve the locally-saved profile, and post() to BusProvider on callback end */
    public void loadProfile() {
        loadProfile(null);
    }

    @Subscribe
    public void onAuthPinResponse(AuthPinResponse<Profile> response) {
        CLog.v(TAG, "onAuthPinResponse " + response);

        // Failed responses are ignored here; the caller's callback still receives them through the
        // observer.
        if (response.isSuccess) {
            onUserAuthenticated(response);
        }
    }

    /** triggers on login state change */
    @Subscribe
    public void onAuthStateChange(AuthStateChange state) {
        CLog.v(TAG, "onAuthStateChange " + state);

        // AUTHENTICATED retries the location push; DEREGISTERED resets memory state and tells
        // listeners to fall back to the phone-only detector; other states do nothing.
        switch (state) {
            case AUTHENTICATED:
                pushInitialLocationIfNecessary();
                break;
            case DEREGISTERED:
                resetState();
                // Posted whatever the previous detector was, so listeners get a fallback even if
                // the user was never a tag user.
                BusProvider.getInstance().post(DriveDetectorType.PHONE_ONLY);
                break;
            default:
        }
    }

    @Subscribe
    public void onGPSProviderChange(Device.GPSProviderChange locationProviderChange) {
        CLog.v(TAG, "onLocationProviderChange " + locationProviderChange);
        // reuse the same logic: if enabled -- we should push initial location
        pushInitialLocationIfNecessary();
    }

    @Subscribe
    public void onNetlocProviderChange(Device.NetlocProviderChange locationProviderChange) {
        CLog.v(TAG, "onLocationProviderChange " + locationProviderChange);
        // reuse the same logic: if enabled -- we should push initial location
        pushInitialLocationIfNecessary();
    }

    /** when register() completes successfully, announce the authenticated user */
    @Subscribe
    public void onRegisterResponse(RegisterResponse<Profile> response) {
        CLog.v(TAG, "onRegisterResponse " + response);

        if (response.isSuccess) {
            onUserAuthenticated(response);
        }
    }

    /** send preregistration through the user manager and save a returned profile */
    @Deprecated
    public void preregister(Profile profile, QueuedNetworkCallback<PreregisterResponse<Profile>> cb) {
        checkMainThreadAndBus();
        userManager.preregister(new TypeToken<Profile>(){}.getType(), profile, new TypeToken<PreregisterResponse<Profile>>() {
        }.getType(), new BusResponseObserver<PreregisterResponse<Profile>>("preregister",
                new PreregisterResponse<Profile>(), cb) {

            @Override
            public void onNext(PreregisterResponse<Profile> response) {
                // Preregistration may return no profile, and saveProfile needs one, so the save is
                // skipped in that case while the response still goes on to the callback.
                if (response.profile != null) {
                    saveProfile(response.profile);
                }
                super.onNext(response);
            }
        });
    }

    /** retrieve the remote profile, and save state from the response */
    @Deprecated
    public void pullProfile(Delay delay, QueuedNetworkCallback<Profile> cb) {
        checkMainThreadAndBus();
        // A blank Profile is given to the observer as its default response object alongside the
        // caller's callback.
        userManager.getProfile(new TypeToken<Profile>() {}.getType(),  new BusResponseObserver<Profile>("pullProfile",
                new Profile(), cb) {
            @Override
            public void onNext(Profile profile) {
                saveProfile(profile);
                super.onNext(profile);
            }
        });
    }

    public void pullUserSummary(Delay delay, QueuedNetworkCallback<UserSummaryResponse> cb) {
        checkMainThreadAndBus();
        // The task writes the summary JSON in its background end callback and updates the cached
        // userSummary field only in onPostExecuteCallback.
        GetUserSummaryTask task = new GetUserSummaryTask(model, cb);
        // Goes through the task scheduler with the caller's delay, unlike pushActivate, which
        // executes its task directly.
        model.getTaskScheduler().runTask(task, delay, cb);
    }

    /** send activate POST on AsynxTask thread */
    public void pushActivate(ActivateRequest request, QueuedNetworkCallback<ActivateResponse> cb) {
        checkMainThreadAndBus();
        // Executed straight away as an AsyncTask, so no scheduler delay or uniqueness rule
        // applies; on success the task stores the account and posts AUTHENTICATED.
        new ActivateTask(request, cb, model).execute();
    }

    /** update the remote Facebook profile in an AsyncTask, and save state from the response */
    @Deprecated
    public void pushFacebookProfile(FacebookProfileRequest request,
            QueuedNetworkCallback<FacebookProfileResponse> cb) {
        SetFacebookProfileTask task = new SetFacebookProfileTask(request, cb, model);
        // Scheduled as a unique task, and unlike most entry points it does not check the thread or
        // bus first.
        model.getTaskScheduler().runUniqueTask(task, cb);
    }

    /** send the current location to the server if it's needed */
    public void pushInitialLocationIfNecessary() {
        // Three gates apply in turn: the model config must be present and enable the feature, the
        // pushed flag must be absent, and FindLocationTask must find a usable location; a null
        // config ends here.
        final boolean enabled = model.getModelConfig()
                != null && model.getModelConfig().isSendUsersInitialLocation();
        CLog.v(TAG, "pushInitialLocationIfNecessary enabled=" + enabled);
        if (!enabled) {
            return;
        }

        // The flag is written only after the server accepts a location, so any failed attempt is
        // retried on the next auth, registration or provider-change trigger; any stored value
        // counts, since only the key's presence is checked.
        if (Sp.get().contains("com.talvario.drivewell.PREF_PUSHED_INITIAL_LOCATION")) {
            CLog.v(TAG, "pushInitialLocationIfNecessary: already sent");
            return;
        }

        new FindLocationTask().execute();
    }

    /** send interim-activation POST on AsynxTask thread */
    public void pushPreactivate(PreactivateRequest request,
            QueuedNetworkCallback<PreactivateResponse> cb) {
        checkMainThreadAndBus();
        // PreactivateTask has no end callback, so the response reaches only the caller's callback
        // and no local state changes.
        new PreactivateTask(request, cb, model).execute();
    }

    /** update the remote profile, and save state from the response */
    @Deprecated
    public void pushProfile(Profile profile, QueuedNetworkCallback<Profile> cb)  {
        checkMainThreadAndBus();
        // The same Profile type is used for the request body and the response, and the returned
        // profile replaces the stored one.
        userManager.setProfile(new TypeToken<Profile>(){}.getType(),  profile, new TypeToken<Profile>() {}.getType(),
                new BusResponseObserver<Profile>("pushProfile", new Profile(), cb) {
            @Override
            public void onNext(Profile profile) {
                saveProfile(profile);
                super.onNext(profile);
            }
        });
    }

    /** send a profile photo POST on AsyncTask thread */
    public void pushProfilePhoto(ProfilePhotoRequest request,
            QueuedNetworkCallback<ProfilePhotoResponse> cb) {
        checkMainThreadAndBus();
        SetProfilePhotoTask task = new SetProfilePhotoTask(request, cb, model);
        // A unique task; on success its end callback passes the response to saveProfile, which
        // replaces the stored profile.
        model.getTaskScheduler().runUniqueTask(task, cb);
    }

    /** send registration through the user manager and save the returned profile */
    @Deprecated
    public void register(Profile profile, QueuedNetworkCallback<RegisterResponse<Profile>> cb) {
        checkMainThreadAndBus();
        userManager.register(new TypeToken<Profile>(){}.getType(), profile, new TypeToken<RegisterResponse<Profile>>() {
        }.getType(), new BusResponseObserver<RegisterResponse<Profile>>("register",
                new RegisterResponse<Profile>(), cb) {

            @Override
            public void onNext(RegisterResponse<Profile> response) {
                saveProfile(response.profile);
                super.onNext(response);
            }
        });
    }

    /** send a request-PIN through the user manager */
    @Deprecated
    public void requestPin(RequestPinRequest request, QueuedNetworkCallback<RequestPinResponse> cb) {
        checkMainThreadAndBus();
        userManager.requestPin(request, new BusResponseObserver<RequestPinResponse>("requestPin",
               new RequestPinResponse(), cb));
    }

    /** request an insurance quote */
    public void requestQuote(QueuedNetworkCallback<RequestQuoteResponse> cb) {
        checkMainThreadAndBus();

        // The quote request is sent as a freshly built request object with nothing filled in here.
        RequestQuoteRequest request = new RequestQuoteRequest();

        RequestQuoteTask task = new RequestQuoteTask(request, cb, model);
        // Delay.NONE asks the scheduler to run the request without waiting.
        model.getTaskScheduler().runTask(task, Delay.NONE, cb);
    }

    public void setTagUser(SetTagUserRequest request, QueuedNetworkCallback<SetTagUserResponse> cb) {
        // Checks only that the bus is registered, not the calling thread.
        checkBusRegistered();
        // skip if the active drive detector already matches the request
        DriveDetectorType detector = model.getConfiguration().getActiveDriveDetector();
        // True here means the requested value is already in effect: EXTERNAL_WITH_TAG with tagUser
        // true is skipped, as is EXTERNAL_ONLY with false, while TAG with false goes on to the
        // server.
        boolean showToast = false;
        if ((detector == DriveDetectorType.TAG || detector == DriveDetectorType.EXTERNAL_WITH_TAG) && request.tagUser) {
            showToast = true;
        } else if ((detector == DriveDetectorType.PHONE_ONLY || detector == DriveDetectorType.EXTERNAL_ONLY) && !request.tagUser) {
            showToast = true;
        }
        if (showToast) {
            CLog.w(TAG, "setIsTagUser: already " + request.tagUser);
            // A null callback makes the skip silent; nothing is posted to the bus.
            if (cb != null) cb.skipped();
            return;
        }

        // if trying to set as a tag user, check if they have a tag-compatible device
        if (request.tagUser && !TagUtils.deviceSupportsBTLE(context)) {
            // Only turning tag mode on needs BTLE support; a request to turn it off never reaches
            // this branch.
            CLog.w(TAG, "setIsTagUser: device not supported");
            // A failure response is built locally and handed to the callback without any network
            // call.
            final SetTagUserResponse response = new SetTagUserResponse(false);
            response.isSuccess = false;
            if (cb != null) {
                cb.post(response);
            }
            return;
        }

        final SetIsTagUserTask task = new SetIsTagUserTask(request, cb, model);

        // runUniqueTask is used for the actual change; on success the task updates both the user
        // manager's detector and the local tag state.
        model.getTaskScheduler().runUniqueTask(task, cb);
    }

    private void setCompetition(boolean competition) {
        // Returning early means the bus sees only real transitions, never a repeat of the current
        // mode.
        if (isCompetition() == competition) {
            return;
        }

        competitionMode = competition ? CompetitionMode.ACTIVE : CompetitionMode.NOT_ACTIVE;
        // Posts the enum value itself, so subscribers to CompetitionMode receive the new mode.
        BusProvider.getInstance().post(competitionMode);
    }

    @Deprecated
    private void setCustomerType(CustomerType type) {
        // A profile without a customer type keeps the current one.
        if (type == null) {
            return;
        }

        // Preferences are written only on a real change; apply saves asynchronously, while the
        // field is updated straight away.
        if (this.customerType != type) {
            SharedPreferences.Editor editor = Sp.get().edit();
            int code = CustomerType.getCode(type);
            editor.putInt("com.talvario.drivewell.PROFILE_CUSTOMER_TYPE", code);
            editor.apply();
            CLog.i(TAG, "customerType changed from " + this.customerType + " to " + type);
            this.customerType = type;
        } else {
            CLog.v(TAG, "customerType unchanged from " + type);
        }
    }

    /** load in a background thread the locally-saved profile, and post() to BusProvider on callback end */
    public void loadProfile(final Callback<Profile> callback) {
        checkMainThreadAndBus();
        CLog.v(TAG, "load profile");
        // Uses a plain thread instead of an AsyncTask, so both the bus post and the callback in
        // LoadProfileTask come from that background thread unless postCallback moves them.
        Thread t = new Thread(new LoadProfileTask(callback));
        t.start();
    }

    /** post notification of login success */
    private void onUserAuthenticated(LoginRegisterResponse response) {
        // A missing profile only changes the logged id to 0; the AUTHENTICATED event is still
        // posted.
        long shortUserId = response.profile != null ? response.profile.shortUserId : 0;
        CLog.i(TAG, "User authenticated userId=" + shortUserId);
        // While registered, this class's own onAuthStateChange receives the event and retries the
        // initial-location push.
        BusProvider.getInstance()
                .post(AuthStateChange.AUTHENTICATED);
    }

    /** update our state for a profile we just received */
    public void saveProfile(Profile profile) {

        // Expects a non-null profile, since its fields are read directly below.
        CLog.v(TAG, "set profile start saving profile " + profile);
        SharedPreferences.Editor edit = Sp.get().edit();

        // The effective date is forwarded to the trip manager before anything is persisted.
        if (profile.effectiveDate != null) {
            model.getTripManager().setTripListPolicyDate(profile.effectiveDate);
        }

        // The whole profile is stored as JSON so LoadProfileTask can read it back with the same
        // type.
        edit.putString("com.talvario.drivewell.PROFILE_JSON", model.getGson().toJson(profile, new TypeToken<Profile>() {}.getType()));

        final String ts = profile.handleSuffix;
        // A null or empty suffix leaves any earlier terms handle in place.
        if (ts != null && !ts.isEmpty()) {
            edit.putString("com.talvario.drivewell.TERMS_HANDLE", "TERMS_" + profile.handleSuffix);
        }

        // save FB status
        Boolean sharingWithFbAutoFriends = profile.sharingWithFbAutoFriends;
        if (sharingWithFbAutoFriends != null) {
            // Sp.putSharedPreference writes on its own, outside the editor batched above, so these
            // two flags do not wait for edit.apply.
            Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_AUTO_FACEBOOK_FRIENDS", sharingWithFbAutoFriends, TAG);
        }
        Boolean hasFacebook = profile.hasFacebook;
        if (hasFacebook != null) {
            Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_HAS_FACEBOOK", hasFacebook, TAG);
        }

        // The tw-scoring change joins the same editor, so it is saved together with the profile
        // JSON and terms handle.
        saveTwScoring(profile.twScoring, edit);

        edit.apply();

        // Runs after apply, so the customer type code is written in a separate editor of its own.
        setCustomerType(profile.customerType);
        // A null tagUser in the profile leaves the detector untouched.
        setTagDetector(profile.tagUser);

        CLog.v(TAG, "set profile end");
    }

    private void setTagDetector(Boolean newTagUser) {
        if (newTagUser == null) {
            return;
        }

        // Because tagUser is null after reset, the first non-null value always posts; after that,
        // only a change posts, so true then true posts once.
        if (tagUser == null || tagUser != newTagUser) {
            BusProvider.getInstance()
                    .post(newTagUser ? DriveDetectorType.TAG : DriveDetectorType.PHONE_ONLY);
            // Recorded after posting, so the next identical value is treated as unchanged.
            tagUser = newTagUser;
        }
    }

    private void saveTwScoring(Boolean twScoring, SharedPreferences.Editor edit) {
        // onloadTwScoring is null when the key is absent and TRUE when it is present, since only
        // true is ever stored.
        Boolean onloadTwScoring = Sp.get().contains("com.talvario.drivewell.PROFILE_TW_SCORING") ? Boolean.valueOf(isTwScoring()) : null;
        if (twScoring != onloadTwScoring) {
            CLog.i(TAG, "changeTwScoringIfNecessary " + twScoring);
            // When the values differ, true writes the key and false or null removes it, keeping
            // the rule that the key exists only while scoring is on.
            if (twScoring != null && twScoring) {
                edit.putBoolean("com.talvario.drivewell.PROFILE_TW_SCORING", true);
            } else {
                edit.remove("com.talvario.drivewell.PROFILE_TW_SCORING");
            }
        }
    }

    /**
     * Posts an activation request; on success the response is stored through the user manager and
     * the user is announced as authenticated.
     */
    public class ActivateTask extends AppServerAsyncTask<ActivateRequest, ActivateResponse> {

        public ActivateTask(ActivateRequest request, QueuedNetworkCallback<ActivateResponse> cb, Model model) {
            super(HttpMethod.POST, "/mobile/v3/activate", request,
                    new TypeToken<ActivateRequest>() {}.getType(),
                    new TypeToken<ActivateResponse>() {}.getType(), cb, "ActivateTask", model);
        }

        @Override
        public void doInBackgroundEndCallback(ActivateResponse response) {
            if (response.isSuccess) {
                CLog.v("ActivateTask", "setting profile=" + response);
                // Stored before the announcement so that AUTHENTICATED subscribers see the new
                // account state.
                userManager.set(response);
                onUserAuthenticated(response);
            }
            else {
                CLog.v("ActivateTask", "not setting profile");
            }

            CLog.v("ActivateTask", this.taskId + " doInBackgroundEndCallback end");
        }

    }

    public class GetUserSummaryTask extends AppServerAsyncTask<Void, UserSummaryResponse> {

        public GetUserSummaryTask(Model model, QueuedNetworkCallback<UserSummaryResponse> cb) {
            // A GET with no body, so both the request object and its type are null.
            super(HttpMethod.GET, "/mobile/v3/get_user_summary", null, null,
                    new TypeToken<UserSummaryResponse>() {}.getType(), cb, "GetUserSummary", model);
        }

        @Override
        public void doInBackgroundEndCallback(UserSummaryResponse response) {
            if (response.isSuccess) {
                // Saved with the UserSummary type, which is the type loadState uses when it reads
                // the JSON back.
                saveToJson("GetUserSummary", "com.talvario.drivewell.USER_SUMMARY_JSON", response, new TypeToken<UserSummary>() {}.getType());
                // Posts a CompetitionMode only when the mode actually changes.
                setCompetition(response.competitionMode);
            }
            CLog.v("GetUserSummary", this.taskId + " doInBackgroundEndCallback end");
        }

        @Override
        public void onPostExecuteCallback(UserSummaryResponse response) {
            if (response.isSuccess) {
                // Skips the bus post when the new summary equals the cached one, so subscribers
                // only hear about changes.
                if (userSummary != null && userSummary.equals(response)) {
                    CLog.v("GetUserSummary", "userSummary equal");
                } else {
                    userSummary = response;
                    BusProvider.getInstance().post(userSummary);
                }
            }
        }

    }

    public class LoadProfileTask implements Runnable {

        final Callback<Profile> callback;

        public LoadProfileTask(Callback<Profile> callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Reads back the JSON written by saveProfile; a null result is treated as having no
            // stored profile.
            final Profile profile = loadFromJson(TAG,
                    "com.talvario.drivewell.PROFILE_JSON", new TypeToken<Profile>() {
                    }.getType());
            if (profile != null ) {
                // Fills a missing email from the user manager for this copy only; the stored JSON
                // is not updated.
                if (profile.email == null) {
                    profile.email = getUserEmail();
                }

                // Only a non-null profile is posted to the bus, while the callback below receives
                // the profile even when it is null.
                BusProvider.getInstance().post(profile);
                CLog.v(TAG, "load profile end");
            } else {
                CLog.e(TAG, "LoadProfileTask null profile");
            }

            postCallback(callback, profile);
        }

    }

    public class PreactivateTask extends AppServerAsyncTask<PreactivateRequest, PreactivateResponse> {

        public PreactivateTask(PreactivateRequest request, QueuedNetworkCallback<PreactivateResponse> cb, Model model) {
            super(HttpMethod.POST, "/mobile/v3/preactivate", request,
                    new TypeToken<PreactivateRequest>() {}.getType(),
                    new TypeToken<PreactivateResponse>() {}.getType(), cb, "PreactivateTask", model);
        }

    }

    public class PushInitialLocationTask extends AppServerAsyncTask<ProfileLocation, Profile> {

        /**
         * FindLocationTask creates this task with a null callback, so its only effects are in the
         * end callback.
         */
        public PushInitialLocationTask(ProfileLocation request, QueuedNetworkCallback<Profile> cb, Model model) {
            super(HttpMethod.POST, "/mobile/v3/update_profile", request,
                    new TypeToken<ProfileLocation>() {}.getType(),
                    new TypeToken<Profile>() {}.getType(), cb, "PushInitialLocationTask", model);
        }

        @Override
        public void doInBackgroundEndCallback(Profile response) {
            CLog.v("PushInitialLocationTask", this.taskId + " doInBackgroundEndCallback success=" + response.isSuccess);
            if (response.isSuccess) {
                // Setting this flag stops pushInitialLocationIfNecessary from trying again; a
                // failure leaves it unset so a later trigger can retry.
                Sp.putSharedPreference("com.talvario.drivewell.PREF_PUSHED_INITIAL_LOCATION", true, "PushInitialLocationTask");
                BusProvider.getInstance().post(AppEvent.PUSHED_INITIAL_LOCATION);
            }
        }

    }

    public class SetIsTagUserTask extends AppServerAsyncTask<SetTagUserRequest, SetTagUserResponse> {

        public SetIsTagUserTask(SetTagUserRequest request, QueuedNetworkCallback<SetTagUserResponse> cb, Model model) {
            super(HttpMethod.POST, "/mobile/v3/update_profile", request,
                    new TypeToken<SetTagUserRequest>() {}.getType(),
                    new TypeToken<SetTagUserResponse>() {}.getType(), cb, "SetIsTagUserTask", model);
            CLog.v("SetIsTagUserTask", "start " + request);
        }

        @Override
        public void doInBackgroundEndCallback(SetTagUserResponse response) {

            CLog.v("SetIsTagUserTask", "doInBackgroundEndCallback " + response);

            if (response.isSuccess) {
                // Both the user manager's drive detector and this class's tag state follow the
                // server's answer, not the requested value.
                userManager.changeDriveDetectorIfNecessary(response.tagUser);
                setTagDetector(response.tagUser);
            }

            CLog.v("SetIsTagUserTask", this.taskId + " doInBackgroundEndCallback end");
        }

    }

    /**
     * Sets the Facebook info remotely, discarding the returned profile
     */
    @Deprecated
    public class SetFacebookProfileTask extends
            AppServerAsyncTask<FacebookProfileRequest, FacebookProfileResponse> {

        /**
         * Kept from the request at construction so the end callback can store it once the server
         * accepts the update.
         */
        final String facebookToken;

        public SetFacebookProfileTask(FacebookProfileRequest request,
                QueuedNetworkCallback<FacebookProfileResponse> cb, Model model) {
            super(HttpMethod.POST, "/mobile/v3/update_profile", request,
                    new TypeToken<FacebookProfileRequest>() {}.getType(),
                    new TypeToken<FacebookProfileResponse>() {}.getType(), cb, "SetFacebookProfileTask", model);
            CLog.v("SetFacebookProfileTask", "start " + request);
            this.facebookToken = request.facebookToken;
        }

        @Override
        public void doInBackgroundEndCallback(FacebookProfileResponse response) {

            CLog.v("SetFacebookProfileTask", "doInBackgroundEndCallback " + response);

            // Each flag is stored only if it is present; a failed response changes nothing.
            if (response.isSuccess) {
                Boolean sharingWithFbAutoFriends = response.sharingWithFbAutoFriends;
                if (sharingWithFbAutoFriends != null) {
                    Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_AUTO_FACEBOOK_FRIENDS", sharingWithFbAutoFriends, "SetFacebookProfileTask");
                }
                if (this.facebookToken != null) {
                    Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_FACEBOOK", this.facebookToken, "SetFacebookProfileTask");
                }
                Boolean hasFacebook = response.hasFacebook;
                if (hasFacebook != null) {
                    Sp.putSharedPreference("com.talvario.drivewell.PROFILE_USER_HAS_FACEBOOK", hasFacebook, "SetFacebookProfileTask");
                }
            }

            CLog.v("SetFacebookProfileTask", this.taskId + " doInBackgroundEndCallback end");
        }

    }

    public class SetProfilePhotoTask extends AppServerAsyncTask<ProfilePhotoRequest, ProfilePhotoResponse> {

        public SetProfilePhotoTask(ProfilePhotoRequest request, QueuedNetworkCallback<ProfilePhotoResponse> cb, Model model) {
            super(HttpMethod.POST, "/mobile/v3/update_profile", request,
                    new TypeToken<ProfilePhotoRequest>() {}.getType(),
                    new TypeToken<ProfilePhotoResponse>() {}.getType(), cb, "SetProfilePhotoTask", model);
            CLog.v("SetProfilePhotoTask", "start " + request);
        }

        @Override
        public void doInBackgroundEndCallback(ProfilePhotoResponse response) {

            CLog.v("SetProfilePhotoTask", "doInBackgroundEndCallback " + response);

            if (response.isSuccess) {
                // The photo response is handed to saveProfile as a Profile, so it replaces the
                // whole stored profile and its derived flags.
                saveProfile(response);
            }

            CLog.v("SetProfilePhotoTask", this.taskId + " doInBackgroundEndCallback end");
        }

    }

    public class FindLocationTask extends AsyncTask<Void, Void, ProfileLocation> {

        /**
         * Private, so only AccountManager's own code creates it, through
         * pushInitialLocationIfNecessary.
         */
        private FindLocationTask() {
        }

        @Override
        public ProfileLocation doInBackground(Void... params) {
            CLog.v(TAG, "doInBackground FindLocationTask");
            // GPS permission is needed even before the network fallback is tried; without it
            // nothing is sent.
            if (!PermissionUtils.hasMinimalGpsPermission(context)) {
                CLog.v(TAG,"FindLocationTask: GPS permission failure");
                return null;
            }

            LocationManager locationManager =
                    (LocationManager) model.getContext()
                            .getSystemService(Context.LOCATION_SERVICE);
            // Uses only the last known fix and makes no new request; the network provider is tried
            // only when GPS has none and network permission exists.
            String locationProvider = LocationManager.GPS_PROVIDER;
            Location lastKnownLoc = locationManager.getLastKnownLocation(locationProvider);
            if (lastKnownLoc == null) {
                if (!PermissionUtils.hasMinimalNetLocPermission(context)) {
                    CLog.v(TAG,"FindLocationTask: netloc permission failure");
                    return null;
                }

                locationProvider = LocationManager.NETWORK_PROVIDER;
                lastKnownLoc = locationManager.getLastKnownLocation(locationProvider);
                if (lastKnownLoc != null) {
                    CLog.w(TAG, "FindLocationTask: seeding location with netloc");
                }
            }

            if (lastKnownLoc == null) {
                CLog.v(TAG, "FindLocationTask: no location found");
                return null;
            }

            // Narrowing to float keeps roughly seven significant digits; near 37 degrees a float
            // step is about 4e-6 degrees.
            ProfileLocation place = new ProfileLocation(
                    (float) lastKnownLoc.getLatitude(),
                    (float) lastKnownLoc.getLongitude());

            // A location that fails isSane becomes null, so nothing is sent and the pushed flag
            // stays unset.
            if (!place.isSane()) {
                CLog.w(TAG, "FindLocationTask: location found but invalid");
                place = null;
            }

            CLog.v(TAG, "FindLocationTask: " + place);

            return place;
        }

        @Override
        public void onPostExecute(ProfileLocation profileLocation) {
            CLog.v(TAG, "FindLocationTask: profileLocation=" + profileLocation);
            // With no location the flag stays unset and a later trigger starts a fresh search.
            if (profileLocation != null) {
                PushInitialLocationTask pushInitialLocationTask =
                        new PushInitialLocationTask(profileLocation, null, model);
                // Scheduled with no callback; the end callback in PushInitialLocationTask records
                // success and posts PUSHED_INITIAL_LOCATION.
                model.getTaskScheduler().runUniqueTask(pushInitialLocationTask, null);
            }
        }
    }

    public class RequestQuoteTask extends AppServerAsyncTask<RequestQuoteRequest, RequestQuoteResponse> {

        public RequestQuoteTask(RequestQuoteRequest request,
                                QueuedNetworkCallback<RequestQuoteResponse> cb, Model model) {
            // Has no end callback, so the quote response goes only to the caller's callback.
            super(HttpMethod.POST, "/mobile/v3/request_quote", request,
                    new TypeToken<RequestQuoteRequest>() {}.getType(),
                    new TypeToken<RequestQuoteResponse>() {}.getType(), cb, "RequestQuoteTask", model);
        }

    }

}
