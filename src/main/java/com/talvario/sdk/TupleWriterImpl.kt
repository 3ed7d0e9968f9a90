/*
 * Turns incoming objects into JSON tuples and pushes them into a TupleSink, gating most kinds on
 * the phone-telematics and Wi-Fi logging flags, which are read from the config on every access.
 * record dispatches by runtime type: locations go straight to pushLocationAsJSON, start/stop
 * tuples first emit a config block and a Wi-Fi snapshot, and user activity objects are wrapped.
 * Those tuples and any other WritableTuple then pass through shouldRecord before push serializes
 * them. lastBatteryTuple is the only mutable state; it drops consecutive equal battery tuples
 * until clear resets it.
 */
package com.talvario.sdk

import android.content.Context

import com.talvario.sdk.cms.types.UserActivity
import com.talvario.sdk.cms.types.UserActivityTransition
import com.talvario.sdk.internal.tuplewriter.TupleSink
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.internal.types.WiFiScanList
import com.talvario.sdk.tuple.AudioTuple
import com.talvario.sdk.tuple.BatteryTuple
import com.talvario.sdk.tuple.DockedStateTuple
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.tuple.NetworkActivityTuple
import com.talvario.sdk.tuple.RawModeTuple
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.tuple.TelephoneTuple
import com.talvario.sdk.tuple.UserActivityTransitionTuple
import com.talvario.sdk.tuple.UserActivityTuple
import com.talvario.sdk.tuple.WiFiInfoTuple
import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.CmtRuntimeException
import com.talvario.sdk.types.RecordingLevel
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.Sp
import com.google.gson.reflect.TypeToken

