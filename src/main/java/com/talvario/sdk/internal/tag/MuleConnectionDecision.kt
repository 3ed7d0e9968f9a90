/*
 * Delay chosen for a mule connection, with the reason it was chosen.
 */
package com.talvario.sdk.internal.tag

data class MuleConnectionDecision(val targetDelayMs: Long, val reason: MuleDelayReason)
