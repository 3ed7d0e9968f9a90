/*
 * Models one group member. The id, username and server links come from JSON, while profile fields,
 * scores, drives, drive links and streaks are fetched later through GroupManager and kept in
 * transient fields. Freshness is tracked per SynchType in two maps: the last sync time in
 * milliseconds and the allowed staleness in seconds. Each update method first asks shouldResynch
 * and then stamps its time. synch(set) expands ALL and dispatches to those methods, and the
 * Observer overloads run the same work on an IO thread and deliver on the main thread. Parceling
 * keeps only the id, username and links, and init resets both maps.
 */
package com.talvario.drivewell.types.groups;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.talvario.drivewell.groups.GroupManager;
import com.talvario.drivewell.types.ResultSegment;
import com.talvario.sdk.util.GsonHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
public class MemberProfile implements Selectable, Parcelable {
    /**
     * TypeTokens keep the generic arguments that Gson needs to parse one profile or a
     * ResultSegment page of profiles.
     */
    public static Type SERIALIZABLE_TYPE = new TypeToken<MemberProfile>() {
    }.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<MemberProfile>>() {
    }.getType();

    public enum SynchType{
        ALL,
        DRIVES,
        SCORE_HISTORY,
        PROFILE_FIELDS,
        CURRENT_SCORE,
        STREAKS,
        LAST_DRIVE
    }

    /**
     * Each call builds a new set, so callers may change it freely. The double-brace form creates
     * an anonymous HashSet subclass.
     */
    public static HashSet<SynchType> getProfileSynchSet(){
        return new HashSet<SynchType>(){{add(SynchType.PROFILE_FIELDS);}};
    }

    public static HashSet<SynchType> getAllSynchSet(){
        return new HashSet<SynchType>(){{add(SynchType.ALL);}};
    }

    /**
     * Values are in seconds, because shouldResynch converts them with mStaleUnit: ALL allows 10 s
     * and each category 1800 s, or 30 minutes. A new map per call lets setProfileField lower one
     * entry without touching other profiles.
     */
    public static HashMap<SynchType, Long> getDefaultMaxStaleMap(){
        return new HashMap<SynchType, Long>(){{
            put(SynchType.ALL, 10L);
            put(SynchType.DRIVES, 1800L);
            put(SynchType.SCORE_HISTORY, 1800L);
            put(SynchType.PROFILE_FIELDS, 1800L);
            put(SynchType.CURRENT_SCORE, 1800L);
            put(SynchType.STREAKS, 1800L);
            put(SynchType.LAST_DRIVE, 1800L);
        }};
    }

    /**
     * 0 forces a re-synch
     */
    public static final HashMap<SynchType, Long> INITIAL_SYNC_MAP = new HashMap<SynchType, Long>() {{
        put(SynchType.ALL, 0L);
        put(SynchType.DRIVES, 0L);
        put(SynchType.SCORE_HISTORY, 0L);
        put(SynchType.PROFILE_FIELDS, 0L);
        put(SynchType.CURRENT_SCORE, 0L);
        put(SynchType.STREAKS, 0L);
        put(SynchType.LAST_DRIVE, 0L);
    }};

    /**
     * Unit for the max-stale values here and for the 1200 used in Group.synch.
     */
    public static final TimeUnit mStaleUnit = TimeUnit.SECONDS;

    public static final Parcelable.Creator<MemberProfile> CREATOR = new Parcelable.Creator<MemberProfile>() {

        @Override
        public MemberProfile createFromParcel(Parcel source) {
            return new MemberProfile(source);
        }

        @Override
        public MemberProfile[] newArray(int size) {
            return new MemberProfile[size];
        }

    };

    @SerializedName("id")
    public Integer id;

    @SerializedName("_links")
    Link links;

    @SerializedName("username")
    public String username;

    /**
     * Profile fields keyed by field_name; null until PROFILE_FIELDS has synced.
     */
    transient HashMap<String, ProfileField> mFields;
    transient Score mCurrentScore;
    transient ArrayList<Score> mScoreHistory;
    transient ArrayList<Drive> mDrives;
    transient UserStreaks mStreaks;

    /**
     * init replaces this with a fresh copy, and both constructors call init.
     */
    transient HashMap<SynchType, Long> mLastSynchMap = new HashMap<>(INITIAL_SYNC_MAP);
    transient HashMap<SynchType, Long> mMaxStaleMap;

    /**
     * Set by updateDrives. getDriveLinks hides the null from callers.
     */
    transient ArrayList<DriveLink> mDriveLinks = null;

    public MemberProfile() {
        super();
        init();

    }

