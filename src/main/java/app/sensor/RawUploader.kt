/*
 * Sends an already encoded byte payload through a lazily resolved ReportApi, declaring it as
 * gzip-compressed msgpack. The request also carries the network kind, the processor id, a device
 * user-agent string and the default locale.
 */
package app.sensor

import android.os.Build
import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.ByteRequestBody
import java.util.Locale

class RawUploader(private val uploaderApi: dagger.Lazy<ReportApi>, private val versionInfo: VersionInfo, private val wifiInfo: FilterEngineProcessor ) {

    suspend fun upload(bytesToUpload: ByteArray, tickProcessorId: String) {
        // dagger.Lazy resolves the API on the first upload and reuses that instance afterwards.
        val reportApi = uploaderApi.get()

        val requestBody = ByteRequestBody(bytesToUpload)
        // Any result other than connected, including no network, is reported as cell.
        val networkType = if (wifiInfo.isConnected()) "wifi" else "cell"

        val platform = "ANDROID"
        // Spaces are stripped so the model stays one token in the space-separated user agent; for
        // example, "A B" becomes "AB".
        val hwModel = Build.MODEL.replace(" ", "")
        val osVersion = Build.VERSION.RELEASE
        val userAgent: String = String.format(
            "kit_version=%s app_version=%s device_type=%s device_model=%s os_version=%s",
            "5.3.0",
            versionInfo.getPrimaryText(),
            platform,
            hwModel,
            osVersion
        )

        val currentLocale = Locale.getDefault()
        reportApi.uploadReport(
            requestBody,
            "application/x-msgpack",
            "gzip",
            networkType,
            tickProcessorId,
            userAgent,
            currentLocale.language + "-" + currentLocale.country,
            2,
        )
    }

}
