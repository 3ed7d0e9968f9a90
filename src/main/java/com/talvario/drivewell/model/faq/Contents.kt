/*
 * Holds one FAQ section with its identifier, title and question-answer pairs, which Gson reads
 * from the JSON key questionList.
 */
package com.talvario.drivewell.model.faq

import java.util.ArrayList
import com.google.gson.annotations.SerializedName
data class Contents(
    var identifier:String? = null,
    var title:String? = null,
    @SerializedName("questionList")
    var questionAnswerList:ArrayList<QuestionAnswer> = ArrayList()
)
