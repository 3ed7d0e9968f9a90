/*
 * Keeps server-supplied marketing materials and target view contents in memory, backed by JSON
 * strings in a private SharedPreferences file. Lookups such as resolve, fill and
 * getTargetViewContent load the cached JSON on first use. If the JSON is only in the Sp
 * preferences, that first load moves it into the private file. fetchOnBackgroundThread replaces
 * both values from the server and writes the raw responses back with a single editor apply.
 * setupOnBackgroundThread schedules a periodic refresh worker and preloads both caches. The two
 * fields are guarded by the instance monitor, but disk and network work happen outside it, so
 * concurrent callers may load the same value twice and the last assignment wins.
 */
package com.talvario.drivewell.app.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;

import com.talvario.drivewell.api.model.Badge;
import com.talvario.drivewell.app.ClientConfigurationConsumer;
import com.talvario.drivewell.types.MarketingMaterial;
import com.talvario.drivewell.types.MarketingMaterials;
import com.talvario.sdk.AppConfiguration;
import com.talvario.sdk.CLog;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.Sp;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import androidx.work.WorkManager;

import com.google.gson.reflect.TypeToken;
public class MarketingMaterialsManager {

    protected static final String TAG = "MarketingMaterialsManager";
    private static final String PREFS_FILE = "marketing_manager_prefs";
    /**
     * Process-wide instance created by get(); the public constructor can still make other
     * instances, which keep their own cached fields.
     */
    private static MarketingMaterialsManager sManager;

    private static final String APP_VERSION_KEY = "APP_VERSION_KEY";

    // JSON cached values
    private static final String MARKETING_MATERIALS_JSON = "com.talvario.drivewell.MARKETING_MATERIALS_JSON";
    private static final String TARGET_VIEW_CONTENTS_JSON = "com.talvario.drivewell.TARGET_VIEW_CONTENTS_JSON";

    /**
     * Application context, so the long-lived singleton does not keep an Activity alive.
     */
    private final Context mContext;
    private final Configuration mConfig;
    private final UserManager mUserManager;
    /**
     * Null until loaded from preferences or fetched; a stored JSON that fails to parse also leaves
     * it null.
     */
    private MarketingMaterials mMaterials;
    private Map<String, String> mTargetViewContents;

    public MarketingMaterialsManager(Context context) {
        mContext = context.getApplicationContext();
        mConfig = AppConfiguration.getConfiguration(context);
        mUserManager = UserManager.get(context);
    }

    /**
     * Synchronized on the class so two threads cannot both create an instance; only the first
     * caller's context is used.
     */
    public static synchronized MarketingMaterialsManager get(Context context) {
        if (sManager == null) {
            sManager = new MarketingMaterialsManager(context);
        }
        return sManager;
    }

