package app.sensor

interface DataUploader {
    suspend fun uploadAllTables()

    suspend fun uploadTables(tables: Array<String>)
}
