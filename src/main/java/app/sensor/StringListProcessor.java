/*
 * Suspending consumer of a list of strings, completing with kotlin.Unit.
 */
package app.sensor;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface StringListProcessor {
    Object process(List<String> list, Continuation<? super kotlin.Unit> continuation);
}