    /**
     * Builds a new Gson on every call with Date and TimeZone adapters and snake_case naming, so a
     * Java field achievedUrl maps to the JSON name achieved_url.
     */
    private Gson gson() {
        GsonBuilder builder = GsonHelper.getBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        builder.registerTypeAdapter(Date.class, new DateSerializer());
        builder.registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer());
        builder.registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    /**
     * A null mMaterials or a null map both end in an exception, which is treated as empty.
     */
    private boolean isEmpty() {
        try {
            return mMaterials.materials.isEmpty();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Returns null when the key is absent or its JSON is malformed. The result is an unchecked
     * cast, so the caller's target type must match type.
     */
    private <T> T loadFromJson(String key, Type type) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String json = prefs.getString(key, null);
        if (json == null) {
            CLog.v(TAG, "loadFromJson: no value");
            return null;
        }
        try {
            T val = gson().fromJson(json, type);
            CLog.v(TAG, "loadFromJson " + key);
            return val;
        } catch (JsonSyntaxException e) {
            CLog.e(TAG, "Could not parse " + key);
            // Remove the unparseable value so it is not read again
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.apply();
            CLog.v(TAG, "loadFromJson: json error");
            return null;
        }
    }

    /**
     * The first check under the lock stops disk data from replacing a value that is already loaded
     * or fetched. If the private file lacks the key, the JSON is copied from Sp into the private
     * file, removed from Sp, and the method recurses once. The recursion ends because apply
     * updates the in-memory preferences at once, so the key is now found.
     */
    private void loadMarketingMaterials() {
        synchronized (this) {
            if (mMaterials != null) {
                return;
            }
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        if (prefs.contains(MARKETING_MATERIALS_JSON)) {
            MarketingMaterials loadedMarketingMaterials = loadFromJson(MARKETING_MATERIALS_JSON,
                    new TypeToken<MarketingMaterials>() {
                    }.getType());
            // Assigned even when loadFromJson returned null, so a parse failure leaves the field
            // null.
            synchronized (this) {
                mMaterials = loadedMarketingMaterials;
            }
            CLog.v(TAG, "loadMarketingMaterials: OK");
        } else {
            // migrate marketing materials
            prefs = Sp.get(mContext);
            if (prefs.contains(MARKETING_MATERIALS_JSON)) {
                String json = prefs.getString(MARKETING_MATERIALS_JSON, null);
                if (json != null) {
                    CLog.i(TAG, "migrating marketing materials");
                    // Literal name equals PREFS_FILE, so this writes into the same private file
                    // the next load reads.
                    mContext.getSharedPreferences("marketing_manager_prefs", Context.MODE_PRIVATE).edit()
                            .putString(MARKETING_MATERIALS_JSON, json).apply();
                    prefs.edit().remove(MARKETING_MATERIALS_JSON).apply();
                    loadMarketingMaterials();
                }
            } else {
                CLog.w(TAG, "marketing materials not found");
            }
        }
    }

    /**
     * Same load-then-migrate sequence as loadMarketingMaterials, but for the key-to-string map of
     * target view contents.
     */
    private void loadTargetViewContents() {
        synchronized (this) {
            if (mTargetViewContents != null) {
                return;
            }
        }
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        if (prefs.contains(TARGET_VIEW_CONTENTS_JSON)) {
            Map<String, String> loadedTargetViewContents = loadFromJson(TARGET_VIEW_CONTENTS_JSON,
                    new TypeToken<Map<String, String>>() {
                    }.getType());
            synchronized (this) {
                mTargetViewContents = loadedTargetViewContents;
            }
            CLog.v(TAG, "loadTargetViewContents: OK");
        } else {
            // migrate target view contents
            prefs = Sp.get(mContext);
            if (prefs.contains(TARGET_VIEW_CONTENTS_JSON)) {
                String json = prefs.getString(TARGET_VIEW_CONTENTS_JSON, null);
                if (json != null) {
                    CLog.i(TAG, "migrating target view contents");
                    mContext.getSharedPreferences("marketing_manager_prefs", Context.MODE_PRIVATE).edit()
                            .putString(TARGET_VIEW_CONTENTS_JSON, json).apply();
                    prefs.edit().remove(TARGET_VIEW_CONTENTS_JSON).apply();
                    loadTargetViewContents();
                }
            } else {
                CLog.w(TAG, "target view contents not found");
            }
        }
    }

    /**
     * Compares the version recorded by the last successful materials fetch with the running one.
     * For example, stored "3.1" against current "3.2" gives true. A missing stored version also
     * gives true, because equals(null) is false.
     */
    private boolean isAppUpgrade() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String appVerBackground;
        appVerBackground = prefs.getString(APP_VERSION_KEY, null);
        String appVerCurrent = mConfig.getAppVersion();
        if (appVerCurrent.equals(appVerBackground)) {
            CLog.v(TAG, "isAppUpgrade: false");
            return false;
        }
        CLog.v(TAG, "isAppUpgrade: " + appVerBackground + "->" + appVerCurrent);
        return true;
    }

    /**
     * Serializes with the same Gson settings used for reading and stores the result under key in
     * the private file, asynchronously via apply.
     */
    private void saveToJson(String key, Object value, Type type) {
        mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).edit()
                .putString(key, gson().toJson(value, type)).apply();
        ClientConfigurationConsumer.logVerbose("put k=", key, TAG);
    }

    /**
     * Makes synchronous requests, so it blocks the calling thread. Materials are always requested;
     * target view contents are requested only for an authenticated user. All writes go into one
     * editor applied at the end, so a failure in the second request does not discard the first.
     */
    public void fetchOnBackgroundThread() {
        CLog.v(TAG, "fetchOnBackgroundThread");
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // One requester is shared by both requests.
        PassThruRequester queue = new PassThruRequester(mContext);

        try {
            PassThruRequester.SynchronousResponse res = queue.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET,
                "/mobile/v3/get_marketing_materials", null, null, null, true);
            // Only a 200 replaces state; any other code, or an exception, keeps the previous
            // in-memory and stored values.
            if (res.httpCode == 200) {
                MarketingMaterials freshMarketingMaterials;
                // Parsing happens before anything is assigned or stored, so a malformed body
                // throws into the catch and leaves field and preferences unchanged.
                freshMarketingMaterials = gson().fromJson(res.response, new TypeToken<MarketingMaterials>() {}.getType());
                synchronized (this) {
                    mMaterials = freshMarketingMaterials;
                }
                editor.putString(MARKETING_MATERIALS_JSON, res.response);
                // The app version is recorded only here, on a successful materials fetch, and
                // isAppUpgrade compares against it.
                editor.putString(APP_VERSION_KEY, mConfig.getAppVersion());
                CLog.v(TAG, "replaced marketing materials");
            } else {
                CLog.w(TAG, "fetchOnBackgroundThread get_marketing_materials httpCode=" + res.httpCode);
            }
        } catch (Exception e) {
            CLog.w(TAG, "fetchOnBackgroundThread get_marketing_materials " + e);
        }

