/*
 * Holds an invitation to join a group: the group's name, the inviter's display name and photo URL,
 * and the Relationship that ties the user to the group. accept marks that relationship as a member
 * and sends it through GroupManager. reject deletes it by id, and both report the outcome to the
 * given observer. It travels between Android components as a Parcelable.
 */
package com.talvario.drivewell.groups;

import android.os.Parcel;
import android.os.Parcelable;

import com.talvario.drivewell.types.groups.Group;
import com.talvario.drivewell.types.groups.MemberProfile;
import com.talvario.drivewell.types.groups.Relationship;

import io.reactivex.Observer;

public class Invitation implements Parcelable
{
    Relationship mRelation;
    String mGroup, mDisplayName, mProfilePhotoUrl;

    public Invitation(
            String nameOfGroup, String displayName, String photoUrl, Relationship relationship)
    {
        mRelation = relationship;
        mGroup = nameOfGroup;
        mDisplayName = displayName;
        mProfilePhotoUrl = photoUrl;
    }

    public String getNameOfGroup()
    {
        return mGroup;
    }

    public String getInviterName()
    {
        return mDisplayName;
    }

    /**
     * Reads the creator profile of the related group, which is separate from the stored inviter
     * display name.
     */
    public MemberProfile getInviterProfile()
    {
        return getGroupToJoin().getCreatorsProfile();
    }

    public String getPhotoUrl()
    {
        return mProfilePhotoUrl;
    }

    @Override
    public String toString()
    {
        return String.format(
                "{group_joining:'%s', inviter:'%s', inviter_photo:'%s', invitation: %s}", mGroup,
                mDisplayName, mProfilePhotoUrl, mRelation);
    }

    @Override
    public boolean equals(Object o)
    {
        // Compares exact runtime classes, so a subclass instance never equals an Invitation.
        if (o == null || o.getClass() != Invitation.this.getClass()) {
            return false;
        }
        Invitation that = (Invitation) o;
        // Equality rests on toString, which includes the relationship's own string form, and
        // hashCode hashes the same string so the two stay consistent.
        return this.toString().equals(that.toString());
    }

    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    public void accept(Observer<Relationship> observer)
    {
        // The status is changed on the held relationship before the request is sent, so it reads
        // MEMBER locally whatever the request returns.
        mRelation.membershipStatus = Relationship.MembershipStatus.MEMBER;
        GroupManager.get().putObject(mRelation, observer);
    }

    public void reject(Observer<Integer> observer)
    {
        GroupManager.get().deleteObject(GroupManager.BaseDataEndpoint.USER_GROUPS, mRelation.getId(), observer);
    }

    // return the group to be joined
    public Group getGroupToJoin()
    {
        return mRelation.getRelatedGroup();
    }

    // Parcelizable
    private Invitation(Parcel in)
    {
        // The Relationship class loader is passed straight to readValue.
        mRelation = (Relationship) in.readValue(Relationship.class.getClassLoader());
        mGroup = in.readString();
        mDisplayName = in.readString();
        mProfilePhotoUrl = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order is relationship, then group name, display name and photo URL, and it
        // must match the reads in the parcel constructor.
        dest.writeValue(mRelation);
        dest.writeString(mGroup);
        dest.writeString(mDisplayName);
        dest.writeString(mProfilePhotoUrl);
    }

    public static final Parcelable.Creator<Invitation> CREATOR
            = new Parcelable.Creator<Invitation>()
    {
        @Override
        public Invitation createFromParcel(Parcel in)
        {
            return new Invitation(in);
        }

        @Override
        public Invitation[] newArray(int size)
        {
            return new Invitation[size];
        }
    };
}
