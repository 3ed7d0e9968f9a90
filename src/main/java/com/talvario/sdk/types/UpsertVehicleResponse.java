package com.talvario.sdk.types;

/**
 * The reply to adding or editing a vehicle.
 */
public class UpsertVehicleResponse extends AppServerResponse {
}