    /**
     * Reads id, username and the links Bundle in the order writeToParcel writes them. Transient
     * data is not carried and is fetched again on the next synch.
     */
    private MemberProfile(Parcel source) {
        ClassLoader classLoader = Integer.class.getClassLoader();
        id = (Integer) source.readValue(classLoader);
        username = source.readString();
        Bundle linksBundle = source.readBundle();
        links = (linksBundle == null ? null : Link.fromBundle(linksBundle));
        init();
    }

    /**
     * Both constructors run this, so instances built through the no-arg constructor and unparceled
     * ones both start with default staleness and every category stale.
     */
    private void init(){
            mMaxStaleMap = getDefaultMaxStaleMap();
            mLastSynchMap = new HashMap<SynchType, Long>(INITIAL_SYNC_MAP);

    }
    @Override
    public int describeContents() {
        return 0;
    }

    public Score getCurrentScore() {
        return mCurrentScore;
    }

    /**
     * Returns a new empty list when drive links have not been synced. Anything added to that list
     * is not kept by the profile.
     */
    public ArrayList<DriveLink> getDriveLinks() {
        if(mDriveLinks == null){
            return new ArrayList<DriveLink>();
        }else{
            return mDriveLinks;
        }
    }

    public ArrayList<Drive> getDrives(){
        if( mDrives == null ){
            return new ArrayList<>();
        }else{
            return mDrives;
        }
    }

    /**
     * Returns null when fields were never synced, when the name is absent, or when its stored
     * value is null.
     */
    public String getField(String fieldName) {
        final String ret;
        if (mFields == null) {
            ret = null;
        } else {
            ProfileField profileField = mFields.get(fieldName);
            if (profileField == null) {
                ret = null;
            } else {
                ret = profileField.field_value;
            }
        }
        return ret;
    }

    public String getField(ProfileField.DEFAULT_FIELDS_NAMES fieldName) {
        return getField(fieldName.name());
    }

    public String getFirstName() {
        return getField(ProfileField.DEFAULT_FIELDS_NAMES.first_name);
    }

    @Override
    public int getId() {
        return id;
    }

    public String getLastName() {
        return getField(ProfileField.DEFAULT_FIELDS_NAMES.last_name);
    }

    /**
     * Runs a blocking query on USER_GROUPS filtered by this user's id and the family group's id,
     * so GroupManager must already hold a family group. Only the first match is returned, or null
     * when there is none.
     */
    public Relationship getMemberRelationship() throws Exception {
        String query = GroupManager.BaseDataEndpoint.USER_GROUPS
                .buildUrl()
                .appendQueryParameter("user_id", "" + getId())
                .appendQueryParameter("group_id", "" + GroupManager.get().getFamilyGroup().getId() )
                .build();

        ArrayList<Relationship> relationships = GroupManager.get().getAllSegmentData(Relationship.RESULTSEGMENT_TYPE, query);
        if(  (relationships != null) && (relationships.size() > 0 )){
            return relationships.get(0);
        }else{
            return null;
        }
    }

    public String getPhotoUrl(){
        return getField(ProfileField.DEFAULT_FIELDS_NAMES.photo_url);
    }

    public HashMap<String, ProfileField> getProfileFields() {
        return mFields;
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }

    public ArrayList<Score> getScoreHistory() {
        if( mScoreHistory == null ){
            return new ArrayList<>();
        }else {
            return mScoreHistory;
        }
    }

    @Override
    public String getSelfUrl() {
        if (links != null) {
            final String detailLink = links.detail;
            if (detailLink != null) return detailLink;
            final String selfLink = links.self;
            if (selfLink != null) return selfLink;
        }
        return null;
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }

    public UserStreaks getStreaks(){ return mStreaks; }

    public String getUsername() {
        return username;
    }

    /**
     * The timestamp is written even when the server returns no drive, so an empty answer still
     * waits out the stale period before the next request.
     */
    private void getLastDrive() throws Exception{
        if(shouldResynch(SynchType.LAST_DRIVE)){
            Drive lastDrive = GroupManager.get().getLastDrive(this);
            if(lastDrive != null){
                //keep the old drive data if we get a null here
                if(mDrives == null){
                    mDrives = new ArrayList<>();
                    mDrives.add(lastDrive);
                }else{
                    mDrives.set(0,lastDrive);// set just the last drive in the list
                }
            }
            mLastSynchMap.put(SynchType.LAST_DRIVE, System.currentTimeMillis());
        }
    }

    private void updateCurrentScore() throws Exception {
        if(shouldResynch(SynchType.CURRENT_SCORE)) {
            GroupManager gm = GroupManager.get();
            // Depends on links.currentScore, which comes from JSON or the parcel. The result is
            // cast to Score after parsing with its Gson type.
            mCurrentScore = (Score) gm.safeGetLinkedGroupObject(links.currentScore, Score.SERIALIZABLE_TYPE);
            mLastSynchMap.put(SynchType.CURRENT_SCORE, System.currentTimeMillis());
        }
    }

