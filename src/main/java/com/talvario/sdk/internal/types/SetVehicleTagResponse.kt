package com.talvario.sdk.internal.types

import com.talvario.sdk.types.AppServerResponse

/**
 * The server's reply to a tag link: the signed instructions the tag must be sent.
 */
class SetVehicleTagResponse(
    @JvmField val instructions: List<Map<String, String>>
) : AppServerResponse()
