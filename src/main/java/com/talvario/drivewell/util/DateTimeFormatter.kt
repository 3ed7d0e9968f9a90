package com.talvario.drivewell.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.talvario.drivewell.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats a trip's start as "<day> at <time>", the day being today, yesterday or a short date in
 * the default locale. Today and yesterday are captured when the formatter is built.
 */
class DateTimeFormatter(private val context: Context) {
    val mDateFormatter: DateFormat
    val mTimeFormatter: DateFormat
    val mToday: Calendar = Calendar.getInstance()
    val mYesterday: Calendar = Calendar.getInstance()

    init {
        val locale = Locale.getDefault()
        // Japanese locales get a month-then-day pattern with a day suffix; every other locale uses
        // day-then-month, e.g. "05 Mar".
        mDateFormatter = if (locale.country == "JP") {
            SimpleDateFormat("MMM dd日", locale)
        } else {
            SimpleDateFormat("dd MMM", locale)
        }
        mTimeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, locale)
        mYesterday.add(Calendar.DAY_OF_MONTH, -1)
    }

    /**
     * Unless condensed, the "at" between the day and the time is coloured as body text.
     */
    fun formatDateTime(dateTime: Date, condense: Boolean): CharSequence {
        val calEvent = Calendar.getInstance()
        calEvent.time = dateTime
        val datePart = if (calEvent[Calendar.YEAR] == mToday[Calendar.YEAR] && calEvent[Calendar.DAY_OF_YEAR] == mToday[Calendar.DAY_OF_YEAR]) {
            context.getString(R.string.today)
        } else if (calEvent[Calendar.YEAR] == mYesterday[Calendar.YEAR] && calEvent[Calendar.DAY_OF_YEAR] == mYesterday[Calendar.DAY_OF_YEAR]) {
            context.getString(R.string.yesterday)
        } else {
            mDateFormatter.format(dateTime)
        }
        val at = context.getString(R.string.at)
        val formatted = CommonUtils.replaceArabicDigits(datePart + " " + at + " " + mTimeFormatter.format(dateTime))
        if (condense) {
            return formatted
        }
        val spanned = SpannableString(formatted)
        spanned.setSpan(ForegroundColorSpan(ContextCompat.getColor(context.applicationContext, R.color.body_text)),
                datePart.length + 1, datePart.length + 1 + at.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanned
    }
}
