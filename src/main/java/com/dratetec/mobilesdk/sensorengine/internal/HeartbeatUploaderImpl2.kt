package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.HeartbeatSaver
import app.sensor.HeartbeatUploaderApi
import sensorengine.IdProvider
import com.google.gson.Gson
import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.HeartbeatData
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * HeartbeatUploaderImpl2; name pretty much says it all. It uploads all the heartbeats.
 *
 * @property heartbeatUploaderApi
 *  Lazily provided instance of HeartbeatUploaderApi
 * @property idProvider
 *  Used to get the Id for upload
 * @property gson
 *  Used to serialize the heartbeat list to a string
 */
internal class HeartbeatUploaderImpl2(
    private val heartbeatUploaderApi: dagger.Lazy<HeartbeatUploaderApi>,
    private val idProvider: IdProvider,
    private val gson: Gson
) : HeartbeatSaver {
    /**
     * Reads the current id once per call; an empty list is still serialized and uploaded as an
     * empty JSON array.
     */
    override suspend fun saveHeartbeats(
        heartbeats: List<HeartbeatData>
    ) {
        // Fails before any network call when the id flow's first value is null or has a null id,
        // so nothing is uploaded without an id.
        val id = idProvider.sessionInfo.first()?.deviceId ?: throw MissingSessionIdException()
        val body = gson.toJson(heartbeats).toRequestBody(MEDIA_TYPE_STRING.toMediaType())
        // The API instance is fetched on each call rather than at construction, so it is only
        // created when a heartbeat upload actually happens.
        heartbeatUploaderApi.get().upload(
            contentType = MEDIA_TYPE_STRING,
            sessionId = id,
            body = body
        )
    }

    private companion object {
        /**
         * HTTP Content-Type of the uploaded body.
         */
        const val MEDIA_TYPE_STRING = "application/json"
    }
}
