/*
 * Represents a user's membership in a group, read from and written to the server through Gson and
 * passed between Android components as a Parcelable. Transient state holds the member profile and
 * group fetched through GroupManager from the links, plus the time of the last completed fetch.
 * synch compares that time with the PROFILE_FIELDS staleness limit to decide whether to refetch.
 * equals and hashCode both work on the toString text.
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
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
/**
 * Relationship exported and imported from/to server
 */
public class Relationship implements Selectable, Parcelable {

    public static Type SERIALIZABLE_TYPE = new TypeToken<Relationship>() {
    }.getType();
    public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<Relationship>>() {
    }.getType();  // this is for GSon object deserialization

    public enum MembershipStatus {
        ADMIN,
        MEMBER,
        INVITE_PENDING,
        JOIN_PENDING
    }

    /**
     * Wall-clock millis of the last completed synch; 0 means never, which makes shouldSynch true
     * on the first call.
     */
    transient long mLastSynchMilli = 0;
    transient Group mRelatedGroup = null;

    public static class Link {

        @SerializedName("detail")
        public String detail;

        @SerializedName("self")
        public String self;

        @SerializedName("group")
        public String group;

        @SerializedName("user")
        public String user;

        public static Link fromBundle(Bundle bundle) {
            Link link = new Link();
            link.self = (String) bundle.get("self");
            link.detail = (String) bundle.get("detail");
            link.group = (String) bundle.get("group");
            link.user = (String) bundle.get("user");
            return link;
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("self", self);
            bundle.putString("detail", detail);
            bundle.putString("group", group);
            bundle.putString("user", user);
            return bundle;
        }

        public String toString() {
            return String.format("{ detail = '%s', self = '%s', group = '%s', user = '%s'}",
                    detail, self, group, user);
        }

    }

    /**
     * Unit applied to mMaxStaleSeconds; the stored count only has meaning together with it.
     */
    final TimeUnit mMaxStaleUnit = MemberProfile.mStaleUnit;
    /**
     * Set by the field initializer, which runs in both the no-arg and Parcel constructors, from
     * MemberProfile's default limit for PROFILE_FIELDS.
     */
    transient long mMaxStaleSeconds = getMaxStateTime();

    @SerializedName("id")
    public Integer id;

    @SerializedName("user_id")
    public Integer userId;

    @SerializedName("group_id")
    public Integer groupId;

    @SerializedName("membership_status")
    public MembershipStatus membershipStatus;

    @SerializedName("created_date")
    public Date createdDate;

    @SerializedName("last_modified_date")
    public Date lastModifiedDate;

    @SerializedName("invitation_code")
    public String invitationCode;

    @SerializedName("_links")
    public Link links;

    // the profile of the related user
    transient MemberProfile mRelatedProfile;


    /**
     * True when the last synch falls inside the caller's window. For example, stale 5 with MINUTES
     * is true only if it happened less than 300000 ms ago, and it is false before any synch.
     */
    public boolean hasSynched(TimeUnit timeUnit, int stale) {
        return mLastSynchMilli > (System.currentTimeMillis() - timeUnit.toMillis(stale));
    }


    public boolean hasSynched() {
        return mLastSynchMilli > 0;
    }

