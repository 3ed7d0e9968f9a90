/*
 * Pairs an optional characteristic with a data string for a tag.
 */
package com.talvario.sdk.internal.types

data class TagInstruction(
    val characteristic: String?,
    val data: String
)
