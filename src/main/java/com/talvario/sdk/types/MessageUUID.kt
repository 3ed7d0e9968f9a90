package com.talvario.sdk.types

import android.content.Intent
import com.talvario.sdk.tuple.DeviceEvent
import com.talvario.sdk.tuple.DeviceEventTuple
import com.talvario.sdk.util.GsonHelper
import com.google.gson.JsonObject

/**
 * A class for holding the identifiers of a message together with the user and device it belongs
 * to: `short_user_id`, `device_id`, `message_id`, `message_type` and `sent_time_utc`.
 *
 * This class recognizes two types of sources for this data:
 * - Intents
 * - A string map holding the message data as JSON under `ump_data`
 *
 * We also provide mechanism for serializing data both to an intent as well as into a
 * `DeviceEventTuple` object
 */
class MessageUUID {
  val deviceId: String
  val messageId: Int
  val messageType: String
  val sentTimeUTC: Long
  val shortUserId: Long

  private constructor(map: Map<String, String>?, deviceId: String?, shortUserId: Long?) {
    // deviceId and shortUserId are checked before the map, so a missing id fails even when the map
    // is complete.
    this.deviceId = requireNotNull(deviceId)
    this.shortUserId = requireNotNull(shortUserId)
    requireNotNull(map)
    require(map.containsKey(UMP_DATA_KEY))
    // ump_data holds a JSON object whose message_id, message_type and sent_time_utc become the
    // fields below; an absent key yields null and fails requireNotNull.
    val umpData = GsonHelper.getGson().fromJson(map[UMP_DATA_KEY], JsonObject::class.java)
    messageId = requireNotNull(umpData[MESSAGE_ID_KEY]).asInt
    messageType = requireNotNull(umpData[MESSAGE_TYPE_KEY]).asString
    sentTimeUTC = requireNotNull(umpData[SENT_TIME_UTC_KEY]).asLong
  }

  private constructor(intent: Intent) {
    // getStringExtra is read twice; the first read only turns a missing extra into
    // IllegalArgumentException.
    requireNotNull(intent.getStringExtra(DEVICE_ID_KEY))
    deviceId = intent.getStringExtra(DEVICE_ID_KEY)!!
    // hasExtra is required because getIntExtra would otherwise silently return the default 0.
    require(intent.hasExtra(MESSAGE_ID_KEY))
    messageId = intent.getIntExtra(MESSAGE_ID_KEY, 0)
    requireNotNull(intent.getStringExtra(MESSAGE_TYPE_KEY))
    messageType = intent.getStringExtra(MESSAGE_TYPE_KEY)!!
    require(intent.hasExtra(SENT_TIME_UTC_KEY))
    sentTimeUTC = intent.getLongExtra(SENT_TIME_UTC_KEY, 0L)
    require(intent.hasExtra(SHORT_USER_ID_KEY))
    shortUserId = intent.getLongExtra(SHORT_USER_ID_KEY, 0L)
  }

  fun addToIntentExtras(intent: Intent) {
    intent.putMessageUUIDExtra(this)
  }

  fun createDeviceEventTuple(deviceEvent: DeviceEvent): DeviceEventTuple {
    return DeviceEventTuple(deviceEvent, map)
  }

  /**
   * A new map is built on each read, so changes to it never reach this instance.
   */
  val map: Map<String, Any>
    get() {
      val map = HashMap<String, Any>()
      map[SHORT_USER_ID_KEY] = shortUserId
      map[SENT_TIME_UTC_KEY] = sentTimeUTC
      map[MESSAGE_ID_KEY] = messageId
      map[MESSAGE_TYPE_KEY] = messageType
      map[DEVICE_ID_KEY] = deviceId
      return map
    }

  companion object {
    // ump data and the data encoded in it
    const val UMP_DATA_KEY = "ump_data"
    const val MESSAGE_TYPE_KEY = "message_type"
    const val SENT_TIME_UTC_KEY = "sent_time_utc"
    const val MESSAGE_ID_KEY = "message_id"
    const val DEVICE_ID_KEY = "device_id"
    const val SHORT_USER_ID_KEY = "short_user_id"

    /** Returns null if the map does not hold a complete message */
    @JvmStatic
    fun newInstance(map: Map<String, String>?, deviceId: String?, shortUserId: Long?): MessageUUID? {
      var uuid: MessageUUID? = null
      try {
        uuid = MessageUUID(map, deviceId, shortUserId)
      } catch (e: IllegalArgumentException) {}
      return uuid
    }

    /** Returns null if the intent does not hold a complete message */
    @JvmStatic
    fun newInstance(intent: Intent): MessageUUID? {
      var uuid: MessageUUID? = null
      try {
        uuid = MessageUUID(intent)
      } catch (e: IllegalArgumentException) {}
      return uuid
    }
  }
}
