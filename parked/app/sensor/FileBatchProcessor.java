package app.sensor;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The generic processFiles passes the file list to the block and resumes with the block's result.
 */
public interface FileBatchProcessor {
	<R> Object processFiles(kotlin.jvm.functions.Function2<? super List<? extends File>, ? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation);
	Object processFiles(Continuation<? super kotlin.Unit> continuation);
	<R> Object saveChunk(kotlin.jvm.functions.Function2<? super List<? extends File>, ? super Continuation<? super R>, ? extends Object> lambda, Continuation<? super R> continuation);
}
