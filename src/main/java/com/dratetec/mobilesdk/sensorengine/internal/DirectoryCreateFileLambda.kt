package com.dratetec.mobilesdk.sensorengine.internal

import java.io.File

/** Returns the file named [filename] inside this directory; nothing is written to disk. */
fun PersistentFileStore.createFile(filename: String): File = File(directory, filename)
