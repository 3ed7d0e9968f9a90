package com.talvario.sdk.internal.types;

import com.talvario.sdk.types.AppServerResponse;

import java.util.List;
import java.util.Map;

/**
 * Answer to a vehicle-tag link: the instructions ("characteristic", "data" in base64) to write to
 * the tag.
 */
public class SetVehicleTagResponse extends AppServerResponse {
    public List<Map<String, String>> instructions;
}
