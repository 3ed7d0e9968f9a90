/*
 * Driver entry: name, type, nullable points and required maximum points.
 */
package com.talvario.drivewell.api.model

data class Driver(val name: String, val type: String, val points: Int?, val maxPoints: Int)
