/*
 * The top level of the FAQ data is a header string plus its sections, which Gson maps from
 * contentHeader and contentList.
 */
package com.talvario.drivewell.model.faq

import java.util.ArrayList
import com.google.gson.annotations.SerializedName
data class FAQContent (
    @SerializedName("contentHeader")
    var contentHeader:String? = null,
    @SerializedName("contentList")
    var contents:ArrayList<Contents> = ArrayList()
)
