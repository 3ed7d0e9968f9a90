/*
 * Builds and parses the JSON messages for a Bluetooth link, keyed by peripheral and central MAC
 * addresses and ports. Outgoing requests start from createBaseJson and add a BtMessageType value
 * plus a handle, data or flag; the connect request builds its own object without pport. Incoming
 * parsers each read one field, while getServicesListFromJson, getServiceFromJson and
 * getCharFromJson rebuild the GATT service tree, turning property names into Android property and
 * permission bit masks. Byte payloads travel as hex strings through StringUtils in both
 * directions. A missing field or malformed UUID makes the Gson or UUID call throw, and nothing
 * here catches it.
 */
package com.talvario.sdk.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talvario.sdk.util.StringUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID

/**
 * Shared by every outgoing message except the connect request; callers add "type" and extras
 * afterwards, and since JsonObject keeps insertion order, these four fields always serialize
 * first.
 */
private fun createBaseJson(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int
): JsonObject = JsonObject().also { json ->
    json.addProperty("central", cmac)
    json.addProperty("peripheral", pmac)
    json.addProperty("cport", cport)
    json.addProperty("pport", pport)
}

fun getBluetoothDeviceFromJson(jsonObject: JsonObject): CmtBluetoothDevice =
    CmtBluetoothDeviceMock(getMacFromJson(jsonObject))

/**
 * Names are lowercased before matching, so "Read" and "read" are equal, and unknown names are
 * ignored. Example: ["Read","Notify"] gives PROPERTY_READ or PROPERTY_NOTIFY with only
 * PERMISSION_READ, since notify and indicate add no permission.
 */
