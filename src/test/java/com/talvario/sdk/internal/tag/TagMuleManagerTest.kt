package com.talvario.sdk.internal.tag

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.talvario.sdk.InternalConfigExtensions
import com.talvario.sdk.util.Sp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mule connections to other drivers' tags: the reconnect ignore list and the daily byte budget. */
@RunWith(RobolectricTestRunner::class)
class TagMuleManagerTest {

    @Test
    fun aMuledTagWaitsOutTheIgnoreTimeAndTheDailyBudgetStopsAllMuling() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val sp = Sp.get(context)
        sp.edit()
            .putBoolean("feature_flag_RET-198_enable_tag_mule", true)
            .putString("tag_mule_max_bytes_per_day", "1000")
            .commit()
        val mule = TagMuleManagerImpl(sp, InternalConfigExtensions.get(context), Gson())

        assertEquals(MuleDelayReason.NO_DELAY_STD, mule.getMuleConnectionDecision("aa:01", false).reason)
        mule.onTagConnected("aa:01", true)
        assertEquals(MuleDelayReason.IN_IGNORE_LIST, mule.getMuleConnectionDecision("aa:01", false).reason)
        assertEquals(MuleDelayReason.NO_DELAY_STD, mule.getMuleConnectionDecision("bb:02", false).reason)

        mule.onEndTagConnection(600)
        assertEquals(MuleDelayReason.NO_DELAY_STD, mule.getMuleConnectionDecision("bb:02", false).reason)
        mule.onEndTagConnection(400)
        assertEquals(MuleDelayReason.DAILY_BYTE_LIMIT_REACHED, mule.getMuleConnectionDecision("bb:02", false).reason)
        assertEquals(1000L, mule.muleDailyTotals.downloaded)
    }
}
