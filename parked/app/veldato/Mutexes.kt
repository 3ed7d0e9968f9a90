/*
 * Collects unrelated helpers in one class. The companion holds view-attribute ID arrays, coroutine
 * lock markers, and static helpers for reflective serializer lookup, system-property parsing, hex
 * and Basic-credential encoding, 2D point geometry, view-tree walking and cursor-window filling.
 * The instance side implements several library callback interfaces with small fixed behaviour,
 * except encode, transcode and onCreateView, which do real work. createTypeSerializer and
 * createSerializer work together: a generic type is split into argument serializers, and those are
 * passed with the raw class to createSerializer. The suppression lets the file use internal
 * kotlinx members such as MutexImpl, SharedFlowImpl and builtinSerializerOrNull.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.veldato

import android.content.Context
import android.database.Cursor
import android.database.CursorWindow
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.bumptech.glide.util.ByteBufferUtil
import com.google.android.exoplayer2.extractor.DummyTrackOutput
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.gms.internal.measurement.q9_2
import com.google.common.base.Supplier
import com.google.gson.internal.ObjectConstructor
import com.instabug.library.internal.utils.stability.handler.penalty.PenaltyHandler
import encoder.Encoder
import encoder.EncoderContext
import encoding.ViewFinder
import io.github.inflationx.viewpump.FallbackViewCreator
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import java.lang.reflect.Constructor
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import kotlin.createFailure
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlowImpl
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer
import module.Module
import net.sqlcipher.database.SQLiteStatement
import okio.ByteString
import okio.internal.HEX_DIGIT_CHARS
import request.PendingRequest

/**
 * Holds no state of its own, so the single SINGLETON instance can serve every interface it
 * implements.
 */
