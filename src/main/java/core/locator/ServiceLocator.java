package core.locator;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.compose.ui.platform.i_2;

import com.google.android.gms.internal.location.k_2;
import com.instabug.library.Instabug;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.utils.stability.handler.exception.ExceptionHandler;

import common.LogPenalty;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import apm.attachment.AttachmentManager;
import apm.config.ApmConfig;
import app.disclaimer.DisclaimerImpl;
import apm.event.EventDispatcher;
import apm.executor.ApmThreadFactory;
import apm.feature.DefaultFeatureStore;
import apm.feature.FeatureStore;
import apm.file.FileStore;
import apm.logging.ApmLogger;
import apm.network.DefaultNetworkClient;
import apm.network.NetworkClient;
import apm.prefs.PrefsStore;
import apm.repository.DefaultSessionRepository;
import apm.repository.SessionProvider;
import apm.repository.SessionRepository;
import apm.request.RequestFactory;
import apm.screen.ScreenHandler;
import apm.session.DefaultSessionDataSource;
import apm.session.SessionCacheDb;
import apm.session.SessionDataSource;
import apm.span.SpanHandler;
import apm.sync.ConfigProvider2;
import apm.sync.SyncCoordinator;
import apm.time.TimeProvider;
import apm.trace.TraceHandler;
import apm.user.DefaultUserStore;
import apm.user.UserStore;

import ui.dialog.DismissDialogListener;

import util.time.DefaultTimeProvider;

import app.launch.AppLaunchTimings;
import app.launch.AppLaunchTracker;

/**
 * The dependency-injection service locator.
 *
 * <p>The SDK's shared services are created lazily here and resolved through the static getters
 * below. Most are held in static fields for the lifetime of the process; some are held through
 * weak references and recreated once they have been collected.
 */
public final class ServiceLocator {

    /**
     * Static fields hold the process-wide instances; each getter creates its own instance on first
     * use while holding the class lock.
     */
    public static k_2 requestExecutor;

    public static SessionProvider sessionProvider;

    public static DefaultTimeProvider timeProvider;

    public static i_2 uiScheduler;

    public static DefaultNetworkClient networkClient;

    public static EventDispatcher eventDispatcher;

    public static DefaultFeatureStore featureStore;

    public static AppLaunchTimings diagnostics;

    public static DefaultUserStore userStore;

    public static PrefsStore prefsStore;

    public static FileStore fileStore;

    public static ConfigProvider2 syncCoordinator;

    public static Context appContext;

    public static AttachmentManager attachmentManager;

    public static DismissDialogListener jobScheduler;

    public static AppLaunchTracker deviceInfo;

    public static ApmConfig configStore;

    public static DefaultSessionRepository sessionRepository;

    /** Weak: may be cleared by the OS or another owner. */
    public static WeakReference<DatabaseManager> databaseManagerRef;

    /** Holds the live SessionDataSource ({@code null} if none). */
    public static WeakReference<SessionDataSource> reporterRef;

    public static WeakReference<TraceHandler> traceHandlerRef;

    public static WeakReference<SpanHandler> spanHandlerRef;

    public static WeakReference<ScreenHandler> screenHandlerRef;

    public static ConcurrentHashMap<String, ThreadPoolExecutor> executorsByName;

    /**
     * Returns the (lazily created) {@link TimeProvider}.
     */
    public static synchronized TimeProvider getSessionProvider() {
        if (timeProvider == null) {
            timeProvider = new DefaultTimeProvider();
        }
        return timeProvider;
    }

    /**
     * Returns the (lazily created) {@link SyncCoordinator}
     */
    public static synchronized SyncCoordinator getSyncCoordinator() {
        if (syncCoordinator == null) {
            DatabaseManager dbManager = DatabaseManager.getInstance();
            // The penalty and the repository each get their own logger, as createSerialHandler
            // returns a new one per call.
            ExceptionHandler exceptionHandler = new ExceptionHandler()
                    .withPenalty(new LogPenalty(6, createSerialHandler()));
            ApmLogger serialHandler = createSerialHandler();
            final SessionCacheDb repository = new SessionCacheDb(dbManager, exceptionHandler, serialHandler);
            syncCoordinator = new ConfigProvider2(getConfigStore(), repository, exceptionHandler, serialHandler);
        }
        return syncCoordinator;
    }

    /**
     * Returns the live cached SessionDataSource, recreating it if the previous one was collected.
     */
    public static synchronized SessionDataSource getReporter() {
        // The weak reference can clear at any time, so a new instance is made when it is empty.
        SessionDataSource reporter = reporterRef == null ? null : reporterRef.get();
        if (reporter == null) {
            reporter = new DefaultSessionDataSource();
            reporterRef = new WeakReference<>(reporter);
        }
        // The local holds the instance strongly, so it cannot be collected before it is returned.
        // Callers should keep the result in a local.
        return reporter;
    }