    /**
     * Runs synch() on the io scheduler and delivers the result or the exception to observer on the
     * Android main thread; nothing is emitted once the subscription is disposed.
     */
    public void synch(Observer<Relationship> observer) {
        Observable.create(new ObservableOnSubscribe<Relationship>()
        {
            @Override
            public void subscribe(ObservableEmitter<Relationship> emitter) {
                try {
                    Relationship relationship = synch();
                    if (!emitter.isDisposed()) {
                        emitter.onNext(relationship);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Fetches the profile before the group and stamps the time only after both succeed, so a
     * thrown exception keeps the old stamp and the next call tries again. Returns this either way,
     * including when the data is still fresh.
     */
    public Relationship synch() throws Exception {
        if (shouldSynch()) {
            updateRelatedProfile();
            updateRelatedGroup();
            mLastSynchMilli = System.currentTimeMillis();
        }
        return this;
    }

    public MemberProfile getRelatedProfile() {
        return mRelatedProfile;
    }

    public Group getRelatedGroup() {
        return mRelatedGroup;

    }

    /**
     * The cast unboxes the map value, so a missing entry throws NullPointerException while the
     * object is being constructed.
     */
    private long getMaxStateTime() {
        return (long) MemberProfile.getDefaultMaxStaleMap().get(MemberProfile.SynchType.PROFILE_FIELDS);
    }

    /**
     * True when the last synch is older than the limit. With a limit of 60 in SECONDS and a synch
     * 90000 ms ago, now - 60000 is later than the stamp, so synch refetches.
     */
    private boolean shouldSynch() {
        return (System.currentTimeMillis() - mMaxStaleUnit.toMillis(mMaxStaleSeconds)) > mLastSynchMilli;
    }

    private void updateRelatedGroup() throws Exception {
        mRelatedGroup = (Group) GroupManager.get().safeGetLinkedGroupObject(links.group, Group.SERIALIZABLE_TYPE);
    }

    /**
     * Resolves the user link through GroupManager and needs links to be non-null; otherwise
     * NullPointerException aborts synch before any fetch.
     */
    private void updateRelatedProfile() throws Exception {
        mRelatedProfile = (MemberProfile) GroupManager.get().safeGetLinkedGroupObject(links.user, MemberProfile.SERIALIZABLE_TYPE);
    }


    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getSelfUrl() {
        if (links != null) {
            String s = links.detail;
            if (s != null) {
                return s;
            }
            s = links.self;
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    @Override
    public Type getResultSegmentType() {
        return RESULTSEGMENT_TYPE;
    }

    @Override
    public Type getSerializableType() {
        return SERIALIZABLE_TYPE;
    }

    @Override
    public String toJSONString() {
        return GsonHelper.getGson().toJson(this, getClass());
    }

    @Override
    public String toString() {
        return String.format("{id = %d, user_id = %d, group_id = %d, membership_status = %s, created_date = %s," +
                        " last_modified_date = %s, invitation_code = %s, _links = %s}",
                id, userId, groupId, membershipStatus, createdDate, lastModifiedDate, invitationCode, links);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the exact read order in Relationship(Parcel). The enum goes as
        // its name and the dates as epoch millis, so null survives for each. invitationCode and
        // the transient sync fields are not written, so a copy rebuilt from a parcel has them
        // unset.
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(groupId);
        dest.writeValue(membershipStatus != null ? membershipStatus.name() : null);
        dest.writeValue(createdDate != null ? createdDate.getTime() : null);
        dest.writeValue(lastModifiedDate != null ? lastModifiedDate.getTime() : null);
        dest.writeBundle(links != null ? links.toBundle() : null);
    }

    public Relationship() {

    }

    /**
     * Compares toString output, so two instances match when id, userId, groupId, status, both
     * dates, invitationCode and links print the same. The transient fields are ignored, and a
     * subclass instance never equals this class because of the getClass check.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj.getClass() != getClass()) return false;
        final Relationship other = (Relationship) obj;
        return toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Reads values back in write order using Integer's class loader. MembershipStatus.valueOf
     * throws IllegalArgumentException for a name not in the enum.
     */
    private Relationship(Parcel in) {
        ClassLoader cl = Integer.class.getClassLoader();
        id = (Integer) in.readValue(cl);
        userId = (Integer) in.readValue(cl);
        groupId = (Integer) in.readValue(cl);
        String status = (String) in.readValue(cl);
        membershipStatus = status != null ? MembershipStatus.valueOf(status) : null;
        Long createdMillis = (Long) in.readValue(cl);
        createdDate = createdMillis == null ? null : new Date(createdMillis);
        Long lastModifiedMillis = (Long) in.readValue(cl);
        lastModifiedDate = lastModifiedMillis == null ? null : new Date(lastModifiedMillis);
        Bundle bundle = in.readBundle();
        links = bundle != null ? Link.fromBundle(bundle) : null;
    }


    public static final Creator<Relationship> CREATOR = new Creator<Relationship>() {
        public Relationship createFromParcel(Parcel in) {
            return new Relationship(in);
        }

        public Relationship[] newArray(int size) {
            return new Relationship[size];
        }
    };

}
