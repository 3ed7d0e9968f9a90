/*
 * Models a family group that is read from JSON by Gson and passed between Android components as a
 * Parcelable. The annotated fields mirror the server's keys. The creator profile, the member
 * relationships and the last-sync timestamp are transient: they are filled only by synch, which
 * fetches through GroupManager using the URLs in the nested Link. synch skips the fetch when the
 * last successful run is under 1200 seconds old. The Observer overload runs the same work on an IO
 * thread and delivers the result on the Android main thread.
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
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
public class Group implements Selectable, Parcelable {

    public enum GroupType {
        FAMILY,
    }
    /**
     * Gson loses generic type arguments at runtime, so these TypeTokens capture the full types for
     * parsing one group or a ResultSegment page of groups.
     */
    public static Type SERIALIZABLE_TYPE = new TypeToken<Group>() {
    }.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<Group>>() {
    }.getType();
    /**
     * Lets Android recreate groups from a parcel and allocate typed arrays of them.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
    @SerializedName("id")
    public Integer id;
    @SerializedName("create_user_id")
    public Integer creatorUserId;
    @SerializedName("created_date")
    public Date createdDate;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("group_type")
    public String group_type;
    @SerializedName("last_modified_date")
    public Date lastModifiedDate;
    @SerializedName("invitation_code")
    public String invitationCode;
    @SerializedName("invitation_code_expiration_date")
    public Date invitationCodeExpiration;
    @SerializedName("invitation_code_usage_count_left")
    public Integer invitationCodeUsageCount;
    @SerializedName("make_invitation_code")
    public Boolean makeInvitationCode;

    @SerializedName("_links")
    public Link links;
    /**
     * last sync time, in ms since the epoch
     */
    transient long mLastSynchMilli = 0;
    /**
     * Both are filled only by synch, so they are null until it has run, and neither is written to
     * the parcel.
     */
    transient MemberProfile mCreatorProfile;
    transient ArrayList<Relationship> memberRelationships;

    /**
     * Reads values in exactly the order writeToParcel writes them: id, creator id, name, type, the
     * two dates as epoch-millisecond Longs, then the links Bundle. Changing one side without the
     * other misaligns every later value. Invitation fields and transient data are not carried, so
     * after unparceling they are null and mLastSynchMilli is 0.
     */
    private Group(Parcel source) {
        // The class loader of Integer suffices because only platform types such as Integer, String
        // and Long are read with readValue.
        ClassLoader classLoader = Integer.class.getClassLoader();
        id = (Integer) source.readValue(classLoader);
        creatorUserId = (Integer) source.readValue(classLoader);
        groupName = (String) source.readValue(classLoader);
        group_type = (String) source.readValue(classLoader);

        // A null Long stands for a missing date, matching the null written by writeToParcel.
        Long dateLong = (Long) source.readValue(classLoader);
        createdDate = (dateLong == null ? null : new Date(dateLong));
        dateLong = (Long) source.readValue(classLoader);
        lastModifiedDate = (dateLong == null ? null : new Date(dateLong));

        Bundle linksBundle = source.readBundle();
        links = (linksBundle == null ? null : Link.fromBundle(linksBundle));

    }


    public Group() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MemberProfile getCreatorsProfile(){
        return mCreatorProfile;
    }

    @Override
    public int getId() {
        return id;
    }

    public ArrayList<Relationship> getMemberRelationships(){
        return memberRelationships;
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }
    /**
     * Prefers the detail link over the self link, and returns null when links is absent or both
     * links are null.
     */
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

    /**
     * True once synch has completed a fetch, because the timestamp starts at 0.
     */
    public boolean hasSynched(){
        return mLastSynchMilli > 0;
    }

    /**
     * Compares the stored timestamp with now minus the stale duration. For example, (MINUTES, 5)
     * is true only when the last sync happened within the past five minutes.
     */
    public boolean hasSynched(TimeUnit staleUnit, int stale){
        return mLastSynchMilli > System.currentTimeMillis() - staleUnit.toMillis(stale);
    }

    /**
     * Returns null unless the code, its expiration date and its remaining usage count are all set.
     * Otherwise the code counts as expired when the expiration is in the past or no uses remain.
     * For example, a count of 0 gives true even if the expiration is a week ahead.
     */
    public Boolean isInvitationCodeExpired(){
        final Boolean ret;
        if(  ( this.invitationCode != null )
                && ( this.invitationCodeExpiration != null )
                && ( this.invitationCodeUsageCount != null ) ){
            long expirationTime = this.invitationCodeExpiration.getTime();
            long now = System.currentTimeMillis();

            ret =  (expirationTime < now) || (this.invitationCodeUsageCount < 1) ;
        }else{
            ret = null;
        }
        return ret;
    }

    /**
     * Fetches relationships first and then the creator profile. The time is stamped only after
     * both succeed, so an exception leaves mLastSynchMilli unchanged and the next call tries
     * again.
     */
    public Group synch() throws Exception {
        long nowMilli = System.currentTimeMillis();
        //skip the update if the last synch is less than 1200 seconds old
        final long millisStale = nowMilli - MemberProfile.mStaleUnit.toMillis(1200L);
        if( millisStale > mLastSynchMilli ) {
            updateMemberRelationships();
            updateCreatorProfile();
            mLastSynchMilli = System.currentTimeMillis();
        }
        return this;
    }

    /*
     * synch in background thread
     */
    public void synch(Observer<Group> onResult){
        // The work runs on the RxJava IO scheduler and the result arrives on the Android main
        // thread. The isDisposed checks keep a cancelled subscriber from receiving any signal.
        Observable.create(new ObservableOnSubscribe<Group>() {
            @Override
            public void subscribe(ObservableEmitter<Group> emitter) throws Exception {
                try {
                    Group result = synch();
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

    @Override
    public String toJSONString() {
        // Passing getClass() makes Gson serialize by the runtime class rather than the declared
        // type.
        return GsonHelper.getGson().toJson(this, getClass());
    }

    @Override
    public String toString() {
        return String.format("{id = %d, group_name = '%s', group_type = %s, create_user_id = %d, created_date = '%s', last_modified_date = '%s', invitation_code='%s', invitation_code_usage_count_left = %s, invitation_code_expiration_date = %s, _links = %s}",
                id, groupName, group_type, creatorUserId, createdDate, lastModifiedDate, invitationCode, invitationCodeUsageCount, invitationCodeExpiration, links);
    }

    /**
     * Requires links to be set, since links.creator_user is read directly. The fetched object is
     * cast to MemberProfile, using its Gson type to parse it.
     */
    public void updateCreatorProfile() throws Exception {
        GroupManager gm = GroupManager.get();
        mCreatorProfile =
                (MemberProfile)gm.safeGetLinkedGroupObject(links.creator_user, MemberProfile.SERIALIZABLE_TYPE);
    }

    /**
     * Loads every page of relationships reachable from the memberships link and replaces any
     * earlier list.
     */
    public void updateMemberRelationships() throws Exception {
        GroupManager gm = GroupManager.get();
        memberRelationships = gm.safeGetAllSegmentData(Relationship.RESULTSEGMENT_TYPE, links.memberships);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. Dates go out as
        // epoch-millisecond Longs, or null when unset.
        dest.writeValue(id);
        dest.writeValue(creatorUserId);
        dest.writeValue(groupName);
        dest.writeValue(group_type);

        dest.writeValue((createdDate == null ? null : createdDate.getTime()));
        dest.writeValue((lastModifiedDate == null ? null : lastModifiedDate.getTime()));

        dest.writeBundle((links == null ? null : links.toBundle()));

    }

    /**
     * Holds the URLs from the server's _links object, which getSelfUrl and the two update methods
     * read.
     */
    public static class Link {
        @SerializedName("self")
        public String self;

        @SerializedName("detail")
        public String detail;

        @SerializedName("create_user")
        public String creator_user;

        @SerializedName("memberships")
        public String memberships;


        /**
         * Bundle keys must match those used by toBundle. A key that is absent from the bundle
         * leaves its field null.
         */
        public static Link fromBundle(Bundle bundle) {
            Link l = new Link();
            l.self = (String) bundle.get("self");
            l.detail = (String) bundle.get("detail");
            l.creator_user = (String) bundle.get("creator_user");
            l.memberships = (String) bundle.get("memberships");
            return l;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("self", self);
            bundle.putString("detail", detail);
            bundle.putString("creator_user", creator_user);
            bundle.putString("memberships", memberships);

            return bundle;
        }
        @Override
        public String toString() {
            return String.format("{ detail = '%s', self = '%s', create_user = '%s', memberships = '%s'}", detail, self, creator_user, memberships);
        }

    }
}
