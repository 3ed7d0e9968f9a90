package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Date;

/**
 * The app's full user profile: the core profile plus the registration and account fields the
 * app's screens show and edit. It travels between screens as a Parcelable, written as its JSON.
 */
public class Profile extends CoreProfile implements Parcelable {
    public String username;
    public String namePrimary;
    public String nameSecondary;
    public String opaqueUserId;
    public String policyNumber;
    public String groupId;
    public String driverLicense;
    public String activationCode;
    public String enrollmentCode;
    public String primaryVehicleRegistration;
    public String zip;
    public String city;
    public Integer ageRange;
    public Date birthDate;
    public Date effectiveDate;
    public String photoUrl;
    public String handleSuffix;
    public String customerKey;
    public CustomerType customerType;
    public String facebookToken;
    public Boolean hasFacebook;
    public Boolean sharingWithFbAutoFriends;
    public Boolean twScoring;

    public Profile() {
    }

    private static Gson parcelGson() {
        return ProfileSerializer.datesAndZones().create();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parcelGson().toJson(this, Profile.class));
        dest.writeInt(isSuccess ? 1 : 0);
        dest.writeInt(httpCode);
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            Profile profile = parcelGson().fromJson(in.readString(), Profile.class);
            profile.isSuccess = in.readInt() == 1;
            profile.httpCode = in.readInt();
            return profile;
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
