/*
 * Stores each MessageUUID field as an Intent extra under the keys that
 * MessageUUID.newInstance(intent) reads back.
 */
@file:JvmName("MessageUUIDKt")

package com.talvario.sdk.types

import android.content.Intent

fun Intent.putMessageUUIDExtra(messageUUID: MessageUUID) : Intent {
  putExtra(MessageUUID.DEVICE_ID_KEY, messageUUID.deviceId)
  putExtra(MessageUUID.MESSAGE_ID_KEY, messageUUID.messageId)
  putExtra(MessageUUID.MESSAGE_TYPE_KEY, messageUUID.messageType)
  // These must stay Long extras, because getLongExtra returns its 0 default for a mismatched type.
  putExtra(MessageUUID.SENT_TIME_UTC_KEY, messageUUID.sentTimeUTC)
  putExtra(MessageUUID.SHORT_USER_ID_KEY, messageUUID.shortUserId)
  return this
}
