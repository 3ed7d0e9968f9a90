/*
 * Imports one file as a Kotlin suspend call that completes through the Continuation.
 */
package app.sensor;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface FileImporter {
    Object importFile(File file, Continuation<? super kotlin.Unit> continuation);
}
