/*
 * Reads the battery state from the intent returned by the intent source. Each read locks on this
 * instance.
 */
package app.sensor

import android.content.Intent

class StickyBatteryInfo(private val stickyIntentFetcher: IntentSource) : BatteryInfo {
    override fun isActive(): Boolean {
        var z = false
        synchronized(this) {
            val getIntent = stickyIntentFetcher.createIntent()

            // With no intent the status is null, so the result stays false.
            val isCharging = getIntent?.getIntExtra("status", -1)

            // 2 = charging, 5 = full
            if (isCharging == 2 || isCharging == 5) {
                z = true
            }
        }
        return z
    }

    override fun getValue(): Float {
        var floatValue = 1.0f
        synchronized(this) {
            val getIntent: Intent? = stickyIntentFetcher.createIntent()
            if (getIntent != null) {
                // Level divided by scale gives the charge fraction: 40 of 100 yields 0.4. With no
                // intent the result stays 1.0.
                floatValue =
                    getIntent.getIntExtra("level", -1).toFloat() / getIntent.getIntExtra("scale", -1)
            }
        }
        return floatValue
    }
}
