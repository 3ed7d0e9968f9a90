/*
 * Records an amount that expired on a given non-null date.
 */
package com.talvario.drivewell.api.model

import java.util.Date

data class Expired(val expiredDate: Date, val amount: Int)
