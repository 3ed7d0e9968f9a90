/*
 * Declares a suspend-style filter that takes a list of files and yields a list of files.
 */
package app.sensor;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

public interface FileListProcessor {
	Object filterFiles(List<? extends File> files, Continuation<? super List<? extends File>> continuation);
}