fun getCharFromJson(jsonObject: JsonObject): BluetoothGattCharacteristic {
    var properties = 0
    var permissions = 0
    val uuid = jsonObject.get("characteristic_uuid").asString
    val props: JsonArray = jsonObject.get("properties").asJsonArray
    for (i in 0 until props.size()) {
        when (props.get(i).asString.lowercase(Locale.getDefault())) {
            "write" -> {
                properties = properties or BluetoothGattCharacteristic.PROPERTY_WRITE
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_WRITE
            }

            "writewithoutresponse" -> {
                properties =
                    properties or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                // Both write variants grant the same PERMISSION_WRITE; only the property bit
                // differs.
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_WRITE
            }

            "indicate" -> properties =
                properties or BluetoothGattCharacteristic.PROPERTY_INDICATE

            "notify" -> properties =
                properties or BluetoothGattCharacteristic.PROPERTY_NOTIFY

            "read" -> {
                properties = properties or BluetoothGattCharacteristic.PROPERTY_READ
                permissions = permissions or BluetoothGattCharacteristic.PERMISSION_READ
            }
        }
    }
    val char = BluetoothGattCharacteristic(
        UUID.fromString(uuid),
        properties,
        permissions
    )
    // No-response writing wins whenever writewithoutresponse was listed, even if write was listed
    // too.
    char.writeType = if (
        (properties and BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
    ) {
        BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    } else {
        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    }
    return char
}

/**
 * Unlike the other requests, this carries no pport.
 */
fun getConnectRequestJsonString(pmac: String, cmac: String, cport: Int): String {
    val root = JsonObject()
    root.addProperty("type", BtMessageType.CONNECT.value)
    root.addProperty("central", cmac)
    root.addProperty("peripheral", pmac)
    root.addProperty("cport", cport)
    return root.toString()
}

/**
 * Inverse of the getHex encoding used in getWriteRequestJson.
 */
fun getDataFromJson(jsonObject: JsonObject): ByteArray =
    StringUtils.hexToBytes(jsonObject.get("data").asString)

fun getDisconnectJsonString(pmac: String, cmac: String, pport: Int, cport: Int): String =
    createBaseJson(pmac, cmac, pport, cport).also { root ->
        root.addProperty("type", BtMessageType.DISCONNECT.value)
    }.toString()

fun getDiscoverServicesRequestJsonString(pmac: String, cmac: String, pport: Int, cport: Int):
        String = createBaseJson(pmac, cmac, pport, cport).also {
    it.addProperty("type", BtMessageType.DISCOVER.value)
}.toString()

fun getHandleFromJson(jsonObject: JsonObject): Int =
    jsonObject.get("handle").asInt

@SuppressWarnings("LoopWithTooManyJumpStatements")
fun getHandleMapFromJson(jsonObject: JsonObject): Map<String, Int> {
    val map: MutableMap<String, Int> = HashMap()
    val svcList = jsonObject.get("services") as JsonArray
    for (i in 0 until svcList.size()) {
        val svc = svcList.get(i).asJsonObject
        val charList = svc.get("characteristics") as JsonArray
        for (j in 0 until charList.size()) {
            val ch = charList.get(j).asJsonObject
            val uuid =
                UUID.fromString(ch.get("characteristic_uuid").asString).toString()
            val handle = ch.get("handle").asInt
            map[uuid] = handle
        }
    }
    return map
}

fun getIndicateDoneJsonString(
    pmac: String, cmac: String, pport: Int, cport: Int, handle: Int
): String =
    createBaseJson(pmac, cmac, pport, cport).also { root ->
        root.addProperty("handle", handle)
        root.addProperty("type", BtMessageType.INDICATE_DONE.value)
    }.toString()

fun getKeepAliveJsonString(
    pmac: String, cmac: String, pport: Int, cport: Int, requestResponse: Boolean
): String =
    createBaseJson(pmac, cmac, pport, cport).also { root ->
        root.addProperty("type", BtMessageType.KEEPALIVE.value)
        root.addProperty("request_response", requestResponse)
    }.toString()

fun getMacFromJson(jsonObject: JsonObject): String =
    jsonObject.get("mac").asString

fun getPPortFromJson(jsonObject: JsonObject): Int =
    jsonObject.get("pport").asInt

fun getReadRequestJson(
    pmac: String, cmac: String, pport: Int, cport: Int, handle: Int
): String = createBaseJson(pmac, cmac, pport, cport).also { root ->
    root.addProperty("type", BtMessageType.READ.value)
    root.addProperty("handle", handle)
}.toString()

fun getRequestResponseFromJson(jsonObject: JsonObject): Boolean =
    jsonObject.get("request_response").asBoolean

fun getRssiFromJson(jsonObject: JsonObject): Int =
    jsonObject.get("rssi").asInt

/**
 * The whole "data" field becomes the raw scan record bytes.
 */
fun getScanRecordFromJson(jsonObject: JsonObject): CmtScanRecord =
    CmtScanRecordMock(getDataFromJson(jsonObject))

/**
 * Reads "data", "mac" and "rssi" from the same object.
 */
fun getScanResultFromJson(jsonObject: JsonObject): CmtScanResult {
    val record = getScanRecordFromJson(jsonObject)
    val device = getBluetoothDeviceFromJson(jsonObject)
    val rssi = getRssiFromJson(jsonObject)
    return CmtScanResultMock(record, rssi, device)
}

fun getServiceFromJson(jsonObject: JsonObject): BluetoothGattService {
    val uuid = jsonObject.get("service_uuid").asString
    // Every service is built as primary, because the JSON carries no service type.
    val service = BluetoothGattService(
        UUID.fromString(uuid),
        BluetoothGattService.SERVICE_TYPE_PRIMARY
    )
    val chars: JsonArray = jsonObject.get("characteristics").asJsonArray
    for (i in 0 until chars.size()) {
        val ch = chars.get(i).asJsonObject
        service.addCharacteristic(getCharFromJson(ch))
    }
    return service
}

@SuppressWarnings("LoopWithTooManyJumpStatements")
fun getServicesListFromJson(jsonObject: JsonObject): List<BluetoothGattService> {
    val list: MutableList<BluetoothGattService> = ArrayList()
    val messages: JsonArray = jsonObject.get("services").asJsonArray
    for (i in 0 until messages.size()) {
        val service = messages.get(i).asJsonObject
        list.add(getServiceFromJson(service))
    }
    return list
}

fun getStatusFromJson(jsonObject: JsonObject): Int =
    jsonObject.get("status").asInt

fun getTypeFromJson(jsonObject: JsonObject): BtMessageType =
    BtMessageType.getTypeFromString(jsonObject.get("type").asString)

fun getWriteRequestJson(
    pmac: String,
    cmac: String,
    pport: Int,
    cport: Int,
    handle: Int,
    isWrite: Boolean,
    data: ByteArray
): String = createBaseJson(pmac, cmac, pport, cport).also { root ->
    root.addProperty(
        "type",
        if (isWrite) BtMessageType.WRITE.value else BtMessageType.COMMAND.value
    )
    root.addProperty("handle", handle)
    // The payload is hex-encoded, which getDataFromJson decodes on the receiving side.
    root.addProperty("data", StringUtils.getHex(data, null))
}.toString()
