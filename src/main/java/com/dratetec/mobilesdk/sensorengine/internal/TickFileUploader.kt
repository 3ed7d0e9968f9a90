/*
 * Uploads a file's contents as a JSON body through the upload API, together with its name and the
 * user ID from the first emitted session info.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.FileImporter
import app.sensor.UploadApi
import sensorengine.IdProvider
import java.io.File
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

internal class TickFileUploader(
  private val idProvider: IdProvider,
  private val tickFileApi: UploadApi
) : FileImporter {

  override suspend fun importFile(file: File) {
    val userId = getUserId()

    val type = "application/json; charset=utf-8".toMediaType()
    val requestFile = file.asRequestBody(type)
    tickFileApi.upload(userId, file.name, requestFile)
  }

  /**
   * Throws when that flow ends empty or its first user ID is null.
   */
  suspend fun getUserId(): String =
    idProvider.sessionInfo.firstOrNull()?.userId
      ?: throw MissingUserIdException()
}
