/*
 * Ties an activity to the Facebook SDK for login, app invites and app events, and feeds login
 * results into the app's account flow. A Facebook login ends in preregister, which either opens
 * the registration screen with a prefilled profile or, for an already registered user, signs in
 * with the Facebook token. Invite secrets come from an app link intent, or from a deferred app
 * link when the intent has none. A signed-in user accepts the invite at once; otherwise the secret
 * is kept in SharedPreferences and accepted on a later start once authenticated. The host calls
 * onCreate before anything that uses the CallbackManager, then onStart and onStop in pairs:
 * onStart checks invites and registers on the event bus, and onStop unregisters. While registered,
 * bus events update the email after authentication, reset the login after deregistration, and
 * supply the invite link and image.
 */
package com.talvario.drivewell.widgets;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.FriendFacebookText;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.RegistrationFragment;
import com.talvario.sdk.CLog;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AuthPinRequest;
import com.talvario.sdk.types.AuthPinResponse;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.NetworkCallback;
import com.talvario.sdk.types.PreregisterResponse;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.types.RegisterResponse;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

import java.lang.reflect.Method;
import java.util.Arrays;

import com.squareup.otto.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class SocialFeatures {
    public static final String TAG = "SocialFeatures";
    /**
     * Bundle key under which preregister passes the profile to RegistrationFragment.
     */
    protected static final String ARG_PROFILE = "profile";
    /**
     * Used both as the SharedPreferences file name and as the key inside it for the pending invite
     * secret.
     */
    protected final String SAVED_INVITE = "SAVED_INVITE";
    /**
     * The hosting activity, which supplies the intent, resources, preferences, the model and
     * fragment navigation.
     */
    protected DwApp context;
    /**
     * Null until onCreate; shared by the login callback and the invite dialog, and fed by
     * onActivityResult.
     */
    protected CallbackManager mCallbackManager;
    /**
     * Empty until onFriendFacebookText supplies a link; showInviteDialog refuses to open while it
     * is empty.
     */
    protected String app_url = "";
    protected String app_image_url = "";

    /**
     * Only stores the activity; Facebook setup waits for onCreate.
     */
    public SocialFeatures(DwApp context) {
        this.context = context;
    }

    /**
     * Receives the deferred app link that checkAppInvite requests when the launch intent has no
     * target URL, and applies the same accept-or-save rule to its secret.
     */
    private void onDeferredAppLink(AppLinkData appLinkData) {
        if (appLinkData != null && appLinkData.getRefererData() != null) {
            // The referer data is keyed by the invite_secret string resource, and the value found
            // there is read as a string.
            String secret = appLinkData.getRefererData().getString(context.getString(R.string.invite_secret));
            // A link without the invite key gives a null secret, so nothing is accepted or saved.
            if (secret == null) {
                CLog.w(TAG, "fetchDeferredAppLinkData: secret is null, appLinkData=" + appLinkData);
            } else {
                // The secret is the string value stored under the invite_secret key.
                if (secret != null) {
                    CLog.v(TAG, "onDeferred Found invite secret");
                    // An unauthenticated user's secret is kept for checkAppInvite, which accepts
                    // it on a later start once signed in.
                    if (context.isAuthenticated()) {
                        acceptInvite(secret);
                    } else {
                        setSavedInvite(secret);
                    }
                }
            }
        } else {
            CLog.w(TAG, "fetchDeferredAppLinkData: appLinkData=" + appLinkData);
        }
    }

    /**
     * Records the accepted invite as an analytics event; reached from the direct and deferred app
     * link paths and from a saved invite.
     */
    public void acceptInvite(final String secret) {
        DwApplication.AppAnalyticsSingleton.logResultAnalytics(R.string.analytics_invite, R.string.analytics_action_accepted_facebook_invite);
    }

    /**
     * Reports app activation to Facebook app events for the whole application.
     */
    public void activateApp() {
        AppEventsLogger.activateApp(context.getApplication());
    }

    /**
     * Runs on every onStart: it reports app link navigation, then chooses between a saved invite,
     * the intent's target URL and a deferred lookup.
     */
    public void checkAppInvite() {
        Intent intent = context.getIntent();
        Bundle appLinkExtra = intent.getBundleExtra("al_applink_data");
        String targetUrl;
        Uri uri;
        // targetUrl is assigned inside the condition, so it is set only when the app link bundle
        // exists and holds a target_url; otherwise uri stays null and the deferred lookup is used
        // below.
        if (appLinkExtra != null && (targetUrl = appLinkExtra.getString("target_url")) != null) {
            // collect the app link details for the navigation measurement event
            Bundle eventArgs = new Bundle();
            Bundle appLinkData = intent.getBundleExtra("al_applink_data");
            if (appLinkData != null) {
                eventArgs = new Bundle();
                ComponentName component = intent.resolveActivity(context.getPackageManager());
                if (component != null) {
                    eventArgs.putString("class", component.getShortClassName());
                }
                if (intent.getData() != null) {
                    eventArgs.putString("inputURL", intent.getData().toString());
                }
                if (intent.getScheme() != null) {
                    eventArgs.putString("inputURLScheme", intent.getScheme());
                }
                // Flattens the app link bundle into string entries: a nested bundle under key k
                // gives entries named "k/nestedKey", and other values are stringified, with null
                // kept as null.
                for (String key : appLinkData.keySet()) {
                    Object value = appLinkData.get(key);
                    if (value instanceof Bundle) {
                        Bundle nested = (Bundle) value;
                        for (String nestedKey : nested.keySet()) {
                            String nestedValue = java.util.Objects.toString(nested.get(nestedKey), null);
                            // Only under referer_app_link are url, app_name and package (any case)
                            // renamed to refererURL, refererAppName and sourceApplication; any
                            // other nested key there still gets the "referer_app_link/key" form.
                            if (key.equals("referer_app_link")) {
                                if (nestedKey.equalsIgnoreCase("url")) {
                                    eventArgs.putString("refererURL", nestedValue);
                                    continue;
                                }
                                if (nestedKey.equalsIgnoreCase("app_name")) {
                                    eventArgs.putString("refererAppName", nestedValue);
                                    continue;
                                }
                                if (nestedKey.equalsIgnoreCase("package")) {
                                    eventArgs.putString("sourceApplication", nestedValue);
                                    continue;
                                }
                            }
                            eventArgs.putString(key + "/" + nestedKey, nestedValue);
                        }
                        continue;
                    }
                    String stringValue = java.util.Objects.toString(value, null);
                    // target_url is stored as targetURL plus its host in targetURLHost instead of
                    // under its own key.
                    if (key.equals("target_url")) {
                        Uri targetUri = Uri.parse(stringValue);
                        eventArgs.putString("targetURL", targetUri.toString());
                        eventArgs.putString("targetURLHost", targetUri.getHost());
                        continue;
                    }
                    eventArgs.putString(key, stringValue);
                }
            } else {
                // Without an app link bundle the event carries the intent data URI and every extra
                // as a string.
                Uri data = intent.getData();
                if (data != null) {
                    eventArgs.putString("intentData", data.toString());
                }
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        eventArgs.putString(key, java.util.Objects.toString(extras.get(key), null));
                    }
                }
            }
            Context applicationContext = context.getApplicationContext();
            try {
                // Looking the broadcaster up by reflection sends any failure to the catch below,
                // so the invite check still goes on; getInstance is static, hence the null
                // receiver.
                Method getInstance = LocalBroadcastManager.class.getMethod("getInstance", Context.class);
                Method sendBroadcast = LocalBroadcastManager.class.getMethod("sendBroadcast", Intent.class);
                Object broadcaster = getInstance.invoke(null, applicationContext);
                // The broadcast stays inside the process and carries the event name al_nav_in with
                // the collected args.
                Intent event = new Intent("com.parse.bolts.measurement_event");
                event.putExtra("event_name", "al_nav_in");
                event.putExtra("event_args", eventArgs);
                sendBroadcast.invoke(broadcaster, event);
            } catch (Exception e) {
                // the measurement event is optional
            }
            // Reached even when the broadcast failed, since that exception is swallowed.
            uri = Uri.parse(targetUrl);
        } else {
            uri = null;
        }

        // Once the user is authenticated a saved invite takes precedence: it is accepted and then
        // cleared by storing null, so a later start does not accept it again, and any secret in
        // this intent is not read on this call.
        if (context.isAuthenticated() && loadSavedInvite() != null) {
            CLog.v(TAG, "found saved invite");
            acceptInvite(loadSavedInvite());
            setSavedInvite(null);
        } else {
            if (uri != null) {
                // The query parameter name is the invite_secret resource; a URL without it does
                // nothing, and no deferred lookup happens either.
                String secret = uri.getQueryParameter(context.getString(R.string.invite_secret));
                if (secret != null) {
                    CLog.v(TAG, "Found invite secret");
                    if (context.isAuthenticated()) {
                        acceptInvite(secret);
                    } else {
                        setSavedInvite(secret);
                    }
                }
            } else {
                // Only reached with no target URL; the fetch is asynchronous, so its result
                // reaches onDeferredAppLink after this method returns.
                AppLinkData.fetchDeferredAppLinkData(context, appLinkData -> onDeferredAppLink(appLinkData));
            }
        }
    }

    public void facebookLogout() {
        LoginManager.getInstance().logOut();
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    /**
     * Logged in means the SDK holds a current access token.
     */
    public boolean isFacebookLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Short-circuits when not logged in so a missing token is never dereferenced; true when logged
     * out or when user_friends was declined.
     */
    public boolean isFriendsPermissionDenied() {
        return !isFacebookLoggedIn() || AccessToken.getCurrentAccessToken().getDeclinedPermissions().contains("user_friends");
    }

    /**
     * Null when nothing was saved or after setSavedInvite(null).
     */
    public String loadSavedInvite() {
        SharedPreferences prefs = context.getSharedPreferences(SAVED_INVITE, Context.MODE_PRIVATE);
        return prefs.getString(SAVED_INVITE, null);
    }

    /**
     * The login result comes back through the activity's onActivityResult, then onActivityResult
     * here, then the callback from setUpCustomLoginWithFacebook.
     */
    public void loginWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(context,
                Arrays.asList("public_profile", "user_friends", "email"));
    }

    /**
     * The activity must forward its results here only after onCreate, since mCallbackManager is
     * null before then.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Delivered only between onStart and onStop. After authentication the email may be filled from
     * Facebook; after deregistration the Facebook session is ended and the login callback
     * registered again; other states are ignored.
     */
    @Subscribe
    public void onAuthentication(AuthStateChange code) {
        if (code == AuthStateChange.AUTHENTICATED) {
            updateEmail();
        } else if (code == AuthStateChange.DEREGISTERED) {
            if (isFacebookLoggedIn()) {
                facebookLogout();
            }
            setUpCustomLoginWithFacebook();
        }
    }

    /**
     * Also check out related method {@link #onStart()} and {@link #onStop()}
     */
    public void onCreate() {
        // Created whether or not Facebook is enabled, so getCallbackManager and onActivityResult
        // have a manager either way; SDK start-up and the login callback depend on the flag.
        mCallbackManager = CallbackManager.Factory.create();
        if (context.isFacebookEnabled()) {
            FacebookSdk.sdkInitialize(context);
            setUpCustomLoginWithFacebook();
        }
    }

    /**
     * A null link or picture keeps the previous value, so a partial message changes only what it
     * carries.
     */
    @Subscribe
    public void onFriendFacebookText(FriendFacebookText ffs) {
        if (ffs.link != null) {
            app_url = ffs.link;
        }
        if (ffs.picture != null) {
            app_image_url = ffs.picture;
        }
    }

    /**
     * After a successful registration this logs a completed registration event with Facebook
     */
    @Subscribe
    public void onRegisterResponse(RegisterResponse registerResponse) {
        CLog.v(TAG, "onRegisterResponse " + registerResponse);
        if (registerResponse.isSuccess) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent("FBSDKAppEventNameCompletedRegistration");
        }
    }

    /**
     * Also check out related method {@link #onCreate()} and {@link #onStop()}
     */
    public void onStart() {
        // Each start checks the intent for invites before registering for bus events; onStop must
        // unregister this same instance.
        checkAppInvite();
        BusProvider.getInstance().register(this);
    }

    /**
     * Also check out related method {@link #onCreate()} and {@link #onStart()}
     */
    public void onStop() {
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Starts registration from a Facebook login by sending its token to the app server. Success
     * opens RegistrationFragment with the server's profile, or a new one, filled with the current
     * token and any email. ALREADY_REGISTERED switches to signing in with the same token through
     * authenticatePin, and other failures are only logged.
     */
    private void preregister(final LoginResult loginResult, final String email) {
        Profile profile = new Profile();
        profile.facebookToken = loginResult.getAccessToken().getToken();
        context.getModel().getAccountManager().preregister(profile, new NetworkCallback<PreregisterResponse<Profile>>() {
            @Override
            public void post(PreregisterResponse<Profile> response) {
                if (response.isSuccess) {
                    Profile profile = response.profile;
                    if (profile == null) {
                        profile = new Profile();
                    }
                    profile.facebookToken = AccessToken.getCurrentAccessToken().getToken();
                    // A null email leaves whatever email the server returned in the profile.
                    if (email != null) {
                        profile.email = email;
                    }
                    Bundle b = new Bundle();
                    b.putParcelable(ARG_PROFILE, profile);
                    context.showFragment(RegistrationFragment.TAG, b);
                } else {
                    // errorResult may be null, which is handled like any other failure.
                    if (response.errorResult != null && response.errorResult.errorCode == AppServerErrorCode.ALREADY_REGISTERED) {
                            /* Send Facebook Token to Server via authenticatePin */
                        AuthPinRequest authPinRequest = new AuthPinRequest().withFacebookToken(loginResult.getAccessToken().getToken());
                        context.getModel().getAccountManager().authenticatePin(authPinRequest, new NetworkCallback<AuthPinResponse<Profile>>() {
                            @Override
                            public void post(AuthPinResponse response) {
                                // Success needs no action here; only failure is logged.
                                if (!response.isSuccess) {
                                    CLog.e(TAG, "Failed to authenticatePin with Facebook token");
                                }
                            }
                        });
                    } else {
                        CLog.e(TAG, "Bad response from server " + response);
                    }
                }
            }
        });
    }

    /**
     * Fills in the account email from Facebook only when the account has none and a current token
     * exists without email among its declined permissions. The email in the Graph reply is written
     * into the loaded profile and pushed back; a reply without email changes nothing.
     */
    private void updateEmail() {
        if (context.getModel().getAccountManager().getUserEmail() == null) {
            if (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getDeclinedPermissions() != null) {
                if (!AccessToken.getCurrentAccessToken().getDeclinedPermissions().contains("email")) {
                    GraphRequest request = GraphRequest.newMeRequest(
                            AccessToken.getCurrentAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    CLog.d(TAG, "updateEmail");
                                    if (object.has("email")) {
                                        try {
                                            final String email = object.getString("email");
                                            context.getModel().getAccountManager().loadProfile(profile -> {
                                                profile.email = email;
                                                context.getModel().getAccountManager().pushProfile(profile, null);
                                            });
                                        } catch (JSONException e) {
                                            CLog.e(TAG, "error extracting email", e);
                                        }
                                    }
                                }
                            });
                    // Asks the Graph "me" request for the email field only.
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "email");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }
        }
    }

    /**
     * apply writes in the background; a null invite removes the stored key, which is how an
     * accepted invite is cleared.
     */
    public void setSavedInvite(String invite) {
        SharedPreferences prefs = context.getSharedPreferences(SAVED_INVITE, Context.MODE_PRIVATE);
        prefs.edit().putString(SAVED_INVITE, invite).apply();
    }

    /**
     * Registers the handler for Facebook login results on the shared callback manager; onCreate
     * calls it when Facebook is enabled, and onAuthentication calls it again after deregistration.
     */
    public void setUpCustomLoginWithFacebook() {
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onCancel() {
                        CLog.v(TAG, "Facebook login cancelled");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        CLog.e(TAG, "Facebook login failed: " + exception.toString());
                    }

                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        CLog.v(TAG, "Logged in with token: " + loginResult.getAccessToken());
                        // With email declined there is no Graph request, and preregistration goes
                        // ahead with no email.
                        if (AccessToken.getCurrentAccessToken().getDeclinedPermissions().contains("email")) {
                            CLog.w(TAG, "user denied email permission");
                            preregister(loginResult, null);
                        } else {
                            GraphRequest request = GraphRequest.newMeRequest(
                                    loginResult.getAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            CLog.i(TAG, response.toString());
                                            // A null object means the Graph request returned no
                                            // user data: the user gets an error toast and the
                                            // welcome screen, and preregister is not called.
                                            if (object == null) {
                                                CLog.e(TAG, "onCompleted received null object");
                                                Toast.makeText(context, R.string.appserver_error_code_6, Toast.LENGTH_LONG).show();
                                                context.showFragment("WelcomeFragment");
                                                return;
                                            } else {
                                                String email = null;
                                                if (object.has("email")) {
                                                    try {
                                                        // A JSON error leaves email null, and
                                                        // preregistration still runs.
                                                        email = object.getString("email");
                                                    } catch (JSONException e) {
                                                        CLog.e(TAG, "error extracting email", e);
                                                    }
                                                }
                                                preregister(loginResult, email);
                                            }
                                        }
                                    });
                            Bundle parameters = new Bundle();
                            parameters.putString("fields", "email");
                            request.setParameters(parameters);
                            request.executeAsync();
                        }
                    }
                }
        );
    }

    /**
     * Opens the Facebook invite dialog with the link and image from onFriendFacebookText; if the
     * dialog can't be shown or no link has arrived yet, a toast says Facebook is unavailable.
     */
    public void showInviteDialog() {
        if (AppInviteDialog.canShow() && app_url.length() > 0) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(app_url)
                    .setPreviewImageUrl(app_image_url)
                    .build();
            AppInviteDialog appInviteDialog = new AppInviteDialog(context);
            // The dialog's result comes back through mCallbackManager; only success is acted on,
            // by logging an invite analytics event, while cancel and error are ignored.
            appInviteDialog.registerCallback(mCallbackManager, new FacebookCallback<AppInviteDialog.Result>() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {

                }

                @Override
                public void onSuccess(AppInviteDialog.Result result) {
                    DwApplication.AppAnalyticsSingleton.logResultAnalytics(R.string.analytics_invite, R.string.analytics_action_invite_facebook_contact);
                }
            });
            appInviteDialog.show(content);
        } else {
            Toast.makeText(context, context.getString(R.string.facebook_unavailable), Toast.LENGTH_LONG).show();
        }
    }
}
