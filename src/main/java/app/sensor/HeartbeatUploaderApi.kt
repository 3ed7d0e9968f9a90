package app.sensor

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Heartbeat upload: the JSON list of heartbeats of one device, next to its reports.
 */
interface HeartbeatUploaderApi {
    @POST("mobile/v2/device/{device_id}/heartbeats")
    suspend fun upload(
        @Header("Content-Type") contentType: String,
        @Path("device_id") sessionId: String,
        @Body body: RequestBody
    )
}
