/*
 * Value object from inflation; view and attrs may be null.
 */
package io.github.inflationx.viewpump

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateResult(
    val view: View?,
    val name: String,
    val context: Context,
    val attrs: AttributeSet?
)