open class Mutexes() : RequestManagerTreeNode, Encoder, PenaltyHandler, ObjectConstructor<Any>, Supplier<Any>, ExtractorOutput,
    FallbackViewCreator, ResourceTranscoder<GifDrawable, ByteArray> {

    /**
     * Accepts a value and ignores it, then delegates to the no-argument constructor.
     */
    constructor(value: Any?) : this()

    companion object {
        // Volatile, so a hook assigned on one thread is seen by other threads without locking;
        // both hooks start as null.
        @Volatile
        @JvmField
        var initHandler: Function<Callable<Scheduler>, Scheduler>? = null

        @Volatile
        @JvmField
        var handler: Function<Scheduler, Scheduler>? = null

        // Each array lists attribute IDs whose positions give the indexes of the values read from
        // a styled-attribute lookup, so reordering entries shifts those indexes. The empty arrays
        // read no attributes.
        @JvmField val EMPTY_ATTRS_A = intArrayOf()
        @JvmField val LAYOUT_GRAVITY_ATTRS = intArrayOf(
            android.R.attr.layout_gravity,
        )
        @JvmField val MIN_WIDTH_ATTRS = intArrayOf(
            android.R.attr.minWidth,
        )
        @JvmField val ACTION_BAR_ATTRS = intArrayOf(
            com.facebook.R.attr.background,
            com.facebook.R.attr.backgroundSplit,
            com.facebook.R.attr.closeItemLayout,
            com.facebook.R.attr.height,
            com.facebook.R.attr.subtitleTextStyle,
            com.facebook.R.attr.titleTextStyle,
        )
        @JvmField val ALERT_DIALOG_ATTRS = intArrayOf(
            android.R.attr.layout,
            com.facebook.R.attr.buttonIconDimen,
            com.facebook.R.attr.buttonPanelSideLayout,
            com.facebook.R.attr.listItemLayout,
            com.facebook.R.attr.listLayout,
            com.facebook.R.attr.multiChoiceItemLayout,
            com.facebook.R.attr.showTitle,
            com.facebook.R.attr.singleChoiceItemLayout,
        )
        @JvmField val IMAGE_VIEW_ATTRS = intArrayOf(
            android.R.attr.src,
            com.facebook.R.attr.srcCompat,
            com.facebook.R.attr.tint,
            com.facebook.R.attr.tintMode,
        )
        @JvmField val SEEK_BAR_ATTRS = intArrayOf(
            android.R.attr.thumb,
            com.facebook.R.attr.tickMark,
            com.facebook.R.attr.tickMarkTint,
            com.facebook.R.attr.tickMarkTintMode,
        )
        @JvmField val TEXT_APPEARANCE_ATTRS = intArrayOf(
            android.R.attr.textAppearance,
            android.R.attr.drawableTop,
            android.R.attr.drawableBottom,
            android.R.attr.drawableLeft,
            android.R.attr.drawableRight,
            android.R.attr.drawableStart,
            android.R.attr.drawableEnd,
        )
        @JvmField val EMPTY_ATTRS_B = intArrayOf()
        @JvmField val EMPTY_ATTRS_C = intArrayOf()
        @JvmField val ALLOW_STACKING_ATTRS = intArrayOf(
            com.facebook.R.attr.allowStacking,
        )
        @JvmField val CHECKED_TEXT_VIEW_ATTRS = intArrayOf(
            android.R.attr.checkMark,
            za.co.vitalitydrive.avis.R.attr.checkMarkCompat,
            za.co.vitalitydrive.avis.R.attr.checkMarkTint,
            za.co.vitalitydrive.avis.R.attr.checkMarkTintMode,
        )
        @JvmField val COMPOUND_BUTTON_ATTRS = intArrayOf(
            android.R.attr.button,
            com.facebook.stetho.R.attr.buttonCompat,
            com.facebook.R.attr.buttonTint,
            com.facebook.R.attr.buttonTintMode,
        )
        @JvmField val LINEAR_LAYOUT_ATTRS = intArrayOf(
            android.R.attr.gravity,
            android.R.attr.orientation,
            android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex,
            android.R.attr.weightSum,
            com.facebook.R.attr.divider,
            com.facebook.R.attr.dividerPadding,
            com.facebook.R.attr.measureWithLargestChild,
            com.facebook.R.attr.showDividers,
        )
        @JvmField val DROP_DOWN_ATTRS = intArrayOf(
            android.R.attr.dropDownHorizontalOffset,
            android.R.attr.dropDownVerticalOffset,
        )
        @JvmField val MENU_ITEM_ATTRS = intArrayOf(
            android.R.attr.enabled,
            android.R.attr.id,
            android.R.attr.visible,
            android.R.attr.menuCategory,
            android.R.attr.orderInCategory,
            android.R.attr.checkableBehavior,
        )
        @JvmField val EMPTY_ATTRS_D = intArrayOf()
        @JvmField val MENU_VIEW_ATTRS = intArrayOf(
            android.R.attr.windowAnimationStyle,
            android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider,
            android.R.attr.verticalDivider,
            android.R.attr.headerBackground,
            android.R.attr.itemBackground,
            android.R.attr.itemIconDisabledAlpha,
            com.facebook.R.attr.preserveIconSpacing,
            com.facebook.R.attr.subMenuArrow,
        )
        @JvmField val POPUP_ATTRS = intArrayOf(
            android.R.attr.popupBackground,
            android.R.attr.popupAnimationStyle,
            com.facebook.R.attr.overlapAnchor,
        )
        @JvmField val ALERT_PADDING_ATTRS = intArrayOf(
            com.facebook.R.attr.paddingBottomNoButtons,
            com.facebook.R.attr.paddingTopNoTitle,
        )
        @JvmField val EMPTY_ATTRS_E = intArrayOf()
        @JvmField val SPINNER_ATTRS = intArrayOf(
            android.R.attr.entries,
            android.R.attr.popupBackground,
            android.R.attr.prompt,
            android.R.attr.dropDownWidth,
            com.facebook.R.attr.popupTheme,
        )
        @JvmField val SWITCH_ATTRS = intArrayOf(
            android.R.attr.textOn,
            android.R.attr.textOff,
            android.R.attr.thumb,
            com.facebook.R.attr.showText,
            com.facebook.R.attr.splitTrack,
            com.facebook.R.attr.switchMinWidth,
            com.facebook.R.attr.switchPadding,
            com.facebook.R.attr.switchTextAppearance,
            com.facebook.R.attr.thumbTextPadding,
            com.facebook.R.attr.thumbTint,
            com.facebook.R.attr.thumbTintMode,
            com.facebook.R.attr.track,
            com.facebook.R.attr.trackTint,
            com.facebook.R.attr.trackTintMode,
        )
        @JvmField val EMPTY_ATTRS_F = intArrayOf()
        @JvmField val EMPTY_ATTRS_G = intArrayOf()
        @JvmField val VIEW_ATTRS = intArrayOf(
            android.R.attr.theme,
            android.R.attr.focusable,
            com.facebook.R.attr.paddingEnd,
            com.facebook.R.attr.paddingStart,
            com.facebook.R.attr.theme,
        )
        @JvmField val BACKGROUND_TINT_ATTRS = intArrayOf(
            android.R.attr.background,
            com.facebook.R.attr.backgroundTint,
            com.facebook.R.attr.backgroundTintMode,
        )
        @JvmField val VIEW_STUB_ATTRS = intArrayOf(
            android.R.attr.id,
            android.R.attr.layout,
            android.R.attr.inflatedId,
        )

        // Symbol objects are compared by identity, so these markers can never equal a value stored
        // by callers.
        @JvmField val NO_VALUE_MARKER: Any = Symbol("NO_VALUE")
        @JvmField val UNLOCK_FAIL_MARKER: Any = Symbol("UNLOCK_FAIL")
        @JvmField val LOCKED_MARKER: Any = Symbol("LOCKED")
        @JvmField val UNLOCKED_MARKER: Any = Symbol("UNLOCKED")

        // Companion properties initialise in source order, so LOCKED_MARKER and UNLOCKED_MARKER
        // must stay above these two lines or they would be read as null here.
        @JvmField val LOCKED_MUTEX = kotlinx.coroutines.sync.a_2(LOCKED_MARKER)

        @JvmField val UNLOCKED_MUTEX = kotlinx.coroutines.sync.a_2(UNLOCKED_MARKER)

        // Built at companion initialisation, after every field above it, and shared by every
        // caller that reads it.
        @JvmField val SINGLETON = Mutexes()

        @JvmField val COLOR_STATE_LIST_ITEM_ATTRS = intArrayOf(
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            com.facebook.R.attr.alpha,
            com.talvario.sdk.cms.R.attr.lStar,
        )
        @JvmField val FONT_FAMILY_ATTRS = intArrayOf(
            com.facebook.R.attr.fontProviderAuthority,
            com.facebook.R.attr.fontProviderCerts,
            com.facebook.R.attr.fontProviderFetchStrategy,
            com.facebook.R.attr.fontProviderFetchTimeout,
            com.facebook.R.attr.fontProviderPackage,
            com.facebook.R.attr.fontProviderQuery,
            com.talvario.sdk.cms.R.attr.fontProviderSystemFontFamily,
        )
        @JvmField val FONT_FAMILY_FONT_ATTRS = intArrayOf(
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            com.facebook.R.attr.font,
            com.facebook.R.attr.fontStyle,
            com.facebook.R.attr.fontVariationSettings,
            com.facebook.R.attr.fontWeight,
            com.facebook.R.attr.ttcIndex,
        )
        @JvmField val GRADIENT_COLOR_ATTRS = intArrayOf(
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY,
        )
        @JvmField val GRADIENT_COLOR_ITEM_ATTRS = intArrayOf(
            android.R.attr.color,
            android.R.attr.offset,
        )

        // Passed to getConstructor in onCreateView as the fallback one-argument signature.
        @JvmField val CONTEXT_SIGNATURE = arrayOf<Class<*>>(
            Context::class.java
        )
        // Spreads CONTEXT_SIGNATURE, so it must be declared after it; the result is (Context,
        // AttributeSet), the signature onCreateView tries first.
        @JvmField val VIEW_CONSTRUCTOR_SIGNATURE = arrayOf(
            *CONTEXT_SIGNATURE,
            AttributeSet::class.java
        )

        @JvmStatic
        fun unwrapResult(r: Any?): Any? {
            // A CompletedExceptionally becomes a Result failure that holds its cause, so callers
            // that unwrap the result see the exception. Any other value, including null, passes
            // through unchanged.
            return if (r is CompletedExceptionally) createFailure(r.cause) else r
        }

        /**
         * Looks up the serializer of [jClass] by reflection, falling back to the built-in
         * serializers and then to the contextual lookup of [module].
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun createSerializer(
            module: SerializersModule,
            jClass: Class<*>,
            types: List<KSerializer<Any?>>
        ): KSerializer<Any?>? {
            // Copied to an array so the argument serializers can be spread into a reflective
            // serializer(...) call.
            val args = types.toTypedArray()
            // Lookups run in a fixed order, and the first non-null result wins: plain enum,
            // interface, companion serializer(...), object INSTANCE, nested $serializer,
            // polymorphic annotation. After those come the built-in serializers and finally the
            // module's contextual lookup.
            val serializer: KSerializer<Any?>? =
                if (jClass.isEnum
                    && jClass.getAnnotation(Serializable::class.java) == null
                    && jClass.getAnnotation(Polymorphic::class.java) == null
                ) {
                    // enums could have special cases in serializer but still does not have type parameters
                    EnumSerializer(jClass.canonicalName, jClass.enumConstants as Array<out Enum<*>>) as KSerializer<Any?>
                } else run {
                    // An interface with no @Serializable, or with one that names
                    // PolymorphicSerializer, gets polymorphic handling at once; an interface with
                    // a custom serializer falls through to the lookups below.
                    if (jClass.isInterface) {
                        val annotation = jClass.getAnnotation(Serializable::class.java)
                        if (annotation == null || annotation.with == PolymorphicSerializer::class) {
                            return@run PolymorphicSerializer(jClass.kotlin) as KSerializer<Any?>
                        }
                    }

                    // companion object's serializer(...) that takes the type argument serializers
                    val companion = try {
                        // Any failure here, such as a missing field, yields null, and the next
                        // lookup is tried.
                        val declaredField = jClass.getDeclaredField("Companion")
                        declaredField.isAccessible = true
                        declaredField.get(null)
                    } catch (e: Throwable) {
                        null
                    }
                    val fromCompanion = if (companion != null) {
                        try {
                            // The method is looked up with one KSerializer parameter per type
                            // argument. For a class with two type parameters and two args, this
                            // looks for serializer(KSerializer, KSerializer).
                            val parameterTypes: Array<Class<*>> =
                                if (args.isEmpty()) emptyArray()
                                else Array(args.size) { KSerializer::class.java }
                            companion.javaClass.getDeclaredMethod("serializer", *parameterTypes)
                                .invoke(companion, *args) as? KSerializer<Any?>
                        } catch (e: NoSuchMethodException) {
                            null
                        } catch (e: InvocationTargetException) {
                            // Rethrows with the cause's own message when it has one, so the
                            // underlying error text reaches the caller; with no cause, the
                            // original exception is rethrown.
                            val cause = e.cause ?: throw e
                            throw InvocationTargetException(cause, cause.message ?: e.message)
                        }
                    } else {
                        null
                    }
                    if (fromCompanion != null) return@run fromCompanion

                    // object declarations expose serializer() on their INSTANCE
                    val instanceField = jClass.declaredFields.singleOrNull {
                        it.name == "INSTANCE" && it.type == jClass && Modifier.isStatic(it.modifiers)
                    }
                    val fromObject = if (instanceField != null) {
                        val instance = instanceField.get(null)
                        // Only a public no-argument serializer() declared to return KSerializer
                        // qualifies; otherwise method is null and so is fromObject.
                        val method = jClass.methods.singleOrNull {
                            it.name == "serializer" && it.parameterTypes.isEmpty()
                                    && it.returnType == KSerializer::class.java
                        }
                        method?.invoke(instance) as? KSerializer<Any?>
                    } else {
                        null
                    }
                    if (fromObject != null) return@run fromObject

                    // generated nested \$serializer class
                    val fromGenerated = try {
                        // Reads the static INSTANCE of a nested class named $serializer. A missing
                        // nested class gives null through the safe calls, and a missing field is
                        // caught below.
                        jClass.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
                            ?.getField("INSTANCE")?.get(null) as? KSerializer<Any?>
                    } catch (e: NoSuchFieldException) {
                        null
                    }
                    if (fromGenerated != null) return@run fromGenerated

                    // Reached only when every reflective lookup failed. A class marked
                    // @Polymorphic, or @Serializable(with = PolymorphicSerializer::class), still
                    // gets a polymorphic serializer.
                    val polymorphic = jClass.getAnnotation(Polymorphic::class.java) != null
                            || jClass.getAnnotation(Serializable::class.java)?.with == PolymorphicSerializer::class
                    if (polymorphic) PolymorphicSerializer(jClass.kotlin) as KSerializer<Any?> else null
                }
            if (serializer != null) return serializer

            val kClass = jClass.kotlin
            // For a class with no serializer of its own, standard library types such as String or
            // Int are covered here; only if that also fails is the module asked, which may return
            // null.
            val fromStdlib = kClass.builtinSerializerOrNull()
            return (fromStdlib ?: module.getContextual(kClass, types)) as KSerializer<Any?>?
        }

        @JvmStatic
        fun roundToInt(value: Float): Int {
            // Math.round would map NaN to 0, so NaN is rejected instead. Other values round half
            // up, so 2.5f gives 3 and -2.5f gives -2.
            if (value.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(value)
        }

        /**
         * Tries to construct [KSerializer] for the given full generic type using runtime reflection.
         * When [skipRecursiveTest] is false and the type does not have enough information at runtime,
         * returns null.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun createTypeSerializer(
            module: SerializersModule,
            type: Type,
            skipRecursiveTest: Boolean
        ): KSerializer<Any?>? {
            // When true, argument serializers come from module.serializer, which throws if none is
            // found. When false, nested failures propagate as a null return through the ?: return
            // null branches.
            var loop = skipRecursiveTest
            return when (type) {
                is GenericArrayType -> {
                    var componentType = type.genericComponentType
                    // A wildcard component is replaced by its first upper bound, so ? extends Foo
                    // is handled as Foo.
                    if (componentType is WildcardType) componentType = componentType.upperBounds.first()
                    val componentSerializer =
                        if (loop) module.serializer(componentType)
                        else createTypeSerializer(module, componentType, false) ?: return null

                    val elementClass: KClass<Any> = when (componentType) {
                        is ParameterizedType -> (componentType.rawType as Class<Any>).kotlin
                        is KClass<*> -> componentType as KClass<Any>
                        else -> throw IllegalStateException("unsupported type in GenericArray: ${componentType::class}")
                    }
                    ReferenceArraySerializer(elementClass, componentSerializer) as KSerializer<Any?>
                }
                is Class<*> -> {
                    // Arrays of objects get a ReferenceArraySerializer built from their element
                    // serializer. Primitive arrays such as IntArray fall through to
                    // createSerializer, together with plain classes.
                    if (type.isArray && !type.componentType.isPrimitive) {
                        val componentType = type.componentType
                        val componentSerializer =
                            if (loop) module.serializer(componentType)
                            else createTypeSerializer(module, componentType, false) ?: return null
                        ReferenceArraySerializer(componentType.kotlin, componentSerializer) as KSerializer<Any?>
                    } else {
                        createSerializer(module, type, emptyList())
                    }
                }
                is ParameterizedType -> {
                    val raw = type.rawType as Class<Any>
                    val args = type.actualTypeArguments
                    val serializers = ArrayList<KSerializer<Any?>>(args.size)
                    // Builds one serializer per type argument, in declaration order, so
                    // serializers[0] is the first argument; the when below indexes into it by that
                    // order.
                    if (loop) {
                        for (arg in args) {
                            serializers.add(
                                module.serializer(arg) as KSerializer<Any?>)
                        }
                    } else {
                        for (arg in args) {
                            serializers.add(
                                createTypeSerializer(module, arg, false) ?: return null)
                        }
                    }
                    when {
                        // Set is checked before List and Collection because every Set is also a
                        // Collection; in reverse order, a Set type would get a ListSerializer. For
                        // Map<String, List<Int>>, raw is Map, and the result is
                        // MapSerializer(serializers[0], serializers[1]).
                        Set::class.java.isAssignableFrom(raw) -> LinkedHashSetSerializer(serializers[0])
                        List::class.java.isAssignableFrom(raw) ||
                                Collection::class.java.isAssignableFrom(raw) -> ListSerializer(serializers[0])
                        Map::class.java.isAssignableFrom(raw) ->
                            MapSerializer(serializers[0], serializers[1])
                        // Checked after Map, so a raw type that is both a Map and a Map.Entry gets
                        // a MapSerializer.
                        Map.Entry::class.java.isAssignableFrom(raw) ->
                            MapEntrySerializer(serializers[0], serializers[1])
                        Pair::class.java.isAssignableFrom(raw) ->
                            PairSerializer(serializers[0], serializers[1])
                        Triple::class.java.isAssignableFrom(raw) ->
                            TripleSerializer(serializers[0], serializers[1], serializers[2])
                        else -> createSerializer(module, raw, serializers.map { it as KSerializer<Any?> })
                    } as KSerializer<Any?>?
                }
                is WildcardType -> createTypeSerializer(module, type.upperBounds.first(), true)
                else -> throw IllegalArgumentException("typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or WildcardType, but actual type is $type ${type::class}")
            }
        }

        @JvmStatic
        fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            // An unset property, or one that the security manager blocks, yields the default. The
            // default is returned without checking it against the range.
            val value = try {
                System.getProperty(propertyName)
            } catch (e: SecurityException) {
                null
            } ?: return defaultValue
            // A value that is not a whole number fails with an IllegalStateException, and so does
            // an out-of-range one. With range 1..10, the value "0" fails and "10" passes, since
            // both ends are inclusive.
            val parsed = value.toLongOrNull()
                ?: error("System property '$propertyName' has unrecognized value '$value'")
            if (parsed !in minValue..maxValue) {
                error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
            }
            return parsed
        }

        // Defaults to the range 1..Int.MAX_VALUE. Because the Long result has been range-checked
        // against Int bounds, the final toInt cannot wrap.
        @JvmStatic
        fun systemProp(
            propertyName: String,
            defaultValue: Int,
            minValue: Int = 1,
            maxValue: Int = Int.MAX_VALUE
        ): Int = systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()

        @JvmStatic
        fun toHexString(value: Byte): String {
            val chars = CharArray(2)
            val digits = HEX_DIGIT_CHARS
            // toInt sign-extends negative bytes, so the mask keeps only four bits. For byte -1,
            // both nibbles are 15, and both characters are digits[15].
            chars[0] = digits[value.toInt() shr 4 and 0xf]
            chars[1] = digits[value.toInt() and 0xf]
            return String(chars)
        }

        /** Packs two floats into one long, [x] in the high and [y] in the low 32 bits. */
        @JvmStatic
        fun packOffset(x: Float, y: Float): Long {
            // The raw IEEE bit pattern is used, so the values unpack exactly.
            val high = x.toBits().toLong()
            // Without the mask, a negative y would sign-extend and overwrite x. For y = -1f, the
            // bits 0xBF800000 widen to 0xFFFFFFFFBF800000, and the mask cuts them back to
            // 0x00000000BF800000.
            return (y.toBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun mutableSharedFlow(
            replay: Int = 0,
            extraBufferCapacity: Int = 0,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): MutableSharedFlow<Any?> {
            require(replay >= 0) { "replay cannot be negative, but was $replay" }
            require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
            // DROP_OLDEST and DROP_LATEST need at least one buffer slot to drop from, so with both
            // sizes zero only SUSPEND is allowed.
            require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
                "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
            }
            // replay is counted inside the buffer. For example, replay 2 and extraBufferCapacity 3
            // make a buffer of 5. For replay Int.MAX_VALUE with extra 1, the sum wraps negative
            // and becomes Int.MAX_VALUE.
            val bufferCapacity0 = replay + extraBufferCapacity
            // overflow of the sum means an unlimited buffer
            val bufferCapacity = if (bufferCapacity0 < 0) Int.MAX_VALUE else bufferCapacity0
            return SharedFlowImpl(replay, bufferCapacity, onBufferOverflow)
        }

        @JvmStatic
        fun newMutex(): Mutex {
            // The false argument means the mutex starts unlocked.
            return MutexImpl(false)
        }

        /** Distance of [point] from the line through [lineStart] and [lineEnd]. */
        @JvmStatic
        fun distanceToLine(lineStart: PointF, lineEnd: PointF, point: PointF): Double {
            val start = doubleArrayOf(lineStart.x.toDouble(), lineStart.y.toDouble())
            val end = doubleArrayOf(lineEnd.x.toDouble(), lineEnd.y.toDouble())
            val pointX = point.x.toDouble()
            val pointY = point.y.toDouble()
            val endX = end[0]
            val startX = start[0]
            val endY = end[1]
            val startY = start[1]
            val dx = startX - endX
            val dy = startY - endY
            // Divides the cross product of (end - start) and (point - start) by the length of the
            // line. For the line (0,0)–(10,0) and point (3,4), the result is |4·10 − 0·3| / 10 =
            // 4. If start and end are the same point, the result is 0/0, which is NaN.
            return Math.abs(((pointY - startY) * (endX - startX) - (endY - startY) * (pointX - startX)) / Math.sqrt(dy * dy + dx * dx))
        }

        @JvmStatic
        fun pointAt(distance: Float, degrees: Float, origin: PointF): PointF {
            // Allocates a new result and lets polarOffset fill it, so the origin is never changed.
            val result = PointF()
            polarOffset(distance, degrees, origin, result)
            return result
        }

        @JvmStatic
        fun midpoint(first: PointF, second: PointF): PointF {
            val result = PointF()
            result.x = (first.x + second.x) / 2.0f
            result.y = (first.y + second.y) / 2.0f
            return result
        }

        /** Rotates [point] in place around ([centerX], [centerY]) by [degrees]. */
        @JvmStatic
        fun rotatePoint(centerX: Float, centerY: Float, degrees: Float, point: PointF) {
            // Standard 2D rotation about the centre. On a y-down screen, positive degrees turn
            // clockwise. Rotating (1,0) about (0,0) by 90 gives about (0,1), with x off by
            // floating rounding.
            val radians = degrees * 3.141592653589793 / 180.0
            val sin = Math.sin(radians)
            val cos = Math.cos(radians)
            val dx = (point.x - centerX).toDouble()
            val dy = (point.y - centerY).toDouble()
            point.x = (dx * cos - dy * sin).toFloat() + centerX
            point.y = (dy * cos + dx * sin).toFloat() + centerY
        }

        /** Stores in [result] the point at [distance] from [origin] in the direction [degrees]. */
        @JvmStatic
        fun polarOffset(distance: Float, degrees: Float, origin: PointF, result: PointF) {
            // Zero degrees points along +x and 90 along +y. For distance 10, 0 degrees and origin
            // (5,5), the result is (15,5).
            val length = distance.toDouble()
            val radians = degrees * 3.141592653589793 / 180.0
            result.x = (Math.cos(radians) * length).toFloat() + origin.x
            result.y = (Math.sin(radians) * length).toFloat() + origin.y
        }

        @JvmStatic
        fun drawLine(canvas: Canvas, from: PointF, to: PointF, paint: Paint) {
            canvas.drawLine(from.x, from.y, to.x, to.y, paint)
        }

        @JvmStatic
        fun collectViews(group: ViewGroup, views: LinkedHashSet<View>) {
            // Pre-order, depth-first. For a group A holding B (which holds C) and D, the order is
            // A, B, C, D. Child groups are added twice, once here and once in the recursive call,
            // but the set keeps only the first.
            views.add(group)
            for (index in 0 until group.childCount) {
                val child = group.getChildAt(index)
                views.add(child)
                if (child is ViewGroup) {
                    collectViews(child, views)
                }
            }
        }

        @JvmStatic
        fun arrayRangeEquals(aOffset: Int, a: ByteArray, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
            // Offsets are not checked against the array lengths, so an out-of-range span throws
            // ArrayIndexOutOfBoundsException. A byteCount of 0 always returns true.
            for (index in 0 until byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) return false
            }
            return true
        }

        @JvmStatic
        fun basicCredentials(username: String, password: String): String {
            // Characters outside ISO-8859-1 are replaced by the charset's replacement byte and do
            // not raise an error. A colon in the username is not escaped, so it cannot be told
            // apart from the separator.
            val charset: Charset = StandardCharsets.ISO_8859_1
            val usernameAndPassword = "$username:$password"
            val bytes = usernameAndPassword.toByteArray(charset)
            // For example, "a" and "b" give "a:b", which is sent as "Basic YTpi".
            return "Basic " + ByteString(bytes).base64()
        }

        @JvmStatic
        inline fun SQLiteStatement.bindArgument(pos: Int, arg: Any?) = when (arg) {
            // Double and Float come before Number, so fractional values are bound as doubles and
            // are not truncated by toLong. For example, 2.5f binds 2.5, 7 binds the long 7, and
            // true binds 1. Any other type is bound through toString.
            null -> bindNull(pos)
            is Double, is Float -> bindDouble(pos, (arg as Number).toDouble())
            is Number -> bindLong(pos, arg.toLong())
            is Boolean -> bindLong(pos, if (arg) 1L else 0L)
            is ByteArray -> bindBlob(pos, arg)
            else -> bindString(pos, arg.toString())
        }

        @JvmStatic
        inline fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long) {
            // Infix or binds tighter than <, so (offset or count) is negative if either value is.
            // Subtracting from arrayLength avoids overflow in offset + count. With length 6,
            // offset 2 and count 5, only 4 bytes remain, so it throws.
            if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
        }

        @JvmStatic
        inline fun Cursor.fillWindow(requiredPos: Int, window: CursorWindow) {
            // An out-of-range start returns early, before the window is cleared, leaving its old
            // contents.
            if (requiredPos < 0 || requiredPos >= count) return
            val oldpos = position
            val numColumns = columnCount
            window.clear()
            window.setStartPosition(requiredPos)
            window.setNumColumns(numColumns)
            if (moveToPosition(requiredPos)) {
                var row = requiredPos
                // Copies rows from requiredPos until allocRow reports the window full or the
                // cursor runs out. Row numbers in the window are absolute cursor positions.
                while (window.allocRow()) {
                    for (column in 0 until numColumns) {
                        val success = when (getType(column)) {
                            Cursor.FIELD_TYPE_NULL -> window.putNull(row, column)
                            Cursor.FIELD_TYPE_INTEGER -> window.putLong(getLong(column), row, column)
                            Cursor.FIELD_TYPE_FLOAT -> window.putDouble(getDouble(column), row, column)
                            Cursor.FIELD_TYPE_BLOB -> {
                                val blob = getBlob(column)
                                // A null blob or string is stored as a null cell, so the column
                                // stays present.
                                if (blob != null) window.putBlob(blob, row, column) else window.putNull(row, column)
                            }
                            else -> {
                                val string = getString(column)
                                if (string != null) window.putString(string, row, column) else window.putNull(row, column)
                            }
                        }
                        // A failed put frees the partly written row and stops copying that row's
                        // remaining columns.
                        if (!success) {
                            window.freeLastRow()
                            break
                        }
                    }
                    row++
                    if (!moveToNext()) break
                }
            }
            // Restores the caller's cursor position, whatever state the copy ended in.
            moveToPosition(oldpos)
        }

        @JvmStatic
        fun Executor.toDispatcher(): ExecutorCoroutineDispatcher {
            // Coroutines run on this executor's threads; closing the dispatcher is left to the
            // caller.
            return ExecutorCoroutineDispatcherImpl(this)
        }

        /**
         * Finds a raw type for a given [Type] instance.
         */
        @JvmStatic
        fun getRawClass(type: Type): Class<*> {
            // Generic arrays resolve to their component's raw class, not an array class, so
            // List<String>[] gives List. A wildcard uses its first upper bound, so ? extends
            // Number gives Number.
            return when (type) {
                is Class<*> -> type
                is ParameterizedType -> getRawClass(type.rawType)
                is WildcardType -> getRawClass((type.upperBounds.first()))
                is GenericArrayType -> getRawClass(type.genericComponentType)
                else -> throw IllegalArgumentException("typeToken should be an instance of Class<?>, GenericArray, ParametrizedType or WildcardType, but actual type is $type ${type::class}")
            }
        }
    }

    open fun performRequest(source: HeartbeatTriggerSource, request: PendingRequest, enabled: Boolean): Int {
        throw NullPointerException()
    }

    open fun releaseResources() {
        throw NullPointerException()
    }

    open fun applyScale(scaleX: Float, scaleY: Float, module: Module) {
        throw NullPointerException()
    }

    override fun encode(context: EncoderContext) {

        // Slot 0 is held for the length prefix; it stays the character 0 unless the prefix is set
        // below.
        val builder = StringBuilder()
        builder.append(0.toChar())
        // Copies characters one at a time. After each one, it stops as soon as
        // ViewFinder.lookAhead from the new position returns anything but 5, setting newEncoding
        // to 0.
        while (context.hasMoreCharacters()) {
            val c: Char = context.currentChar
            builder.append(c)
            context.pos++
            if (ViewFinder.lookAhead(context.msg, context.pos, 5) != 5) {
                context.newEncoding = 0
                break
            }
        }
        // Counts only the copied characters, without the reserved prefix slot. rest is the
        // codeword total if a single prefix byte is used.
        val dataCount = builder.length - 1
        val rest = context.codewordCount + dataCount + 1
        context.updateSymbolInfo(rest)
        val b251 = context.symbolInfo.dataCapacity - rest > 0
        // The prefix is written only when input remains or the symbol still has spare capacity.
        // Otherwise the leading 0 is kept.
        if (context.hasMoreCharacters() || b251) {
            // Up to 249 characters use a one-byte prefix. Larger counts use two bytes: for 300,
            // the first is 300/250+249 = 250 and the second is 300%250 = 50. 1555 gives 255 and
            // 55, and anything larger is rejected.
            if (dataCount <= 249) {
                builder.setCharAt(0, dataCount.toChar())
            } else if (dataCount <= 1555) {
                builder.setCharAt(0, (dataCount / 250 + 249).toChar())
                builder.insert(1, (dataCount % 250).toChar())
            } else {
                throw IllegalStateException("Message length not in valid ranges: $dataCount")
            }
        }
        for (i in 0 until builder.length) {
            // Adds a position-dependent term to each character. With codewordCount 0, the term is
            // (1·149)%255+1 = 150, so a character code of 10 becomes 160. Sums above 255 wrap by
            // subtracting 256. The count is read again on each pass, so the term follows whatever
            // the context reports at each write.
            val ch = builder[i].code + (context.codewordCount + 1) * 149 % 255 + 1
            context.writeCodeword((if (ch <= 255) ch else ch - 256).toChar())
        }

    }

    override fun transcode(upProducer: Resource<GifDrawable>, downProducer: Options): Resource<ByteArray> {
        // The drawable's source buffer is turned into a byte array and wrapped in a BytesResource;
        // the options are ignored.
        val payload: ByteBuffer = upProducer.get().buffer
        val array: ByteArray = ByteBufferUtil.toBytes(payload)
        return BytesResource(array)
    }

    override fun getDescendants(): Set<RequestManager> {
        // Reports no child request managers, so nothing below this node is paused or resumed
        // through it.
        return Collections.emptySet()
    }

    override fun seekMap(seekMap: SeekMap) {}

    override fun construct(): Any {
        // Each call returns a new, empty map. ConcurrentHashMap rejects null keys and values, so
        // anything built through this constructor cannot hold nulls.
        return ConcurrentHashMap<Any, Any>()
    }

    /**
     * Always reports penalty type 0, and handle drops every exception it receives.
     */
    override fun getPenaltyType(): Int {
        return 0
    }

    override fun handle(exception: Exception) {}

    override fun endTracks() {}

    override fun track(id: Int, type: Int): TrackOutput {
        // Each call returns a new DummyTrackOutput for any id and type, so every sample written to
        // it is discarded.
        return DummyTrackOutput()
    }

    /**
     * Instantiates the view class [name] reflectively, preferring its (Context, AttributeSet)
     * constructor over its (Context) one.
     *
     * @param name the fully-qualified name of the view class to instantiate
     * @param context the Context used to inflate the view
     * @param attrs the attributes used to inflate the view
     * @return the specified view instance, or null if it could not be created
     */
    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        return try {
            // asSubclass throws ClassCastException for a class that is not a View; that exception
            // is not among those caught below, so it reaches the caller.
            val viewClass = Class.forName(name).asSubclass(View::class.java)
            var constructor: Constructor<out View>
            var constructorArgs: Array<Any?>
            try {
                // getConstructor finds only public constructors. The two-argument form is tried
                // first, and only its absence triggers the Context-only fallback, which may itself
                // throw NoSuchMethodException.
                constructor = viewClass.getConstructor(*VIEW_CONSTRUCTOR_SIGNATURE)
                constructorArgs = arrayOf(context, attrs)
            } catch (e: NoSuchMethodException) {
                constructor = viewClass.getConstructor(*CONTEXT_SIGNATURE)
                constructorArgs = arrayOf(context)
            }
            constructor.isAccessible = true
            constructor.newInstance(*constructorArgs)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: InstantiationException) {
            e.printStackTrace()
            null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            null
        }
    }

    override fun get(): Any {
        return q9_2.b.zza().b()
    }

}
