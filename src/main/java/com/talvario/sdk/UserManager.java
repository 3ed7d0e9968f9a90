/*
 * Facade over user and profile handling. Authentication, registration, session and
 * device-authorization calls pass straight to UserManagerInterface. Profile reads, profile writes
 * and trial or activity queries go to ProfileManager. Drive-detector changes and direct profile
 * sets go to ProfileSetter. A lazily built process-wide instance can be obtained through get or
 * replaced through set.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.CoreProfile;
import com.talvario.sdk.types.DeauthorizeDeviceResponse;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.RefreshSessionResponse;
import com.talvario.sdk.types.RegisterResponse;
import com.talvario.sdk.types.RequestPinRequest;
import com.talvario.sdk.types.RequestPinResponse;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observer;

import java.lang.reflect.Type;

public class UserManager {
    protected static final String PUBLIC_USER_ID_KEY = "short_user_id";
    private static UserManager instance;
    private final UserManagerInterface userManagerInterface;
    private final ProfileManager profileManager;
    private final ProfileSetter profileSetter;

    public UserManager(UserManagerInterface userManagerInterface2, ProfileManager profileManager2, ProfileSetter profileSetter2) {
        this.userManagerInterface = userManagerInterface2;
        this.profileManager = profileManager2;
        this.profileSetter = profileSetter2;
    }

    /**
     * Only the first call, while instance is null, checks that the SDK is initialized and builds
     * the instance from the three SdkComponentImpl components. Later calls skip the check, and the
     * context is never used.
     */
    public static synchronized UserManager get(Context context) {
        UserManager userManager;
        synchronized (UserManager.class) {
            if (instance == null) {
                Sdk.throwIfNotInitialized();
                instance = new UserManager(SdkComponentImpl.getInstance().getUserManager(), SdkComponentImpl.getInstance().getProfileManager(), SdkComponentImpl.getInstance().getProfileSetter());
            }
            userManager = instance;
        }
        return userManager;
    }

    /**
     * Replaces the shared instance. Setting null makes the next get run the initialization check
     * and rebuild the instance.
     */
    public static synchronized void set(UserManager instance2) {
        instance = instance2;
    }

    /**
     * The boolean comes straight from the interface. Results are delivered to the listener.
     */
    public boolean authenticatePin(AuthPinRequest request, Observer<AuthPinResponse<CoreProfile>> listener) {
        return this.userManagerInterface.authenticatePin(request, listener);
    }

    /**
     * firstTime is a boxed Boolean and may be null. It is passed on unchanged.
     */
    public void changeDriveDetectorIfNecessary(Boolean firstTime) {
        this.profileSetter.changeDriveDetectorIfNecessary(firstTime);
    }

    public boolean deauthorize(Observer<DeauthorizeDeviceResponse> listener) {
        return this.userManagerInterface.deauthorize(listener);
    }

    /**
     * Unlike deauthorize, this takes no observer and reports no result.
     */
    public void deauthorizeLocal() {
        this.userManagerInterface.deauthorizeLocal();
    }

    public int getDaysRemainingInTrial() {
        return this.profileManager.getDaysRemainingInTrial();
    }

    public boolean getProfile(Observer<CoreProfile> listener) {
        return this.profileManager.getProfile(listener);
    }

    public SecretsProvider getSecretsProvider() {
        return this.userManagerInterface.getSecretsProvider();
    }

    public String getUserEmail() {
        return this.profileManager.getUserEmail();
    }

    public long getUserID() {
        return this.userManagerInterface.getUserID();
    }

    public boolean isAfterStartRecordingDate() {
        return this.profileManager.isAfterStartRecordingDate();
    }

    public boolean isAuthenticated() {
        return this.userManagerInterface.isAuthenticated();
    }

    public boolean isDriveDetectionActive() {
        return this.profileManager.isDriveDetectionActive();
    }

    public boolean isUserActive() {
        return this.profileManager.isUserActive();
    }

    public void onNotAuthorizedResponse() {
        this.userManagerInterface.onNotAuthorizedResponse();
    }

    public void refreshSessionId(String sessionId, DisposableObserver<RefreshSessionResponse> observer) {
        this.userManagerInterface.refreshSessionId(sessionId, observer);
    }

    public boolean requestPin(RequestPinRequest reqBody, Observer<RequestPinResponse> listener) {
        return this.userManagerInterface.requestPin(reqBody, listener);
    }

    /**
     * Goes through ProfileManager with a listener, whereas set(CoreProfile) below uses
     * ProfileSetter and takes no listener.
     */
    public boolean setProfile(CoreProfile profile, Observer<CoreProfile> listener) {
        return this.profileManager.setProfile(profile, listener);
    }

    public void setSessionId(String sessionId) {
        this.userManagerInterface.setSessionId(sessionId);
    }

    public void setUserID(String userToken, long userID, String shortUserId) {
        this.userManagerInterface.setUserID(userToken, userID, shortUserId);
    }

    public void subscribe(Observer<Long> progress) {
        this.userManagerInterface.subscribe(progress);
    }

    /**
     * Hands the profile to ProfileSetter, with no listener and no return value.
     */
    public void set(CoreProfile profile) {
        this.profileSetter.set(profile);
    }

    /**
     * Typed variant that passes a reflect Type along with a listener typed to subtype T. Unlike
     * the CoreProfile overload, it returns nothing.
     */
    public <T extends CoreProfile> void authenticatePin(AuthPinRequest reqBody, Type type, Observer<AuthPinResponse<T>> listener) {
        this.userManagerInterface.authenticatePin(reqBody, type, listener);
    }

    public <T extends CoreProfile> void getProfile(Type type, Observer<T> listener) {
        this.profileManager.getProfile(type, listener);
    }

    /**
     * Both Type values are forwarded in this order with input between them. The interface decides
     * what each one means.
     */
    public <T extends CoreProfile> void preregister(Type type, T input, Type type2, Observer<PreregisterResponse<T>> listener) {
        this.userManagerInterface.preregister(type, input, type2, listener);
    }

    public boolean preregister(CoreProfile profile, Observer<PreregisterResponse<CoreProfile>> listener) {
        return this.userManagerInterface.preregister(profile, listener);
    }

    /**
     * Same argument shape as the typed preregister, and it likewise returns nothing, unlike the
     * CoreProfile overload below.
     */
    public <T extends CoreProfile> void register(Type type, T input, Type type2, Observer<RegisterResponse<T>> listener) {
        this.userManagerInterface.register(type, input, type2, listener);
    }

    public boolean register(CoreProfile profile, Observer<RegisterResponse<CoreProfile>> listener) {
        return this.userManagerInterface.register(profile, listener);
    }

    /**
     * Typed variant of setProfile, forwarded to ProfileManager with the same two-Type layout as
     * register.
     */
    public <T extends CoreProfile> void setProfile(Type type, T input, Type type2, Observer<T> listener) {
        this.profileManager.setProfile(type, input, type2, listener);
    }
}
