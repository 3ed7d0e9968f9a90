package app.sensor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Suspending call that hands back its result through the continuation.
 */
public interface CoroutineResultSource {
	Object awaitResult(Continuation continuation);
}
