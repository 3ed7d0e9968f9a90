package com.talvario.sdk.types;

/**
 * The reply to adding or editing a vehicle: the user's vehicles, as the server holds them now.
 */
public class UpsertVehicleResponse extends Vehicles {
}
