/*
 * Holds nullable start and end dates, nullable drivers, and isExpanded defaulting false.
 */
package com.talvario.drivewell.api.model

import java.util.Date

data class Week(val startDate: Date?, val endDate: Date?, var drivers:List<Driver>?, var isExpanded: Boolean = false)
