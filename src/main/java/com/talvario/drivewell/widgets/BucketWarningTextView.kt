/*
 * Shows a warning text while the system holds the app in the restricted standby bucket, and a tap
 * shows a toast. Visibility is recomputed only when refresh is called.
 */
package com.talvario.drivewell.widgets

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

/**
 * text view that displays a warning to the user when the operating system assigns us to the
 * restricted standby bucket.
 */
class BucketWarningTextView : AppCompatTextView, View.OnClickListener {


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        Toast.makeText(context, "Your app is in restricted bucket", Toast.LENGTH_LONG).show()
    }


    fun refresh() {
        var visibility = GONE
        // Standby buckets are queried only on Android 9 and later; on older versions the view
        // stays hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            if (usm.appStandbyBucket == UsageStatsManager.STANDBY_BUCKET_RESTRICTED) {
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }
        // The local variable shadows the view property, so this applies it to the view.
        this.visibility = visibility
    }
}
