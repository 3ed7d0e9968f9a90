/*
 * Carries a set of whitelisted strings and whether to honor them, as a "tag_whitelist" tuple.
 */
package com.talvario.sdk.tuple

data class TagWhitelistTuple(
    val whitelist: Set<String>,
    val honorWhitelist: Boolean
) : WritableTuple("tag_whitelist")
