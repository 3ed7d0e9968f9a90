package com.talvario.sdk.internal.tag

// mac2ts maps a tag MAC address to the time of its last mule connection
data class MuleLastConnectMap(val dayIndex:Int, val mac2ts:MutableMap<String,Long> = mutableMapOf())
