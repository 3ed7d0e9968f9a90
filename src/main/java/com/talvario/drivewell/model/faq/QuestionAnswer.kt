package com.talvario.drivewell.model.faq

class QuestionAnswer (
    var displayOrder:Int? = null,
    var question:String? = null,
    private var answerAndroid:String? = null
) {
    // Falls back to the Android-specific answer when no answer is set
    var answer:String? = null
        get() = field ?: answerAndroid
        set(value) {
            // A null or empty assignment stores answerAndroid, so "" never replaces the fallback.
            field = if (value.isNullOrEmpty()) answerAndroid else value
        }
}