    private void updateDrives()throws Exception{
        if(shouldResynch(SynchType.DRIVES)) {
            // Replaces the whole drive link list with what GroupManager returns; earlier links are
            // not merged in.
            mDriveLinks = GroupManager.get().getAllDriveLinks(this);
            mLastSynchMap.put(SynchType.DRIVES, System.currentTimeMillis());
        }
    }

    private void updateProfileFields() throws Exception {
        if(shouldResynch(SynchType.PROFILE_FIELDS)) {
            GroupManager gm = GroupManager.get();
            // The map is rebuilt from scratch after the fetch, so fields removed on the server
            // disappear. When two fields share a name, the later one in the list wins.
            ArrayList<ProfileField> fields = gm.safeGetAllSegmentData(ProfileField.RESULTSEGMENT_TYPE, links.profile_fields);
            mFields = new HashMap<>();
            for (ProfileField pf : fields) {
                mFields.put(pf.field_name, pf);
            }
            mLastSynchMap.put(SynchType.PROFILE_FIELDS, System.currentTimeMillis());

        }
    }

    private void updateScoreHistory()throws Exception{
        if(shouldResynch(SynchType.SCORE_HISTORY)) {
            GroupManager gm = GroupManager.get();
            mScoreHistory = gm.safeGetAllSegmentData(Score.RESULTSEGMENT_TYPE, links.scoreHistory);
            mLastSynchMap.put(SynchType.SCORE_HISTORY, System.currentTimeMillis());
        }
    }

    private void updateStreaks()throws Exception{
        if(shouldResynch(SynchType.STREAKS)) {
            // The URL is built from APP_USERS and the user id rather than from links. For id 42,
            // for example, it is the APP_USERS base followed by /42/streaks.
            final String urlStr = GroupManager.BaseDataEndpoint.APP_USERS.buildUrl()
                    .appendPathSegment("" + getId())
                    .appendPathSegment("streaks")
                    .build();
            mStreaks = (UserStreaks) GroupManager.get().safeGetLinkedGroupObject(urlStr, UserStreaks.SERIALIZABLE_TYPE);
            mLastSynchMap.put(SynchType.STREAKS, System.currentTimeMillis());
        }
    }

    /**
     * Requires PROFILE_FIELDS to have synced, because mFields is read directly. An unknown name is
     * created on the server with this user id and access type, while a known one has its value
     * changed and is sent back. Either way, the map keeps the object the server returned.
     */
    public MemberProfile setProfileField(ProfileField.ACCESS_TYPE accessType, String fieldName, String fieldValue)
            throws Exception{
        ProfileField pField = mFields.get(fieldName);
        if( pField == null){

            ProfileField pfToSend = new ProfileField();
            pfToSend.field_value = fieldValue;
            pfToSend.access_type = accessType.name();
            pfToSend.field_name = fieldName;
            pfToSend.user_id = this.id;
            GroupManager gm = GroupManager.get();
            ProfileField newProfileField = gm.safeCreateObject(GroupManager.BaseDataEndpoint.PROFILE_FIELDS, pfToSend);

            mFields.put(fieldName, newProfileField);//add the new profile field to the hashmap
        }else{

            pField.field_value = fieldValue;
            pField = GroupManager.get().safePutObject(pField);
            mFields.put(fieldName, pField);

        }

        // With a staleness of 0 seconds, any earlier stamp is older than now, so PROFILE_FIELDS
        // stays stale on every later check until init resets the map.
        mMaxStaleMap.put(SynchType.PROFILE_FIELDS, 0L);//force a resynch of the profile fields on the next synch
        return this;//for chaining
    }

    public MemberProfile setProfileField(ProfileField.ACCESS_TYPE accessType,
                                         ProfileField.DEFAULT_FIELDS_NAMES fieldName,
                                         String fieldValue)
            throws Exception{
        return setProfileField(accessType, fieldName.name(), fieldValue);
    }

    /**
     * Returns true when no staleness is set for the type. Otherwise it compares the stamp with now
     * minus the period. For example, DRIVES at 1800 s gives 1,800,000 ms, so a sync 1,000,000 ms
     * ago is fresh and returns false, while one 2,000,000 ms ago returns true.
     */
    public boolean shouldResynch(SynchType st){
        boolean ret = true;
        long  nowMilli = System.currentTimeMillis();
        Long stalePeriodSeconds = mMaxStaleMap.get(st);
        if (stalePeriodSeconds != null) {
            final long millisStale = mStaleUnit.toMillis(stalePeriodSeconds);
            Long lastSynchLong = mLastSynchMap.get(st);
            ret = lastSynchLong < (nowMilli - millisStale);
        }
        return ret;
    }

