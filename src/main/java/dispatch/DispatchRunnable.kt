/*
 * Runs one deferred call picked by an integer code, casting the stored target and argument to the
 * types that code expects. Codes 0 to 3 each have a branch, and every other code subscribes a
 * Maybe observer with the argument as its disposable.
 */
package dispatch

import android.content.Intent
import android.util.Log

import androidx.fragment.app.strictmode.Violation

import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.SeekMap

import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.ThreadFactory

class DispatchRunnable(
    private val target: Any?,
    private val type: Int,
    private val argument: Any?,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val fragmentName = target as String?
                val violation = argument as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fragmentName", violation)
                // Logs the violation with the fragment name, which may be null, then rethrows it
                // on whatever thread runs this task.
                throw violation
            }
            1 -> (target as Android12ForegroundServiceLauncher).startOrDeferForegroundService(argument as Intent)
            2 -> {
                val t = target as ExtractorOutput
                val seekMap = argument as SeekMap
                t.seekMap(seekMap)
            }
            3 -> {
                val factory = target as ThreadFactory
                val runnable = argument as Runnable
                // The new thread is started at once, and nothing here keeps a reference to it.
                factory.newThread(runnable).start()
            }
            else -> {
                val observer = target as MaybeObserver<*>
                val disposable = argument as Disposable
                observer.onSubscribe(disposable)
            }
        }
    }
}
