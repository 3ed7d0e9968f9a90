package com.talvario.sdk.types;

/**
 * The user's label for a trip: how they travelled and whether it was for business.
 */
public class TripLabel {
    public String driveId;
    public UserTransportationMode userTransportationMode;
    public Boolean business;
    public String businessNote;

    public TripLabel() {
    }

    public TripLabel(String driveId, UserTransportationMode userTransportationMode, Boolean business, String businessNote) {
        this.driveId = driveId;
        this.userTransportationMode = userTransportationMode;
        this.business = business;
        this.businessNote = businessNote;
    }

    @Override
    public String toString() {
        return "TripLabel{" + "driveId=" + driveId + ", " + "userTransportationMode=" + userTransportationMode + ", " + "business=" + business + ", " + "businessNote=" + businessNote + "}";
    }
}