        // When not authenticated, any previously cached target view contents are left as they
        // were.
        if (mUserManager.isAuthenticated()) {
            try {
                PassThruRequester.SynchronousResponse res = queue.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET,
                    "/mobile/v3/get_target_view_contents", null, null, null, true);
                if (res.httpCode == 200) {
                    Map<String, String> freshTargetViewContents;
                    freshTargetViewContents = gson().fromJson(res.response, new TypeToken<Map<String, String>>() {}.getType());
                    synchronized (this) {
                        mTargetViewContents = freshTargetViewContents;
                    }
                    editor.putString(TARGET_VIEW_CONTENTS_JSON, res.response);
                    CLog.v(TAG, "replaced target view contents");
                } else {
                    CLog.w(TAG, "fetchOnBackgroundThread get_target_view_contents httpCode=" + res.httpCode);
                }
            } catch (Exception e) {
                CLog.w(TAG, "fetchOnBackgroundThread get_target_view_contents " + e);
            }
        }
        // Persists whichever responses succeeded; if both failed, the editor holds no changes.
        editor.apply();
    }

    /**
     * Fills three fields from keys built from the handle; for example, handle "road_trip" reads
     * "BADGE_SUMMARY_road_trip". If any lookup returns null, the NullPointerException is caught
     * and null is returned. Fields set before the failure stay changed on the passed badge.
     */
    public Badge fill(Badge badge) {
        if (badge == null) {
            return null;
        }
        try {
            badge.summary = resolve("BADGE_SUMMARY_" + badge.handle).text;
            badge.achievedUrl = resolve("BADGE_ACHIEVED_ICON_" + badge.handle).url;
            badge.title = resolve("BADGE_TITLE_" + badge.handle).text;
        } catch (NullPointerException e) {
            CLog.e(TAG, "badge fill " + e);
            return null;
        }
        return badge;
    }

    /**
     * Returns null if the contents could not be loaded, if the key is absent, or if the key maps
     * to null.
     */
    public String getTargetViewContent(String key) {
        loadTargetViewContents();
        Map<String, String> targetViewContents;
        synchronized (this) {
            targetViewContents = mTargetViewContents;
            if (targetViewContents == null) {
                CLog.e(TAG, "getTargetViewContent key=" + key + ": targetViewContents does not exist");
                return null;
            }
        }

        if (!targetViewContents.containsKey(key)) {
            CLog.e(TAG, "TargetViewContents missing key " + key);
            return null;
        }
        return targetViewContents.get(key);
    }

    /**
     * Ready once materials exist and, for an authenticated user, target view contents too; it does
     * not trigger loading.
     */
    public synchronized boolean isReady() {
        return (mMaterials != null) && (!mUserManager.isAuthenticated() || (mTargetViewContents != null));
    }

    /**
     * Writes only the in-memory materials back to the private file; target view contents are not
     * saved.
     */
    public void localSaveAfterDeregister() {
        MarketingMaterials marketingMaterials;
        synchronized (this) {
            marketingMaterials = mMaterials;
        }
        CLog.v(TAG, "localSaveAfterDeregister");
        if (marketingMaterials != null) {
            saveToJson(MARKETING_MATERIALS_JSON, marketingMaterials, new TypeToken<MarketingMaterials>() {
            }.getType());
        } else {
            CLog.w(TAG, "localSaveAfterDeregister null marketing materials");
        }
    }

    /**
     * Loads materials if needed, then prefers a locale variant. With default locale en_US and key
     * "WELCOME", it tries "WELCOME.en_US", then "WELCOME.en", then plain "WELCOME". Returns null
     * if materials are unavailable or no variant exists.
     */
    public MarketingMaterial resolve(String key) {
        loadMarketingMaterials();
        MarketingMaterials marketingMaterials;
        synchronized (this) {
            marketingMaterials = mMaterials;
            if (marketingMaterials == null) {
                CLog.e(TAG, "resolve key=" + key + " marketingMaterials does not exist");
                return null;
            }
        }
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String localeKey = key + "." + locale.toString();
            if (marketingMaterials.materials.containsKey(localeKey)) {
                key = localeKey;
            } else {
                localeKey = key + "." + locale.getLanguage();
                if (marketingMaterials.materials.containsKey(localeKey)) {
                    key = localeKey;
                }
            }
        }
        return marketingMaterials.materials.get(key);
    }

    /**
     * Enqueues a unique periodic job every 43200 seconds (12 hours), run only while the network is
     * connected. KEEP leaves an already scheduled job of that name untouched, so repeated calls do
     * not reset its timing. The two loads that follow read from disk.
     */
    public void setupOnBackgroundThread() {
        // WorkManager stuff

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED) // The work will run only when connected to the network
                .build();

        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ServerContentRefreshWorkManager.class, 43200L, TimeUnit.SECONDS)
                .addTag("ServerContentRefreshWorkManager")
                .setConstraints(constraints)
                .build();

        WorkManager.getInstance(mContext).enqueueUniquePeriodicWork("ServerContentRefreshWorkManager", ExistingPeriodicWorkPolicy.KEEP, request);

        loadMarketingMaterials();
        loadTargetViewContents();
    }

}
