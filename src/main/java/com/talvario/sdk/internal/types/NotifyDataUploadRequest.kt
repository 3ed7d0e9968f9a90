package com.talvario.sdk.internal.types

/**
 * The body of notify_data_upload: an empty object that tells the server new data was uploaded.
 */
class NotifyDataUploadRequest
