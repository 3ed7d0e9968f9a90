/*
 * Buffers log entries in a concurrent in-memory queue and drains them to the day's log file on a
 * timer. The constructor first lets LogFileManager choose the current file under its static lock,
 * then subscribes a timer chain on the IO executor. Each tick passes RetentionFilter,
 * QueueSnapshotMapper copies and removes the queued entries, and LogWriteSubscriber writes the
 * copy. Errors in the chain go to ErrorLogger.
 */
package logs;

import android.content.Context;

import com.instabug.library.model.c_2;
import com.instabug.library.util.threading.PoolProvider;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LogQueue {
    /**
     * The tag is LogFileManager's simple name; ErrorLogger and QueueSnapshotMapper use it for
     * their warnings.
     */
    public static final String TAG = LogFileManager.class.getSimpleName();
    /**
     * Producers such as LogCollector add entries here from any thread. The mapper removes only
     * what it copied, so entries added during a drain stay for the next tick.
     */
    public final ConcurrentLinkedQueue<c_2> entries = new ConcurrentLinkedQueue<>();
    public final LogFileManager fileManager;
    public final WeakReference<Context> contextRef;
    /**
     * Holds the observer of the timer chain; the chain is built only while this is still null.
     */
    public LambdaObserver subscription;

    public LogQueue(Context context) {
        this.fileManager = new LogFileManager(context);
        this.contextRef = new WeakReference<>(context);
        synchronized (LogFileManager.lock) {
            this.fileManager.refreshCurrentFile();
        }
        if (this.subscription == null) {
            // Every two seconds, hand a snapshot of the queued entries to the file writer.
            Observable<Long> interval = Observable.interval(2L, TimeUnit.SECONDS);
            ThreadPoolExecutor ioExecutor = PoolProvider.getInstance().getIOExecutor();
            Observable scheduled = interval.subscribeOn(Schedulers.from(ioExecutor));
            RetentionFilter predicate = new RetentionFilter(this);
            scheduled.getClass();
            Observable filtered = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableFilter(scheduled, predicate));
            QueueSnapshotMapper mapper = new QueueSnapshotMapper(this);
            filtered.getClass();
            Observable mapped = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableMap(filtered, mapper));
            LogWriteSubscriber onNext = new LogWriteSubscriber(this);
            ErrorLogger onError = new ErrorLogger();
            Action onComplete = Functions.EMPTY_ACTION;
            Consumer onSubscribe = Functions.emptyConsumer();
            mapped.getClass();
            LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, onSubscribe);
            // Subscribing starts the timer, and subscribeOn makes the ticks arrive on the IO
            // executor.
            mapped.subscribe(observer);
            this.subscription = observer;
        }
    }
}
