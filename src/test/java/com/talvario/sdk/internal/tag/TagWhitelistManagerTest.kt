package com.talvario.sdk.internal.tag

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.tuple.TagWhitelistTuple
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The tag whitelist: addresses kept in lower case, each real change recorded as a tuple. */
@RunWith(RobolectricTestRunner::class)
class TagWhitelistManagerTest {

    @Test
    fun aListDifferingOnlyInCaseIsNoChangeAndEachChangeIsRecorded() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val recorded = mutableListOf<Any?>()
        val writer = object : TupleWriter {
            override fun clear() {}
            override fun logWiFi(reason: String) {}
            override fun record(o: Any?) { recorded.add(o) }
            override fun record(o: Any?, force: Boolean) { recorded.add(o) }
        }
        val whitelist = TagWhitelistManagerImpl(context.getSharedPreferences("whitelist_test", Context.MODE_PRIVATE), writer)

        whitelist.setTagWhitelist(setOf("AA:BB:CC:00:11:22"))
        assertTrue(whitelist.isInWhiteList("aa:bb:cc:00:11:22"))
        whitelist.setTagWhitelist(setOf("aa:bb:CC:00:11:22"))
        whitelist.setWhiteListEnabled(true)
        whitelist.setWhiteListEnabled(true)
        assertFalse(whitelist.isInWhiteList("aa:bb:cc:00:11:23"))

        assertEquals(
            listOf(TagWhitelistTuple(setOf("aa:bb:cc:00:11:22"), false), TagWhitelistTuple(setOf("aa:bb:cc:00:11:22"), true)),
            recorded,
        )
    }
}
