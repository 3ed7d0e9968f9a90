/*
 * Value object describing one view inflation: tag name, context, attributes, optional parent and
 * fallback creator.
 */
package io.github.inflationx.viewpump

import android.content.Context
import android.util.AttributeSet
import android.view.View

data class InflateRequest constructor(
    val name: String,
    val context: Context,
    val attrs: AttributeSet,
    val parent: View?,
    val fallbackViewCreator: FallbackViewCreator
) {

    /**
     * Builds a request with no parent by passing null.
     */
    constructor(
        name: String,
        context: Context,
        attrs: AttributeSet,
        fallbackViewCreator: FallbackViewCreator
    ) : this(name, context, attrs, null, fallbackViewCreator)

}
