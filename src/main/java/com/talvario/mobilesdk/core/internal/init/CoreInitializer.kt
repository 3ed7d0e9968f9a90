/*
 * Builds the core dependency component from a configuration and an Android context, runs the
 * connection manager's migration, then registers the component with CmtCore2. initializeWithLogger
 * is the guarded entry point. It lets only the first call through, attaches an optional caller
 * logger to the global facade, and wraps the build in an API log entry. initialize itself skips
 * the guard and the logging.
 */
package com.talvario.mobilesdk.core.internal.init

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.internal.describeConfiguration
import com.talvario.mobilesdk.core.internal.CmtCore2
import com.talvario.mobilesdk.core.internal.CmtLoggerAdapter
import com.talvario.mobilesdk.core.internal.GlobalLoggerFacade
import com.talvario.mobilesdk.core.internal.apilog.TagApiLogger
import com.talvario.mobilesdk.core.internal.di.CoreComponent
import com.talvario.mobilesdk.core.internal.di.CoreComponents
import com.talvario.mobilesdk.core.tminternal.apilog.logged
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Internal initializer responsible for wiring up the core SDK component.
 */
internal object CoreInitializer {

    /**
     * Set only by initializeWithLogger and never reset in this object.
     */
    private val initialized = AtomicBoolean(false)

    fun initialize(
        context: Context,
        configuration: CmtCoreConfiguration,
    ): CoreComponent = createComponent(context, configuration)

    private fun createComponent(
        context: Context,
        configuration: CmtCoreConfiguration,
    ): CoreComponent {
        val component: CoreComponent = CoreComponents.factory().create(configuration, context)
        component.connectionManager.migrate()
        // The component is published only after its migration has returned.
        CmtCore2.setCoreComponent(component)
        return component
    }

    fun initializeWithLogger(
        context: Context,
        configuration: CmtCoreConfiguration,
        logger: CmtLogger?,
    ): CoreComponent {
        // Atomic check-and-set: the first call flips false to true and continues, and every later
        // call sees true and throws.
        if (initialized.getAndSet(true)) {
            throw IllegalStateException("CmtCore is already initialized.")
        }

        // A null logger adds no listener.
        if (logger != null) {
            GlobalLoggerFacade.addListener(CmtLoggerAdapter(logger))
        }

        val component = TagApiLogger("API.CmtCore").logged(
            "initCore",
            mapOf(
                "configuration" to configuration.describeConfiguration()
            ),
            // the created component is not included in the log
            { "" },
        ) {
            initialize(
                context = context,
                configuration = configuration,
            )
        }

        return component
    }
}