    public MemberProfile synch(HashSet<SynchType> synchTypeSet) throws Exception {

        // ALL is expanded into a new set of the six other types, which leaves the caller's set
        // unchanged. ALL itself has no case in the switch below.
        if(synchTypeSet.contains(SynchType.ALL)){
            synchTypeSet = new HashSet<>();
            for(SynchType st : SynchType.values()){
                if( st != SynchType.ALL){
                    synchTypeSet.add(st);
                }
            }
        }
        // HashSet gives no fixed order, so each update runs independently of the others. An
        // exception stops the loop, and types not yet reached keep their old stamps.
        for(SynchType st : synchTypeSet) {

            switch (st) {
                case DRIVES:
                    updateDrives();
                    break;
                case PROFILE_FIELDS:
                    updateProfileFields();
                    break;
                case SCORE_HISTORY:
                    updateScoreHistory();
                    break;
                case CURRENT_SCORE:
                    updateCurrentScore();
                    break;
                case STREAKS:
                    updateStreaks();
                    break;
                case LAST_DRIVE:
                    getLastDrive();
                    break;

            }
        }
        return this;
    }


    /*
     * synch in background thread
     */
    public void synch(Observer<MemberProfile> onResult){
        // Runs the default synch(), which covers only PROFILE_FIELDS, on the IO scheduler and
        // delivers the result on the main thread. Disposed subscribers receive nothing.
        Observable.create(new ObservableOnSubscribe<MemberProfile>() {
            @Override
            public void subscribe(ObservableEmitter<MemberProfile> emitter) throws Exception {
                try {
                    MemberProfile result = synch();//reuse synch(Set<SynchType st)
                    if( !emitter.isDisposed()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }catch (Exception e ){
                    if(!emitter.isDisposed()){
                        emitter.onError(e);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult);

    }

    /*
     * synch the given types in background thread
     */
    public void synch(HashSet<SynchType> synchTypeSet, Observer<MemberProfile> onResult){
        // Same pattern as above with a caller-chosen set. The set is read later on the IO thread,
        // not when this method is called.
        Observable.create(new ObservableOnSubscribe<MemberProfile>() {
            @Override
            public void subscribe(ObservableEmitter<MemberProfile> emitter) throws Exception {
                try {
                    MemberProfile result = synch(synchTypeSet);
                    if( !emitter.isDisposed()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                }catch (Exception e ){
                    if(!emitter.isDisposed()){
                        emitter.onError(e);
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult);

    }

    /**
     * By default only profile fields are checked; scores, drives and streaks need an explicit set.
     */
    public MemberProfile synch() throws Exception {
        HashSet<SynchType> s = getProfileSynchSet();//only force synch by default if they are stale
        return synch(s);
    }


    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, getClass());
    }

    @Override
    public String toString() {
        return String.format("{id = %d, username = '%s',  _links = %s} transients: [profile_fields = '%s', current_score = '%s', score_history = '%s', drives = '%s']", id, username, links, mFields, mCurrentScore, mScoreHistory, mDrives);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, username, then links as a Bundle or
        // null.
        dest.writeValue(id);
        dest.writeString(username);

        dest.writeBundle((links == null ? null : links.toBundle()));
    }

    /**
     * Holds the server URLs for this member's related resources, which getSelfUrl and the update
     * methods read.
     */
    public static class Link {
        @SerializedName("detail")
        public String detail;

        @SerializedName("self")
        public String self;

        @SerializedName("usergroups")
        String usergroups;

        @SerializedName("current_score")
        public String currentScore;

        @SerializedName("score_history")
        public String scoreHistory;

        @SerializedName("drives")
        String drives;

        @SerializedName("profile_fields")
        String profile_fields;

        /**
         * Keys must match toBundle. They use the Java field names, such as currentScore, rather
         * than the JSON names.
         */
        public static Link fromBundle(Bundle bundle) {
            Link l = new Link();
            l.self = (String) bundle.get("self");
            l.detail = (String) bundle.get("detail");
            l.usergroups = (String) bundle.get("usergroups");
            l.currentScore = (String) bundle.get("currentScore");
            l.scoreHistory = (String) bundle.get("scoreHistory");
            l.drives = (String) bundle.get("drives");
            l.profile_fields = (String) bundle.get("profile_fields");
            return l;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("self", self);
            bundle.putString("detail", detail);
            bundle.putString("usergroups", usergroups);
            bundle.putString("currentScore", currentScore);
            bundle.putString("scoreHistory", scoreHistory);
            bundle.putString("drives", drives);
            bundle.putString("profile_fields", profile_fields);
            return bundle;
        }

        @Override
        public String toString() {
            return String.format("{ detail = '%s', self = '%s', usergroups = '%s', current_score = '%s', score_history = '%s', drives = '%s', profile_fields = '%s'}", detail, self, usergroups, currentScore, scoreHistory, drives, profile_fields);
        }

    }
}
