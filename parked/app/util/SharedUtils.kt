/*
 * Collects unrelated helpers in one singleton: lock-free saturating updates of an AtomicLong
 * request counter, media codec string builders, a 4x4 matrix inverse, coroutine Job helpers,
 * strict unsigned decimal parsers and card shadow padding. The object also serves as a Gson
 * ObjectConstructor producing sorted concurrent maps, a Guava Supplier and an RxJava Completable
 * source. Its only var fields are the application-context and instant-app cache pair. That pair is
 * read and written together inside the synchronized checkInstantApp, so a call from another
 * context replaces both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import cardview.CardViewDelegate
import cardview.RoundRectDrawable
import cardview.RoundRectHelper
import com.google.android.gms.internal.measurement.q9_2
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.common.base.Supplier
import com.google.gson.internal.ObjectConstructor
import com.instabug.library.internal.storage.cache.db.userAttribute.UserAttributeCacheManager
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.CoroutineContext
import kotlin.math.ceil
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import measurement.FlagRegistry
import kotlin.text.checkRadix

object SharedUtils : ObjectConstructor<Any>, Supplier<Any>, CompletableOnSubscribe {

    // Returns hash for integer value and string
    fun computeHash(value: Int, str: String): Int {
        // Int arithmetic wraps silently on overflow; e.g. value 1 and "a" (hashCode 97) give (1 +
        // 97) * 31 = 3038.
        return (value + str.hashCode()) * 31
    }

    /**
     * Adds n to the counter with a compare-and-set retry loop, saturating at Long.MAX_VALUE, which
     * is treated as unbounded and never changed afterwards.
     */
    fun addCapped(requested: AtomicLong, n: Long) {
        while (true) {
            val current = requested.get()
            if (current == Long.MAX_VALUE) {
                return
            }
            val update = current + n
            // A negative sum means the addition overflowed, e.g. MAX_VALUE - 1 plus 5, so the
            // result is pinned at MAX_VALUE.
            val next = if (update < 0) Long.MAX_VALUE else update
            // Another thread may have changed the value since get(); a failed CAS rereads and
            // recomputes from the fresh value.
            if (requested.compareAndSet(current, next)) {
                return
            }
        }
    }

    /**
     * Sums the elevations of all ancestor Views, not counting this view's own, and passes the
     * total to the drawable; does nothing while the elevation overlay is disabled.
     */
    fun updateParentElevation(view: View, listener: MaterialShapeDrawable) {
        if (listener.isElevationOverlayEnabled) {
            var parentView = view.parent
            var parentElevation = 0.0f

            // The walk stops at the first parent that is not a View, including null.
            while (parentView is View) {
                parentElevation += ViewCompat.getElevation(parentView)
                parentView = parentView.parent
            }

            listener.setParentAbsoluteElevation(parentElevation)
        }
    }

    /**
     * Indexed by general_profile_space, so only 0 to 3 are valid; 0 adds no letter, and any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    val PROFILE_LETTERS = arrayOf("", "A", "B", "C")
    /**
     * Builds an hvc1 codec string from profile letter and idc, compatibility flags in hex, tier
     * letter H or L with level, then constraint bytes; e.g. space 0, idc 1, flags 6, true, level
     * 93 and constraints [0xB0, 0, 0, 0, 0, 0] give hvc1.1.6.H93.B0.
     */
    fun hevcCodecString(
        general_profile_space: Int,
        general_profile_idc: Int,
        general_profile_compatibility_flags: Int,
        general_level_idc: Int,
        constraint_bytes: Boolean,
        extraConstraints: IntArray
    ): String {
        val builder = StringBuilder(
            Util.formatInvariant(
                "hvc1.%s%d.%X.%c%d",
                PROFILE_LETTERS[general_profile_space],
                general_profile_idc,
                general_profile_compatibility_flags,
                if (constraint_bytes) 'H' else 'L',
                general_level_idc
            )
        )
        var length = extraConstraints.size
        // Only trailing zero constraint bytes are dropped, so zeros before a non-zero byte keep
        // their position; an all-zero array appends nothing.
        while (length > 0 && extraConstraints[length - 1] == 0) {
            --length
        }

        for (byte in 0 until length) {
            val constraint = extraConstraints[byte]
            // Each byte becomes at least two uppercase hex digits; values above 0xFF print more
            // digits.
            builder.append(String.format(".%02X", constraint))
        }

        return builder.toString()
    }

    /**
     * Caches the answer per application context; an empty cache or a different application
     * context, compared by identity, forces a fresh check, and the lock on SharedUtils keeps both
     * cache fields consistent.
     */
    @Synchronized
    fun checkInstantApp(context: Context): Boolean {
        val appContext = context.applicationContext
        if (this.appContext == null || isInstantAppCache == null || this.appContext !== appContext) {
            isInstantAppCache = null
            // From Android O, PackageManager answers directly; older releases are judged by
            // whether the runtime class can be loaded through the caller's class loader.
            if (PlatformVersion.isAtLeastO()) {
                isInstantAppCache = appContext.packageManager.isInstantApp
            } else {
                try {
                    context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                    isInstantAppCache = true
                } catch (e: ClassNotFoundException) {
                    isInstantAppCache = false
                }
            }
            // Stored after the result so the next call with the same application context takes the
            // cached branch.
            this.appContext = appContext
            return isInstantAppCache!!
        } else {
            return isInstantAppCache!!
        }
    }

    /**
     * Setting either field to null makes the next checkInstantApp call recompute.
     */
    var appContext: Context? = null
    var isInstantAppCache: Boolean? = null

    /**
     * Subtracts n produced items from the requested count with a CAS loop; MAX_VALUE means
     * unbounded and is left untouched.
     */
    fun decrementRequested(requested: AtomicLong, n: Long) {
        var r: Long
        var u: Long
        do {
            r = requested.get()
            if (r == Long.MAX_VALUE) {
                return
            }
            u = r - n
            // Producing more than was requested, e.g. r = 3 and n = 5 giving -2, is reported to
            // RxJavaPlugins.onError and the count clamps to 0 instead of going negative.
            if (u < 0) {
                RxJavaPlugins.onError(IllegalStateException("More produced than requested: $u"))
                u = 0
            }
        } while(!requested.compareAndSet(r, u))
    }


    val NAL_START_CODE = byteArrayOf(0, 0, 0, 1)

    fun getTransformMatrix(o1: Any?): FloatArray {
        throw NullPointerException()
    }

    fun getInverseMatrix(o2: Any?): FloatArray {
        throw NullPointerException()
    }

    fun reset() {
        throw NullPointerException()
    }

    // Writes the inverse of the 4x4 matrix [src] into [other]; returns false if it is singular
    fun invertMatrix4x4(src: FloatArray, other: FloatArray): Boolean {
        // All 16 inputs are copied to locals before any write, so src and other may be the same
        // array; both need at least 16 elements.
        val a00 = src[0]
        val a01 = src[1]
        val a02 = src[2]
        val a03 = src[3]
        val a10 = src[4]
        val a11 = src[5]
        val a12 = src[6]
        val a13 = src[7]
        val a20 = src[8]
        val a21 = src[9]
        val a22 = src[10]
        val a23 = src[11]
        val a30 = src[12]
        val a31 = src[13]
        val a32 = src[14]
        val a33 = src[15]

        // b00 to b05 are 2x2 determinants built from the first two groups of four, b06 to b11 from
        // the last two; the determinant and every cofactor are formed from these twelve products.
        val b00 = a00 * a11 - a01 * a10
        val b01 = a00 * a12 - a02 * a10
        val b02 = a00 * a13 - a03 * a10
        val b03 = a01 * a12 - a02 * a11
        val b04 = a01 * a13 - a03 * a11
        val b05 = a02 * a13 - a03 * a12
        val b06 = a20 * a31 - a21 * a30
        val b07 = a20 * a32 - a22 * a30
        val b08 = a20 * a33 - a23 * a30
        val b09 = a21 * a32 - a22 * a31
        val b10 = a21 * a33 - a23 * a31
        val b11 = a22 * a33 - a23 * a32

        val det = b00 * b11 - b01 * b10 + b02 * b09 + b03 * b08 - b04 * b07 + b05 * b06

        // Only an exactly zero determinant is rejected, leaving other unchanged; nearly singular
        // input still yields very large entries.
        if (det == 0.0f) return false
        val inv = 1.0f / det

        // Each entry is a cofactor times 1/det, already written in transposed (adjugate) position.
        other[0] = (a11 * b11 - a12 * b10 + a13 * b09) * inv
        other[1] = (-a01 * b11 + a02 * b10 - a03 * b09) * inv
        other[2] = (a31 * b05 - a32 * b04 + a33 * b03) * inv
        other[3] = (-a21 * b05 + a22 * b04 - a23 * b03) * inv
        other[4] = (-a10 * b11 + a12 * b08 - a13 * b07) * inv
        other[5] = (a00 * b11 - a02 * b08 + a03 * b07) * inv
        other[6] = (-a30 * b05 + a32 * b02 - a33 * b01) * inv
        other[7] = (a20 * b05 - a22 * b02 + a23 * b01) * inv
        other[8] = (a10 * b10 - a11 * b08 + a13 * b06) * inv
        other[9] = (-a00 * b10 + a01 * b08 - a03 * b06) * inv
        other[10] = (a30 * b04 - a31 * b02 + a33 * b00) * inv
        other[11] = (-a20 * b04 + a21 * b02 - a23 * b00) * inv
        other[12] = (-a10 * b09 + a11 * b07 - a12 * b06) * inv
        other[13] = (a00 * b09 - a01 * b07 + a02 * b06) * inv
        other[14] = (-a30 * b03 + a31 * b01 - a32 * b00) * inv
        other[15] = (a20 * b03 - a21 * b01 + a22 * b00) * inv

        return true
    }

    /**
     * Each argument prints as at least two uppercase hex digits, e.g. 100, 0, 40 give avc1.640028.
     */
    fun avcCodecString(profile: Int, compatibility: Int, level: Int): String =
        String.format("avc1.%02X%02X%02X", profile, compatibility, level)

    /**
     * Only type 1 selects cut corners; 0 and every other value fall back to rounded corners.
     */
    fun createStrategyForType(type: Int): CornerTreatment {
        return when (type) {
            // Default strategy
            0 -> RoundedCornerTreatment()

            // Alternate strategy
            1 -> CutCornerTreatment()

            // Default strategy for undefined values
            else -> RoundedCornerTreatment()
        }
    }

    fun cancelContext(context: CoroutineContext, cause: CancellationException) {
        // No-op when the context has no Job.
        context[Job]?.cancel(cause)
    }

    suspend fun cancelAndJoin(job: Job) {
        // Cancel comes first because join alone would wait for the job to finish on its own; join
        // then suspends until cancellation, including children, completes.
        job.cancel(null)
        job.join()
    }

    @OptIn(InternalCoroutinesApi::class)
    fun ensureActive(context: CoroutineContext) {
        val job = context[Job]
        // A Job that is cancelled or already completed is not active, so either makes this throw;
        // a context without a Job never throws.
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
    }

    fun requireJob(context: CoroutineContext): Job {
        return context[Job]
            ?: throw IllegalStateException("Current context doesn't contain Job in it: $context")
    }

    // Unsigned decimal parse; returns null on an invalid digit or overflow
    fun parseUIntOrNull(s: String): UInt? {
        checkRadix(10)
        val length = s.length
        if (length == 0) {
            return null
        }
        var result = 0u
        val firstChar = s[0]
        var i: Int
        // A first character below '0' must be '+' followed by at least one more character; '-', a
        // lone '+' and other symbols return null.
        if (firstChar < '0') {
            i = 1
            if (length == 1 || firstChar != '+') {
                return null
            }
        } else {
            i = 0
        }
        // The starting limit is a fixed value below UInt.MAX_VALUE / 10; the first overrun swaps
        // in that true bound and rechecks, and any later overrun returns null.
        var limitBeforeMul = 119304647u
        while (i < length) {
            // Character.digit also accepts non-ASCII Unicode decimal digits, not only '0' to '9'.
            val digit = Character.digit(s[i].code, 10)
            if (digit < 0) {
                return null
            }
            if (result > limitBeforeMul) {
                if (limitBeforeMul != 119304647u) {
                    return null
                }
                limitBeforeMul = UInt.MAX_VALUE / 10u
                if (result > limitBeforeMul) {
                    return null
                }
            }
            // Once result is at most UInt.MAX_VALUE / 10 the multiply cannot overflow, but adding
            // the digit can, which shows as result < beforeAdding; e.g. for "4294967296" nine
            // digits give 429496729, times 10 is 4294967290, plus 6 wraps to 0, so null.
            val beforeAdding = result * 10u
            result = beforeAdding + digit.toUInt()
            if (result < beforeAdding) {
                return null
            }
            i++
        }
        return result
    }

    // Unsigned decimal parse; returns null on an invalid digit or overflow
    fun parseULongOrNull(s: String): ULong? {
        checkRadix(10)
        val length = s.length
        // Same steps as parseUIntOrNull on ULong; every failure breaks out to the shared return
        // null below, and an empty string goes straight there.
        if (length != 0) {
            val firstChar = s[0]
            var i: Int
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') {
                    return null
                }
                i = 1
            } else {
                i = 0
            }
            val radix = 10uL
            var result = 0uL
            var limitBeforeMul = 512409557603043100uL
            while (true) {
                // Reaching the end of input is the only successful exit.
                if (i >= length) {
                    return result
                }
                val digit = Character.digit(s[i].code, 10)
                if (digit < 0) {
                    break
                }
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 512409557603043100uL) {
                        break
                    }
                    limitBeforeMul = ULong.MAX_VALUE / radix
                    if (result > limitBeforeMul) {
                        break
                    }
                }
                val beforeAdding = result * radix
                // The digit is added as UInt and widened to ULong.
                result = beforeAdding + digit.toUInt()
                if (result < beforeAdding) {
                    break
                }
                i++
            }
        }
        return null
    }

    /**
     * Runs UserAttributeCacheManager.deleteAll(1) synchronously on the subscribing thread, then
     * completes; if deleteAll throws, onComplete is skipped and the exception leaves subscribe.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        UserAttributeCacheManager.deleteAll(1)
        emitter.onComplete()
    }

    /**
     * Returns a new, empty ConcurrentSkipListMap on each call; it orders keys naturally, so
     * inserted keys must be mutually Comparable or a ClassCastException is thrown.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any, Any>()
    }

    // Applies the elevation as shadow padding to the card's background and updates its padding
    fun setMaxElevation(cardView: CardViewDelegate, maxElevation: Float) {
        // Both casts throw ClassCastException unless the delegate is the CardView inner class and
        // its background is a RoundRectDrawable.
        val delegate = cardView as CardView.a
        val background = delegate.a as RoundRectDrawable
        val useCompatPadding = delegate.`this$0`.useCompatPadding
        val view = delegate.`this$0`
        val preventCornerOverlap = view.preventCornerOverlap
        // The drawable is updated, rebounded and redrawn only when at least one of the three
        // values differs.
        if (maxElevation != background.padding || background.useCompatPadding != useCompatPadding ||
            background.preventCornerOverlap != preventCornerOverlap
        ) {
            background.padding = maxElevation
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        // Without compat padding, zeros are passed for all four values.
        if (!view.useCompatPadding) {
            delegate.a(0, 0, 0, 0)
        } else {
            val drawable = delegate.a as RoundRectDrawable
            val padding = drawable.padding
            val radius = drawable.radius
            // With corner-overlap prevention, the radius scaled by 1 - CORNER_FACTOR is added to
            // the horizontal shadow padding.
            val horizontalPadding = if (view.preventCornerOverlap) {
                ((1.0 - RoundRectHelper.CORNER_FACTOR) * radius + padding).toFloat()
            } else {
                val shadowOffset = RoundRectHelper.SHADOW_OFFSET
                padding
            }
            // Rounded up to whole pixels, e.g. padding 4.2 with overlap prevention off gives 5;
            // the same horizontal and vertical values are passed for both sides.
            val horizontal = ceil(horizontalPadding.toDouble()).toInt()
            val vertical = ceil(
                RoundRectHelper.verticalPadding(padding, radius, view.preventCornerOverlap).toDouble()
            ).toInt()
            delegate.a(horizontal, vertical, horizontal, vertical)
        }
    }

    override fun get(): Any {
        val flags = FlagRegistry.flags
        return q9_2.b.zza().k().toInt()
    }

    /**
     * Elements are separated by a bare comma with no spaces; nulls print as "null", and an empty
     * list gives an empty string.
     */
    fun joinToText(map: List<Any?>): String {
        return map.joinToString(",")
    }

    /**
     * Kotlin == is null-safe: two nulls are equal, one null is not, otherwise the first argument's
     * equals decides.
     */
    fun safeEquals(equals: Any?, equalsSecond: Any?): Boolean {
        return equals == equalsSecond
    }
}