    /**
     * Returns the (lazily created) {@link UserStore}.
     */
    public static synchronized UserStore getUserStore() {
        if (userStore == null) {
            userStore = new DefaultUserStore();
        }
        return userStore;
    }

    /**
     * Returns the (lazily created) {@link i_2}
     */
    public static synchronized i_2 getUiScheduler() {
        if (uiScheduler == null) {
            uiScheduler = new i_2(0);
        }
        return uiScheduler;
    }

    /**
     * Returns the lazily created single-thread executor registered under the given name.
     */
    public static synchronized ThreadPoolExecutor getExecutor(String executorName) {
        // Created under the class lock, so two first callers cannot build two maps.
        if (executorsByName == null) {
            executorsByName = new ConcurrentHashMap<>();
        }
        ThreadPoolExecutor executor = executorsByName.get(executorName);
        if (executor == null) {
            // One thread per name, so tasks under one name run in submission order. The queue has
            // no bound. The 30-minute keep-alive applies only to threads above the core size of 1,
            // so the single thread is never reclaimed.
            executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.MINUTES,
                    new LinkedBlockingQueue<>(), new ApmThreadFactory());
            executorsByName.put(executorName, executor);
        }
        return executor;
    }

    /**
     * Returns the (lazily created) {@link ApmConfig}.
     */
    public static synchronized ApmConfig getConfigStore() {
        if (configStore == null) {
            configStore = new ApmConfig();
        }
        return configStore;
    }

    /**
     * Builds a fresh request factory (not a singleton).
     */
    public static RequestFactory createRequestFactory() {
        return new RequestFactory(createSerialHandler());
    }

    /**
     * Builds a fresh {@link ApmLogger} (not a singleton).
     */
    public static ApmLogger createSerialHandler() {
        return new ApmLogger(getConfigStore());
    }

    /**
     * Returns the (lazily created) {@link AttachmentManager}.
     */
    public static synchronized AttachmentManager getAttachmentManager() {
        if (attachmentManager == null) {
            attachmentManager = new AttachmentManager();
        }
        return attachmentManager;
    }

    /**
     * Returns the stored application context, or {@link Instabug#getApplicationContext()} when none
     * is stored and the SDK is built. Returns {@code null} otherwise.
     */
    public static synchronized Context getAppContext() {
        // A stored context takes priority. The SDK context is returned but never stored, so it is
        // looked up again on every call.
        if (appContext == null && Instabug.isBuilt()) {
            return Instabug.getApplicationContext();
        }
        return appContext;
    }

    /**
     * Returns the (lazily created) {@link NetworkClient}.
     */
    public static synchronized NetworkClient getNetworkClient() {
        if (networkClient == null) {
            networkClient = new DefaultNetworkClient(new DisclaimerImpl(), getConfigStore(), createSerialHandler());
        }
        return networkClient;
    }

    /**
     * Returns the (lazily created) {@link SessionRepository}.
     */
    public static synchronized SessionRepository getSessionRepository() {
        if (sessionRepository == null) {
            // If getDatabaseManager returns null because no context exists yet, the repository is
            // returned but not cached, so a later call can build one with a database manager.
            DatabaseManager dbManager = getDatabaseManager();
            DefaultSessionRepository repository = new DefaultSessionRepository(dbManager, createSerialHandler());
            if (dbManager == null) {
                return repository;
            }
            sessionRepository = repository;
        }
        return sessionRepository;
    }

    /**
     * Returns the live cached DatabaseManager, recreating it if the previous one was collected.
     * Null when the SDK has no application context yet.
     */
    @SuppressLint("RESOURCE_LEAK")
    public static synchronized DatabaseManager getDatabaseManager() {
        if (databaseManagerRef == null || databaseManagerRef.get() == null) {
            // Read before init, because the database helper needs a context.
            if (getAppContext() == null) {
                return null;
            }
            DatabaseManager.init(InstabugCore.getInstabugDbHelper(getAppContext()));
            databaseManagerRef = new WeakReference<>(DatabaseManager.getInstance());
        }
        // Only a weak reference is held, so this can return null right after init if the instance
        // is collected.
        return databaseManagerRef.get();
    }

    /**
     * Returns the (lazily created) {@link FeatureStore}.
     */
    public static synchronized FeatureStore getFeatureStore() {
        if (featureStore == null) {
            featureStore = new DefaultFeatureStore();
        }
        return featureStore;
    }
}
