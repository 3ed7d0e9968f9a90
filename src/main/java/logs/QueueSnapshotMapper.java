/*
 * Turns each timer tick into a list of the entries queued at that moment by copying the LogQueue's
 * entries into a LinkedList, which is passed on to LogWriteSubscriber.
 */
package logs;

import android.util.Log;

import io.reactivex.functions.Function;

import java.util.LinkedList;

public final class QueueSnapshotMapper implements Function {
    public final LogQueue collector;

    public QueueSnapshotMapper(LogQueue logQueue) {
        this.collector = logQueue;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        LinkedList linkedList;
        LogQueue logQueue = this.collector;
        try {
            // The queue's iterator is weakly consistent. Entries added while the copy is made may
            // or may not be included, and any that are left out stay queued for the next tick.
            linkedList = new LinkedList(logQueue.entries);
        } catch (OutOfMemoryError | Exception e) {
            Throwable throwable = e;
            Log.w(LogQueue.TAG, throwable.getMessage(), throwable);
            linkedList = new LinkedList(logQueue.entries);
        }
        // The snapshot is written once: it leaves the queue.
        logQueue.entries.removeAll(linkedList);
        return linkedList;
    }
}
