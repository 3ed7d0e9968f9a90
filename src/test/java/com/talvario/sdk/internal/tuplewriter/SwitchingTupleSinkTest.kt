package com.talvario.sdk.internal.tuplewriter

import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.onecmt.SensorEngineExtImpl
import java.lang.reflect.Proxy
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sensorengine.SensorEngine

/** The tuple sink job: tuples wait in memory while the engine is off and reach it, in order, once on. */
@RunWith(RobolectricTestRunner::class)
class SwitchingTupleSinkTest {

    @Test
    fun tuplesRecordedBeforeTheEngineRunsReachItInOrderOnceItIsEnabled(): Unit = runBlocking {
        val pushed = Collections.synchronizedList(mutableListOf<String>())
        val filterEngine = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FilterEngineInterface::class.java)) { _, method, args ->
            when (method.name) {
                "pushJSON" -> pushed.add("single ${args[0]} ${args[1]}")
                "pushJSONListEntry" -> pushed.add("entry ${args[0]} ${args[1]}")
                "pushLocationAsJSON" -> pushed.add("location ${args[0]} ${args[1]}")
            }
            Unit
        } as FilterEngineInterface
        val engine = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SensorEngine::class.java)) { _, _, _ -> Unit } as SensorEngine
        val ext = SensorEngineExtImpl(engine)
        val sink = SwitchingTupleSink(ext, filterEngine)
        val scope = CoroutineScope(Dispatchers.Default)
        sink.runIn(scope)

        sink.pushJSONListEntry("battery", "{\"level\":80}")
        sink.pushLocationAsJSON("{\"lat\":1.0}", true)
        assertEquals(emptyList<String>(), pushed.toList())

        ext.enableSensorEngine(true)
        withTimeout(10_000) { while (pushed.size < 2) delay(20) }
        sink.pushJSON("config", "{}")
        assertEquals(listOf("entry battery {\"level\":80}", "location {\"lat\":1.0} true", "single config {}"), pushed.toList())

        scope.cancel()
    }
}
