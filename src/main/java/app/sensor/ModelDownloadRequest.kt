/*
 * An immutable data class whose equality and copy cover all six fields.
 */
package app.sensor

data class ModelDownloadRequest(
        val id: Int,
        val modelType: String,
        val modelName: String,
        val modelVersion: String,
        val destinationDirectory: String,
        val fileName: String
)
