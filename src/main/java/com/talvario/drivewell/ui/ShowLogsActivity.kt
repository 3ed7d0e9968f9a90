/*
 * Shows a block of log text passed in the launching intent under the extra key LOGS, inside a
 * screen whose toolbar acts as the action bar with an up arrow. Without the intent or the extra,
 * the activity closes at once.
 */
package com.talvario.drivewell.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.talvario.drivewell.R
import com.talvario.drivewell.app.AppModelActivity
import com.talvario.drivewell.app.DwApplication

class ShowLogsActivity : AppModelActivity() {

    var mToolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_logs)

        mToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(mToolbar)

        // The title string comes from the application's localized context, not from this
        // activity's own resources.
        setActionBarTitle(DwApplication.getApplication().getLocalizedContext().getString(R.string.menu_logs))
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        if ((intent != null)) {
            val logs = intent.getStringExtra(LOGS)
            if (logs != null) {
                (findViewById<View>(R.id.logsView) as TextView).text = logs
            } else {
                // With no logs there is nothing to show, so the screen closes instead of staying
                // empty.
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves the same as the back button.
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val LOGS = "logs"
    }
}
