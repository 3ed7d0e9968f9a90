/*
 * Logs any error it receives as a warning, with message and stack trace, under the log queue's
 * tag; it is the error handler of the LogQueue write chain.
 */
package logs;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer {
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) throws Exception {
        Throwable throwable = (Throwable) obj;
        Log.w(LogQueue.TAG, throwable.getMessage(), throwable);
    }
}