internal class TupleWriterImpl(
    private val config: InternalConfigExtensions,
    private val tupleSink: TupleSink,
    private val context: Context,
    private val configTupleFactory: ConfigTupleFactory
) : TupleWriter {
    /**
     * Updated by shouldRecord even when phone logging is off, so a battery tuple equal to one seen
     * while logging was disabled is still skipped after logging is re-enabled.
     */
    internal var lastBatteryTuple: BatteryTuple? = null

    private val isPhoneLoggingEnabled: Boolean
        get() = config.isPhoneTelematicsLoggingEnabled

    /**
     * Wi-Fi tuples need both flags, so the Wi-Fi setting has no effect while phone logging is off.
     */
    private val isWiFiLoggingEnabled: Boolean
        get() = isPhoneLoggingEnabled && config.isWiFiLoggingEnabled

    /**
     * Resetting this means the next battery tuple is never treated as a duplicate.
     */
    override fun clear() {
        // TODO do we need to notify caller?
        lastBatteryTuple = null
    }

    fun logConfigBlock() {
        // Goes through record without force, so shouldRecord decides by the created tuple's
        // runtime type.
        record(configTupleFactory.create())
    }

    override fun logWiFi(reason: String) {
        val connMan = ConnectionManager.get(context.applicationContext)
        val connected = connMan.isWiFiConnected
        val manager = connMan.wifiManager
        // The scan list is read only when Wi-Fi-state permission, minimal GPS permission and
        // location services are all present; otherwise only the WiFiInfoTuple below is written.
        if (PermissionUtils.hasAccessWiFiStatePermission(context) &&
            PermissionUtils.hasMinimalGpsPermission(context) &&
            PermissionUtils.isLocationEnabled(context)
        ) {
            val maxChannelsToLog = Sp.getPreferenceAsPositiveInteger(
                Sp.get(),
                5,
                PREF_WIFI_LOGGER_MAX_CHANNELS_LOGGER, DEFAULT_WIFI_LOGGER_MAX_CHANNELS_LOGGER
            )
            // A cap of zero or less skips the scan list but still lets the info tuple be written.
            if (maxChannelsToLog > 0) {
                try {
                    // scanResults and connectionInfo can throw SecurityException; catching it here
                    // keeps the info tuple below from being lost.
                    val scanList = manager.scanResults
                    val connectedChannel = manager.connectionInfo
                    record(
                        WiFiScanList(
                            scanList,
                            connectedChannel,
                            maxChannelsToLog,
                            isWiFiLoggingEnabled
                        )
                    )
                } catch (t: SecurityException) {
                    CLog.e(TAG, "SecurityException " + t.message)
                }
            }
        }
        // record this event, too
        val wifiEnabled = manager.isWifiEnabled
        // Written whether or not the scan branch ran, and still filtered by isWiFiLoggingEnabled
        // in shouldRecord.
        record(WiFiInfoTuple(reason, connected, wifiEnabled))
    }

    internal fun push(tuple: WritableTuple) {
        try {
            // Activity and transition tuples serialize their wrapped object rather than the tuple,
            // so the JSON carries only the inner object's fields.
            val json = if (tuple is UserActivityTuple) {
                GsonHelper.getGson().toJson(
                    tuple.userActivity,
                    TypeToken.get(tuple.userActivity.javaClass).type
                )
            } else if (tuple is UserActivityTransitionTuple) {
                GsonHelper.getGson().toJson(
                    tuple.userActivityTransition,
                    TypeToken.get(tuple.userActivityTransition.javaClass).type
                )
            } else if (tuple.isSerializingNulls) {
                // add serializeNulls
                val builder = GsonHelper.getBuilder()
                // Setting serializeNulls on a fresh builder keeps the shared Gson unchanged while
                // this tuple writes its null fields.
                builder.serializeNulls()
                builder
                    .create()
                    .toJson(tuple, TypeToken.get(tuple.javaClass).type)
            } else {
                GsonHelper.getGson().toJson(tuple, TypeToken.get(tuple.javaClass).type)
            }
            // Both sink calls are keyed by tuple.name; isSingle alone picks pushJSON, otherwise
            // pushJSONListEntry.
            if (tuple.isSingle) {
                tupleSink.pushJSON(tuple.name, json)
            } else {
                tupleSink.pushJSONListEntry(tuple.name, json)
            }
        } catch (t: Exception) {
            CLog.e(
                TAG,
                "exception thrown when trying to push tuple with name: " + tuple.name + " exception: " + t.message
            )
            // Any serialization or sink failure is logged and rethrown as FilterEngineException,
            // so it reaches record's caller, unlike location errors, which recordLocation
            // swallows.
            throw FilterEngineException(t)
        }
    }

    override fun record(o: Any?) {
        record(o, false)
    }

    /**
     * Null is ignored and unknown types throw. StartStopTuple is a WritableTuple, so it must be
     * matched before the WritableTuple branch to get its config and Wi-Fi side effects. force is
     * passed only to the wrapped activity and plain tuple branches, not to locations or start/stop
     * tuples.
     */
    override fun record(o: Any?, force: Boolean) {
        if (o == null) {
            return
        }
        if (o is Location) {
            recordLocation(o)
        } else if (o is StartStopTuple) {
            recordStartStop(o)
        } else if (o is UserActivity) {
            writeTuple(UserActivityTuple(o), force)
        } else if (o is UserActivityTransition) {
            writeTuple(UserActivityTransitionTuple(o), force)
        } else if (o is WritableTuple) {
            writeTuple(o, force)
        } else {
            throw CmtRuntimeException("Unsupported tuple")
        }
    }

    /**
     * Battery tuples are deduplicated by equals against the last one, activity and device-state
     * tuples follow phone logging, Wi-Fi tuples follow both flags, and any other type is always
     * recorded.
     */
    private fun shouldRecord(tuple: WritableTuple): Boolean {
        when (tuple) {
            is BatteryTuple -> {
                return if (lastBatteryTuple == tuple) {
                    CLog.d(TAG, "skipping duplicate battery tuple $tuple")
                    false
                } else {
                    lastBatteryTuple = tuple
                    isPhoneLoggingEnabled
                }
            }

            is AudioTuple, is DockedStateTuple, is NetworkActivityTuple, is RawModeTuple, is TelephoneTuple, is UserActivityTuple, is UserActivityTransitionTuple ->
                return isPhoneLoggingEnabled

            is WiFiInfoTuple, is WiFiScanList ->
                return isWiFiLoggingEnabled

            else -> return true
        }
    }

    /**
     * force bypasses shouldRecord entirely, including the battery check and its update of
     * lastBatteryTuple.
     */
    private fun writeTuple(tuple: WritableTuple, force: Boolean = false) {
        if (force || shouldRecord(tuple)) {
            CLog.v(TAG, "writing " + tuple.name + " tuple " + tuple)
            push(tuple)
        }
    }

    private fun recordLocation(location: Location) {
        if (isPhoneLoggingEnabled) {
            try {
                // Errors here are only logged, so a bad location never stops the caller.
                val jsonLocation = GsonHelper.getGson().toJson(location)
                tupleSink.pushLocationAsJSON(jsonLocation, location.isGPS)
            } catch (e: Exception) {
                CLog.e(TAG, "Error recording location=$location", e)
            }
        }
    }

    /**
     * With phone logging on, a HIGH level writes the config block and a "start" Wi-Fi snapshot
     * before the tuple itself; any other level writes a "stop" snapshot.
     */
    private fun recordStartStop(tuple: StartStopTuple) {
        if (isPhoneLoggingEnabled) {
            if (tuple.level == RecordingLevel.HIGH) {
                logConfigBlock()
                logWiFi("start")
            } else {
                logWiFi("stop")
            }
        }
        // StartStopTuple is not among shouldRecord's listed types, so it falls to the default
        // branch and is written even when phone logging is off.
        writeTuple(tuple)
    }

    companion object {
        private const val TAG = "TupleWriter"
        private const val PREF_WIFI_LOGGER_MAX_CHANNELS_LOGGER = "wifi_max_logger_ap_num"
        /**
         * Kept as a string because it is passed to the preference reader alongside the key.
         */
        private const val DEFAULT_WIFI_LOGGER_MAX_CHANNELS_LOGGER = "5"
    }
}
