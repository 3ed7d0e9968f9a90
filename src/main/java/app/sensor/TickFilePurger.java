/*
 * Suspending call that purges tick files within the given TickFilePurgeScope and completes with
 * Unit.
 */
package app.sensor;

import kotlin.Unit;

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope;

import kotlin.coroutines.Continuation;

public interface TickFilePurger {
    Object purgeTickFiles(TickFilePurgeScope tickFilePurgeScope, Continuation<? super Unit> continuation);
}
