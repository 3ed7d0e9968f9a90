package dispatch

import android.content.Intent
import android.os.Process
import android.os.StrictMode
import android.util.Log

import androidx.fragment.app.strictmode.Violation

import com.talvario.sdk.internal.service.Android12ForegroundServiceLauncher
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.uber.rxdogtag.b_2

import io.reactivex.disposables.Disposable

import threading.PriorityThreadFactory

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
                // Rethrown after logging so the violation ends the thread, as the death penalty
                // requires.
                throw violation
            }
            1 -> Android12ForegroundServiceLauncher.launch(target as Android12ForegroundServiceLauncher, argument as Intent)
            2 -> {
                val t = target as ProgressiveMediaPeriod
                val seekMap = argument as SeekMap
                // When ICY headers are present, the stream is treated as unseekable whatever the
                // extractor's map says.
                t.seekMap = if (t.icyHeaders == null) seekMap else SeekMap.Unseekable(-9223372036854775807L)
                t.durationUs = seekMap.durationUs
                // Live only when the length is unknown and the map's duration equals the value
                // passed to Unseekable above.
                t.isLive = !t.isLengthKnown && seekMap.durationUs == -9223372036854775807L
                t.dataType = if (t.isLive) 7 else 1
                t.listener.onSourceInfoRefreshed(t.durationUs, seekMap.isSeekable, t.isLive)
                if (!t.prepared) {
                    t.maybeFinishPrepare()
                }
            }
            3 -> {
                val factory = target as PriorityThreadFactory
                val runnable = argument as Runnable
                // Priority and policy are set on the running thread before the task starts, so the
                // task runs under both.
                Process.setThreadPriority(factory.priority)
                val threadPolicy = factory.threadPolicy
                // With no policy, the thread keeps whatever StrictMode policy it already had.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            else -> {
                // Every type other than 0 to 3 lands here.
                val observer = target as b_2
                val disposable = argument as Disposable
                observer.c.onSubscribe(disposable)
            }
        }
    }
}
