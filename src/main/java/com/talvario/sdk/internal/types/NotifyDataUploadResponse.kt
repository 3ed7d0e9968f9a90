package com.talvario.sdk.internal.types

import com.talvario.sdk.types.AppServerResponse

/**
 * The answer to notify_data_upload; the SDK reads nothing from its body.
 */
class NotifyDataUploadResponse : AppServerResponse()
