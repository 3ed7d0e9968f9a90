package com.talvario.sdk.types;

import java.util.List;

/**
 * The tags of the user's vehicles.
 */
public class VehicleTagList extends AppServerResponse {
    public List<VehicleTag> vehicles;

    @Override
    public String toString() {
        return "VehicleTagList{" + "vehicles=" + vehicles + "}";
    }
}
