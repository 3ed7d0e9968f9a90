/*
 * Client-side manager for the family group feature: it calls a REST backend through
 * PassThruRequester, parses replies with a shared Gson, and keeps the signed-in user's profile,
 * family group, member list, pending invitations and trip-label versions in memory. The blocking
 * methods do the network work and throw on failure. The Observer overloads run those methods on an
 * RxJava io thread and deliver to the main thread, while the safe* variants run them on a new
 * thread as the caller waits. Paged listings go through searchSegmentedData or
 * getDriveLinksPerWeek, which hand each item to a QuerySpec callback and fill mResultObjectCache,
 * keyed by self URL. A single instance comes from create() and get(), and synch() fills the me
 * profile that many methods dereference.
 */
package com.talvario.drivewell.groups;

import android.content.Context;
import android.location.Geocoder;
import android.os.Looper;
import android.util.Pair;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.SPService;
import com.talvario.drivewell.app.AppPrefs;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.Drive;
import com.talvario.drivewell.types.groups.DriveLink;
import com.talvario.drivewell.types.groups.Group;
import com.talvario.drivewell.types.groups.MemberProfile;
import com.talvario.drivewell.types.groups.ProfileField;
import com.talvario.drivewell.types.groups.Relationship;
import com.talvario.drivewell.types.groups.Selectable;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.drivewell.types.groups.TripLabel;
import com.talvario.drivewell.util.FrontendUtilities;
import com.talvario.drivewell.util.TripManager;
import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.bus.BusProvider;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorCodeDeserializer;
import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.types.CmtRuntimeException;
import com.talvario.sdk.types.DateDeserializer;
import com.talvario.sdk.types.DateSerializer;
import com.talvario.sdk.types.DateTimePosition;
import com.talvario.sdk.types.TimeZoneDeserializer;
import com.talvario.sdk.types.TimeZoneSerializer;
import com.talvario.sdk.types.UserTransportationMode;
import com.talvario.sdk.util.Sp;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.TimeZone;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public class GroupManager {

    /**
     * Chooses what synch(SynchType, ...) refreshes. FAMILY rebuilds the member list and
     * INVITATIONS rebuilds the invitations and the current family group. ALL matches neither
     * switch case, so it only loads the own profile and the trip labels.
     */
    public enum SynchType {
        INVITATIONS,
        FAMILY,
        ALL
    }

    /**
     * Empty bus event posted by notifyGroupStatusChanged and onFamilyDataCleared so listeners can
     * reload family data.
     */
    public static class FamilyStatusChanged {
    }

    /**
     * Supplies the driver type and short user id that determineDriveLinkUrl puts into weekly drive
     * URLs.
     */
    protected SPService spService;

    /**
     * Utility class that helps construct URIs
     */
    public static class PathBuilder {
        /**
         * Accumulates the URL text. Path segments must be appended before any query parameter,
         * because appendPathSegment writes at the end wherever the builder stands.
         */
        StringBuilder builder = new StringBuilder();
        /**
         * Records whether a '?' was written, so the first parameter gets '?' and each later one
         * gets '&'.
         */
        boolean hasQueryP = false;

        /**
         * Starts a builder from a base path, such as an endpoint's baseUrl, copied verbatim.
         */
        public static PathBuilder make(String base) {
            PathBuilder ret = new PathBuilder();
            ret.builder.append(base);
            return ret;
        }

        /**
         * Adds the part and a trailing slash, e.g. make("/api/v1/groups/").appendPathSegment("7")
         * gives "/api/v1/groups/7/".
         */
        public PathBuilder appendPathSegment(String part) {
            builder.append(part).append('/');

            return this;
        }

        /**
         * Keys and values are written as given, without URL encoding, so callers encode values
         * that may hold reserved characters, as inviteUser does for usernames.
         */
        public PathBuilder appendQueryParameter(String key, String value) {
            if (!hasQueryP) {
                builder.append("?");
                hasQueryP = true;
            } else {
                builder.append("&");
            }

            builder.append(key).append("=").append(value);

            return this;
        }

        public String build() {
            String result = builder.toString();

            // Without query parameters the result always ends in '/', so
            // "/station/v4/get_users_and_vehicles" becomes "/station/v4/get_users_and_vehicles/".
            // With parameters nothing is added, e.g. "/api/v1/drives/?user_id=5".
            if (!hasQueryP && !result.endsWith("/")) {
                result += "/";
            }

            return result;
        }
    }

    /**
     * Each endpoint bundles its base path with two Gson target types. resultType is used for a
     * paged ResultSegment listing and itemType for one object. createObject, getObject and the
     * segment readers use them.
     */
    public enum BaseDataEndpoint {
        APP_USERS("/api/v1/appusers/", new TypeToken<ResultSegment<MemberProfile>>() {
        }.getType(), new TypeToken<MemberProfile>() {
        }.getType()),

        USER_GROUPS("/api/v1/usergroups/", new TypeToken<ResultSegment<Relationship>>() {
        }.getType(), new TypeToken<Relationship>() {
        }.getType()),

        GROUPS("/api/v1/groups/", new TypeToken<ResultSegment<Group>>() {
        }.getType(), new TypeToken<Group>() {
        }.getType()),

        DRIVES("/api/v1/drives/", new TypeToken<ResultSegment<DriveLink>>() {
        }.getType(), new TypeToken<DriveLink>() {
        }.getType()),

        /**
         * Reuses the Relationship types of USER_GROUPS, so its listing is parsed as relationship
         * records.
         */
        VEHICLE_INFO("/station/v4/get_users_and_vehicles", new TypeToken<ResultSegment<Relationship>>() {
        }.getType(), new TypeToken<Relationship>() {
        }.getType()),

        TRIPLABELS("/api/v1/drive_labels/", TripLabel.RESULTSEGMENT_TYPE, TripLabel.SERIALIZABLE_TYPE),

        PROFILE_FIELDS("/api/v1/profilefields/",
                new TypeToken<ResultSegment<ProfileField>>() {
                }.getType(),
                new TypeToken<ProfileField>() {
                }.getType());

        String baseUrl;
        /**
         * Both types are built from anonymous TypeToken subclasses, which keep the generic
         * argument that a plain class literal would erase.
         */
        Type resultType;
        Type itemType;

        BaseDataEndpoint(String base, Type key, Type itemType) {
            baseUrl = base;
            resultType = key;
            this.itemType = itemType;
        }

        public PathBuilder buildUrl() {
            return PathBuilder.make(baseUrl);
        }

        /**
         * Builds base + id + '/', e.g. GROUPS with "42" gives "/api/v1/groups/42/". The "" +
         * prefix turns a null id into the text "null".
         */
        public String getUrlWithResource(String resourceId) {
            return buildUrl().appendPathSegment("" + resourceId).build();
        }

        /**
         * Converts the int to text, so GROUPS with 42 also yields "/api/v1/groups/42/".
         */
        public String getUrlWithResource(int objId) {
            return getUrlWithResource(objId + "");
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public Type getResultSegmentType() {
            return resultType;
        }

        public Type getItemType() {
            return itemType;
        }
    }

    /**
     * Signed-in user's profile. synch() fetches it once from APP_USERS/me, and
     * clearGroupFamilyData resets it to null. The comparators and the family sync dereference it.
     */
    MemberProfile me;

    Model mModel;
    Context mAppContext;
    private static GroupManager mManager;

    /**
     * When true, getAllSegmentData re-requests each listed Selectable through its own self URL
     * before caching it, which costs one extra GET per item. When false, the listing copy is
     * cached as is.
     */
    public boolean mPullEachResultSegmentItemP = true; // if prefetch is desired
    // A url of the next page of paginated drive
    // There is only ever one item per paginated response, if there is no new page item, return null
    public HashMap<String, String> nextPageHashMap = new HashMap<>();
    // The cached date are the week and counter are the one that was used to get the next page
    public HashMap<String, Pair<Date, Integer>> currentPageCounterHashMap = new HashMap<>();
    /**
     * Snapshot of the time at construction. It marks the first weekly page for every vehicle, so a
     * long-lived manager keeps starting from the week it was created in.
     */
    private final Date WEEK_OF_YEAR_DATE = getCalendarInstance().getTime();
    /**
     * Number of weeks to step back from the first page. The counter starts at 0 and rises by one
     * per page, so a vehicle gets the starting week plus 13 earlier weeks, 14 pages in all, before
     * paging stops.
     */
    private static final int MAX_WEEK_COUNTER = 13;

    /**
     * Wall-clock time, in milliseconds, of the last completed blocking synch().
     */
    long mLastSynchMilli = 0;
    /**
     * Current family members. synchFamily replaces the list object rather than clearing it, so a
     * reference taken earlier through getFamily keeps the old members.
     */
    ArrayList<MemberProfile> mFamily = new ArrayList<>();
    /**
     * Family group the user belongs to, or null. It is set by synch, createAFamily and
     * joinGroupByInvitation, and reset to null on leaving.
     */
    Group myFamilyGroup;
    /**
     * Pending invitations sorted by group id. The field stays null until synchAllInvitations first
     * runs.
     */
    ArrayList<Invitation> mInvitations;

    /**
     * Parsed objects keyed by self URL. getLinkedGroupObject and getObject reuse an entry only
     * when the HTTP layer reports a cached response.
     */
    HashMap<String, Object> mResultObjectCache = new HashMap<>();

    /**
     * Request parameters merged in by searchDataSegment when a QuerySpec forces fresh data, and
     * sent as they are by testGroupExists.
     */
    public static final HashMap<String, String> NO_CACHE_PARAMS = new HashMap<String, String>() {
        {
            put("cache-control", "max-age=1");
        }
    };

    // Builds the Gson instance used to parse server responses
    public static Gson getGson() {
        // Each call builds a new instance with the same adapters; the constructor keeps one in
        // mGson.
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Date.class, new DateDeserializer());
        gson.registerTypeAdapter(Date.class, new DateSerializer());

        gson.registerTypeAdapter(TimeZone.class, new TimeZoneDeserializer());
        gson.registerTypeAdapter(TimeZone.class, new TimeZoneSerializer());
        gson.registerTypeAdapter(AppServerErrorCode.class, new AppServerErrorCodeDeserializer());

        // Maps camelCase Java fields to snake_case JSON keys, e.g. groupName to group_name and
        // creatorUserId to creator_user_id.
        gson.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        // manual mapping of the transportation mode sent by the server
        gson.registerTypeAdapter(UserTransportationMode.class, new JsonDeserializer<UserTransportationMode>() {
            @Override
            public UserTransportationMode deserialize(JsonElement json, Type typeOfT,
                                                      JsonDeserializationContext context) throws JsonParseException {
                // A JsonNull element that reaches this adapter counts as DRIVER.
                if (json instanceof JsonNull) {
                    return UserTransportationMode.DRIVER;
                }

                // Upper-casing makes matching case-insensitive, so "driver" resolves to DRIVER. A
                // non-primitive element makes getAsJsonPrimitive throw.
                String str = json.getAsJsonPrimitive().getAsString().toUpperCase();

                // ISCAR maps to DRIVER
                if ("ISCAR".equals(str)) {
                    return UserTransportationMode.DRIVER;
                }

                // Any other value equal to a constant name returns that constant; unknown values
                // fall through to OTHER.
                for (UserTransportationMode mode : UserTransportationMode.values()) {
                    if (mode.name().equals(str)) {
                        return mode;
                    }
                }

                return UserTransportationMode.OTHER;
            }
        });

        return gson.create();
    }

    /**
     * Shared parser from getGson, set in the constructor and used for every response.
     */
    Gson mGson;
    /**
     * Performs every synchronous HTTP call in this class. Its responses carry httpCode, the
     * response text and isCached.
     */
    PassThruRequester mPassRequestor;

    /**
     * Built with the default locale at construction and exposed through getGeocode.
     */
    Geocoder mGeocoder;

    /**
     * When true, create() replaces the existing singleton instead of logging a warning.
     */
    public static boolean ALLOW_MULTI_INSTANCE = false;
    /**
     * When true, the constructor wipes the requester's HTTP cache before first use.
     */
    public static boolean CLEAR_HTTP_CACHE_ON_CREATION = false;
    public static final boolean FORCE_TRAILING_SLASH = true;

    public static final String TAG = "GroupManager";
    /**
     * Lazily created by getCalendarInstance. This field must stay without an initializer, because
     * the WEEK_OF_YEAR_DATE initializer above has already created the configured instance, and a
     * later initializer here would replace it.
     */
    private Calendar calendar;

    /**
     * Leaves every dependency unset. Only the two-argument constructor, which create() uses, wires
     * the requester, Gson and bus.
     */
    public GroupManager() {
    }

    /**
     * Resets the in-memory family state. me is nulled too, so the next synch refetches the
     * profile. The HTTP cache file is not touched here; onFamilyDataCleared clears it separately.
     */
    private void clearGroupFamilyData(boolean clearHttpCache) {
        setShouldShowFamilyCard(true);
        if (clearHttpCache) {
            clearAllCache(); // get rid of all cached data
        }
        myFamilyGroup = null;
        mIsAdministratorOfFamilyP = false;
        mFamily.clear();

        me = null;
    }

    /*
     * Gets singleton
     */
    public static GroupManager get() {
        // create() must run first; before that, get() throws rather than building an instance
        // without a Model and Context.
        if (mManager == null) {
            throw new IllegalStateException("Cannot retrieve GroupManager before it is created");
        }
        return mManager;
    }

    public static GroupManager create(Model model, Context applicationContext) {
        // A second create() normally keeps the first instance and logs a warning, so its arguments
        // are ignored.
        if (mManager == null || ALLOW_MULTI_INSTANCE) {
            mManager = new GroupManager(model, applicationContext);
        } else {
            CLog.w(TAG, "Trying to instantiate duplicate GroupManagers");
        }

        return mManager;
    }

    /**
     * Uses the username as the display name. A null profile throws NullPointerException.
     */
    public static String getInvitingUserDisplayName(MemberProfile admin) throws Exception {
        return admin.username;
    }

    public static String getMemberAbv(MemberProfile p) {
        String firstName;

        // Returns one upper-case letter. First name "ana" gives "A". With no first name, username
        // "zed" gives "Z", and with neither it gives "D". Any failure is logged and rethrown as
        // CmtRuntimeException, including p.synch() throwing or an empty username making substring
        // fail.
        try {
            firstName = p.synch().getFirstName();
            if (firstName == null || firstName.length() <= 0) {
                String username = p.username;
                if (username != null) {
                    return username.substring(0, 1).toUpperCase();
                }

                return "D";
            }

            return firstName.substring(0, 1).toUpperCase();
        } catch (Exception e) {
            CLog.e(TAG, e.toString());
            throw new CmtRuntimeException(e.toString());
        }
    }

    /**
     * Helper method to check whether a request response is successful or not.
     *
     * @param method The type of request method used. i.e. GET, PUT, POST, etc.
     * @param result The result of a successful request.
     * @return Returns result
     * @throws GroupException If the http response code does not match the request method's success
     *                        http response code, throw a GroupException.
     */
    private PassThruRequester.SynchronousResponse checkRequestResponse(PassThruRequester.REQUEST_METHOD method,
                                                                       PassThruRequester.SynchronousResponse result) throws GroupException {
        // Each REQUEST_METHOD defines its own success code. Any other status, even another 2xx,
        // becomes a GroupException holding the code and body.
        if (result.httpCode != method.getSuccessHttpResponseCode()) {
            throw new GroupException(result.httpCode, result.response);
        }

        return result;
    }

    /**
     * Clears parsed objects only; the requester's HTTP cache is separate.
     */
    public void clearAllCache() {
        mResultObjectCache.clear();
    }

    public void clearObjectCache(String selfUrl) {
        mResultObjectCache.remove(selfUrl);
    }

    /**
     * Leaves any current group first. An administrator deletes the whole group, while a member
     * removes only their own relationship. Creation goes ahead even if leaving returns false.
     */
    public Group createAFamily() throws Exception {
        if (myFamilyGroup != null) {
            String familyToString = myFamilyGroup.toString();

            if (leaveCurrentGroup()) {
                CLog.d(TAG, "Left prior group: " + familyToString);
            }
        }

        // Posts a FAMILY group named with the app's default string. The server reply becomes
        // myFamilyGroup, and the creator is treated as administrator.
        Group group = new Group();
        group.group_type = Group.GroupType.FAMILY.name();
        group.groupName = mAppContext.getString(R.string.default_new_family_name);

        myFamilyGroup = createObject(GroupManager.BaseDataEndpoint.GROUPS, group);

        CLog.d(TAG, "Created new group: " + myFamilyGroup);

        mIsAdministratorOfFamilyP = true;

        setShouldShowFamilyCard(true);

        return myFamilyGroup;
    }

    // Posts the object as JSON to the endpoint and caches the returned copy
    public <T extends Selectable> T createObject(BaseDataEndpoint type, T body) throws Exception {
        // Serializes with the object's own toJSONString, POSTs to the endpoint base URL and parses
        // the reply with the endpoint's item type. T is cast unchecked, so the endpoint must match
        // the body's class.
        String bodyStr = body.toJSONString();
        PassThruRequester.SynchronousResponse result = checkRequestResponse(PassThruRequester.REQUEST_METHOD.POST, mPassRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.POST, type.getBaseUrl(), null, null, bodyStr, true));

        T responseObj = mGson.fromJson(result.response, type.getItemType());

        // The server's copy, not the request body, is cached under its self URL.
        mResultObjectCache.put(responseObj.getSelfUrl(), responseObj);

        return responseObj;
    }

    // Delete the object with the URL
    public void deleteObject(BaseDataEndpoint type, int id) throws Exception {
        // The target is the endpoint base + id + '/'.
        String url = type.getUrlWithResource(id);

        // The cache entry is dropped before the request, so it is gone even when the DELETE then
        // fails with GroupException.
        clearObjectCache(url);

        checkRequestResponse(PassThruRequester.REQUEST_METHOD.DELETE, mPassRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.DELETE, url, null, null, null, true));
    }

    /**
     * Formats the date as a week of the year, e.g. 2020-W05.
     * Returns {@code String}
     */
    public String formatPageWeekNumber(Date date) {
        // Uses the shared calendar with Monday-first weeks and a four-day minimum first week,
        // which gives ISO 8601 week numbers.
        Calendar calendar = getCalendarInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        // WEEK_OF_YEAR follows ISO weeks while YEAR is the calendar year, so the year is corrected
        // at the edges. Friday 1 January 2021 is week 53 in month 0 and yields "2020-W53". Tuesday
        // 31 December 2019 is week 1 in December and yields "2020-W01".
        int month = calendar.get(Calendar.MONTH);
        // Special cases for weeks that belong to the previous or the next year
        int calWeekYear = (week >= 52 && month == 0) ? year - 1 : year;
        if (week == 1 && month == Calendar.DECEMBER) {
            calWeekYear = year + 1;
        }
        // Zero-pads the week, so week 5 of 2020 becomes "2020-W05".
        return calWeekYear + "-" + "W" + String.format(Locale.getDefault(), "%02d", week);

    }

    /**
     * Finds the member whose id equals the group's creator id, and returns null when none matches.
     * myFamilyGroup must be set whenever mFamily is non-empty.
     */
    public MemberProfile getAdministratorProfile() {
        if (mFamily != null && mFamily.size() > 0) {
            for (MemberProfile mp : mFamily) {
                if (mp.getId() == myFamilyGroup.creatorUserId) {
                    return mp;
                }
            }
        }

        return null;
    }

    public ArrayList<DriveLink> getAllDriveLinks(MemberProfile member) throws Exception {
        final ArrayList<DriveLink> results = new ArrayList<>();

        // Lists every drive of the member, including phone drives flagged valid_and_allowed, and
        // follows res.next through all pages.
        final String initialUserId = member.getId() + "";
        String initialUrl = GroupManager.BaseDataEndpoint.DRIVES.buildUrl()
                .appendQueryParameter("user_id", initialUserId)
                .appendQueryParameter("include_phone_drives", "valid_and_allowed")
                .build();

        // Labels must be loaded before the lookup below reads mTripLabelVersions.
        loadCachedDriveLabelsIfNecessary(); // load the cached version

        // Labels newer than the member's newest stored version are pulled from the server and
        // persisted before the drive listing is read.
        Integer memberDriveVersion = mTripLabelVersions.getNewestTripLabelVersion(member.getId());
        get().synchDriveLabels(memberDriveVersion, member.getId());

        try {
            // forceFresh is set, so every page is requested with NO_CACHE_PARAMS. Items are cached
            // as listed, without a per-item refetch.
            QuerySpec<DriveLink> sp = new QuerySpec<DriveLink>(false, true, false) {
                @Override
                public boolean processItem(DriveLink data, int dataIndex) {
                    try {
                        results.add(data);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                    return true;
                }
            };

            searchSegmentedData(DriveLink.RESULTSEGMENT_TYPE, initialUrl, sp);
        } catch (Exception e) {
            // Paging errors are only printed; the caller receives whatever pages were read before
            // the failure.
            e.printStackTrace();
        }

        return results;
    }

    // Retrieve the next weekly page of drive links for a specific vehicle
    public ArrayList<DriveLink> getAllDriveLinksForVehicle(String vehicleId) throws Exception {
        final ArrayList<DriveLink> results = new ArrayList<>();
        // A vehicle with an entry continues from its stored next-week URL, which is null after the
        // last page. A new vehicle starts at the week of WEEK_OF_YEAR_DATE with counter 0.
        String nextUrlVehicle;
        // Retrieve page drive if it exists in the hash map otherwise set it to default
        // with a starting week of this week
        if (!nextPageHashMap.isEmpty() && nextPageHashMap.containsKey(vehicleId)) {
            nextUrlVehicle = nextPageHashMap.get(vehicleId);
        } else {
            // set the initial week starting from this week for a new and untouched set
            final String initialPageDrive = formatPageWeekNumber(WEEK_OF_YEAR_DATE);
            nextUrlVehicle = determineDriveLinkUrl(vehicleId, initialPageDrive);
            currentPageCounterHashMap.put(vehicleId, new Pair<>(WEEK_OF_YEAR_DATE, 0));
        }

        // Each call reads one weekly page, and callers call again for the previous week. Once
        // paging has ended, no request is made, the trip manager's success notice is switched off
        // and an empty list is returned.
        if (nextUrlVehicle != null) {
            QuerySpec<DriveLink> sp = new QuerySpec<DriveLink>(false, true, false) {

                @Override
                public boolean processItem(DriveLink data, int dataIndex) {
                    try {
                        results.add(data);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                    return true;
                }
            };

            getDriveLinksPerWeek(DriveLink.RESULTSEGMENT_TYPE, nextUrlVehicle, sp, vehicleId);
        } else {
            TripManager.Companion.setNotifySuccess(false);
        }
        return results;
    }

    /**
     * This method gets the previous week from the last week counter using the stored date.
     * Returns the url of the next page, or null when there are no more pages.
     */
    private String getNextWeeklyUrl(String vehicleId) {
        // Stored (date of week 10, counter 0) yields the URL for week 9 and stores (week 9 date,
        // 1). At counter 13 it returns null instead, which getDriveLinksPerWeek stores to end
        // paging.
        Date lastWeekCounterDate = null;
        int weekCounter = 0;
        // Get the last date used as a reference to get the previous week
        if (currentPageCounterHashMap.containsKey(vehicleId)) {
            lastWeekCounterDate = currentPageCounterHashMap.get(vehicleId).first;
            weekCounter = currentPageCounterHashMap.get(vehicleId).second;
        }

        // This fallback date is used only when the vehicle has no entry. getCalendarInstance
        // returns a shared calendar whose time is the last one any caller set, not necessarily
        // now.
        Date date = getCalendarInstance().getTime();

        // Move back one week if it is not the last page
        if (lastWeekCounterDate != null && weekCounter < MAX_WEEK_COUNTER) {
            Calendar cal = getCalendarInstance();
            cal.setTime(lastWeekCounterDate);
            cal.add(Calendar.DATE, -7);
            date = cal.getTime();
            weekCounter += 1; // Increment the counter
            currentPageCounterHashMap.put(vehicleId, new Pair<>(date, weekCounter));
        } else if (weekCounter == MAX_WEEK_COUNTER) {
            // No more pages of drives
            TripManager.Companion.setNotifySuccess(false);
            return null;
        }
        // Get page String param to get the next page for paginated url
        final String weeklyNextPage = formatPageWeekNumber(date);
        return determineDriveLinkUrl(vehicleId, weeklyNextPage);
    }

    private String determineDriveLinkUrl(String vehicleId, String pageDrive) {
        // Additional drivers see this vehicle's drives filtered to their own short user id, plus
        // allowed phone drives. Other users get all tagged drives of the vehicle, e.g.
        // "/api/v1/drives/?vehicle_id=12&page=2020-W05&include_tag_drives=tagonly".
        if (spService.getDriverType().equals("ADDITIONAL_DRIVER")) {
            return BaseDataEndpoint.DRIVES.buildUrl()
                    .appendQueryParameter("user_id", "" + spService.getShortUserId())
                    .appendQueryParameter("page", pageDrive)
                    .appendQueryParameter("vehicle_id", "" + vehicleId)
                    .appendQueryParameter("include_phone_drives", "valid_and_allowed")
                    .build();
        }
        return BaseDataEndpoint.DRIVES.buildUrl()
                .appendQueryParameter("vehicle_id", "" + vehicleId)
                .appendQueryParameter("page", pageDrive)
                .appendQueryParameter("include_tag_drives", "tagonly")
                .build();
    }

    /**
     * Builds the same weekly page query keyed by user instead of vehicle. User 5 and "2020-W05"
     * give "/api/v1/drives/?user_id=5&page=2020-W05&include_phone_drives=valid_and_allowed".
     */
    private String determineUserCentricDriveLinkUrl(Integer userId, String pageDrive) {
        return BaseDataEndpoint.DRIVES.buildUrl()
                .appendQueryParameter("user_id", "" + userId)
                .appendQueryParameter("page", pageDrive)
                .appendQueryParameter("include_phone_drives", "valid_and_allowed")
                .build();
    }

    public ArrayList<Drive> getAllDrives() throws Exception {
        final ArrayList<Drive> results = new ArrayList<>();

        // The cutoff is now minus mNumDaysToKeepDrives days, expressed in hours; with the default
        // 30 that is 720 hours back.
        Calendar lastXDaysCalendar = Calendar.getInstance();
        lastXDaysCalendar.add(Calendar.HOUR_OF_DAY, -mNumDaysToKeepDrives * 24);
        final Date lastXDaysDate = lastXDaysCalendar.getTime();

        // Fetches the own profile fresh into a local variable and leaves the field me as it is.
        MemberProfile me = getLinkedGroupObject(BaseDataEndpoint.APP_USERS.getUrlWithResource("me"), MemberProfile.SERIALIZABLE_TYPE);

        String initialUrl = GroupManager.BaseDataEndpoint.DRIVES.buildUrl()
                .appendQueryParameter("user_id", me.getId() + "")
                .appendQueryParameter("ordering", "-drive_start")
                .build();

        // Drives arrive newest first. Details are fetched only while fewer than five are kept, but
        // processItem always returns true, so the listing is still paged to its end.
        QuerySpec<DriveLink> sp = new QuerySpec<DriveLink>(false, true, false) {
            @Override
            public boolean processItem(DriveLink data, int dataIndex) {
                try {
                    if (results.size() < 5) {
                        // Each detail is loaded on a helper thread through
                        // safeGetLinkedGroupObject and tagged with the local trip state for its
                        // id.
                        Drive d = get().safeGetLinkedGroupObject(data.getLinkedDriveUrl(), Drive.SERIALIZABLE_TYPE);
                        d.tripState = DwApplication.getApplication().getModel().getTripManager().getTripState(d.id);
                        // Hidden drives, drives without a start and drives older than the cutoff
                        // are skipped. Geolocation is updated first when it has not been done yet.
                        if (!d.hide && d.start != null) {
                            if (!d.hasGeoSynched()) {
                                d.updateGeoLocation();
                            }
                            if (d.start.ts.getTime() > lastXDaysDate.getTime()) {
                                results.add(d);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure is rethrown unchecked, which stops the search and surfaces from
                    // getAllDrives.
                    throw new RuntimeException(e);
                }
                return true;
            }
        };

        searchSegmentedData(DriveLink.RESULTSEGMENT_TYPE, initialUrl, sp);

        return results;
    }

    /*
        Read in initial request and return all subsequent pages
     */
    @Deprecated
    public <T extends SerializableToJSON> ArrayList<T> getAllSegmentData(Type resultType, String initialUrl) throws Exception {
        // Reads pages until next is null and returns every item. Selectable items are cached as
        // well, and are refetched one by one when mPullEachResultSegmentItemP is set.
        ArrayList<T> objArray = new ArrayList<>();

        while (initialUrl != null) {
            ResultSegment<T> res = getDataSegment(resultType, initialUrl);

            for (T t : res.results) {
                if (t instanceof Selectable) {
                    Selectable s = (Selectable) t;

                    if (mPullEachResultSegmentItemP) {
                        mResultObjectCache.put(s.getSelfUrl(), getLinkedGroupObject(s.getSelfUrl(), s.getSerializableType()));
                    } else {
                        mResultObjectCache.put(s.getSelfUrl(), s);
                    }
                }
                objArray.add(t);
            }
            initialUrl = res.next;
        }
        return objArray;
    }

    public String getCurrentInvitationCode() {
        // Only the administrator sees the code; members and users without a group get null.
        if (myFamilyGroup != null && isAdministratorP()) {
            return myFamilyGroup.invitationCode;
        }

        return null;
    }

    public <T extends SerializableToJSON> ResultSegment<T> getDataSegment(Type type, String chunkUrl) throws Exception {
        // Plain GET without extra parameters. Any non-success status, including 400, throws a
        // generic Exception, unlike searchDataSegment, which turns a 400 into an empty segment.
        PassThruRequester.SynchronousResponse segment = mPassRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, chunkUrl, null, null, null, true);

        if (segment.httpCode != PassThruRequester.REQUEST_METHOD.GET.getSuccessHttpResponseCode()) {
            throw new Exception("Failed to return response to " + chunkUrl + ": " + segment);
        }

        ResultSegment<T> res = mGson.fromJson(segment.response, type);
        return res;
    }

    /**
     * This method processes one weekly page of drive links and stores the url of the following
     * week, stopping at the 13 week counter limit.
     */
    public void getDriveLinksPerWeek(Type type, String initialUrl, QuerySpec<DriveLink> sp, String vehicleId) throws Exception {
        // Processes exactly one page. res.next is ignored because the following page is the
        // previous week, not the server's next link.
        if (sp == null) {
            return;
        }
        if (initialUrl != null) {
            // The next-week URL is stored right after the fetch and before the items are
            // processed, so the pointer advances even if processItem stops early. If the fetch
            // throws, the pointer is unchanged and the same week is read again on the next call.
            ResultSegment<DriveLink> res = searchDataSegment(type, initialUrl, sp);
            // Store the url of the next weekly page
            nextPageHashMap.put(vehicleId, getNextWeeklyUrl(vehicleId));
            int resultIndex = 0;
            if (res.results != null && !res.results.isEmpty()) {
                for (DriveLink t : res.results) {
                    if (t instanceof Selectable) {
                        Selectable s = (Selectable) t;
                        // Items are cached as in searchSegmentedData, and resultIndex counts
                        // within this page only.
                        if (sp.shouldUpdateCachePerItem()) {
                            mResultObjectCache.put(s.getSelfUrl(), getLinkedGroupObject(s.getSelfUrl(), s.getSerializableType()));
                        } else {
                            mResultObjectCache.put(s.getSelfUrl(), s);
                        }
                    }
                    boolean doContinue = sp.processItem(t, resultIndex);
                    if (!doContinue) {
                        break;
                    }
                    resultIndex++;
                }
            }
        }

    }

    /**
     * Returns the live list, which synchFamily replaces and leaveCurrentGroup clears.
     */
    public ArrayList<MemberProfile> getFamily() {
        return mFamily;
    }

    public Group getFamilyGroup() {
        return myFamilyGroup;
    }

    public Geocoder getGeocode() {
        return mGeocoder;
    }

    /**
     * Lists an endpoint from its base URL on an io thread. dataServiceUpdate picks per-page or
     * single delivery, as in the Observer form of getAllSegmentData.
     */
    public <T extends SerializableToJSON> void getGroupItems(BaseDataEndpoint endpoint, Observer<ArrayList<T>> observer, boolean dataServiceUpdate) {

            getAllSegmentData(endpoint.getResultSegmentType(), endpoint.getBaseUrl(), observer, dataServiceUpdate);
        }

    public String getInvitationCode(boolean allowOldCodes) {
        // Callers who are not the administrator get IllegalStateException, and me must be set.
        if (!isAdministratorP()) {
            throw new IllegalStateException("Only the admin of a group can create an invitation code");
        }

        try {
            // Refreshes the group first so the code and its expiry reflect the server.
            myFamilyGroup = getLinkedGroupObject(myFamilyGroup.getSelfUrl(), Group.SERIALIZABLE_TYPE);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        String code = myFamilyGroup.invitationCode;
        Boolean isExpired = myFamilyGroup.isInvitationCodeExpired();
        // && binds tighter than ||, so a new code is requested when expiry is unknown, or when
        // allowOldCodes is true and the code has expired. With allowOldCodes false, an expired
        // code is returned unchanged.
        if (isExpired == null || allowOldCodes && isExpired) {
            // The flag travels with the PUT. On failure it is reset to null so a later PUT of the
            // same object does not repeat the request.
            myFamilyGroup.makeInvitationCode = true;
            try {
                myFamilyGroup = putObject(myFamilyGroup);
            } catch (Exception e) {
                myFamilyGroup.makeInvitationCode = null;
                throw new RuntimeException(e);
            }

            code = myFamilyGroup.invitationCode;
        }

        return code;
    }

    public ArrayList<Invitation> getInvitations() {
        return mInvitations;
    }

    /**
     * Looks for the newest visible drive that started inside the retention window. hide=false
     * filters on the server, and the same check runs again on each detail.
     */
    public Drive getLastDrive(MemberProfile me) throws Exception {
        final ArrayList<Drive> results = new ArrayList<>();

        Calendar lastXDaysCalendar = Calendar.getInstance();
        lastXDaysCalendar.add(Calendar.HOUR_OF_DAY, -mNumDaysToKeepDrives * 24);
        final Date lastXDaysDate = lastXDaysCalendar.getTime();

        String lastXDaysString = FrontendUtilities.getFormattedDate(lastXDaysDate);

        String initialUrl = GroupManager.BaseDataEndpoint.DRIVES.buildUrl()
                .appendQueryParameter("user_id", me.getId() + "")
                .appendQueryParameter("ordering", "-drive_start")
                .appendQueryParameter("hide", "false")
                .build();

        // Returning false on the first match ends the search at once. Drives older than the cutoff
        // return true, so when no recent drive exists, every remaining page is still scanned.
        QuerySpec<DriveLink> sp = new QuerySpec<DriveLink>(false, true, false) {
            @Override
            public boolean processItem(DriveLink data, int dataIndex) {
                try {
                    Drive d = get().safeGetLinkedGroupObject(data.getLinkedDriveUrl(), Drive.SERIALIZABLE_TYPE);
                    if (!d.hide && d.start != null) {
                        if (!d.hasGeoSynched()) {
                            d.updateGeoLocation();
                        }

                        if (d.start.ts.getTime() > lastXDaysDate.getTime()) {
                            results.add(d);
                            return false;
                        }
                    }
                } catch (Exception e) {
                    // A drive whose details fail to load is logged and skipped.
                    CLog.e(TAG, "Errors retrieving drive: " + data.getLinkedDriveUrl());
                }

                return true;
            }
        };

        searchSegmentedData(DriveLink.RESULTSEGMENT_TYPE, initialUrl, sp);

        // At most one drive is ever collected; null means none qualified.
        if (results.size() > 0) {
            return results.get(0);
        }

        return null;
    }

    public <T> T getLinkedGroupObject(String selfUrl, Type returnType) throws Exception {
        // GETs the URL, and any non-success status throws GroupException.
        PassThruRequester.SynchronousResponse result = mPassRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, selfUrl, null, null, null, true);

        if (result.httpCode != PassThruRequester.REQUEST_METHOD.GET.getSuccessHttpResponseCode()) {
            throw new GroupException(result.httpCode, result.response);
        }


        // The cached object is returned only when an entry exists and the response came from the
        // HTTP cache. A fresh response is always reparsed and replaces the entry. The cast is
        // unchecked, so a URL cached under another type surfaces as ClassCastException at the
        // caller.
        T cached = (T) mResultObjectCache.get(selfUrl);
        if (cached == null || !result.isCached) {
            cached = mGson.fromJson(result.response, returnType);
            mResultObjectCache.put(selfUrl, cached);
        }
        return cached;
    }

    public UserTransportationMode getMemberDriveEffectiveLabel(Drive drive) {
        // Server classification: no label or ISCAR means DRIVER, while NOTCAR and any other string
        // leave the label null.
        UserTransportationMode cloudLabel = null;
        if (drive.classificationLabel == null) {
            cloudLabel = UserTransportationMode.DRIVER;
        } else if (drive.classificationLabel.equals("ISCAR")) {
            cloudLabel = UserTransportationMode.DRIVER;
        } else if (drive.classificationLabel.equals("NOTCAR")) {
            cloudLabel = null;
        }

        // getTripLabels returns null until the labels are loaded by synch, getAllDriveLinks or
        // updateDriveLabel, so this must run after one of them.
        TripLabelVersion labelVersions = getTripLabels();
        UserTransportationMode effectiveLabel = cloudLabel;

        // A user-set trip label for this drive id overrides the classification.
        if (labelVersions.hasDriveLabelVersion(drive.id)) {
            effectiveLabel = labelVersions.getDriveCurrentLabelVersion(drive.id).label.userTransportationMode;
        }


        return effectiveLabel;

    }

    public <T extends SerializableToJSON> T getObject(BaseDataEndpoint endpoint, int objectId) throws Exception {
        String url = endpoint.getUrlWithResource(objectId);

        // Follows the same caching rule as getLinkedGroupObject, with the URL built from the
        // endpoint and id and the reply parsed as the endpoint's item type.
        PassThruRequester.SynchronousResponse result = checkRequestResponse(PassThruRequester.REQUEST_METHOD.GET, mPassRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, url, null, null, null, true));

        T objectItem;

        T cached = (T) mResultObjectCache.get(url);
        if (cached == null || !result.isCached) {
            objectItem = mGson.fromJson(result.response, (Type) endpoint.getItemType());
            mResultObjectCache.put(url, objectItem);
        } else {
            objectItem = cached;
        }
        return objectItem;
    }

    /**
     * Orders self first, then by overall score descending, then scored members before unscored
     * ones. Self at 70 with others at 92, 80 and none gives self, 92, 80, none. me must be set.
     */
    public ArrayList<MemberProfile> getScoreSortedFamilyMemberList() throws Exception {
        if (mFamily == null) {
            return null;
        }

        ArrayList<MemberProfile> sorted = new ArrayList<>();
        Comparator<MemberProfile> comp = new Comparator<MemberProfile>() {
            @Override
            public int compare(MemberProfile lhs, MemberProfile rhs) {
                if (lhs.getId() == me.id) {
                    return -1;
                }

                if (rhs.getId() == me.id) {
                    return 1;
                }

                if (lhs.getCurrentScore() != null && lhs.getCurrentScore().overall != null &&
                        rhs.getCurrentScore() != null && rhs.getCurrentScore().overall != null) {
                    if (lhs.getCurrentScore().overall > rhs.getCurrentScore().overall) {
                        return -1;
                    } else if (lhs.getCurrentScore().overall.floatValue() == rhs.getCurrentScore().overall.floatValue()) {
                        return 0;
                    }
                    return 1;
                } else if (lhs.getCurrentScore() != null && lhs.getCurrentScore().overall != null &&
                        (rhs.getCurrentScore() == null || rhs.getCurrentScore().overall == null)) {
                    // lhs has a score and rhs doesn't
                    return -1;
                } else if ((lhs.getCurrentScore() == null || lhs.getCurrentScore().overall == null) &&
                        rhs.getCurrentScore() != null && rhs.getCurrentScore().overall != null) {
                    // lhs doesn't have a score and rhs does
                    return 1;
                } else {
                    return 0;
                }
            }
        };

        // The queue is drained with poll to get comparator order. Its capacity of 10 only sets the
        // starting size and grows as needed. Members that compare equal come out in no fixed
        // order.
        PriorityQueue<MemberProfile> sortedQueue = new PriorityQueue<MemberProfile>(10, comp);

        sortedQueue.addAll(mFamily);

        while (sortedQueue.size() > 0) {
            MemberProfile p = sortedQueue.poll();
            sorted.add(p);
        }

        return sorted;
    }

    public MemberProfile getSelfProfile() {
        return me;
    }

    public ArrayList<MemberProfile> getSortedFamilyMemberList() throws Exception {
        if (mFamily == null) {
            return null;
        }

        ArrayList<MemberProfile> sorted = new ArrayList<>();
        // Puts self first, then the administrator, then everyone else. Members that compare equal
        // have no fixed order, since a PriorityQueue is not stable.
        Comparator<MemberProfile> comp = new Comparator<MemberProfile>() {
            @Override
            public int compare(MemberProfile lhs, MemberProfile rhs) {
                if (lhs.getId() == me.id) {
                    return -1;
                }

                if (rhs.getId() == me.id) {
                    return 1;
                }

                if (isAdministratorP(lhs)) {
                    return -1;
                }

                if (isAdministratorP(rhs)) {
                    return 1;
                }

                return 0;
            }
        };

        PriorityQueue<MemberProfile> sortedQueue = new PriorityQueue<MemberProfile>(10, comp);

        sortedQueue.addAll(mFamily);

        while (sortedQueue.size() > 0) {
            MemberProfile p = sortedQueue.poll();
            sorted.add(p);
        }

        return sorted;
    }

    /**
     * Runs on an io thread and reports on the main thread. onNext carries a user message: the
     * success text when the invitation was created, the invalid-username text when no user
     * matches, and otherwise the generic invitee error.
     */
    public void inviteUser(final String username, Observer<String> observer) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    String errorMsg = mAppContext.getResources().getString(R.string.family_management_send_invitation_invitee_error, username);
                    String inviteSentMsg = mAppContext.getResources().getString(R.string.family_management_send_invitation_success);

                    Relationship r;

                    // The username is URL-encoded as UTF-8 because PathBuilder writes values
                    // verbatim.
                    String usersUrl = BaseDataEndpoint.APP_USERS.buildUrl().appendQueryParameter("username", URLEncoder.encode(username, "UTF-8")).build();

                    try {
                        // Uses the blocking listing, so each matched profile is also refetched
                        // when mPullEachResultSegmentItemP is set. Only the first match is
                        // invited.
                        ArrayList<MemberProfile> inviteeCheck = GroupManager.get().getAllSegmentData(MemberProfile.RESULTSEGMENT_TYPE, usersUrl);
                        if (inviteeCheck.size() == 0) {
                            errorMsg = mAppContext.getResources().getString(R.string.family_management_invalid_username_error);
                        } else {
                            MemberProfile invitee = inviteeCheck.get(0);

                            // Posts a pending relationship from the invitee to the current family
                            // group, so myFamilyGroup must be set.
                            r = new Relationship();
                            r.groupId = myFamilyGroup.id;
                            r.userId = invitee.getId();
                            r.membershipStatus = Relationship.MembershipStatus.INVITE_PENDING;

                            Relationship existingR = GroupManager.get().createObject(BaseDataEndpoint.USER_GROUPS, r);
                            if (existingR != null) {
                                errorMsg = inviteSentMsg;
                            }
                        }
                    } catch (GroupException ge) {
                        // Group errors are reported to the observer; a 400 also carries a
                        // user-facing message.
                        if (!e.isDisposed()) {
                            // Only a 400 gets the user-facing message attached. The error itself
                            // is delivered in every case, and nothing further is emitted.
                            if (ge.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                                ge.setUserMessage(mAppContext.getResources().getString(R.string.family_management_send_invitation_invitee_error, username));
                            }
                            e.onError(ge);
                        }
                        CLog.e(TAG, ge.toString(), ge);
                        return;
                    }

                    if (!e.isDisposed()) {
                        e.onNext(errorMsg);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    CLog.e(TAG, "Failed to send invitation " + username, exception);
                    if (!e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Checks against the current family group; with no group, nobody is administrator.
     */
    public boolean isAdministratorP(MemberProfile p) {
        return isAdministratorP(p, myFamilyGroup);
    }

    public boolean isAdministratorP(MemberProfile p, Group g) {
        if (g != null) {
            // Administrator means creator: the member's id equals the group's creatorUserId.
            return p.getId() == g.creatorUserId;
        } else {
            return false;
        }
    }

    public boolean isFamilySharingEnabled() {
        // Reads a remote client-configuration flag whose key comes from a string resource.
        return DwApplication.mClientConfigManager.getBoolean(mAppContext.getString(R.string.mobile_config_key_group_sharing));
    }

    /**
     * True only for drives whose start is known and older than the retention cutoff; drives
     * without a start count as inside the period.
     */
    public boolean isOutsideTripPeriod(Drive drive) {
        Calendar lastXDaysCalendar = Calendar.getInstance();
        lastXDaysCalendar.add(Calendar.HOUR_OF_DAY, -mNumDaysToKeepDrives * 24);
        Date lastXDaysDate = lastXDaysCalendar.getTime();
        DateTimePosition start = drive.start;
        return start != null && start.ts.getTime() < lastXDaysDate.getTime();
    }

    public Group joinGroupByInvitation(String invitationCode) throws Exception {
        Relationship r = new Relationship();
        // Requires me from a prior synch. The server resolves the code, and the created
        // relationship is synced so that its group becomes the family.
        r.userId = me().id;
        r.invitationCode = invitationCode;
        myFamilyGroup = createObject(BaseDataEndpoint.USER_GROUPS, r).synch().getRelatedGroup();
        // Marks the status as changed, so the next family or invitation sync requests fresh data
        // with NO_CACHE_PARAMS, and notifies bus listeners.
        notifyGroupStatusChanged();
        return myFamilyGroup;
    }

    /**
     * Runs the blocking, synchronized synch on an io thread and delivers this manager on the main
     * thread. A null profileSynchTypes falls back to PROFILE_FIELDS.
     */
    public void synch(SynchType type, final MemberProfile.SynchType[] profileSynchTypes, Observer<GroupManager> observer) {
        Observable.create(new ObservableOnSubscribe<GroupManager>() {
            @Override
            public void subscribe(ObservableEmitter<GroupManager> e) {
                try {
                    GroupManager result = synch(type, profileSynchTypes);
                    if (!e.isDisposed()) {
                        e.onNext(result);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    if (!e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Shortcut that uses the default profile sync types.
     */
    public void synch(SynchType newestSynchType, Observer<GroupManager> observer) {
        synch(newestSynchType, null, observer);
    }

    // Setup all the basic elements needed but not the internet
    public GroupManager(Model model, Context appContext) {
        // Field initializers, including mNumDaysToKeepDrives = 30 and the calendar created for
        // WEEK_OF_YEAR_DATE, have already run when this body starts.
        mModel = model;
        // The application context is stored rather than the one passed in, so an activity given
        // here is not kept.
        mAppContext = appContext.getApplicationContext();
        mGson = GroupManager.getGson();
        spService = SPService.getSPService(mAppContext);

        mPassRequestor = new PassThruRequester(mAppContext);

        if (CLEAR_HTTP_CACHE_ON_CREATION) {
            try {
                mPassRequestor.clearHttpCache();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Retention window in days, read from the number_days_to_keep_trip preference with 30 as
        // the default.
        mNumDaysToKeepDrives = Sp.getPreferenceAsPositiveInteger(Sp.get(mAppContext), 30, "number_days_to_keep_trip", "30");

        mGeocoder = new Geocoder(mAppContext, Locale.getDefault());

        // Registering last means the @Subscribe handlers become reachable only after every field
        // they touch is set.
        BusProvider.getInstance().register(this);
    }

    public <T extends Selectable> T safeCreateObject(final GroupManager.BaseDataEndpoint objType, final T body) throws Exception {
        final ObserverFuture<T> future = new ObserverFuture<>();
        final Observer<T> imediateReturnObserver = future.getSimpleResultObserver();

        // Runs createObject on a new thread while the caller waits on the future. A failure
        // arrives as CmtRuntimeException holding only the original exception's text.
        new Thread() {
            @Override
            public void run() {
                try {
                    T result = createObject(objType, body);
                    imediateReturnObserver.onNext(result);
                    imediateReturnObserver.onComplete();
                } catch (Exception e) {
                    imediateReturnObserver.onError(e);
                }
            }
        }.start();

        T result;
        try {
            result = future.get();
        } catch (Exception e) {
            throw new CmtRuntimeException(e.toString());
        }

        return result;
    }

    public <T extends SerializableToJSON> ArrayList<T> safeGetAllSegmentData(
            final Type resultType,
            final String initialUrl) throws Exception {

        final ObserverFuture<ArrayList<T>> future = new ObserverFuture<>();
        final Observer<ArrayList<T>> observer = future.getSimpleResultObserver();

        // Uses the same thread-and-wait pattern for the blocking full listing. Errors from
        // future.get() are not rewrapped here.
        new Thread() {
            @Override
            public void run() {
                try {
                    ArrayList<T> segmentDataList = getAllSegmentData(resultType, initialUrl);
                    observer.onNext(segmentDataList);
                    observer.onComplete();
                } catch (Exception e) {
                    observer.onError(e);
                }
            }
        }.start();
        ArrayList<T> segmentData = future.get();
        return segmentData;
    }

    public <T> T safeGetLinkedGroupObject(final String selfUrl, final Type objType) throws Exception {
        final ObserverFuture<T> future = new ObserverFuture<>();
        final Observer<T> imediateReturnObserver = future.getSimpleResultObserver();

        new Thread() {
            @Override
            public void run() {
                try {
                    // The link is URL-decoded first, so "%2F" sequences become '/' before the
                    // request. The result follows getLinkedGroupObject's cache rules.
                    T o = getLinkedGroupObject(URLDecoder.decode(selfUrl, "UTF-8"), objType);
                    imediateReturnObserver.onNext(o);
                    imediateReturnObserver.onComplete();
                } catch (Exception e) {
                    imediateReturnObserver.onError(e);
                }
            }
        }.start();
        T result = future.get();
        return result;
    }

    public boolean safeLeaveCurrentGroup() {
        try {
            // Leaving moves to a helper thread only on the main looper; other threads call
            // leaveCurrentGroup directly. Every failure becomes RuntimeException carrying the
            // original text.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                final ObserverFuture<Boolean> future = new ObserverFuture<>();
                final Observer<Boolean> observer = future.getSimpleResultObserver();

                new Thread() {
                    @Override
                    public void run() {
                        try {
                            boolean result = leaveCurrentGroup();
                            observer.onNext(result);
                            observer.onComplete();
                        } catch (Exception e) {
                            observer.onError(e);
                        }
                    }
                }.start();

                return future.get();
            } else {
                return leaveCurrentGroup();
            }
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * PUT counterpart of safeCreateObject, with the same waiting and error wrapping.
     */
    public <T extends Selectable> T safePutObject(final T body) throws Exception {
        final ObserverFuture<T> future = new ObserverFuture<>();
        final Observer<T> imediateReturnObserver = future.getSimpleResultObserver();

        new Thread() {
            @Override
            public void run() {
                try {
                    T result = putObject(body);
                    imediateReturnObserver.onNext(result);
                    imediateReturnObserver.onComplete();
                } catch (Exception e) {
                    imediateReturnObserver.onError(e);
                }
            }
        }.start();

        T result;
        try {
            result = future.get();
        } catch (Exception e) {
            throw new CmtRuntimeException(e.toString());
        }

        return result;
    }

    public <T extends SerializableToJSON> ResultSegment<T> searchDataSegment(Type type, String chunkUrl, QuerySpec<T> specs) throws Exception {
        PassThruRequester.SynchronousResponse result;
        // The spec's own map is used and mutated. QuerySpec copies caller maps at construction, so
        // adding NO_CACHE_PARAMS affects only this spec, and the parameters stay in it for its
        // later pages.
        HashMap<String, String> reqParams = specs.getQueryParams();

        // Override caching parameters when fresh result is needed
        if (specs.isForceFresh()) {
            reqParams.putAll(NO_CACHE_PARAMS);
        }

        result = mPassRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, chunkUrl, null, reqParams, null, true);

        // Success parses the page, a 400 yields a new empty ResultSegment instead of an error, and
        // any other code throws a generic Exception.
        if (result.httpCode == PassThruRequester.REQUEST_METHOD.GET.getSuccessHttpResponseCode()) {
            return mGson.fromJson(result.response, type);
        } else if (result.httpCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            return new ResultSegment<T>();
        } else {
            throw new Exception("Failed to return response to " + chunkUrl + ": " + result);
        }
    }

    public <T extends SerializableToJSON> void searchSegmentedData(Type resultType, String initialUrl, QuerySpec<T> optionalSpec) throws Exception {
        if (optionalSpec == null) {
            return;
        }

        // resultIndex counts across all pages, so the third item of page two after a 20-item first
        // page has index 22.
        int resultIndex = 0;
        while (initialUrl != null) {
            ResultSegment<T> res = searchDataSegment(resultType, initialUrl, optionalSpec);
            // Each item is cached first, then passed to the callback. Returning false from
            // processItem stops paging at once, and later items stay uncached.
            for (T t : res.results) {
                if (t instanceof Selectable) {
                    Selectable s = (Selectable) t;
                    if (optionalSpec.shouldUpdateCachePerItem()) {
                        mResultObjectCache.put(s.getSelfUrl(), getLinkedGroupObject(s.getSelfUrl(), s.getSerializableType()));
                    } else {
                        mResultObjectCache.put(s.getSelfUrl(), s);
                    }
                }
                boolean doContinue = optionalSpec.processItem(t, resultIndex);
                if (!doContinue) {
                    return;
                }
                resultIndex++;
            }
            // Follows the server's next link; a null next ends the loop.
            initialUrl = res.next;
        }

    }

    public GroupManager setShouldIncludeInviteesInFamily(boolean shouldInclude) {
        // Guarded by mStatusSynch, the lock synchFamily holds while reading this flag during its
        // search. The method returns this for chaining.
        synchronized (mStatusSynch) {
            mIncludeInvitedMembersP = shouldInclude;
        }

        return this;
    }

    public boolean setShouldShowFamilyCard(boolean shouldShowFamilyBanner) {
        // Preferences are not written when the app version is "mock", but the argument is returned
        // either way. commit writes synchronously.
        if (!mModel.getConfiguration().getAppVersion().equals("mock")) {
            AppPrefs.get().edit().putBoolean(PREF_SHOULD_SHOW_CREATE_FAMILY_CARD_KEY, shouldShowFamilyBanner).commit();
        }

        return shouldShowFamilyBanner;
    }

    public boolean shouldShowFamilyCard() {
        // Defaults to showing the card when the preference has never been set.
        return AppPrefs.get().getBoolean(PREF_SHOULD_SHOW_CREATE_FAMILY_CARD_KEY, true);
    }

    public GroupManager synch(SynchType newestSynch) throws Exception {
        return synch(newestSynch, (MemberProfile.SynchType[]) null);
    }

    /**
     * synchronized on the manager, so concurrent syncs run one after another.
     */
    public synchronized GroupManager synch(SynchType type, MemberProfile.SynchType[] profileSynchTypesRef) throws Exception {

        MemberProfile.SynchType[] profileSynchTypes;
        if (profileSynchTypesRef != null) {
            profileSynchTypes = profileSynchTypesRef;
        } else {
            // Default profile sync is PROFILE_FIELDS only.
            profileSynchTypes = new MemberProfile.SynchType[]{MemberProfile.SynchType.PROFILE_FIELDS};
        }

        loadCachedDriveLabelsIfNecessary(); // load the cached version

        HashSet<MemberProfile.SynchType> profileSynchTypeSet = new HashSet<>(Arrays.asList(profileSynchTypes));

        // The own profile is fetched only when it is missing, so later syncs reuse it until
        // clearGroupFamilyData resets it.
        if (me == null) {
            // First execution to get the user profile
            me = getLinkedGroupObject(BaseDataEndpoint.APP_USERS.getUrlWithResource("me"), MemberProfile.SERIALIZABLE_TYPE);
            mResultObjectCache.put(me.getSelfUrl(), me);
        }

        // ALL has no case here, so it refreshes neither the family nor the invitations.
        switch (type) {
            case FAMILY:
                synchFamily(profileSynchTypeSet);
                break;
            case INVITATIONS:
                synchAllInvitations(profileSynchTypeSet);
                break;
        }

        mLastSynchMilli = System.currentTimeMillis();

        return this;
    }

    /**
     * Describes one paged search: the cache flags, extra request parameters, and the processItem
     * callback. The callback gets each item with its running index and decides whether the search
     * continues.
     */
    public abstract static class QuerySpec<S> {
        HashMap<String, String> queryParams;
        boolean forceCache;
        /**
         * When true, searchDataSegment adds NO_CACHE_PARAMS to every page request.
         */
        boolean forceFresh;
        /**
         * When true, each Selectable item is refetched through its self URL before caching.
         */
        boolean updateCachePerItem;

        /**
         * The three-argument form starts with no extra parameters.
         */
        public QuerySpec(boolean forcedCache, boolean forcedFresh, boolean updateCachePerItemRef) {
            this(forcedCache, forcedFresh, updateCachePerItemRef, null);
        }

        public HashMap<String, String> getQueryParams() {
            return queryParams;
        }

        public boolean isForceFresh() {
            return forceFresh;
        }

        public boolean shouldCache() {
            return forceCache;
        }

        public boolean shouldUpdateCachePerItem() {
            return updateCachePerItem;
        }

        public QuerySpec(boolean shouldUseCache, boolean shouldForceCacheUpdate,
                         boolean updateCachePerItemRef,
                         HashMap<String, String> paramsToCloneRef) {
            forceCache = shouldUseCache;
            forceFresh = shouldForceCacheUpdate;
            updateCachePerItem = updateCachePerItemRef;

            // Always a new map, so a search never mutates a map handed in by the caller.
            queryParams = new HashMap<>();

            if (paramsToCloneRef != null) {
                queryParams.putAll(paramsToCloneRef);
            }
        }

        /**
         * @return continue processing?
         */
        public abstract boolean processItem(S item, int matchIndex);
    }

    /**
     * Bypasses caches with NO_CACHE_PARAMS. A 404 emits false and success emits true. Any other
     * status becomes a GroupException delivered through onError, and nothing is emitted once
     * disposed.
     */
    public void testGroupExists(final int groupId, Observer<Boolean> observer) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    PassThruRequester requestor = mPassRequestor;
                    String url = BaseDataEndpoint.GROUPS.buildUrl().appendPathSegment(Integer.toString(groupId)).build();

                    PassThruRequester.SynchronousResponse result = requestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, url, null, NO_CACHE_PARAMS, null, true);

                    if (!e.isDisposed()) {
                        if (result.httpCode == OBJECT_NOT_EXISTS_ERROR) {
                            CLog.i(TAG, "Attempt to join group: " + groupId + " but group no longer exists");
                            e.onNext(false);
                            e.onComplete();
                        } else if (result.httpCode != PassThruRequester.REQUEST_METHOD.GET.getSuccessHttpResponseCode()) {
                            throw new GroupException(result.httpCode, result.response);
                        } else { // The group exists
                            e.onNext(true);
                            e.onComplete();
                        }
                    }
                } catch (Exception exception) {
                    CLog.e(TAG, "Failed to test that group: " + groupId + " exists.", exception);
                    if (!e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * Loads labels if needed, then syncs only the label of driveId, starting from the member's
     * newest stored version.
     */
    public void updateDriveLabel(MemberProfile member, String driveId) throws Exception {
        if (mTripLabelVersions == null) {
            loadCachedDriveLabelsIfNecessary(); // load the cached version
        }

        Integer driveVersion = mTripLabelVersions.getNewestTripLabelVersion(member.getId());

        get().synchDriveLabels(driveVersion, member.getId(), driveId);
    }

    /**
     * HTTP status that testGroupExists reads as a group that no longer exists.
     */
    public static final int OBJECT_NOT_EXISTS_ERROR = 404;

    public static final String PREF_SHOULD_SHOW_CREATE_FAMILY_CARD_KEY = "PREF_SHOULD_SHOW_CREATE_FAMILY_CARD_KEY";
    /**
     * Preference key that holds the JSON of all trip-label versions.
     */
    public static final String PREF_TRIP_LABELS_KEY = "PREF_TRIP_LABELS";

    /**
     * Set when group membership changes. The next synch search uses it as forceFresh and then
     * clears it, both under mStatusSynch.
     */
    boolean mFamilyStatusChangedP = false;
    /**
     * null means not loaded. loadCachedDriveLabelsIfNecessary fills it, and a DEREGISTERED event
     * resets it.
     */
    TripLabelVersion mTripLabelVersions = null;

    int mNumDaysToKeepDrives = 30;

    /**
     * Tracks whether the user administers the family. isAdministratorP() answers from the group's
     * creator id instead.
     */
    boolean mIsAdministratorOfFamilyP = false;
    boolean mIncludeInvitedMembersP = false;

    /**
     * Lock for mFamilyStatusChangedP and mIncludeInvitedMembersP.
     */
    Object mStatusSynch = new Object();

    /**
     * Pool behind postWork. It runs at most five tasks at once, and further tasks wait in its
     * queue.
     */
    ThreadPoolExecutor mWorkExecutor = new ScheduledThreadPoolExecutor(5);

    /**
     * Whether me created the current family group; me must be set.
     */
    public boolean isAdministratorP() {
        return isAdministratorP(me);
    }

    public boolean leaveCurrentGroup() throws Exception {
        boolean didLeave = false;

        // Does nothing and returns false without a group. An administrator deletes the group
        // itself. A member deletes only their own relationship, which returns false when the
        // profile has none.
        if (myFamilyGroup != null) {
            if (isAdministratorP()) {
                deleteObject(BaseDataEndpoint.GROUPS, myFamilyGroup.getId());
                didLeave = true;
            } else {
                didLeave = removeNonAdmin(me);
            }

            // Local state is reset only after a successful leave, and me stays set.
            if (didLeave) {
                setShouldShowFamilyCard(true);

                clearAllCache(); // get rid of all cached data

                myFamilyGroup = null;
                mIsAdministratorOfFamilyP = false;
                mFamily.clear();
            }
        }

        return didLeave;
    }

    public MemberProfile me() {
        return me;
    }

    public void notifyGroupStatusChanged() {
        // The flag is set under the lock before the event is posted, so a sync started by a
        // listener already sees it.
        synchronized (mStatusSynch) {
            mFamilyStatusChangedP = true;
        }

        BusProvider.getInstance().post(new FamilyStatusChanged());

    }

    @Subscribe
    public void onAuthStateChange(AuthStateChange authState) {
        // Deregistering drops the label cache. The next load reads preferences only if the user is
        // authenticated, and otherwise starts empty.
        switch (authState) {
            case DEREGISTERED:
                mTripLabelVersions = null;
                break;

        }
    }

    @Subscribe
    public void onFamilyDataCleared(FamilyClearData endSession) {
        // Clears in-memory data and the object cache, then the HTTP cache file, then notifies
        // listeners. IO errors while clearing the file are printed and ignored.
        clearGroupFamilyData(true);

        // delete the http cache file
        try {
            mPassRequestor.clearHttpCache();
        } catch (IOException e) {
            e.printStackTrace();
        }

        CLog.i(TAG, "<><><><> Cleared family data from deregister <><><><><>");

        BusProvider.getInstance().post(new FamilyStatusChanged());
    }

    public <T> T patchObject(String selectableUrl, String patch,
                             Type resultType) throws Exception {

        // Sends the patch text as is. The reply, parsed as resultType, replaces the cache entry
        // for the URL.
        PassThruRequester.SynchronousResponse response = checkRequestResponse(PassThruRequester.REQUEST_METHOD.PATCH, mPassRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.PATCH, selectableUrl, null, null, patch, true));

        T responseObj = mGson.fromJson(response.response, resultType);

        mResultObjectCache.put(selectableUrl, responseObj); // use our returned value

        return responseObj;
    }

    public void postWork(Runnable runnable) {
        // Runs on the shared five-thread pool, and nothing is returned to the caller.
        mWorkExecutor.execute(runnable);
    }

    /**
     * Asynchronous PUT: the request runs on an io thread and the result arrives on the main
     * thread.
     */
    public <T extends Selectable> void putObject(final T body, Observer<T> observer) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try {
                    T result = putObject(body);
                    if (e != null && !e.isDisposed()) {
                        e.onNext(result);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    if (e != null && !e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public void removeMember(final MemberProfile member, Observer<Boolean> observer) {
        // Removing yourself means leaving the group, which deletes the whole group when you are
        // the administrator. Anyone else loses only their relationship.
        if (member.getId() == me.getId()) {
            leaveCurrentGroup(observer);
        } else {
            removeNonAdmin(member, observer);
        }
    }

    private void removeNonAdmin(final MemberProfile member, Observer<Boolean> observer) {
        // subscribeOn takes effect wherever it sits in the chain, so the work still runs on io and
        // results arrive on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    Boolean shouldRefreshFamilyData = removeNonAdmin(member);

                    if (!e.isDisposed()) {
                        e.onNext(shouldRefreshFamilyData);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    if (!e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    private boolean removeNonAdmin(MemberProfile member) throws Exception {
        boolean shouldRefreshFamilyData;
        // Deletes the member's relationship record at USER_GROUPS. true means something was
        // deleted and the family should be reloaded.
        Relationship theirR = member.getMemberRelationship();
        if (theirR != null) {
            get().deleteObject(BaseDataEndpoint.USER_GROUPS, theirR.getId());
            shouldRefreshFamilyData = true;
        } else {
            shouldRefreshFamilyData = false;
        }

        return shouldRefreshFamilyData;
    }

    private void synchAllInvitations(HashSet<MemberProfile.SynchType> profileSynchTypes) throws Exception {
        // Rebuilt from scratch on each call.
        mInvitations = new ArrayList<>();

        // Syncs the own profile with the requested types before reading relationships.
        me.synch(profileSynchTypes);

        String initialUrl = BaseDataEndpoint.USER_GROUPS.buildUrl()
                .appendQueryParameter("user_id", me.getId() + "")
                .build();

        final ArrayList<Relationship> searchResults = new ArrayList<>();

        // The search runs under mStatusSynch, so reading the changed flag for forceFresh and
        // resetting it cannot interleave with notifyGroupStatusChanged.
        synchronized (mStatusSynch) {
            QuerySpec<Relationship> sp = new QuerySpec<Relationship>(false, mFamilyStatusChangedP, false) {
                @Override
                public boolean processItem(Relationship data, int dataIndex) {
                    searchResults.add(data);
                    return true;
                }
            };

            searchSegmentedData(Relationship.RESULTSEGMENT_TYPE, initialUrl, sp);

            mFamilyStatusChangedP = false;
        }


        // Orders invitations by group id ascending through a queue that is drained below.
        PriorityQueue<Invitation> pq = new PriorityQueue<>(10, new Comparator<Invitation>() {
            @Override
            public int compare(Invitation lhs, Invitation rhs) {
                if (lhs.getGroupToJoin().getId() < rhs.getGroupToJoin().getId()) {
                    return -1;
                } else if (lhs.getGroupToJoin().getId() == rhs.getGroupToJoin().getId()) {
                    return 0;
                }

                return 1;
            }
        });

        Group family = null;

        for (Iterator<Relationship> iter = searchResults.iterator(); iter.hasNext(); ) {
            Relationship r = iter.next();
            // Each relationship is synced before its group is read, but the membership status is
            // still taken from the listing copy.
            Relationship fresumeR = r.synch();
            Group g = fresumeR.getRelatedGroup();

            // Only family groups are handled here
            if (Group.GroupType.FAMILY.name().equals(g.group_type)) {
                Relationship.MembershipStatus status = r.membershipStatus;
                // Active membership makes the group the family candidate, and the admin flag
                // follows the creator id. If several memberships qualify, the last one wins.
                if (status == Relationship.MembershipStatus.ADMIN || status == Relationship.MembershipStatus.MEMBER) {
                    mIsAdministratorOfFamilyP = (g.creatorUserId == me.getId());
                    family = g;

                    MemberProfile rp = r.getRelatedProfile();

                    rp.synch(profileSynchTypes);
                }

                // For a pending invitation, the group and its creator are synced to supply the
                // group name, the inviting username and the photo.
                if (status == Relationship.MembershipStatus.INVITE_PENDING) {
                    Group invitation = g.synch();
                    MemberProfile creator = invitation.getCreatorsProfile();
                    creator.synch(profileSynchTypes);

                    Invitation inv = new Invitation(g.groupName, getInvitingUserDisplayName(creator), creator.getPhotoUrl(), r);

                    pq.add(inv);
                }
            }
        }

        // Make sure the invitations are ordered
        while (pq.size() > 0) {
            Invitation inv = pq.poll();
            mInvitations.add(inv);
        }

        // Assigned even when null, so a user with no active family membership ends up with no
        // family group.
        myFamilyGroup = family;
    }

    private void synchFamily(HashSet<MemberProfile.SynchType> profileSynchTypes) throws Exception {
        // A new list replaces the old one, so earlier getFamily references keep the previous
        // members.
        mFamily = new ArrayList<>();

        me.synch(profileSynchTypes);

        String initialUrl;
        // Without a known group the listing is unfiltered; with one it is limited by group_id.
        if (myFamilyGroup == null) {
            initialUrl = BaseDataEndpoint.USER_GROUPS.buildUrl().build();
        } else {
            initialUrl = BaseDataEndpoint.USER_GROUPS.buildUrl()
                    .appendQueryParameter("group_id", myFamilyGroup.getId() + "")
                    .build();
        }

        synchronized (mStatusSynch) {
            final String synchUrl = initialUrl;

            // The callback runs while the lock is held, so mIncludeInvitedMembersP cannot change
            // during the search.
            QuerySpec<Relationship> sp = new QuerySpec<Relationship>(false, mFamilyStatusChangedP, false) {
                @Override
                public boolean processItem(Relationship data, int dataIndex) {
                    try {
                        MemberProfile rp = data.synch().getRelatedProfile();
                        Group g = data.getRelatedGroup();

                        // Only family groups are handled here
                        if (Group.GroupType.FAMILY.name().equals(g.group_type)) {
                            Relationship.MembershipStatus status = data.membershipStatus;

                            // Active members always count. Pending invitees count only when
                            // inclusion is on, and they get a PROFILE_FIELDS sync only.
                            if (status == Relationship.MembershipStatus.ADMIN || status == Relationship.MembershipStatus.MEMBER ||
                                    (mIncludeInvitedMembersP && status == Relationship.MembershipStatus.INVITE_PENDING)) {
                                if (status == Relationship.MembershipStatus.INVITE_PENDING) {
                                    rp.synch(new HashSet<MemberProfile.SynchType>() {
                                        {
                                            add(MemberProfile.SynchType.PROFILE_FIELDS);
                                        }

                                    });
                                } else {
                                    rp.synch(profileSynchTypes);
                                }

                                // The relationship that belongs to me sets the family group, which
                                // lets an unfiltered first sync discover the group.
                                if (rp.getId() == me.getId()) {
                                    myFamilyGroup = g;
                                }

                                mFamily.add(rp);
                            }
                        }
                    } catch (Exception e) {
                        // Failures for one item are logged and skipped. processItem still returns
                        // true, so the rest of the listing is read.
                        CLog.e(TAG, "Errors receiving data for: " + synchUrl);
                    }

                    return true;
                }
            };


            searchSegmentedData(Relationship.RESULTSEGMENT_TYPE, initialUrl, sp);

            mFamilyStatusChangedP = false;
        }
    }

    /**
     * PUTs to the object's own self URL. The reply, parsed as the object's type, replaces the
     * cache entry.
     */
    public <T extends Selectable> T putObject(T body) throws Exception {
        String bodyStr = body.toJSONString();
        String postingUrl = body.getSelfUrl();

        PassThruRequester.SynchronousResponse result = checkRequestResponse(PassThruRequester.REQUEST_METHOD.PUT, mPassRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.PUT, postingUrl, null, null, bodyStr, true));


        T responseObj = mGson.fromJson(result.response, body.getSerializableType());

        mResultObjectCache.put(postingUrl, responseObj);   // cache what we received back

        return responseObj;
    }

    /**
     * Emits the deleted id on success.
     */
    public void deleteObject(final BaseDataEndpoint type, final int id, Observer<Integer> observer) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                try {
                    deleteObject(type, id);
                    if (e != null && !e.isDisposed()) {
                        e.onNext(id);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    if (e != null && !e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public <T> void getLinkedGroupObject(final String selfUrl, final Type objType, Observer<T> observer) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try {
                    T result = getLinkedGroupObject(selfUrl, objType);

                    if (e != null && !e.isDisposed()) {
                        e.onNext(result);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    // Errors after disposal cannot reach the observer, so they are only logged.
                    if (!e.isDisposed()) {
                        CLog.e(TAG, exception.toString());
                        e.onError(exception);
                    } else {
                        CLog.e(TAG, "Uncaught error: " + exception.toString());
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Asynchronous form of getObject, with the same caching rule.
     */
    public <T extends SerializableToJSON> void getObject(final BaseDataEndpoint objType, final int objId, Observer<T> observer) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try {
                    T result = getObject(objType, objId);
                    if (e != null && !e.isDisposed()) {
                        e.onNext(result);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    if (e != null && !e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Asynchronous leave that emits whether the user actually left.
     */
    public void leaveCurrentGroup(Observer<Boolean> observer) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                try {
                    Boolean result = leaveCurrentGroup();
                    if (!e.isDisposed()) {
                        e.onNext(result);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    if (!e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * With dataServiceUpdate, each page's items are emitted separately and nothing is added at
     * completion. Without it, one combined list is emitted at the end. Three pages of 20 give
     * three lists of 20, or one list of 60.
     */
    public <T extends SerializableToJSON> void getAllSegmentData(final Type resultSegmentType, final String baseUrl, Observer<ArrayList<T>> observer, final boolean dataServiceUpdate) {
        Observable.create(new ObservableOnSubscribe<ArrayList<T>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<T>> e) throws Exception {
                try {
                    String initialURL = baseUrl;
                    ArrayList<T> objArray = new ArrayList<>();
                    while (initialURL != null) {
                        ResultSegment<T> res = getDataSegment(resultSegmentType, initialURL);

                        for (T t : res.results) {
                            if (t instanceof Selectable) {
                                Selectable s = (Selectable) t;

                                if (mPullEachResultSegmentItemP) {
                                    mResultObjectCache.put(s.getSelfUrl(), getLinkedGroupObject(s.getSelfUrl(), s.getSerializableType()));
                                } else {
                                    mResultObjectCache.put(s.getSelfUrl(), s);
                                }
                            }
                            objArray.add(t);
                        }
                        initialURL = res.next;
                        // Deliver each segment to the observer as it arrives
                        if (dataServiceUpdate && !e.isDisposed()) {
                            e.onNext(objArray);
                            objArray = new ArrayList<>();
                        }
                    }

                    if (!e.isDisposed()) {
                        if (!dataServiceUpdate) {
                            // Deliver all collected items at once
                            e.onNext(objArray);
                        }
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    if (!e.isDisposed()) {
                        e.onError(exception);
                    } else {
                        CLog.e(TAG, "Uncaught exception", exception);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Asynchronous createAFamily; errors are logged before they are delivered.
     */
    public void createAFamily(Observer<Group> observer) {
        Observable.create(new ObservableOnSubscribe<Group>() {

            @Override
            public void subscribe(ObservableEmitter<Group> e) throws Exception {
                try {
                    Group result = createAFamily();
                    if (!e.isDisposed()) {
                        e.onNext(result);
                        e.onComplete();
                    }
                } catch (Exception exception) {
                    CLog.e(TAG, exception.toString());
                    if (!e.isDisposed()) {
                        e.onError(exception);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * One calendar is shared by every caller and created on first use. Callers set its time, so
     * its current time is whatever was set last.
     */
    private Calendar getCalendarInstance() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setMinimalDaysInFirstWeek(4);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
        }
        return calendar;
    }

    private void initializeTripLabels() {
        mTripLabelVersions = new TripLabelVersion();
    }

    /**
     * Returns true when this call populated the labels. Authenticated users load them from
     * preferences; others start with an empty set.
     */
    private boolean loadCachedDriveLabelsIfNecessary() {
        if (mTripLabelVersions == null) {
            if (mModel.isAuthenticated()) {
                loadTripLabels();
            } else {
                initializeTripLabels();
            }

            return true;
        }

        return false;
    }

    private void loadTripLabels() {
        // Parses the labels persisted by synchDriveLabels; when nothing is stored, an empty set is
        // used.
        String labelStr = Sp.get().getString(PREF_TRIP_LABELS_KEY, null);
        if (labelStr != null) {
            mTripLabelVersions = mGson.fromJson(labelStr, TripLabelVersion.SERIALIZABLE_TYPE);
        } else {
            initializeTripLabels();
        }
    }

    public TripLabelVersion getTripLabels() {
        return mTripLabelVersions;
    }

    /**
     * Full sync for one user, without a target drive.
     */
    public boolean synchDriveLabels(Integer localTripVersion, Integer shortId) throws Exception {
        return synchDriveLabels(localTripVersion, shortId, null);
    }

    public boolean synchDriveLabels(final Integer localTripVersion, final Integer shortUserId, final String driveId) throws Exception {
        String initialUrl = GroupManager.BaseDataEndpoint.TRIPLABELS.buildUrl()
                .appendQueryParameter("user_id", shortUserId + "")
                .build();

        // A mutable holder, because the anonymous callbacks can capture only effectively final
        // locals.
        final Result<Boolean> updatedLabels = new Result<>();
        updatedLabels.setResult(false);

        if (driveId == null) {
            QuerySpec<TripLabel> sp = new QuerySpec<TripLabel>(false, true, false) {
                @Override
                public boolean processItem(TripLabel data, int dataIndex) {
                    // Stops at the first label whose version is not newer than the local one, so
                    // items after it are never examined. With local version 7 and versions 9, 8,
                    // 7, 6 arriving, 9 and 8 are applied. A null local version applies all.
                    if (localTripVersion != null && localTripVersion >= data.version) {
                        return false;
                    }

                    updatedLabels.setResult(true);

                    mTripLabelVersions.updateDriveLabelVersion(shortUserId, data);

                    return true;
                }
            };

            searchSegmentedData(TripLabel.RESULTSEGMENT_TYPE, initialUrl, sp);
        } else {
            QuerySpec<TripLabel> sp = new QuerySpec<TripLabel>(false, true, false) {
                @Override
                public boolean processItem(TripLabel data, int dataIndex) {
                    try {
                        // In targeted mode, the label whose id equals driveId is applied when
                        // there is no local entry or the local one is older, and then the search
                        // stops.
                        if (data.id.equals(driveId)) {
                            if (!mTripLabelVersions.hasDriveLabelVersion(driveId) ||
                                    mTripLabelVersions.getDriveCurrentLabelVersion(driveId).label.version < data.version) {
                                mTripLabelVersions.updateDriveLabelVersion(shortUserId, data);
                                updatedLabels.setResult(true);
                            }

                            return false;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                    // Other labels still end the search once one is not newer than the local
                    // version, so a target listed after that point is never reached.
                    if (localTripVersion != null && localTripVersion >= data.version) {
                        return false;
                    }

                    return true;
                }
            };

            searchSegmentedData(TripLabel.RESULTSEGMENT_TYPE, initialUrl, sp);
        }

        // Only changes are persisted, and apply writes them asynchronously.
        if (updatedLabels.getResult()) {
            Sp.get().edit().putString(PREF_TRIP_LABELS_KEY, mTripLabelVersions.toJSONString()).apply();
        }

        return updatedLabels.getResult();
    }

    /**
     * Empty marker events for the bus; this class subscribes only to FamilyClearData.
     */
    public static class DaoClearData {
    }

    public static class GetStartedClearData {
    }

    public static class VehicleClearData {
    }

    public static class FamilyClearData {
    }
}
