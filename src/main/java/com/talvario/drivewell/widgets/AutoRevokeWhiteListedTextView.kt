/*
 * Shows a banner when the app is not exempt from automatic permission revocation, and a tap opens
 * the system screen for that setting. The owner must call refresh to update whether the banner is
 * visible.
 */
package com.talvario.drivewell.widgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.talvario.drivewell.R

/// android 11 added auto revoke which revokes permissions if an app is not used for a while. we need to warn users about this.
class AutoRevokeWhiteListedTextView : AppCompatTextView, View.OnClickListener {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Below Android 11 this intent action does not exist, so a tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Intent.ACTION_AUTO_REVOKE_PERMISSIONS, Uri.fromParts("package", context.packageName, null))
            context.startActivity(intent)
        }
    }

    fun refresh() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val pm = context.packageManager
            // Shown only when the app is not exempt and the enableAutoResetBanner resource is
            // true; if either fails, the view is hidden.
            if (!pm.isAutoRevokeWhitelisted && context.resources.getBoolean(R.bool.enableAutoResetBanner)) {
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        } else {
            visibility = GONE
        }
    }
}
